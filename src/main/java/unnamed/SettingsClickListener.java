/*
 * Handles clicks on the settings screen, where each instance carries one action number that picks
 * what a click does. Simple actions flip a switch in the activity's binding or start another
 * screen. Others build a choice dialog that marks the current value, in several cases read from
 * the "valvanix_prefs" preferences file, and pass the result to a SettingsChoiceListener,
 * SettingsDialogListener or ClickDialogListener that carries its own action number. Confirmation
 * dialogs leave the work to their OK listener. One action counts rapid taps in fields of the
 * activity to open a dialog with looping audio.
 */
package unnamed;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.valvanix.playerz.R;
import org.valvanix.playerz.ui.AboutActivity;
import org.valvanix.playerz.ui.AccountActivity;
import org.valvanix.playerz.ui.SettingsActivity;

public final class SettingsClickListener implements View.OnClickListener {
    /**
     * Fixed at construction; one activity can own many listeners that differ only in this number.
     */
    public final int action;
    public final SettingsActivity activity;

    public SettingsClickListener(SettingsActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        SettingsActivity activity = this.activity;
        switch (this.action) {
            case 0:
                // Toggle cases change no preference here; they only call toggle on a switch in the
                // activity's binding.
                activity.binding.hapticToggle.toggle();
                return;
            case 1:
                IntentUtils.openDefault(activity);
                return;
            case 2:
                activity.binding.autoPlayToggle.toggle();
                return;
            case 3:
                activity.binding.darkModeToggle.toggle();
                return;
            case 4:
                activity.binding.historyToggle.toggle();
                return;
            case 5:
                activity.binding.notificationsToggle.toggle();
                return;
            case 6: {
                // Builds the subtitle language list from every locale the runtime reports; at this
                // point a language used by several locales appears once per locale.
                Locale[] availableLocales = Locale.getAvailableLocales();
                ArrayList<String> languages = new ArrayList<>(availableLocales.length);
                for (Locale locale : availableLocales) {
                    languages.add(locale.getLanguage());
                }
                ArrayList<String> twoLetterCodes = new ArrayList<>();
                for (String code : languages) {
                    // Only two-letter codes pass, so three-letter language codes are dropped.
                    if (code.length() == 2 && !code.equals("und")) {
                        twoLetterCodes.add(code);
                    }
                }
                Iterable codes = CollectionUtils.readOnly(twoLetterCodes);
                ArrayList<ConnectionPair> namedLanguages = new ArrayList<>(CollectionSizes.sizeOrDefault(codes, 10));
                for (String tag : (Iterable<String>) codes) {
                    // Each name is written in its own language, for example tag "fr" gives
                    // "français".
                    String displayName = new Locale(tag).getDisplayLanguage(new Locale(tag));
                    if (displayName.length() > 0) {
                        StringBuilder sb = new StringBuilder();
                        char charAt = displayName.charAt(0);
                        // The first character is title-cased using the tag's own locale, so
                        // "français" becomes "Français"; a name whose first character is not
                        // lowercase keeps it unchanged.
                        StringBuilder capitalized = sb.append(Character.isLowerCase(charAt)
                                ? (Object) CharUtilsKt.toTitleCaseLocale(charAt, new Locale(tag))
                                : (Object) String.valueOf(charAt));
                        displayName = capitalized.append(displayName.substring(1)).toString();
                    }
                    namedLanguages.add(new ConnectionPair(tag, displayName));
                }
                ArrayList<ConnectionPair> withNames = new ArrayList<>();
                for (ConnectionPair pair : namedLanguages) {
                    if (!StringUtils.isBlank((CharSequence) pair.second)) {
                        withNames.add(pair);
                    }
                }
                // The merged fixed tag lists come first, followed by the named runtime languages,
                // and each pair becomes a PickItem of tag and name.
                Iterable ordered = CollectionUtils.concat(LanguageTags.merge(LanguageKeys.PRIMARY_TAGS, LanguageKeys.SECONDARY_TAGS), withNames);
                ArrayList<PickItem> items = new ArrayList<>(CollectionSizes.sizeOrDefault(ordered, 10));
                for (ConnectionPair pair : (Iterable<ConnectionPair>) ordered) {
                    items.add(new PickItem((String) pair.first, (String) pair.second));
                }
                // The saved subtitle language marks the current choice, and SettingsChoiceListener
                // action 2 receives the pick.
                ChoiceDialog.show(activity, R.string.settings_pref_sub_lang, items, AppPreferences.getSubtitleLanguage(activity), new SettingsChoiceListener(activity, 2));
                return;
            }
            case 7:
                IntentUtils.start(activity, new Intent(activity, AccountActivity.class));
                return;
            case 8:
                activity.binding.skipIntroToggle.toggle();
                return;
            case 9: {
                // Each entry pairs a scale (first) with a string resource id (second); labels are
                // built in list order so a dialog index maps back to the same pair.
                List sizeOptions = activity.sizeOptions;
                ArrayList<String> labels = new ArrayList<>(CollectionSizes.sizeOrDefault(sizeOptions, 10));
                Iterator iterator = sizeOptions.iterator();
                while (iterator.hasNext()) {
                    labels.add(activity.getString(((Number) ((ConnectionPair) iterator.next()).second).intValue()));
                }
                String[] displayOptions = labels.toArray(new String[0]);
                SharedPreferences prefs = activity.getApplicationContext().getSharedPreferences("valvanix_prefs", 0);
                // A missing preference reads as 1.0.
                float saved = prefs.getFloat("subtitle_scale", 1.0f);
                Iterator sizeIterator = sizeOptions.iterator();
                int index = 0;
                // Linear search for the first option within 0.01 of the saved scale, since float
                // values may not compare exactly; for example a saved 1.005 matches an option of
                // 1.0. No match leaves -1, which is shown as the first option checked.
                while (true) {
                    if (!sizeIterator.hasNext()) {
                        index = -1;
                        break;
                    }
                    if (Math.abs(((Number) ((ConnectionPair) sizeIterator.next()).first).floatValue() - saved) < 0.01f) {
                        break;
                    }
                    index++;
                }
                int checked = index < 0 ? 0 : index;
                DialogBuilder builder = new DialogBuilder(activity);
                builder.setTitle(R.string.settings_subtitle_size);
                // SettingsDialogListener action 0 handles the chosen size.
                builder.setSingleChoiceItems((CharSequence[]) displayOptions, checked, new SettingsDialogListener(activity, 0));
                builder.show();
                return;
            }
            case 10:
                activity.binding.continueToggle.toggle();
                return;
            case 11: {
                SharedPreferences prefs = activity.getApplicationContext().getSharedPreferences("valvanix_prefs", 0);
                // The default -1 is opaque white as an ARGB int; SettingsChoiceListener action 1
                // receives the chosen color.
                AppUtils.showColorPickerDialog(activity, prefs.getInt("subtitle_color", -1), new SettingsChoiceListener(activity, 1));
                return;
            }
            case 12:
                IntentUtils.start(activity, new Intent(activity, AboutActivity.class));
                return;
            case 13:
                CacheCleaner.clear(activity);
                return;
            case 14:
                UpdateChecker.check(activity, true);
                return;
            case 15: {
                DialogBuilder builder = new DialogBuilder(activity);
                builder.setMessage(R.string.settings_clear_resume);
                // OK hands over to SettingsDialogListener action 2, while cancel has a null
                // listener and only closes the dialog.
                DialogHost dialog = builder.setPositiveButton(android.R.string.ok, new SettingsDialogListener(activity, 2))
                        .setNegativeButton(android.R.string.cancel, null).create();
                // The show listener is set before show so it is in place when the dialog first
                // appears.
                dialog.setOnShowListener(new DialogShowListener(dialog));
                dialog.show();
                return;
            }
            case 16: {
                DialogBuilder builder = new DialogBuilder(activity);
                builder.setMessage(R.string.settings_reset_tips_confirm);
                // Same confirmation pattern, with SettingsDialogListener action 3 on OK.
                DialogHost dialog = builder.setPositiveButton(android.R.string.ok, new SettingsDialogListener(activity, 3))
                        .setNegativeButton(android.R.string.cancel, null).create();
                dialog.setOnShowListener(new DialogShowListener(dialog));
                dialog.show();
                return;
            }
            case 17: {
                // Candidate app languages are the merged system and extra tag lists followed by
                // the default languages, each labeled through LanguageTags.displayName.
                Iterable tags = CollectionUtils.concat(LanguageTags.merge(LanguageKeys.SYSTEM_TAGS, LanguageKeys.EXTRA_TAGS), LanguageTags.DEFAULT_LANGUAGES);
                String systemLabel = activity.getString(R.string.settings_lang_system);
                String systemTag = "system";
                List systemItem = ArrayUtils.listOf(new PickItem("system", systemLabel));
                ArrayList<PickItem> languageItems = new ArrayList<>(CollectionSizes.sizeOrDefault(tags, 10));
                for (String tag : (Iterable<String>) tags) {
                    String displayName = LanguageTags.displayName(tag);
                    languageItems.add(new PickItem(tag, displayName));
                }
                // The system-default item, tagged "system", is combined with the language items
                // through CollectionUtils.plus.
                ArrayList items = CollectionUtils.plus(languageItems, systemItem);
                SharedPreferences prefs = activity.getApplicationContext().getSharedPreferences("valvanix_prefs", 0);
                // An absent key reads as "system"; getString is still declared nullable, so a null
                // result also falls back to the system tag.
                String saved = prefs.getString("language", "system");
                ChoiceDialog.show(activity, R.string.settings_language, items, saved != null ? saved : systemTag, new SettingsChoiceListener(activity, 0));
                return;
            }
            case 18: {
                DialogBuilder builder = new DialogBuilder(activity);
                builder.setMessage(R.string.settings_reset_app_confirm);
                // Reset confirmation, with SettingsDialogListener action 1 on OK.
                DialogHost dialog = builder.setPositiveButton(android.R.string.ok, new SettingsDialogListener(activity, 1))
                        .setNegativeButton(android.R.string.cancel, null).create();
                dialog.setOnShowListener(new DialogShowListener(dialog));
                dialog.show();
                return;
            }
            case 19: {
                // Three taps within two seconds of each other open a hidden dialog.
                long now = System.currentTimeMillis();
                // A gap over 2000 ms restarts the count; for example taps at 0, 1500 and 3000 ms
                // count 1, 2 and 3, and a later tap at 5100 ms restarts at 1.
                if (now - activity.lastEasterEggTap > 2000L) {
                    activity.easterEggTaps = 0;
                }
                activity.lastEasterEggTap = now;
                // Reaching three resets the counter before the dialog is built, so the next tap
                // starts a new sequence.
                if (++activity.easterEggTaps >= 3) {
                    activity.easterEggTaps = 0;
                    // Sizes are dp values multiplied by density; with density 2.0 the image is 420
                    // px tall and the divider 6 px.
                    float density = activity.getResources().getDisplayMetrics().density;
                    ImageView imageView = new ImageView(activity);
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    // -1 is LayoutParams.MATCH_PARENT, so each child spans the dialog's width.
                    imageView.setLayoutParams(new LinearLayout.LayoutParams(-1, (int) (210 * density)));
                    imageView.setBackgroundColor(Color.parseColor("#111114"));
                    View divider = new View(activity);
                    divider.setBackgroundColor(Color.parseColor("#C8102F"));
                    divider.setLayoutParams(new LinearLayout.LayoutParams(-1, (int) (3 * density)));
                    TextView title = new TextView(activity);
                    title.setText(activity.getString(R.string.super_milan_mode));
                    title.setTextSize(17.0f);
                    title.setTypeface(Typeface.DEFAULT_BOLD);
                    title.setTextColor(-1);
                    // Gravity 17 is Gravity.CENTER.
                    title.setGravity(17);
                    title.setLetterSpacing(0.15f);
                    int horizontalPadding = (int) (20 * density);
                    title.setPadding(horizontalPadding, (int) (18 * density), horizontalPadding, (int) (density * 12));
                    // The title starts fully transparent at 75% scale and is handed to the show
                    // listener together with the player.
                    title.setAlpha(0.0f);
                    title.setScaleX(0.75f);
                    title.setScaleY(0.75f);
                    LinearLayout layout = new LinearLayout(activity);
                    // Orientation 1 is vertical, stacking image, divider and title in that order.
                    layout.setOrientation(1);
                    layout.setBackgroundColor(Color.parseColor("#0E0E10"));
                    layout.addView(imageView);
                    layout.addView(divider);
                    layout.addView(title);
                    MediaPlayer player = new MediaPlayer();
                    try {
                        AssetFileDescriptor descriptor = activity.getAssets().openFd("french-meme-song.mp3");
                        player.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(),
                                descriptor.getLength());
                        descriptor.close();
                        player.setLooping(true);
                        // prepare runs synchronously, so the player is ready before the dialog is
                        // shown; an exception from opening or preparing is caught and the dialog
                        // still opens.
                        player.prepare();
                    } catch (Exception e) {}
                    DialogHost dialog = new DialogBuilder(activity).setView(layout).setPositiveButton(R.string.dismiss, null).create();
                    // With cancel and outside-touch dismissal turned off, the dismiss button is
                    // what closes the dialog.
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);
                    // PlayOnShowListener receives the player, the title and the dialog, and runs
                    // when the dialog appears.
                    dialog.setOnShowListener(new PlayOnShowListener(player, title, dialog));
                    dialog.show();
                    // BackgroundTask action 29 runs on a new thread with the image view, keeping
                    // that work off the click thread.
                    BackgroundTask task = new BackgroundTask(29, activity, imageView);
                    new Thread(task).start();
                }
                return;
            }
            case 20: {
                // Fixed poster scales; the same array goes to ClickDialogListener so a picked
                // index maps back to its scale.
                float[] scales = {0.85f, 1.0f, 1.2f, 1.4f};
                ArrayList<String> labels = new ArrayList<>(4);
                for (int j = 0; j < 4; j++) {
                    labels.add(SettingsActivity.posterSizeLabel(activity, scales[j]));
                }
                String[] displayOptions = labels.toArray(new String[0]);
                int index = 0;
                while (true) {
                    if (index >= 4) {
                        index = -1;
                        break;
                    }
                    float scale = scales[index];
                    SharedPreferences prefs = activity.getApplicationContext().getSharedPreferences("valvanix_prefs", 0);
                    // The stored scale, default 1.2, is clamped to 0.8–1.6 before matching within
                    // 0.01; for example a stored 2.0 clamps to 1.6, matches none of the four, and
                    // the first option 0.85 is shown checked.
                    if (Math.abs(scale - MathUtils.clamp(prefs.getFloat("tv_poster_scale", 1.2f), 0.8f, 1.6f)) < 0.01f) {
                        break;
                    }
                    index++;
                }
                int checked = index >= 0 ? index : 0;
                DialogBuilder builder = new DialogBuilder(activity);
                builder.setTitle(R.string.settings_tv_poster_size);
                // ClickDialogListener action 5 handles the chosen scale.
                builder.setSingleChoiceItems((CharSequence[]) displayOptions, checked, new ClickDialogListener(5, activity, scales));
                builder.setNegativeButton(android.R.string.cancel, null).show();
                return;
            }
            case 21: {
                // Entries are integers, each labeled with formatResolution in list order so a
                // dialog index maps back to the same entry.
                List resolutionOptions = activity.resolutionOptions;
                ArrayList<String> labels = new ArrayList<>(CollectionSizes.sizeOrDefault(resolutionOptions, 10));
                Iterator iterator = resolutionOptions.iterator();
                while (iterator.hasNext()) {
                    labels.add(activity.formatResolution(((Number) iterator.next()).intValue()));
                }
                String[] displayOptions = labels.toArray(new String[0]);
                SharedPreferences prefs = activity.getApplicationContext().getSharedPreferences("valvanix_prefs", 0);
                // indexOf compares the boxed saved value, default 0, by equals; a value not in the
                // list gives -1 and the first option is checked.
                int indexOf = resolutionOptions.indexOf(prefs.getInt("preferred_resolution", 0));
                int checked = indexOf >= 0 ? indexOf : 0;
                DialogBuilder builder = new DialogBuilder(activity);
                builder.setTitle(R.string.settings_resolution);
                builder.setSingleChoiceItems((CharSequence[]) displayOptions, checked, new SettingsDialogListener(activity, 4));
                builder.show();
                return;
            }
            case 22:
                activity.binding.updatesToggle.toggle();
                return;
            case 23:
                activity.binding.subtitlesToggle.toggle();
                return;
            case 24:
                activity.binding.previewToggle.toggle();
                return;
            case 25:
                activity.binding.analyticsToggle.toggle();
                return;
            case 26:
                activity.binding.autoNextToggle.toggle();
                return;
            // Action 27 and any number without its own case land here and flip skipCreditsToggle.
            default:
                activity.binding.skipCreditsToggle.toggle();
                return;
        }
    }
}
