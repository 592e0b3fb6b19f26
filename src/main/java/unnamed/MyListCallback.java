package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.valvanix.playerz.ui.MyListActivity;

/**
 * The My List screen's no-argument callbacks, picked by kind: 0 and 1 (the favourites and My List
 * store listeners) reload the lists; 2 gives the layout generation the screen was built with.
 */
@SuppressWarnings("rawtypes")
public final class MyListCallback implements Function0 {
    public final MyListActivity activity;
    public final int kind;

    public MyListCallback(MyListActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        if (kind == 2) {
            return AppPreferences.getPrefs(activity).getInt("layout_generation", 0);
        }
        activity.reloadMovies();
        return Unit.INSTANCE;
    }
}
