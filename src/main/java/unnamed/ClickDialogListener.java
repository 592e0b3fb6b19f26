/*
 * Handles a dialog button or list choice by running one of six actions picked by variant. Each
 * branch casts target and argument to the types it expects, so a creator must pair each variant
 * with matching objects or the cast throws. Variant 0 stores a chosen language, clears cached
 * fetch results and recreates the browse screen; 1 deletes the selected history items and their
 * watch progress; 2 hands a held value to a callback. Variant 3 seeks the player and saves its
 * state, 4 forgets a resume point, and any other value sets the poster scale from a list choice.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.google.android.material.appbar.MaterialToolbar;

import java.lang.ref.WeakReference;
import java.util.AbstractMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.valvanix.playerz.ui.BrowseActivity;
import org.valvanix.playerz.ui.CategoryActivity;
import org.valvanix.playerz.ui.PlayerActivity;
import org.valvanix.playerz.ui.SettingsActivity;
import kotlin.jvm.functions.Function1;

public final class ClickDialogListener implements DialogInterface.OnClickListener {
    public final Object target;
    public final Object argument;
    /**
     * Branch selector: 0 to 4 each have a case, and every other value takes the settings branch.
     */
    public final int variant;

    public ClickDialogListener(int variant, Object target, Object argument) {
        this.variant = variant;
        this.target = target;
        this.argument = argument;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        Object target = this.target;
        Object argument = this.argument;
        switch (this.variant) {
            case 0:
                // Reading the static field forces class initialization.
                boolean staticFlag = BrowseActivity.staticFlag;
                BrowseActivity browseActivity = (BrowseActivity) target;
                Intrinsics.checkNotNullParameter(browseActivity, "this$0");
                String tag = (String) argument;
                Intrinsics.checkNotNullParameter(tag, "$tag");
                // Marks the language hint as settled before the language itself is written; both
                // edits go to the same "valvanix_prefs" file, one through the activity and one
                // through the application context.
                browseActivity.getSharedPreferences("valvanix_prefs", 0).edit().putBoolean("lang_hint_settled", true).apply();
                SharedPreferences prefs = browseActivity.getApplicationContext().getSharedPreferences("valvanix_prefs", 0);
                Intrinsics.checkNotNullExpressionValue(prefs, "getSharedPreferences(...)");
                prefs.edit().putString("language", tag).apply();
                LocaleApplier.apply(LanguageNames.toLocale(tag));
                TmdbContentFetcher fetcher = TmdbContentFetcher.instance;
                // Cached localized titles and search results were fetched in the old language, so
                // both are dropped; the search cache is cleared while holding its own lock.
                TmdbContentFetcher.localizedTitleCache.clear();
                AbstractMap searchCache = TmdbContentFetcher.searchResultCache;
                synchronized (searchCache) {
                    searchCache.clear();
                }
                // Recreating makes the screen rebuild its views under the locale just applied.
                browseActivity.recreate();
                return;
            case 1:
                List staticItems = CategoryActivity.staticItems;
                CategoryActivity categoryActivity = (CategoryActivity) target;
                Intrinsics.checkNotNullParameter(categoryActivity, "this$0");
                MaterialToolbar toolbar = (MaterialToolbar) argument;
                Intrinsics.checkNotNullParameter(toolbar, "$toolbar");
                LinkedHashSet set = categoryActivity.selectedKeys;
                // Iterates over, and later passes on, a snapshot of the selected keys taken before
                // any removal starts.
                Set copySet = CollectionUtils.copySet(set);
                Iterator it = copySet.iterator();
                while (it.hasNext()) {
                    String substringAfter = StringUtils.substringBefore((String) it.next(), '_');
                    Number number = IntParser.parseNumber(substringAfter);
                    // Keys ("<id>_<mediaType>") whose id is not a number, or is zero or negative,
                    // skip this step but are still passed to removeKeys. For example "42_movie"
                    // removes "wprog_42".
                    if (number != null) {
                        int id = number.intValue();
                        if (id > 0) {
                            SharedPreferences prefs2 = categoryActivity.getApplicationContext().getSharedPreferences("valvanix_prefs", 0);
                            Intrinsics.checkNotNullExpressionValue(prefs2, "getSharedPreferences(...)");
                            prefs2.edit().remove("wprog_" + id).apply();
                        }
                    }
                }
                HistoryStore historyStore = HistoryStore.instance;
                // History removal runs after all progress entries are cleared, using the same
                // snapshot.
                HistoryStore.removeKeys(categoryActivity, copySet);
                Set copySet2 = CollectionUtils.copySet(set);
                // A second snapshot feeds the two filters that prune the primary and secondary
                // listener lists, then the toolbar is refreshed to match.
                kotlin.collections.CollectionsKt.removeAll(categoryActivity.primaryListeners, new KeyFilter(0, copySet2));
                kotlin.collections.CollectionsKt.removeAll(categoryActivity.secondaryListeners, new KeyFilter(1, copySet2));
                categoryActivity.updateToolbar(toolbar);
                return;
            case 2:
                Function1 onPicked = (Function1) target;
                Intrinsics.checkNotNullParameter(onPicked, "$onPicked");
                IntHolder current = (IntHolder) argument;
                Intrinsics.checkNotNullParameter(current, "$current");
                // Passes the holder's value at the moment of the click, so changes made while the
                // dialog was open are what the callback receives.
                onPicked.invoke(current.value);
                return;
            case 3:
                WeakReference instanceRef = PlayerActivity.activeInstance;
                PlayerActivity playerActivity = (PlayerActivity) target;
                Intrinsics.checkNotNullParameter(playerActivity, "this$0");
                LongHolder pos = (LongHolder) argument;
                Intrinsics.checkNotNullParameter(pos, "$pos");
                PlayerController controller = playerActivity.playerController;
                // Seeking and saving are each skipped when the player controller is null.
                if (controller != null) {
                    controller.seekTo(5, pos.value);
                }
                PlayerController controller2 = playerActivity.playerController;
                if (controller2 != null) {
                    controller2.saveState();
                    return;
                }
                return;
            case 4:
                WeakReference instanceRef2 = PlayerActivity.activeInstance;
                PlayerActivity playerActivity2 = (PlayerActivity) target;
                Intrinsics.checkNotNullParameter(playerActivity2, "this$0");
                String key = (String) argument;
                Intrinsics.checkNotNullParameter(key, "$key");
                SharedPreferences prefs3 = playerActivity2.getApplicationContext().getSharedPreferences("valvanix_prefs", 0);
                Intrinsics.checkNotNullExpressionValue(prefs3, "getSharedPreferences(...)");
                // Removes the stored resume point, for example "resume_abc" for key "abc", then
                // saves the controller's state if one exists.
                prefs3.edit().remove("resume_".concat(key)).apply();
                PlayerController controller3 = playerActivity2.playerController;
                if (controller3 != null) {
                    controller3.saveState();
                    return;
                }
                return;
            default:
                int staticValue = SettingsActivity.staticValue;
                SettingsActivity settingsActivity = (SettingsActivity) target;
                Intrinsics.checkNotNullParameter(settingsActivity, "this$0");
                float[] values = (float[]) argument;
                Intrinsics.checkNotNullParameter(values, "$values");
                // The dialog is dismissed first, then i, the index of the chosen list item,
                // selects the scale from values.
                dialogInterface.dismiss();
                float f = values[i];
                SharedPreferences prefs4 = settingsActivity.getApplicationContext().getSharedPreferences("valvanix_prefs", 0);
                Intrinsics.checkNotNullExpressionValue(prefs4, "getSharedPreferences(...)");
                // Stores the scale clamped to the range 0.8 to 1.6, so a choice of 2.0 is saved as
                // 1.6.
                SharedPreferences.Editor edit = prefs4.edit().putFloat("tv_poster_scale", RangeUtil.clamp(f, 0.8f, 1.6f));
                SharedPreferences prefs5 = settingsActivity.getApplicationContext().getSharedPreferences("valvanix_prefs", 0);
                Intrinsics.checkNotNullExpressionValue(prefs5, "getSharedPreferences(...)");
                // Increments layout_generation in the same edit, for example from 3 to 4, and
                // applies both changes together.
                edit.putInt("layout_generation", prefs5.getInt("layout_generation", 0) + 1).apply();
                SettingsBinding settingsBinding = settingsActivity.binding;
                if (settingsBinding != null) {
                    // The label is built from the chosen value before clamping.
                    settingsBinding.posterSizeValue.setText(SettingsActivity.posterSizeLabel(settingsActivity, values[i]));
                    return;
                } else {
                    // With no binding, the branch ends by throwing instead of updating the label.
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
        }
    }
}
