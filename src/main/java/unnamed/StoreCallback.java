package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.valvanix.playerz.api.TmdbMovie;
import org.valvanix.playerz.ui.MyListActivity;
import org.valvanix.playerz.ui.SearchActivityKt;

/**
 * The My List screen's one-title callbacks, picked by kind: 0 opens the title's page (the screen's
 * onMovieClick); 1 gives the title's part of the lists' key (id, media type and vote, so a
 * refreshed vote changes it too).
 */
@SuppressWarnings("rawtypes")
public final class StoreCallback implements Function1 {
    public final MyListActivity activity;
    public final int kind;

    public StoreCallback(MyListActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object item) {
        TmdbMovie movie = (TmdbMovie) item;
        if (kind == 1) {
            return movie.getId() + "_" + movie.getMediaType() + "_" + movie.getVoteAverage();
        }
        SearchActivityKt.startActivity(movie, activity);
        return Unit.INSTANCE;
    }
}
