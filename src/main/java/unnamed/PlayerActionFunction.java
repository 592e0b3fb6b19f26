/*
 * Runs one of several player-screen actions, picked by the mode fixed at construction, against the
 * stored PlayerActivity each time invoke is called. Modes 0, 1 and the default branch return a
 * value: a new gesture detector, a size in pixels, or a reading from the player. The other modes
 * build and show a dialog, launch a picker or finish the activity, and return Unit. The dialog
 * branches build their views in code and scale sizes by display density. Some of them also read
 * saved choices from the "valvanix_prefs" shared preferences.
 */
package unnamed;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;
import androidx.lifecycle.LifecycleOwnerKt;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;

import com.google.mlkit.nl.translate.TranslateLanguage;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import kotlin.Unit;
import org.valvanix.playerz.R;
import org.valvanix.playerz.scraper.StreamSource;
import org.valvanix.playerz.ui.PlayerActivity;
import kotlinx.coroutines.Job;

public final class PlayerActionFunction extends UI implements uz {
    /**
     * Selects the branch taken by invoke: 0 to 7 pick a specific action, and any other value falls
     * to the default branch.
     */
    public final int mode;
    public final PlayerActivity activity;

    public PlayerActionFunction(int mode, PlayerActivity activity) {
        super(0);
        this.mode = mode;
        this.activity = activity;
    }

    /**
     * The type of the returned Object depends on the branch, so callers must know which mode they
     * built this instance with.
     */
    @Override
    public final Object invoke() {
        Unit unit = Lm0.a;
        PlayerActivity activity = this.activity;
        switch (this.mode) {
            case 0:
                // Mode 0 builds a fresh detector on every call, bound to a listener for this
                // activity, so repeated invokes do not share one.
                return new GestureDetector(activity, new PlayerGestureListener(0, activity));
            case 1:
                // Mode 1 returns 42 dp in pixels as a Float; for example, density 2.0 gives 84.0f.
                return Float.valueOf(activity.getResources().getDisplayMetrics().density * 42.0f);
            case 2:
                PlayerActivity playerActivity = activity;
                // Mode 2 opens the device picker. The castPickerOpen flag stops a second tap from
                // opening another picker while one is open, and it is set only after a stream is
                // confirmed below.
                if (!playerActivity.castPickerOpen) {
                    playerActivity.hideControls();
                    StreamSource streamSource = playerActivity.currentSource;
                    if (streamSource == null) {
                        // Without a current source there is nothing to send, so only a toast is
                        // shown and the flag stays false.
                        Toast.makeText(playerActivity, R.string.cast_no_stream, 0).show();
                    } else {
                        playerActivity.castPickerOpen = true;
                        gw exoPlayerInstance = playerActivity.player;
                        ma basePlayer;
                        boolean z = false;
                        // Playback counts as active if either player check reports true. This has
                        // to be recorded before the pause below runs, because afterwards the state
                        // is already paused.
                        if ((exoPlayerInstance != null && exoPlayerInstance.H()) || ((basePlayer = playerActivity.player) != null && basePlayer.d())) {
                            z = true;
                        }
                        playerActivity.wasPlayingBeforeCast = z;
                        if (playerActivity.wasPlayingBeforeCast) {
                            ma exoPlayerInstance2 = playerActivity.player;
                            if (exoPlayerInstance2 != null) {
                                exoPlayerInstance2.f();
                            }
                            playerActivity.onPlaybackPaused();
                        }
                        // All sizes here are dp times density, truncated to int; at density 2.5, 8
                        // dp becomes 20 px and 22 dp becomes 55 px.
                        float f = playerActivity.getResources().getDisplayMetrics().density;
                        // This vertical layout is the list area. It starts empty, is wrapped in a
                        // ScrollView below, and is passed to the scan task, which receives the
                        // dialog and this container.
                        LinearLayout linearLayout = new LinearLayout(playerActivity);
                        linearLayout.setOrientation(1);
                        int i = (int) (8 * f);
                        int i2 = (int) (4 * f);
                        linearLayout.setPadding(i, i2, i, i2);
                        ProgressBar progressBar = new ProgressBar(playerActivity);
                        progressBar.setIndeterminate(true);
                        int i3 = (int) (22 * f);
                        progressBar.setLayoutParams(new LinearLayout.LayoutParams(i3, i3));
                        TextView textView = new TextView(playerActivity);
                        textView.setText(playerActivity.getString(R.string.cast_searching_title));
                        textView.setTextSize(13.0f);
                        textView.setTextColor(-6381922);
                        // The header row is horizontal (0) and vertically centred (16) and holds
                        // the spinner and the searching text. The scan task also receives both of
                        // these views.
                        LinearLayout linearLayout2 = new LinearLayout(playerActivity);
                        linearLayout2.setOrientation(0);
                        linearLayout2.setGravity(16);
                        int i4 = (int) (16 * f);
                        int i5 = (int) (12 * f);
                        linearLayout2.setPadding(i4, i5, i4, i5);
                        linearLayout2.addView(progressBar);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
                        layoutParams.setMarginStart((int) (14 * f));
                        linearLayout2.addView(textView, layoutParams);

                        // The footer row holds an info icon and the VPN warning; the icon's 2 dp
                        // top margin is reused as the warning's extra line spacing.
                        LinearLayout linearLayout3 = new LinearLayout(playerActivity);
                        linearLayout3.setOrientation(0);
                        linearLayout3.setPadding(i4, i2, i4, i5);
                        ImageView imageView = new ImageView(playerActivity);
                        imageView.setImageResource(R.drawable.ic_info);
                        imageView.setColorFilter(-6381922);
                        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(i4, i4);
                        layoutParams2.topMargin = (int) (2 * f);
                        linearLayout3.addView(imageView, layoutParams2);
                        TextView textView2 = new TextView(playerActivity);
                        textView2.setText(playerActivity.getString(R.string.cast_vpn_warning));
                        textView2.setTextSize(12.0f);
                        textView2.setTextColor(-6381922);
                        textView2.setLineSpacing(layoutParams2.topMargin, 1.0f);
                        LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(-1, -2);
                        layoutParams3.setMarginStart((int) (f * 10));
                        linearLayout3.addView(textView2, layoutParams3);

                        // Final order from top to bottom: scrolling list, searching row, warning
                        // row.
                        LinearLayout linearLayout4 = new LinearLayout(playerActivity);
                        linearLayout4.setOrientation(1);
                        ScrollView scrollView = new ScrollView(playerActivity);
                        scrollView.addView(linearLayout);
                        linearLayout4.addView(scrollView, new LinearLayout.LayoutParams(-1, -2));
                        linearLayout4.addView(linearLayout2);
                        linearLayout4.addView(linearLayout3);
                        // pickerState is shared by three parties: the neutral-button listener, the
                        // scan task and the dismiss listener.
                        p40 pickerState = new p40();
                        q3 materialAlertDialogBuilder = new q3(playerActivity);
                        materialAlertDialogBuilder.k(R.string.cast_pick_device);
                        // The neutral button is declared here with a null listener; its real
                        // listener is attached after the dialog is shown.
                        r3 create = materialAlertDialogBuilder.setView(linearLayout4)
                                .f(R.string.cast_enter_ip, null)
                                .setNegativeButton(android.R.string.cancel, null)
                                .a(false).create();
                        CG.d(create, "create(...)");
                        create.setCanceledOnTouchOutside(false);
                        // The theme's selectable-item background is resolved once and the
                        // TypedArray is recycled straight away. Only the resource id is kept, and
                        // it is passed to the scan task.
                        TypedArray obtainStyledAttributes = playerActivity.obtainStyledAttributes(new int[]{android.R.attr.selectableItemBackground});
                        int resourceId = obtainStyledAttributes.getResourceId(0, 0);
                        obtainStyledAttributes.recycle();
                        // scanState and hashSet are created empty on every opening of the picker
                        // and go only to the scan task.
                        p40 scanState = new p40();
                        HashSet hashSet = new HashSet();
                        // show() must run before the button lookup below; the lookup result is
                        // null-checked before a listener is attached.
                        create.show();
                        // -3 is the neutral ("enter IP") button
                        View neutralButton = create.h(-3);
                        if (neutralButton != null) {
                            neutralButton.setOnClickListener(new MovieClickListener(pickerState, create, playerActivity, streamSource, 2));
                        }
                        // The scan runs in the activity's lifecycle scope, so it is cancelled if
                        // the activity is destroyed. The returned Job is handed on to the dismiss
                        // listener.
                        Job job = BJ.o(LifecycleOwnerKt.getLifecycleScope(playerActivity), null, new CastDeviceScanTask(create, progressBar, textView, playerActivity, hashSet, linearLayout, streamSource,
                                scanState, f, resourceId, pickerState, null), 3);
                        // The dismiss listener is set last, once the Job exists, together with the
                        // shared pickerState.
                        create.setOnDismissListener(new CastPickerDismissListener(job, playerActivity, pickerState));
                    }
                }
                return unit;
            case 3:
                WeakReference weakReference3 = PlayerActivity.currentInstance;
                // Mode 3 shows the subtitle language list. It does nothing once the activity is
                // finishing or destroyed, so no dialog is shown on a closing window.
                if (activity.isFinishing() || activity.isDestroyed()) {
                    return unit;
                }
                // i6 is 16 dp in pixels and i7 is half of it; density 3.0 gives 48 and 24.
                int i6 = (int) (activity.getResources().getDisplayMetrics().density * 16);
                int i7 = i6 / 2;
                LinearLayout linearLayout5 = new LinearLayout(activity);
                linearLayout5.setOrientation(1);
                linearLayout5.setPadding(0, i6, 0, 0);
                EditText editText = new EditText(activity);
                editText.setHint(activity.getString(R.string.search_language_hint));
                editText.setTextColor(-1);
                editText.setHintTextColor(-7829368);
                editText.setSingleLine(true);
                editText.setPadding(i6, i6, i6, i6);
                editText.setBackground(null);
                editText.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_search, 0, 0, 0);
                editText.setCompoundDrawablePadding(i7);
                linearLayout5.addView(editText);
                LinearLayout linearLayout6 = new LinearLayout(activity);
                linearLayout6.setOrientation(1);
                linearLayout5.addView(linearLayout6);
                // This holder is created before the rows so that every row's click listener shares
                // it. It is filled only after the dialog is built at the end of this branch.
                t40 dialogRef = new t40();
                SharedPreferences sharedPreferences = activity.getApplicationContext().getSharedPreferences("valvanix_prefs", 0);
                CG.d(sharedPreferences, "getSharedPreferences(...)");
                // This is the saved tag under the activity's subtitle language key. A null value
                // counts as the system choice when rows are marked below.
                String string = sharedPreferences.getString(activity.subtitleLanguageKey(), null);
                Locale[] availableLocales = Locale.getAvailableLocales();
                CG.d(availableLocales, "getAvailableLocales(...)");
                ArrayList arrayList = new ArrayList(availableLocales.length);
                // Collects the language part of every installed locale, which includes duplicates
                // such as en from both en_US and en_GB.
                for (Locale locale : availableLocales) {
                    arrayList.add(locale.getLanguage());
                }
                ArrayList arrayList2 = new ArrayList();
                for (Object next : arrayList) {
                    String str = (String) next;
                    // Only two-letter language codes pass this filter.
                    if (str.length() == 2 && !str.equals("und")) {
                        arrayList2.add(next);
                    }
                }
                // distinct removes the repeats while keeping the order of first occurrence.
                Iterable distinctCodes = CollectionsKt.distinct(arrayList2);
                ArrayList arrayList3 = new ArrayList(gi.t(distinctCodes, 10));
                Iterator it = distinctCodes.iterator();
                while (it.hasNext()) {
                    String code = (String)it.next();
                    // Each language is named in its own language; for example, fr gives français.
                    // A lowercase first letter is then uppercased with the default locale, giving
                    // Français.
                    String name = new Locale((String)code).getDisplayLanguage(new Locale((String)code));
                    CG.b(name);
                    if (name.length() > 0) {
                        StringBuilder sb = new StringBuilder();
                        char charAt = name.charAt(0);
                        sb.append(Character.isLowerCase(charAt) ? bK0.g(charAt, Locale.getDefault()) : String.valueOf(charAt));
                        String substring = name.substring(1);
                        CG.d(substring, "substring(...)");
                        sb.append(substring);
                        name = sb.toString();
                    }
                    arrayList3.add(new NV(code, name));
                }
                ArrayList arrayList4 = new ArrayList();
                for (Object next : arrayList3) {
                    // Entries whose display name is empty or only whitespace are dropped.
                    if (!StringsKt.isBlank((CharSequence)((NV)next).l)) {
                        arrayList4.add(next);
                    }
                }
                ArrayList arrayList5 = new ArrayList();
                for (Object next : arrayList4) {
                    String str2 = (String)((NV)next).k;
                    SubtitleTranslator translator = SubtitleTranslator.instance;
                    CG.b(str2);
                    // A language stays only if the translation library recognises its tag or the
                    // activity has a custom entry for it.
                    if ((TranslateLanguage.fromLanguageTag(str2) != null) || activity.customTranslationLanguages.containsKey(str2)) {
                        arrayList5.add(next);
                    }
                }
                List allTags = LanguageTags.all;
                // Sorting uses the comparator from LanguageTags.orderBy. The system entry is
                // appended after the sort, so it is always the last row.
                List sortedLanguages = CollectionsKt.sortedWith(arrayList5, LanguageTags.orderBy(LanguageSortKeys.PRIMARY, LanguageSortKeys.SECONDARY));
                ArrayList arrayList6 = new ArrayList();
                String string2 = activity.getString(R.string.settings_lang_system);
                Iterator it2 = ((Iterable)CollectionsKt.plus(sortedLanguages, fi_2.i(new NV("system", string2)))).iterator();
                while (it2.hasNext()) {
                    NV languageEntry = (NV)it2.next();
                    String tag = (String)languageEntry.k;
                    String displayName = (String)languageEntry.l;
                    // The system row is marked when the saved tag is null or "system"; every other
                    // row needs an exact tag match. Because the codes are distinct, at most one
                    // row is marked.
                    boolean selected = CG.a(tag, "system") ? (string == null || string.equals("system")) : CG.a(tag, string);
                    TextView textView3 = new TextView(activity);
                    textView3.setText(displayName);
                    // The marked row is white with a check icon; all other rows are light grey
                    // with no icon.
                    textView3.setTextColor(selected ? -1 : Color.parseColor("#CCCCCC"));
                    textView3.setTextSize(16.0f);
                    textView3.setPadding(i6, i6, i6, i6);
                    if (selected) {
                        textView3.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_check, 0, 0, 0);
                    }
                    textView3.setCompoundDrawablePadding(i6);
                    TypedValue typedValue = new TypedValue();
                    textView3.getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, typedValue, true);
                    textView3.setBackgroundResource(typedValue.resourceId);
                    textView3.setClickable(true);
                    textView3.setFocusable(true);
                    // Each row's listener gets the shared dialog holder and that row's own tag.
                    textView3.setOnClickListener(new ClickHandler2(dialogRef, activity, tag, 7));
                    linearLayout6.addView(textView3);
                    CG.b(displayName);
                    String lowerCase = displayName.toLowerCase(Locale.ROOT);
                    CG.d(lowerCase, "toLowerCase(...)");
                    // Each row is paired with its display name lowercased under Locale.ROOT; these
                    // pairs are what the text watcher receives.
                    arrayList6.add(new NV(lowerCase, textView3));
                }
                // The watcher takes the completed pair list, so it is attached only after the loop
                // has built every row.
                editText.addTextChangedListener(new FilterTextWatcher(arrayList6, 3));
                ScrollView scrollView2 = new ScrollView(activity);
                int accent = ThemeStyler.accentColor;
                ThemeStyler.hideScrollBars(scrollView2);
                scrollView2.addView(linearLayout5);
                q3 materialAlertDialogBuilder2 = new q3(activity);
                materialAlertDialogBuilder2.k(R.string.subtitle_languages);
                Dialog languageDialog = materialAlertDialogBuilder2.setView(scrollView2).l();
                // The dialog is stored in the holder only now, which is the first moment a row's
                // listener can reach it.
                dialogRef.k = languageDialog;
                Window window = languageDialog.getWindow();
                if (window != null) {
                    // Value 2 is SOFT_INPUT_STATE_HIDDEN, so the keyboard does not open just
                    // because the search field is present.
                    window.setSoftInputMode(2);
                }
                return unit;
            case 4:
                WeakReference weakReference4 = PlayerActivity.currentInstance;
                if (activity.isFinishing() || activity.isDestroyed()) {
                    return unit;
                }
                // Mode 4 shows subtitle style settings. There are four scale choices, each a
                // factor paired with its label resource.
                Iterable<NV> sizeOptions = fi_2.j(new NV[]{new NV(Float.valueOf(0.75f), R.string.settings_size_small), new NV(Float.valueOf(1.0f), R.string.settings_size_normal), new NV(Float.valueOf(1.4f), R.string.settings_size_large),
                        new NV(Float.valueOf(1.8f), R.string.settings_size_huge)});
                fi_2.j(new NV[]{new NV(-1, R.string.subtitle_color_white), new NV(Color.parseColor("#FFEB3B"), R.string.subtitle_color_yellow), new NV(Color.parseColor("#00E5FF"), R.string.subtitle_color_cyan),
                        new NV(Color.parseColor("#69F0AE"), R.string.subtitle_color_green)});
                float f2 = activity.getResources().getDisplayMetrics().density;
                LinearLayout linearLayout7 = new LinearLayout(activity);
                linearLayout7.setOrientation(1);
                int i8 = (int) (22 * f2);
                int i9 = (int) (8 * f2);
                linearLayout7.setPadding(i8, (int) (4 * f2), i8, i9);
                String string3 = activity.getString(R.string.subtitle_style_size);
                CG.d(string3, "getString(...)");
                linearLayout7.addView(PlayerActivity.createSectionTitle(activity, f2, string3));
                SharedPreferences sharedPreferences2 = activity.getApplicationContext().getSharedPreferences("valvanix_prefs", 0);
                CG.d(sharedPreferences2, "getSharedPreferences(...)");
                // The saved scale defaults to 1.0, the Normal choice, when nothing is stored.
                float pLong = sharedPreferences2.getFloat("subtitle_scale", 1.0f);
                RadioGroup radioGroup = new RadioGroup(activity);
                radioGroup.setOrientation(1);
                for (NV sizeOption : sizeOptions) {
                    float f3 = ((Number) sizeOption.k).floatValue();
                    int titleResId = ((Number)sizeOption.l).intValue();
                    RadioButton radioButton = new RadioButton(activity);
                        radioButton.setId(View.generateViewId());
                        radioButton.setText(titleResId);
                        radioButton.setTextColor(-1);
                        // Floats are compared with a 0.01 tolerance. A stored 1.4 checks Large,
                        // while a stored 1.2 matches nothing and leaves all four unchecked.
                        radioButton.setChecked(Math.abs(f3 - pLong) < 0.01f);
                        // Each button's listener carries its own factor.
                        radioButton.setOnClickListener(new SubtitleScaleClickListener(activity, f3));
                    radioGroup.addView(radioButton);
                }
                linearLayout7.addView(radioGroup);
                SwitchCompat backgroundSwitch = new SwitchCompat(activity, null);
                backgroundSwitch.setText(activity.getString(R.string.subtitle_style_bg));
                    backgroundSwitch.setChecked(AppPreferences.isSubtitleBackground(activity));
                    backgroundSwitch.setTextColor(-1);
                backgroundSwitch.setPadding(0, i9, 0, i9);
                backgroundSwitch.setOnCheckedChangeListener(new CheckedChangeHandler(activity, 1));
                linearLayout7.addView(backgroundSwitch);
                String string4 = activity.getString(R.string.subtitle_style_color);
                CG.d(string4, "getString(...)");
                linearLayout7.addView(PlayerActivity.createSectionTitle(activity, f2, string4));
                ImageView imageView2 = new ImageView(activity);
                // The swatch shows the saved subtitle colour, defaulting to -1, which is opaque
                // white.
                imageView2.setImageDrawable(AppUtils.makeSwatchDrawable(activity, AppPreferences.prefs(activity).getInt("subtitle_color", -1)));
                LinearLayout linearLayout8 = new LinearLayout(activity);
                linearLayout8.setOrientation(0);
                linearLayout8.setGravity(16);
                int i10 = (int) (16 * f2);
                int i11 = (int) (12 * f2);
                linearLayout8.setPadding(i10, i11, i10, i11);
                linearLayout8.setClickable(true);
                linearLayout8.setFocusable(true);
                TypedValue typedValue = new TypedValue();
                linearLayout8.getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, typedValue, true);
                linearLayout8.setBackgroundResource(typedValue.resourceId);
                TextView textView4 = new TextView(activity);
                textView4.setText(R.string.settings_subtitle_color);
                textView4.setTextSize(16.0f);
                textView4.setTextColor(-1);
                linearLayout8.addView(textView4, new LinearLayout.LayoutParams(0, -2, 1.0f));
                linearLayout8.addView(imageView2);
                // The whole row is the tap target, and its listener also receives the swatch view.
                linearLayout8.setOnClickListener(new ClickHandler(9, activity, imageView2));
                linearLayout7.addView(linearLayout8);
                ScrollView scrollView3 = new ScrollView(activity);
                scrollView3.addView(linearLayout7);
                int accent2 = ThemeStyler.accentColor;
                ThemeStyler.hideScrollBars(scrollView3);
                q3 materialAlertDialogBuilder3 = new q3(activity);
                materialAlertDialogBuilder3.k(R.string.subtitle_style_title);
                materialAlertDialogBuilder3.setView(scrollView3).setPositiveButton(android.R.string.ok, null).l();
                return unit;
            case 5:
                WeakReference weakReference5 = PlayerActivity.currentInstance;
                Object launchResult;
                try {
                    String[] asString = new String[]{"application/octet-stream", "text/*", "application/x-subrip", "text/vtt", "application/zip", "application/gzip"};
                    // Mode 5 opens the file picker with these MIME types. Any throwable is caught
                    // and wrapped instead of being propagated.
                    activity.subtitleFilePicker.c(asString);
                    launchResult = unit;
                } catch (Throwable e) {
                    launchResult = eI0.a(e);
                }
                // The system file picker could not be launched
                if (D60.a(launchResult) != null) {
                    // The fallback task runs in the activity's lifecycle scope on Fr.b.
                    BJ.o(LifecycleOwnerKt.getLifecycleScope(activity), Fr.b, new SubtitlePickerFallbackTask(activity, null), 2);
                }
                return unit;
            case 6:
                PlayerActivity playerActivity2 = activity;
                // Mode 6 adjusts subtitle sync and works only for a downloaded subtitle; otherwise
                // a toast is shown.
                if (playerActivity2.downloadedSubtitle != null) {
                    TextView textView5 = new TextView(playerActivity2);
                    textView5.setTextSize(18.0f);
                    textView5.setGravity(17);
                    textView5.setTextColor(-1);
                    textView5.setPadding(0, 24, 0, 8);
                    // The offset is shown in seconds; for example, 1500 ms is passed to the format
                    // string as 1.5.
                    textView5.setText(playerActivity2.getString(R.string.subtitle_sync_offset_fmt, Double.valueOf(((double) playerActivity2.subtitleOffsetMs) / 1000.0d)));
                    TextView textView6 = new TextView(playerActivity2);
                    textView6.setTextSize(12.0f);
                    textView6.setGravity(17);
                    textView6.setTextColor(Color.parseColor("#AAFFFFFF"));
                    textView6.setPadding(32, 0, 32, 16);
                    textView6.setText(playerActivity2.getString(R.string.subtitle_sync_hint));
                    // A single adjuster, bound to the offset label, serves both button rows, so
                    // either row updates the same label.
                    ViewActionFunction adjustOffset = new ViewActionFunction(10, textView5, playerActivity2);
                    LinearLayout linearLayout9 = new LinearLayout(playerActivity2);
                    linearLayout9.setOrientation(1);
                    linearLayout9.addView(textView5);
                    linearLayout9.addView(textView6);
                    // The first row steps the offset by 2000 ms and the second by 250 ms.
                    linearLayout9.addView(PlayerActivity.createSyncButtonRow(playerActivity2, adjustOffset, 2000L, R.string.subtitle_sync_earlier_big, R.string.subtitle_sync_later_big));
                    linearLayout9.addView(PlayerActivity.createSyncButtonRow(playerActivity2, adjustOffset, 250L, R.string.subtitle_sync_earlier, R.string.subtitle_sync_later));
                    q3 materialAlertDialogBuilder4 = new q3(playerActivity2);
                    materialAlertDialogBuilder4.k(R.string.subtitle_sync_title);
                    // The neutral and OK buttons each get a BrightnessResetListener, told apart by
                    // its first argument, 0 or 1.
                    materialAlertDialogBuilder4.setView(linearLayout9).f(R.string.subtitle_sync_reset, new BrightnessResetListener(0, playerActivity2)).setPositiveButton(android.R.string.ok, new BrightnessResetListener(1, playerActivity2)).l();
                } else {
                    Toast.makeText(playerActivity2, R.string.sync_only_downloaded, 0).show();
                }
                return unit;
            case 7:
                // Mode 7 simply closes the player activity.
                activity.finish();
                return unit;
            default:
                // Any other mode returns the player's B() value as a Long, or 0L when there is no
                // player.
                gw currentPlayer = activity.player;
                return currentPlayer != null ? Long.valueOf(currentPlayer.B()) : 0L;
        }
    }
}
