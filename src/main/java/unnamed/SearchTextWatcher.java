package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.Locale;

import org.valvanix.playerz.ui.MyListActivity;

/**
 * The My List search field (kind 2): the lowercased text becomes the screen's searchQuery, which
 * the tabs match against lowercased titles, and the tabs are redrawn.
 */
public final class SearchTextWatcher implements TextWatcher {
    public final MyListActivity activity;
    public final int kind;

    public SearchTextWatcher(MyListActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.searchQuery = s.toString().trim().toLowerCase(Locale.ROOT);
        activity.notifyPagerChanged();
    }
}
