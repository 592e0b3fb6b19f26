/*
 * Shows the settings screen. onCreate looks up every required view into a SettingsBinding, then
 * fills in each setting from stored preferences and attaches a handler; the shared listener
 * classes get either this activity or the preferences object, plus an integer argument. Value rows
 * (account, language, resolution, subtitle language, size and colour) are drawn by refresh methods
 * that turn stored values into display text using the option lists held in fields. The binding
 * field is the state they all share: it is set once in onCreate and read by every refresh method,
 * so none of them may run before it exists. On TV devices, dispatchKeyEvent moves D-pad focus into
 * and out of the toolbar, and a few rows are shown or hidden. onResume redraws the account label
 * and the scroll indicator, and onPause restarts watch-progress syncing.
 */
package org.valvanix.playerz.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.switchmaterial.SwitchMaterial;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.valvanix.playerz.R;

import unnamed.ActionBackCallback;
import unnamed.AnimatorHelper;
import unnamed.AppPreferences;
import unnamed.OverrideConfigurationAction;
import unnamed.ArrayUtils;
import unnamed.BaseActivity;
import unnamed.CharUtilsKt;
import unnamed.CollectionUtils;
import unnamed.ConnectionPair;
import unnamed.EnumHelper;
import unnamed.Intrinsics;
import unnamed.IntentUtils;
import unnamed.LanguageTags;
import unnamed.MathUtils;
import unnamed.PreferenceToggleListener;
import unnamed.ScrollIndicatorClickListener;
import unnamed.SettingsBinding;
import unnamed.SettingsClickListener;
import unnamed.SettingsLayoutListener;
import unnamed.SettingsLayoutTask;
import unnamed.SettingsScrollChangeListener;
import unnamed.SettingsToggleListener;
import unnamed.TvDragCallback;
import unnamed.TvFocusHelper;
import unnamed.ViewLookup;
import unnamed.ViewVisibilityAction;
import unnamed.WatchProgressSync;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Holds the option tables, the view binding and a few counters. All view work runs on the main
 * thread, through the lifecycle callbacks, key dispatch and tasks posted to views.
 */
public final class SettingsActivity extends BaseActivity {
    // Read by the shared listeners and tasks before they use the screen; they carry no value.
    public static final int DEFAULT_VALUE = 0;
    public static final int stableState = 0;
    public static final int staticValue = 0;
    /**
     * Subtitle size choices as (scale, label resource) pairs, filled in the constructor in
     * ascending scale order. refreshSubtitleSizeLabel picks the entry nearest the stored scale,
     * and on an exact tie the earlier entry wins, so the order of this list decides ties.
     */
    public final List sizeOptions;
    /**
     * Subtitle colour choices as (packed ARGB colour int, label resource) pairs. The first value,
     * -1, has every bit set, which is opaque white in Android's colour format; it is also the
     * default refreshSubtitleColorLabel reads when nothing is stored. The other colours come from
     * Color.parseColor. A stored colour that matches none of these is shown with the label of the
     * last entry.
     */
    public final List subtitleColorOptions = ArrayUtils.asList(new ConnectionPair[]{new ConnectionPair(Integer.valueOf(-1), Integer.valueOf((int) R.string.subtitle_color_white)), new ConnectionPair(Integer.valueOf(Color.parseColor("#FFEB3B")), Integer.valueOf((int) R.string.subtitle_color_yellow)), new ConnectionPair(Integer.valueOf(Color.parseColor("#00E5FF")), Integer.valueOf((int) R.string.subtitle_color_cyan)), new ConnectionPair(Integer.valueOf(Color.parseColor("#69F0AE")), Integer.valueOf((int) R.string.subtitle_color_green))});
    /**
     * Resolution choices as pixel heights, with 0 first. formatResolution renders 0 as the auto
     * label, 2160 as 4K and any other height with a trailing p.
     */
    public final List resolutionOptions = ArrayUtils.asList(new Integer[]{0, 2160, 1440, 1080, 720, 480});
    public long lastUpdateTime;
    /**
     * View binding built in onCreate. Before then, every access goes through
     * Intrinsics.throwUninitializedPropertyAccessException, so calling any refresh method earlier
     * throws instead of doing nothing.
     */
    public SettingsBinding binding;
    public int pendingCount;
    /** The version row's easter egg: when it was last tapped, and the taps in the current run. */
    public long lastEasterEggTap;
    public int easterEggTaps;

    /**
     * Builds sizeOptions in the constructor. The four scales are 0.75, 1.0, 1.4 and 1.8, paired in
     * that order with the small, normal, large and huge label resources.
     */
    public SettingsActivity() {
        Float valueOf = Float.valueOf(0.75f);
        Integer valueOf2 = Integer.valueOf((int) R.string.settings_size_small);
        Float valueOf3 = Float.valueOf(1.0f);
        Integer valueOf4 = Integer.valueOf((int) R.string.settings_size_normal);
        Float valueOf5 = Float.valueOf(1.4f);
        Integer valueOf6 = Integer.valueOf((int) R.string.settings_size_large);
        Float valueOf7 = Float.valueOf(1.8f);
        Integer valueOf8 = Integer.valueOf((int) R.string.settings_size_huge);
        this.sizeOptions = ArrayUtils.asList(new ConnectionPair[]{new ConnectionPair(valueOf, valueOf2), new ConnectionPair(valueOf3, valueOf4), new ConnectionPair(valueOf5, valueOf6), new ConnectionPair(valueOf7, valueOf8)});
    }

    /**
     * Maps a TV poster scale to one of four labels using fixed thresholds checked in ascending
     * order: below 0.95 is small, below 1.1 medium, below 1.3 large, and anything else extra
     * large. For example, 1.2 falls between 1.1 and 1.3 and gets the large label. Each test is
     * strict, so 0.95 itself is medium and 1.3 itself is extra large.
     */
    public static final String posterSizeLabel(SettingsActivity settingsActivity, float f) {
        String string = f < 0.95f ? settingsActivity.getString(R.string.tv_poster_small) : f < 1.1f ? settingsActivity.getString(R.string.tv_poster_medium) : f < 1.3f ? settingsActivity.getString(R.string.tv_poster_large) : settingsActivity.getString(R.string.tv_poster_xlarge);
        Intrinsics.checkNotNull(string);
        return string;
    }

    /**
     * Shows the chosen app language in langValue. A supported tag is shown as its display name
     * from LanguageTags; anything else is shown as the system-language label.
     */
    public final void refreshLanguageLabel() {
        // The file is "valvanix_prefs" in private mode (0). The language, resolution, subtitle
        // color and size labels all read from this same file.
        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("valvanix_prefs", 0);
        Intrinsics.checkNotNullExpressionValue(sharedPreferences, "getSharedPreferences(...)");
        String string = sharedPreferences.getString("language", "system");
        // getString is declared nullable, so a null result is treated like the "system" default
        // and the checks below never see null.
        if (string == null) {
            string = "system";
        }
        SettingsBinding settingsBinding = this.binding;
        if (settingsBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // Two cases fall through to settings_lang_system: the literal "system" and any tag not in
        // LanguageTags.supportedTags. An unknown stored tag is therefore never shown raw. A
        // supported tag is replaced by LanguageTags.displayNameOf(tag).
        if (!string.equals("system") && LanguageTags.supportedTags.contains(string)) {
            string = LanguageTags.displayNameOf(string);
        } else {
            string = getString(R.string.settings_lang_system);
        }
        ((TextView) settingsBinding.langValue).setText(string);
    }

    /**
     * Reads preferred_resolution, which defaults to 0 (the auto choice), and shows
     * formatResolution's text in resValue. For example, a stored 720 shows "720p".
     */
    public final void refreshResolutionLabel() {
        SettingsBinding settingsBinding = this.binding;
        if (settingsBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("valvanix_prefs", 0);
        Intrinsics.checkNotNullExpressionValue(sharedPreferences, "getSharedPreferences(...)");
        String formatResolution = formatResolution(sharedPreferences.getInt("preferred_resolution", 0));
        ((TextView) settingsBinding.resValue).setText(formatResolution);
    }

    /**
     * Finds, by linear search, the first option whose colour equals the stored subtitle_color.
     * With nothing stored, the default -1 matches the first entry. The do-while loop stops either
     * on a match or with next set to null once the iterator runs out.
     */
    public final void refreshSubtitleColorLabel() {
        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("valvanix_prefs", 0);
        Intrinsics.checkNotNullExpressionValue(sharedPreferences, "getSharedPreferences(...)");
        int i = sharedPreferences.getInt("subtitle_color", -1);
        Iterator it = this.subtitleColorOptions.iterator();
        Object next;
        do {
            if (!it.hasNext()) {
                next = null;
                break;
            }
            next = it.next();
        } while (((Number) ((ConnectionPair) next).value).intValue() != i);
        ConnectionPair connectionPair = (ConnectionPair) next;
        // No option matched, for example when a colour of 0 was stored. The label then comes from
        // CollectionUtils.last of the option list, so the row still shows one of the known colour
        // names.
        if (connectionPair == null) {
            connectionPair = (ConnectionPair) CollectionUtils.last(this.subtitleColorOptions);
        }
        SettingsBinding settingsBinding = this.binding;
        if (settingsBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        String string = getString(((Number) connectionPair.labelRes).intValue());
        ((TextView) settingsBinding.subColorValue).setText(string);
    }

    /**
     * Shows the preferred subtitle language by its own name in that language, with the first
     * letter title-cased. For example, a stored code "fr" gives
     * Locale("fr").getDisplayLanguage(Locale("fr")), which is "français", and that is shown as
     * "Français".
     */
    public final void refreshSubtitleLanguageLabel() {
        String subtitleLanguage = AppPreferences.getSubtitleLanguage(this);
        Locale locale = new Locale(subtitleLanguage);
        String displayLanguage = locale.getDisplayLanguage(new Locale(subtitleLanguage));
        SettingsBinding settingsBinding = this.binding;
        if (settingsBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        Intrinsics.checkNotNull(displayLanguage);
        // Only a non-empty name is recased, because charAt(0) would throw on an empty string. An
        // empty name is set on the row unchanged.
        if (displayLanguage.length() > 0) {
            StringBuilder sb = new StringBuilder();
            char charAt = displayLanguage.charAt(0);
            String str;
            // Only a lowercase first letter is converted, through CharUtilsKt.toTitleCaseLocale
            // with the device's default locale; any other first character is kept. The rest of the
            // name, from index 1, is appended unchanged.
            if (Character.isLowerCase(charAt)) {
                Locale locale2 = Locale.getDefault();
                Intrinsics.checkNotNullExpressionValue(locale2, "getDefault(...)");
                str = CharUtilsKt.toTitleCaseLocale(charAt, locale2);
            } else {
                str = String.valueOf(charAt);
            }
            sb.append((CharSequence) str);
            String substring = displayLanguage.substring(1);
            Intrinsics.checkNotNullExpressionValue(substring, "substring(...)");
            sb.append(substring);
            displayLanguage = sb.toString();
        }
        ((TextView) settingsBinding.subLangValue).setText(displayLanguage);
    }

    /**
     * Shows the label of the size option nearest to the stored subtitle_scale, which defaults to
     * 1.0, so a scale that matches no option exactly still gets a label. For example, a stored 1.5
     * is 0.75, 0.5, 0.1 and 0.3 away from the four options, so the large label (1.4) is chosen.
     */
    public final void refreshSubtitleSizeLabel() {
        Object obj;
        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("valvanix_prefs", 0);
        Intrinsics.checkNotNullExpressionValue(sharedPreferences, "getSharedPreferences(...)");
        float f = sharedPreferences.getFloat("subtitle_scale", 1.0f);
        Iterator it = this.sizeOptions.iterator();
        if (!it.hasNext()) {
            obj = null;
        } else {
            Object next = it.next();
            if (it.hasNext()) {
                float abs = Math.abs(((Number) ((ConnectionPair) next).value).floatValue() - f);
                do {
                    Object next2 = it.next();
                    float abs2 = Math.abs(((Number) ((ConnectionPair) next2).value).floatValue() - f);
                    // The comparison is strictly greater, so on an exact tie the earlier, smaller
                    // option is kept.
                    if (Float.compare(abs, abs2) > 0) {
                        next = next2;
                        abs = abs2;
                    }
                } while (it.hasNext());
            }
            obj = next;
        }
        ConnectionPair connectionPair = (ConnectionPair) obj;
        SettingsBinding settingsBinding = this.binding;
        if (settingsBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // Falls back to the normal label only when the option list is empty. Otherwise the search
        // above always returns an entry.
        String string = getString(connectionPair != null ? ((Number) connectionPair.labelRes).intValue() : R.string.settings_size_normal);
        ((TextView) settingsBinding.subSizeValue).setText(string);
    }

    /**
     * A stored auth token means the user is signed in. The label then shows the stored username,
     * or an empty string when none is stored. Without a token, the logged-out label is shown
     * whatever username may still be stored.
     */
    public final void refreshAccountStatus() {
        AppPreferences appPreferences = AppPreferences.INSTANCE;
        if (appPreferences.getAuthToken(this) != null) {
            String authUsername = appPreferences.getAuthUsername(this);
            if (authUsername == null) {
                authUsername = "";
            }
            SettingsBinding settingsBinding = this.binding;
            if (settingsBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            // For VIP accounts, EnumHelper.joinWith combines the username, a bullet separator
            // padded with two spaces on each side, and the VIP label.
            if (appPreferences.isAuthVip(this)) {
                authUsername = EnumHelper.joinWith(authUsername, "  \u2022  ", getString(R.string.account_vip_member));
            }
            ((TextView) settingsBinding.accountStatusValue).setText(authUsername);
            return;
        }
        SettingsBinding settingsBinding2 = this.binding;
        if (settingsBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        ((TextView) settingsBinding2.accountStatusValue).setText(getString(R.string.settings_account_loggedout));
    }

    /**
     * Turns a pixel height into display text. 0 becomes the localised auto label, 2160 becomes
     * "4K", 1440 becomes "1440p", and any other value is the number followed by p; for example,
     * 1080 gives "1080p". Values are not range-checked, so -5 would become "-5p".
     */
    public final String formatResolution(int i) {
        String string;
        if (i == 0) {
            string = getString(R.string.settings_resolution_auto);
        } else if (i != 1440) {
            string = i != 2160 ? i + "p" : "4K";
        } else {
            string = "1440p";
        }
        Intrinsics.checkNotNull(string);
        return string;
    }

    /**
     * Fades the scroll indicator in while the settings list can still scroll down, and out when it
     * cannot. The last decision is cached in the indicator's tag, so repeated calls with no change
     * return early and do not restart the animation. The tag starts as null, so the first call
     * always acts.
     */
    public final void updateScrollIndicator() {
        SettingsBinding settingsBinding = this.binding;
        if (settingsBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        View view = settingsBinding.settingsScroll;
        Intrinsics.checkNotNullExpressionValue(view, "settingsScroll");
        SettingsBinding settingsBinding2 = this.binding;
        if (settingsBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        ImageView imageView = settingsBinding2.scrollIndicator;
        Intrinsics.checkNotNullExpressionValue(imageView, "scrollIndicator");
        // Direction 1 asks whether the content can scroll further down. At the bottom of the list
        // this is false and the indicator fades out.
        boolean canScrollVertically = view.canScrollVertically(1);
        if (Intrinsics.areEqual(imageView.getTag(), Boolean.valueOf(canScrollVertically))) {
            return;
        }
        // The new state is stored before the animation starts, so a call made during the fade sees
        // it and returns early.
        imageView.setTag(Boolean.valueOf(canScrollVertically));
        // Any running fade is cancelled first, so a quick show followed by a hide never leaves two
        // animations changing alpha at once.
        imageView.animate().cancel();
        if (canScrollVertically) {
            // Visibility 0 is View.VISIBLE. A hidden indicator is first made visible at alpha 0,
            // so the fade starts from fully transparent instead of jumping straight to the old
            // alpha.
            if (imageView.getVisibility() != 0) {
                imageView.setAlpha(0.0f);
                imageView.setVisibility(0);
            }
            // The fade-in goes to 0.9 rather than full opacity, over 150 ms.
            ViewPropertyAnimator alpha = imageView.animate().alpha(0.9f);
            Intrinsics.checkNotNullExpressionValue(alpha, "alpha(...)");
            alpha.setDuration(150L).start();
        } else {
            // The fade-out takes the same 150 ms and then hands the view to ViewVisibilityAction
            // with argument 3. withEndAction does not run if the animation is cancelled, for
            // example by a later call that shows the indicator again.
            ViewPropertyAnimator alpha2 = imageView.animate().alpha(0.0f);
            Intrinsics.checkNotNullExpressionValue(alpha2, "alpha(...)");
            alpha2.setDuration(150L).withEndAction(new ViewVisibilityAction(imageView, 3)).start();
        }
    }

    /**
     * Runs before onCreate. LanguageTags.installOverride receives the base context and an
     * OverrideConfigurationAction bound to this activity's applyOverrideConfiguration. The
     * superclass then gets the context returned by LanguageTags.wrapContext instead of the raw
     * base, so the activity's resources come from that returned context.
     */
    @Override
    public final void attachBaseContext(Context context) {
        Intrinsics.checkNotNullParameter(context, (String) "base");
        LanguageTags.installOverride(context, new OverrideConfigurationAction(1, this, SettingsActivity.class, "applyOverrideConfiguration", "applyOverrideConfiguration(Landroid/content/res/Configuration;)V", 0, 15));
        super.attachBaseContext(LanguageTags.wrapContext(context));
    }

    /**
     * On TV devices, intercepts D-pad key presses to move focus into and out of the toolbar. Every
     * other event, and any press the focus code does not take, goes to normal dispatch. Action 0
     * is KeyEvent.ACTION_DOWN, so key-up events are never intercepted.
     */
    @Override
    public final boolean dispatchKeyEvent(KeyEvent keyEvent) {
        Intrinsics.checkNotNullParameter(keyEvent, (String) "event");
        if (keyEvent.getAction() == 0 && TvDragCallback.isTvDevice(this)) {
            SettingsBinding settingsBinding = this.binding;
            View view = null;
            if (settingsBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            MaterialToolbar materialToolbar = settingsBinding.toolbar;
            View view2 = materialToolbar;
            // Key code 19 is DPAD_UP. TvFocusHelper.focusRowFromAbove receives the toolbar, and
            // the event is consumed only when it returns true; otherwise it continues to the
            // down-key check and then to normal dispatch.
            if (keyEvent.getKeyCode() == 19) {
                TvFocusHelper tvFocusHelper = TvFocusHelper.INSTANCE;
                if (TvFocusHelper.focusRowFromAbove(this, view2)) {
                    return true;
                }
            }
            // Key code 20 is DPAD_DOWN. It is handled here only while the focused view sits inside
            // the toolbar; focus then moves to the first suitable view outside it.
            if (keyEvent.getKeyCode() == 20) {
                TvFocusHelper tvFocusHelper2 = TvFocusHelper.INSTANCE;
                if (TvFocusHelper.isDescendantOf(getCurrentFocus(), view2)) {
                    ArrayList<View> arrayList = new ArrayList<>();
                    // Collects the window's focusable views for direction 130 (View.FOCUS_DOWN)
                    // with mode 0 (FOCUSABLES_ALL), in the order the view tree reports them. The
                    // loop below takes the first match, so that order decides which row receives
                    // focus.
                    getWindow().getDecorView().addFocusables(arrayList, 130, 0);
                    Iterator<View> it = arrayList.iterator();
                    while (it.hasNext()) {
                        View next = it.next();
                        // isShown is false if the view or any ancestor is not visible, so rows
                        // hidden with GONE are skipped. Views inside the toolbar are skipped too,
                        // so focus really leaves it.
                        if (next.isShown() && !TvFocusHelper.isDescendantOf(next, view2)) {
                            view = next;
                            break;
                        }
                    }
                    View view5 = view;
                    if (view5 != null) {
                        // The target is made focusable in touch mode first so that requestFocus
                        // can succeed even in touch mode. If the request still fails, or no target
                        // was found, the key falls through to normal dispatch.
                        view5.setFocusableInTouchMode(true);
                        if (view5.requestFocus()) {
                            return true;
                        }
                    }
                }
            }
        }
        return super.dispatchKeyEvent(keyEvent);
    }

    /**
     * Builds the binding and then wires every row in a fixed order. For each switch, the stored
     * value is applied with setChecked before the listener is attached, so restoring the saved
     * state does not call the listener. Keep that order when adding a switch.
     */
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        LayoutInflater layoutInflater = getLayoutInflater();
        // Inflated with no parent and not attached. The root becomes the content view below and is
        // cast to CoordinatorLayout for the binding, so the layout's root must be of that type.
        View view = layoutInflater.inflate(R.layout.activity_settings, null, false);
        // Every view of the layout is required; a missing one aborts with its resource name.
        int id = R.id.accountStatusValue;
        // id is updated just before each lookup, so when a lookup fails and breaks out of this
        // labelled block, id still holds the missing view's id. Reaching the end of the block
        // returns, so the exception after it runs only on failure.
        bind:
        {
            // Each lookup is cast straight to the widget type the binding expects. A view of the
            // wrong type throws ClassCastException here instead of reaching the missing-view
            // message.
            TextView accountStatusValue = (TextView) ViewLookup.findChildViewById(view, R.id.accountStatusValue);
            if (accountStatusValue == null) {
                break bind;
            }
            id = R.id.langValue;
            TextView langValue = (TextView) ViewLookup.findChildViewById(view, R.id.langValue);
            if (langValue == null) {
                break bind;
            }
            id = R.id.resValue;
            TextView resValue = (TextView) ViewLookup.findChildViewById(view, R.id.resValue);
            if (resValue == null) {
                break bind;
            }
            id = R.id.rowAbout;
            LinearLayout rowAbout = (LinearLayout) ViewLookup.findChildViewById(view, R.id.rowAbout);
            if (rowAbout == null) {
                break bind;
            }
            id = R.id.rowAccount;
            LinearLayout rowAccount = (LinearLayout) ViewLookup.findChildViewById(view, R.id.rowAccount);
            if (rowAccount == null) {
                break bind;
            }
            id = R.id.rowAudioNormalize;
            LinearLayout rowAudioNormalize = (LinearLayout) ViewLookup.findChildViewById(view, R.id.rowAudioNormalize);
            if (rowAudioNormalize == null) {
                break bind;
            }
            id = R.id.rowAutoEnableSubs;
            LinearLayout rowAutoEnableSubs = (LinearLayout) ViewLookup.findChildViewById(view, R.id.rowAutoEnableSubs);
            if (rowAutoEnableSubs == null) {
                break bind;
            }
            id = R.id.rowAutoPip;
            LinearLayout rowAutoPip = (LinearLayout) ViewLookup.findChildViewById(view, R.id.rowAutoPip);
            if (rowAutoPip == null) {
                break bind;
            }
            id = R.id.rowAutoResume;
            LinearLayout rowAutoResume = (LinearLayout) ViewLookup.findChildViewById(view, R.id.rowAutoResume);
            if (rowAutoResume == null) {
                break bind;
            }
            id = R.id.rowAutoplay;
            LinearLayout rowAutoplay = (LinearLayout) ViewLookup.findChildViewById(view, R.id.rowAutoplay);
            if (rowAutoplay == null) {
                break bind;
            }
            id = R.id.rowBugReport;
            LinearLayout rowBugReport = (LinearLayout) ViewLookup.findChildViewById(view, R.id.rowBugReport);
            if (rowBugReport == null) {
                break bind;
            }
            id = R.id.rowCheckUpdate;
            LinearLayout rowCheckUpdate = (LinearLayout) ViewLookup.findChildViewById(view, R.id.rowCheckUpdate);
            if (rowCheckUpdate == null) {
                break bind;
            }
            id = R.id.rowClearResume;
            LinearLayout rowClearResume = (LinearLayout) ViewLookup.findChildViewById(view, R.id.rowClearResume);
            if (rowClearResume == null) {
                break bind;
            }
            id = R.id.rowGestures;
            LinearLayout rowGestures = (LinearLayout) ViewLookup.findChildViewById(view, R.id.rowGestures);
            if (rowGestures == null) {
                break bind;
            }
            id = R.id.rowLanguage;
            LinearLayout rowLanguage = (LinearLayout) ViewLookup.findChildViewById(view, R.id.rowLanguage);
            if (rowLanguage == null) {
                break bind;
            }
            id = R.id.rowNotifications;
            LinearLayout rowNotifications = (LinearLayout) ViewLookup.findChildViewById(view, R.id.rowNotifications);
            if (rowNotifications == null) {
                break bind;
            }
            id = R.id.rowResetApp;
            LinearLayout rowResetApp = (LinearLayout) ViewLookup.findChildViewById(view, R.id.rowResetApp);
            if (rowResetApp == null) {
                break bind;
            }
            id = R.id.rowResetTips;
            LinearLayout rowResetTips = (LinearLayout) ViewLookup.findChildViewById(view, R.id.rowResetTips);
            if (rowResetTips == null) {
                break bind;
            }
            id = R.id.rowResolution;
            LinearLayout rowResolution = (LinearLayout) ViewLookup.findChildViewById(view, R.id.rowResolution);
            if (rowResolution == null) {
                break bind;
            }
            id = R.id.rowShowAdult;
            LinearLayout rowShowAdult = (LinearLayout) ViewLookup.findChildViewById(view, R.id.rowShowAdult);
            if (rowShowAdult == null) {
                break bind;
            }
            id = R.id.rowShowMeta;
            LinearLayout rowShowMeta = (LinearLayout) ViewLookup.findChildViewById(view, R.id.rowShowMeta);
            if (rowShowMeta == null) {
                break bind;
            }
            id = R.id.rowStaticSources;
            LinearLayout rowStaticSources = (LinearLayout) ViewLookup.findChildViewById(view, R.id.rowStaticSources);
            if (rowStaticSources == null) {
                break bind;
            }
            id = R.id.rowSubBg;
            LinearLayout rowSubBg = (LinearLayout) ViewLookup.findChildViewById(view, R.id.rowSubBg);
            if (rowSubBg == null) {
                break bind;
            }
            id = R.id.rowSubColor;
            LinearLayout rowSubColor = (LinearLayout) ViewLookup.findChildViewById(view, R.id.rowSubColor);
            if (rowSubColor == null) {
                break bind;
            }
            id = R.id.rowSubLang;
            LinearLayout rowSubLang = (LinearLayout) ViewLookup.findChildViewById(view, R.id.rowSubLang);
            if (rowSubLang == null) {
                break bind;
            }
            id = R.id.rowSubSize;
            LinearLayout rowSubSize = (LinearLayout) ViewLookup.findChildViewById(view, R.id.rowSubSize);
            if (rowSubSize == null) {
                break bind;
            }
            id = R.id.rowTvMode;
            LinearLayout rowTvMode = (LinearLayout) ViewLookup.findChildViewById(view, R.id.rowTvMode);
            if (rowTvMode == null) {
                break bind;
            }
            id = R.id.rowTvPosterSize;
            LinearLayout rowTvPosterSize = (LinearLayout) ViewLookup.findChildViewById(view, R.id.rowTvPosterSize);
            if (rowTvPosterSize == null) {
                break bind;
            }
            id = R.id.rowVersion;
            LinearLayout rowVersion = (LinearLayout) ViewLookup.findChildViewById(view, R.id.rowVersion);
            if (rowVersion == null) {
                break bind;
            }
            id = R.id.rowWifiOnly;
            LinearLayout rowWifiOnly = (LinearLayout) ViewLookup.findChildViewById(view, R.id.rowWifiOnly);
            if (rowWifiOnly == null) {
                break bind;
            }
            id = R.id.scrollIndicator;
            ImageView scrollIndicator = (ImageView) ViewLookup.findChildViewById(view, R.id.scrollIndicator);
            if (scrollIndicator == null) {
                break bind;
            }
            id = R.id.settingsScroll;
            NestedScrollView settingsScroll = (NestedScrollView) ViewLookup.findChildViewById(view, R.id.settingsScroll);
            if (settingsScroll == null) {
                break bind;
            }
            id = R.id.subColorValue;
            TextView subColorValue = (TextView) ViewLookup.findChildViewById(view, R.id.subColorValue);
            if (subColorValue == null) {
                break bind;
            }
            id = R.id.subLangValue;
            TextView subLangValue = (TextView) ViewLookup.findChildViewById(view, R.id.subLangValue);
            if (subLangValue == null) {
                break bind;
            }
            id = R.id.subSizeValue;
            TextView subSizeValue = (TextView) ViewLookup.findChildViewById(view, R.id.subSizeValue);
            if (subSizeValue == null) {
                break bind;
            }
            id = R.id.swAudioNormalize;
            SwitchMaterial swAudioNormalize = (SwitchMaterial) ViewLookup.findChildViewById(view, R.id.swAudioNormalize);
            if (swAudioNormalize == null) {
                break bind;
            }
            id = R.id.swAutoEnableSubs;
            SwitchMaterial swAutoEnableSubs = (SwitchMaterial) ViewLookup.findChildViewById(view, R.id.swAutoEnableSubs);
            if (swAutoEnableSubs == null) {
                break bind;
            }
            id = R.id.swAutoPip;
            SwitchMaterial swAutoPip = (SwitchMaterial) ViewLookup.findChildViewById(view, R.id.swAutoPip);
            if (swAutoPip == null) {
                break bind;
            }
            id = R.id.swAutoResume;
            SwitchMaterial swAutoResume = (SwitchMaterial) ViewLookup.findChildViewById(view, R.id.swAutoResume);
            if (swAutoResume == null) {
                break bind;
            }
            id = R.id.swAutoplay;
            SwitchMaterial swAutoplay = (SwitchMaterial) ViewLookup.findChildViewById(view, R.id.swAutoplay);
            if (swAutoplay == null) {
                break bind;
            }
            id = R.id.swGestures;
            SwitchMaterial swGestures = (SwitchMaterial) ViewLookup.findChildViewById(view, R.id.swGestures);
            if (swGestures == null) {
                break bind;
            }
            id = R.id.swNotifications;
            SwitchMaterial swNotifications = (SwitchMaterial) ViewLookup.findChildViewById(view, R.id.swNotifications);
            if (swNotifications == null) {
                break bind;
            }
            id = R.id.swShowAdult;
            SwitchMaterial swShowAdult = (SwitchMaterial) ViewLookup.findChildViewById(view, R.id.swShowAdult);
            if (swShowAdult == null) {
                break bind;
            }
            id = R.id.swShowMeta;
            SwitchMaterial swShowMeta = (SwitchMaterial) ViewLookup.findChildViewById(view, R.id.swShowMeta);
            if (swShowMeta == null) {
                break bind;
            }
            id = R.id.swStaticSources;
            SwitchMaterial swStaticSources = (SwitchMaterial) ViewLookup.findChildViewById(view, R.id.swStaticSources);
            if (swStaticSources == null) {
                break bind;
            }
            id = R.id.swSubBg;
            SwitchMaterial swSubBg = (SwitchMaterial) ViewLookup.findChildViewById(view, R.id.swSubBg);
            if (swSubBg == null) {
                break bind;
            }
            id = R.id.swTvMode;
            SwitchMaterial swTvMode = (SwitchMaterial) ViewLookup.findChildViewById(view, R.id.swTvMode);
            if (swTvMode == null) {
                break bind;
            }
            id = R.id.swWifiOnly;
            SwitchMaterial swWifiOnly = (SwitchMaterial) ViewLookup.findChildViewById(view, R.id.swWifiOnly);
            if (swWifiOnly == null) {
                break bind;
            }
            id = R.id.toolbar;
            MaterialToolbar toolbar = (MaterialToolbar) ViewLookup.findChildViewById(view, R.id.toolbar);
            if (toolbar == null) {
                break bind;
            }
            id = R.id.tvPosterSizeValue;
            TextView tvPosterSizeValue = (TextView) ViewLookup.findChildViewById(view, R.id.tvPosterSizeValue);
            if (tvPosterSizeValue == null) {
                break bind;
            }
            id = R.id.versionValue;
            TextView versionValue = (TextView) ViewLookup.findChildViewById(view, R.id.versionValue);
            if (versionValue == null) {
                break bind;
            }
            // Built only after all views were found. Many arguments share a type (TextView,
            // LinearLayout, SwitchMaterial), so a swapped pair would still compile; the order must
            // match SettingsBinding's constructor exactly.
            this.binding = new SettingsBinding((CoordinatorLayout) view, accountStatusValue, langValue, resValue,
                    rowAbout, rowAccount, rowAudioNormalize, rowAutoEnableSubs, rowAutoPip, rowAutoResume,
                    rowAutoplay, rowBugReport, rowCheckUpdate, rowClearResume, rowGestures, rowLanguage,
                    rowNotifications, rowResetApp, rowResetTips, rowResolution, rowShowAdult, rowShowMeta,
                    rowStaticSources, rowSubBg, rowSubColor, rowSubLang, rowSubSize, rowTvMode, rowTvPosterSize,
                    rowVersion, rowWifiOnly, scrollIndicator, settingsScroll, subColorValue, subLangValue,
                    subSizeValue, swAudioNormalize, swAutoEnableSubs, swAutoPip, swAutoResume, swAutoplay,
                    swGestures, swNotifications, swShowAdult, swShowMeta, swStaticSources, swSubBg, swTvMode,
                    swWifiOnly, toolbar, tvPosterSizeValue, versionValue);
            SettingsBinding settingsBinding0 = this.binding;
            if (settingsBinding0 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            // The content view is set before anything below posts work to the views or registers
            // layout listeners on them.
            setContentView(settingsBinding0.root);
            SettingsBinding settingsBinding = this.binding;
            if (settingsBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            // SettingsLayoutTask with argument 0 is posted to the root, so it runs later on the
            // main thread rather than inside onCreate.
            settingsBinding.root.post(new SettingsLayoutTask(this, 0));
            // IntentUtils.configure receives the activity after its content view has been set.
            IntentUtils.configure(this);
            SettingsBinding settingsBinding2 = this.binding;
            if (settingsBinding2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            // The toolbar's navigation button goes to SettingsClickListener 1. The back action is
            // registered with this activity as the lifecycle owner, so ActionBackCallback 11 is
            // only active while the activity's lifecycle allows it.
            settingsBinding2.toolbar.setNavigationOnClickListener(new SettingsClickListener(this, 1));
            backDispatcher().addCallback(this, new ActionBackCallback(this, 11));
            // This preferences object is passed to every PreferenceToggleListener below, each with
            // a different integer argument. The refresh methods instead open the "valvanix_prefs"
            // file themselves.
            SharedPreferences prefs = AppPreferences.getPrefs(this);
            // Each value row is labelled first and then made clickable as a whole through a
            // SettingsClickListener that carries this activity and its own integer.
            refreshAccountStatus();
            SettingsBinding settingsBinding3 = this.binding;
            if (settingsBinding3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            ((LinearLayout) settingsBinding3.rowAccount).setOnClickListener(new SettingsClickListener(this, 7));
            // The language row's handler is SettingsClickListener 17. Its label comes from
            // refreshLanguageLabel, which reads the preference file directly rather than through
            // AppPreferences.
            refreshLanguageLabel();
            SettingsBinding settingsBinding4 = this.binding;
            if (settingsBinding4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            ((LinearLayout) settingsBinding4.rowLanguage).setOnClickListener(new SettingsClickListener(this, 17));
            refreshResolutionLabel();
            // TV devices only: the poster size row is made visible (0) and labelled from
            // tv_poster_scale.
            if (TvDragCallback.isTvDevice(this)) {
                SettingsBinding settingsBinding5 = this.binding;
                if (settingsBinding5 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                ((LinearLayout) settingsBinding5.rowTvPosterSize).setVisibility(0);
                // The scale is read with a default of 1.2, then passed through MathUtils.clamp
                // with 0.8 and 1.6 before posterSizeLabel maps it. With nothing stored, 1.2 is
                // read and the large label is shown.
                SettingsBinding settingsBinding6 = this.binding;
                if (settingsBinding6 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                ((TextView) settingsBinding6.tvPosterSizeValue).setText(posterSizeLabel(this, MathUtils.clamp(AppPreferences.getPrefs(this).getFloat("tv_poster_scale", 1.2f), 0.8f, 1.6f)));
                SettingsBinding settingsBinding7 = this.binding;
                if (settingsBinding7 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                ((LinearLayout) settingsBinding7.rowTvPosterSize).setOnClickListener(new SettingsClickListener(this, 20));
            }
            // Unlike the poster size row, the resolution row is wired on every device.
            SettingsBinding settingsBinding8 = this.binding;
            if (settingsBinding8 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            ((LinearLayout) settingsBinding8.rowResolution).setOnClickListener(new SettingsClickListener(this, 21));
            // audio_normalize defaults to false, so the switch starts off until the user changes
            // it.
            SettingsBinding settingsBinding9 = this.binding;
            if (settingsBinding9 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            ((SwitchMaterial) settingsBinding9.swAudioNormalize).setChecked(AppPreferences.getPrefs(this).getBoolean("audio_normalize", false));
            SettingsBinding settingsBinding10 = this.binding;
            if (settingsBinding10 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            ((SwitchMaterial) settingsBinding10.swAudioNormalize).setOnCheckedChangeListener(new PreferenceToggleListener(prefs, 7));
            // Each setting has two click targets: the row gets a SettingsClickListener and the
            // switch gets a PreferenceToggleListener, each with its own integer argument.
            SettingsBinding settingsBinding11 = this.binding;
            if (settingsBinding11 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            ((LinearLayout) settingsBinding11.rowAudioNormalize).setOnClickListener(new SettingsClickListener(this, 23));
            // show_adult defaults to true, so the switch starts checked when nothing is stored.
            SettingsBinding settingsBinding13 = this.binding;
            if (settingsBinding13 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            ((SwitchMaterial) settingsBinding13.swShowAdult).setChecked(AppPreferences.getPrefs(this).getBoolean("show_adult", true));
            SettingsBinding settingsBinding14 = this.binding;
            if (settingsBinding14 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            ((SwitchMaterial) settingsBinding14.swShowAdult).setOnCheckedChangeListener(new PreferenceToggleListener(prefs, 8));
            SettingsBinding settingsBinding15 = this.binding;
            if (settingsBinding15 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            ((LinearLayout) settingsBinding15.rowShowAdult).setOnClickListener(new SettingsClickListener(this, 24));
            // Visibility 8 is View.GONE. The TV mode row is hidden on every device here, while its
            // switch below is still initialised and wired.
            SettingsBinding settingsBinding16 = this.binding;
            if (settingsBinding16 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            ((LinearLayout) settingsBinding16.rowTvMode).setVisibility(8);
            SettingsBinding settingsBinding17 = this.binding;
            if (settingsBinding17 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            Context applicationContext = getApplicationContext();
            // Reads debug_force_tv from the "valvanix_prefs" file of the application context, or
            // of this activity if that context is null. It is false when unset.
            boolean debugForceTv = (applicationContext == null ? this : applicationContext).getSharedPreferences("valvanix_prefs", 0).getBoolean("debug_force_tv", false);
            ((SwitchMaterial) settingsBinding17.swTvMode).setChecked(debugForceTv);
            SettingsBinding settingsBinding18 = this.binding;
            if (settingsBinding18 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            // This switch is handled by a SettingsToggleListener holding this activity, rather
            // than by a PreferenceToggleListener holding the shared preferences object.
            settingsBinding18.swTvMode.setOnCheckedChangeListener(new SettingsToggleListener(this, 2));
            SettingsBinding settingsBinding19 = this.binding;
            if (settingsBinding19 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            settingsBinding19.rowTvMode.setOnClickListener(new SettingsClickListener(this, 22));
            // static_sources defaults to false.
            SettingsBinding settingsBinding20 = this.binding;
            if (settingsBinding20 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            ((SwitchMaterial) settingsBinding20.swStaticSources).setChecked(AppPreferences.getPrefs(this).getBoolean("static_sources", false));
            SettingsBinding settingsBinding21 = this.binding;
            if (settingsBinding21 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            ((SwitchMaterial) settingsBinding21.swStaticSources).setOnCheckedChangeListener(new PreferenceToggleListener(prefs, 9));
            SettingsBinding settingsBinding22 = this.binding;
            if (settingsBinding22 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            ((LinearLayout) settingsBinding22.rowStaticSources).setOnClickListener(new SettingsClickListener(this, 25));
            // autoplay_next defaults to true.
            SettingsBinding settingsBinding23 = this.binding;
            if (settingsBinding23 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            ((SwitchMaterial) settingsBinding23.swAutoplay).setChecked(AppPreferences.getPrefs(this).getBoolean("autoplay_next", true));
            SettingsBinding settingsBinding24 = this.binding;
            if (settingsBinding24 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            ((SwitchMaterial) settingsBinding24.swAutoplay).setOnCheckedChangeListener(new PreferenceToggleListener(prefs, 10));
            SettingsBinding settingsBinding25 = this.binding;
            if (settingsBinding25 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            ((LinearLayout) settingsBinding25.rowAutoplay).setOnClickListener(new SettingsClickListener(this, 26));
            // auto_resume defaults to true.
            SettingsBinding settingsBinding26 = this.binding;
            if (settingsBinding26 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            ((SwitchMaterial) settingsBinding26.swAutoResume).setChecked(AppPreferences.getPrefs(this).getBoolean("auto_resume", true));
            SettingsBinding settingsBinding27 = this.binding;
            if (settingsBinding27 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            ((SwitchMaterial) settingsBinding27.swAutoResume).setOnCheckedChangeListener(new PreferenceToggleListener(prefs, 11));
            SettingsBinding settingsBinding28 = this.binding;
            if (settingsBinding28 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            ((LinearLayout) settingsBinding28.rowAutoResume).setOnClickListener(new SettingsClickListener(this, 27));
            // wifi_only defaults to false.
            SettingsBinding settingsBinding29 = this.binding;
            if (settingsBinding29 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            ((SwitchMaterial) settingsBinding29.swWifiOnly).setChecked(AppPreferences.getPrefs(this).getBoolean("wifi_only", false));
            SettingsBinding settingsBinding30 = this.binding;
            if (settingsBinding30 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            ((SwitchMaterial) settingsBinding30.swWifiOnly).setOnCheckedChangeListener(new PreferenceToggleListener(prefs, 0));
            SettingsBinding settingsBinding31 = this.binding;
            if (settingsBinding31 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            ((LinearLayout) settingsBinding31.rowWifiOnly).setOnClickListener(new SettingsClickListener(this, 0));
            // gestures_enabled defaults to true.
            SettingsBinding settingsBinding32 = this.binding;
            if (settingsBinding32 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            ((SwitchMaterial) settingsBinding32.swGestures).setChecked(AppPreferences.getPrefs(this).getBoolean("gestures_enabled", true));
            SettingsBinding settingsBinding33 = this.binding;
            if (settingsBinding33 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            ((SwitchMaterial) settingsBinding33.swGestures).setOnCheckedChangeListener(new PreferenceToggleListener(prefs, 1));
            SettingsBinding settingsBinding34 = this.binding;
            if (settingsBinding34 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            ((LinearLayout) settingsBinding34.rowGestures).setOnClickListener(new SettingsClickListener(this, 2));
            // show_poster_meta defaults to true.
            SettingsBinding settingsBinding35 = this.binding;
            if (settingsBinding35 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            ((SwitchMaterial) settingsBinding35.swShowMeta).setChecked(AppPreferences.getPrefs(this).getBoolean("show_poster_meta", true));
            SettingsBinding settingsBinding36 = this.binding;
            if (settingsBinding36 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            ((SwitchMaterial) settingsBinding36.swShowMeta).setOnCheckedChangeListener(new PreferenceToggleListener(prefs, 2));
            SettingsBinding settingsBinding37 = this.binding;
            if (settingsBinding37 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            ((LinearLayout) settingsBinding37.rowShowMeta).setOnClickListener(new SettingsClickListener(this, 3));
            // notifications_enabled defaults to true.
            SettingsBinding settingsBinding38 = this.binding;
            if (settingsBinding38 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            ((SwitchMaterial) settingsBinding38.swNotifications).setChecked(AppPreferences.getPrefs(this).getBoolean("notifications_enabled", true));
            SettingsBinding settingsBinding39 = this.binding;
            if (settingsBinding39 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            ((SwitchMaterial) settingsBinding39.swNotifications).setOnCheckedChangeListener(new PreferenceToggleListener(prefs, 3));
            SettingsBinding settingsBinding40 = this.binding;
            if (settingsBinding40 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            ((LinearLayout) settingsBinding40.rowNotifications).setOnClickListener(new SettingsClickListener(this, 4));
            // The switch shows checked only when all three hold: API level 26 or higher, the
            // picture_in_picture system feature, and auto_pip (default true) stored as true. On a
            // device failing either of the first two, it shows off whatever is stored. This
            // initial setChecked does not call the listener attached after it.
            SettingsBinding settingsBinding41 = this.binding;
            if (settingsBinding41 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            ((SwitchMaterial) settingsBinding41.swAutoPip).setChecked(Build.VERSION.SDK_INT >= 26 && getPackageManager().hasSystemFeature("android.software.picture_in_picture") && AppPreferences.getPrefs(this).getBoolean("auto_pip", true));
            SettingsBinding settingsBinding42 = this.binding;
            if (settingsBinding42 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            ((SwitchMaterial) settingsBinding42.swAutoPip).setOnCheckedChangeListener(new PreferenceToggleListener(prefs, 4));
            SettingsBinding settingsBinding43 = this.binding;
            if (settingsBinding43 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            ((LinearLayout) settingsBinding43.rowAutoPip).setOnClickListener(new SettingsClickListener(this, 5));
            // On TV devices, the gestures and auto picture-in-picture rows are set to GONE after
            // being wired. Their listeners stay attached, but the rows are not shown and the D-pad
            // search in dispatchKeyEvent skips them.
            if (TvDragCallback.isTvDevice(this)) {
                SettingsBinding settingsBinding44 = this.binding;
                if (settingsBinding44 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                ((LinearLayout) settingsBinding44.rowGestures).setVisibility(8);
                SettingsBinding settingsBinding45 = this.binding;
                if (settingsBinding45 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                ((LinearLayout) settingsBinding45.rowAutoPip).setVisibility(8);
            }
            // As with the rows above, each subtitle row is labelled from its stored value before
            // its click listener is attached.
            refreshSubtitleLanguageLabel();
            SettingsBinding settingsBinding46 = this.binding;
            if (settingsBinding46 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            ((LinearLayout) settingsBinding46.rowSubLang).setOnClickListener(new SettingsClickListener(this, 6));
            // auto_enable_subtitles defaults to true.
            SettingsBinding settingsBinding47 = this.binding;
            if (settingsBinding47 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            ((SwitchMaterial) settingsBinding47.swAutoEnableSubs).setChecked(AppPreferences.getPrefs(this).getBoolean("auto_enable_subtitles", true));
            SettingsBinding settingsBinding48 = this.binding;
            if (settingsBinding48 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            ((SwitchMaterial) settingsBinding48.swAutoEnableSubs).setOnCheckedChangeListener(new PreferenceToggleListener(prefs, 5));
            SettingsBinding settingsBinding49 = this.binding;
            if (settingsBinding49 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            ((LinearLayout) settingsBinding49.rowAutoEnableSubs).setOnClickListener(new SettingsClickListener(this, 8));
            refreshSubtitleSizeLabel();
            SettingsBinding settingsBinding50 = this.binding;
            if (settingsBinding50 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            ((LinearLayout) settingsBinding50.rowSubSize).setOnClickListener(new SettingsClickListener(this, 9));
            // The subtitle background state comes from AppPreferences.isSubtitleBackground rather
            // than from a key read here, so its key and default are set there.
            SettingsBinding settingsBinding51 = this.binding;
            if (settingsBinding51 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            ((SwitchMaterial) settingsBinding51.swSubBg).setChecked(AppPreferences.isSubtitleBackground(this));
            SettingsBinding settingsBinding52 = this.binding;
            if (settingsBinding52 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            ((SwitchMaterial) settingsBinding52.swSubBg).setOnCheckedChangeListener(new PreferenceToggleListener(prefs, 6));
            SettingsBinding settingsBinding53 = this.binding;
            if (settingsBinding53 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            ((LinearLayout) settingsBinding53.rowSubBg).setOnClickListener(new SettingsClickListener(this, 10));
            refreshSubtitleColorLabel();
            SettingsBinding settingsBinding54 = this.binding;
            if (settingsBinding54 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            ((LinearLayout) settingsBinding54.rowSubColor).setOnClickListener(new SettingsClickListener(this, 11));
            // The about, bug report, update check, clear resume, reset tips and reset app rows
            // only get click listeners; none of them shows a stored value.
            SettingsBinding settingsBinding55 = this.binding;
            if (settingsBinding55 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            ((LinearLayout) settingsBinding55.rowAbout).setOnClickListener(new SettingsClickListener(this, 12));
            SettingsBinding settingsBinding56 = this.binding;
            if (settingsBinding56 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            ((LinearLayout) settingsBinding56.rowBugReport).setOnClickListener(new SettingsClickListener(this, 13));
            SettingsBinding settingsBinding57 = this.binding;
            if (settingsBinding57 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            ((LinearLayout) settingsBinding57.rowCheckUpdate).setOnClickListener(new SettingsClickListener(this, 14));
            SettingsBinding settingsBinding58 = this.binding;
            if (settingsBinding58 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            ((LinearLayout) settingsBinding58.rowClearResume).setOnClickListener(new SettingsClickListener(this, 15));
            SettingsBinding settingsBinding59 = this.binding;
            if (settingsBinding59 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            ((LinearLayout) settingsBinding59.rowResetTips).setOnClickListener(new SettingsClickListener(this, 16));
            SettingsBinding settingsBinding60 = this.binding;
            if (settingsBinding60 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            ((LinearLayout) settingsBinding60.rowResetApp).setOnClickListener(new SettingsClickListener(this, 18));
            // The version text is about_version_fmt filled with a fixed version name and number,
            // not read from the package. Tapping the row goes to SettingsClickListener 19.
            SettingsBinding settingsBinding61 = this.binding;
            if (settingsBinding61 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            ((TextView) settingsBinding61.versionValue).setText(getString(R.string.about_version_fmt, "1.5.7", Integer.valueOf(157)));
            SettingsBinding settingsBinding62 = this.binding;
            if (settingsBinding62 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            ((LinearLayout) settingsBinding62.rowVersion).setOnClickListener(new SettingsClickListener(this, 19));
            SettingsBinding settingsBinding63 = this.binding;
            if (settingsBinding63 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            // Links the indicator to the scroll view. Tapping the indicator goes to
            // ScrollIndicatorClickListener, which holds the scroll view; scroll changes and global
            // layout passes of the scroll view are reported to listeners holding this activity.
            View imageView = settingsBinding63.scrollIndicator;
            Intrinsics.checkNotNullExpressionValue(imageView, "scrollIndicator");
            SettingsBinding settingsBinding64 = this.binding;
            if (settingsBinding64 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            View scrollView = settingsBinding64.settingsScroll;
            Intrinsics.checkNotNullExpressionValue(scrollView, "settingsScroll");
            imageView.setOnClickListener(new ScrollIndicatorClickListener(scrollView, 18));
            scrollView.setOnScrollChangeListener(new SettingsScrollChangeListener(this, 2));
            scrollView.getViewTreeObserver().addOnGlobalLayoutListener(new SettingsLayoutListener(this, 1));
            SettingsBinding settingsBinding66 = this.binding;
            if (settingsBinding66 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            // A second SettingsLayoutTask, with argument 1, is posted to the scroll view, so it
            // runs on the main thread after onCreate has finished.
            settingsBinding66.settingsScroll.post(new SettingsLayoutTask(this, 1));
            return;
        }
        // Reached only when a lookup above returned null. getResourceName gives the full resource
        // name of the last id tried, which is the missing view, and that name goes into the
        // exception message.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Every pause, whether to another screen or to the background, calls
     * WatchProgressSync.restartSync with this activity.
     */
    @Override
    public final void onPause() {
        super.onPause();
        WatchProgressSync watchProgressSync = WatchProgressSync.INSTANCE;
        WatchProgressSync.restartSync(this);
    }

    /**
     * On every return to the foreground, redraws the account label from the stored token, username
     * and VIP flag, and re-checks the scroll indicator. The tag cache means no fade runs unless
     * the scroll state changed. The other value labels are not redrawn here.
     */
    @Override
    public final void onResume() {
        super.onResume();
        refreshAccountStatus();
        updateScrollIndicator();
    }
}
