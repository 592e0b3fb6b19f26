package unnamed;

import java.util.Set;

import kotlin.jvm.functions.Function1;

import org.valvanix.playerz.api.TmdbMovie;

/**
 * The removal test of ClickDialogListener 1: true for a title whose key ("<id>_<mediaType>") is in
 * keys. list names the list it filters (0 the loaded titles, 1 the shown grid).
 */
public final class KeyFilter implements Function1<Object, Boolean> {
    public final int list;
    public final Set keys;

    public KeyFilter(int list, Set keys) {
        this.list = list;
        this.keys = keys;
    }

    @Override
    public Boolean invoke(Object item) {
        TmdbMovie movie = (TmdbMovie) item;
        return keys.contains(movie.getId() + "_" + movie.getMediaType());
    }
}
