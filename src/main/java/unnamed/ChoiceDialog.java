/*
 * Shows a single-choice list of the items' labels with the matching tag pre-checked, and returns
 * the shown dialog; a tap dismisses it, then passes the chosen item's tag to onPick.
 */
package unnamed;

import android.app.Activity;

import java.util.List;

import kotlin.jvm.functions.Function1;

/** A single-choice list dialog: the item whose tag is selectedTag starts checked; a pick hands its tag on and closes. */
public final class ChoiceDialog {
    private ChoiceDialog() {
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public static DialogHost show(Activity activity, int titleRes, List<PickItem> items, String selectedTag, Function1 onPick) {
        CharSequence[] labels = new CharSequence[items.size()];
        // Stays -1, so nothing starts checked, when no tag equals selectedTag; if several match,
        // the last one wins.
        int checked = -1;
        for (int i = 0; i < items.size(); i++) {
            labels[i] = items.get(i).label;
            if (items.get(i).tag.equals(selectedTag)) {
                checked = i;
            }
        }
        DialogBuilder builder = new DialogBuilder(activity);
        builder.setTitle(titleRes);
        builder.setSingleChoiceItems(labels, checked, (dialog, which) -> {
            dialog.dismiss();
            onPick.invoke(items.get(which).tag);
        });
        // Cancel only closes the dialog; onPick is not called.
        return builder.setNegativeButton(android.R.string.cancel, null).show();
    }
}
