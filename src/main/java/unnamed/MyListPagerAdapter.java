/*
 * Builds the four pages of the My List pager and fills each with a poster grid. Each page reads
 * its titles from the activity's two lists, its search text and its sort choice each time it is
 * bound. onCreateViewHolder sets up a page's grid once. onBindViewHolder then gives that grid a
 * new MediaListAdapter over the page's titles and refreshes the "more" arrow after layout.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import org.valvanix.playerz.R;
import org.valvanix.playerz.api.TmdbMovie;
import org.valvanix.playerz.ui.MyListActivity;

/**
 * The My List pages: 0 My List, 1 Favourites, 2 the movies and 3 the series of My List. Each shows
 * its titles that match the search field, in the chosen order, as a poster grid.
 */
public final class MyListPagerAdapter extends RecyclerAdapter {
    /**
     * The page order here must match the tab numbers that itemsFor tests. getItemCount returns
     * this array's length, so the pager always has four pages.
     */
    public static final int[] TITLES = {R.string.mylist_tab_list, R.string.mylist_tab_favourites,
            R.string.mylist_tab_movies, R.string.mylist_tab_series};

    public final MyListActivity activity;

    public MyListPagerAdapter(MyListActivity activity) {
        this.activity = activity;
    }

    static final class PageHolder extends ViewHolderBase {
        final RecyclerView grid;
        final TextView emptyText;
        final ImageView moreIndicator;

        PageHolder(View view) {
            super(view);
            grid = view.findViewById(R.id.grid);
            emptyText = view.findViewById(R.id.emptyText);
            moreIndicator = view.findViewById(R.id.moreIndicator);
        }
    }

    /**
     * The titles of page [tab]: those whose lowercased title contains the search query, ordered
     * by the sort choice (0 as saved, 1 rating, 2 newest, 3 title A-Z, 4 title Z-A).
     */
    public List<TmdbMovie> itemsFor(int tab) {
        // Page 1 reads otherMovies; every other page reads movieList, which pages 2 and 3 then
        // narrow by media type.
        List<TmdbMovie> source = tab == 1 ? activity.otherMovies : activity.movieList;
        List<TmdbMovie> items = new ArrayList<>();
        for (TmdbMovie movie : source) {
            // Pages 0 and 1 keep every kind of title. Page 2 keeps only "movie" and page 3 only
            // "tv".
            boolean kindMatches = tab < 2 || movie.getMediaType().equals(tab == 2 ? "movie" : "tv");
            if (kindMatches && movie.getTitle().toLowerCase(Locale.ROOT).contains(activity.searchQuery)) {
                items.add(movie);
            }
        }
        Comparator<TmdbMovie> byTitle = Comparator.comparing(movie -> movie.getTitle().toLowerCase(Locale.ROOT));
        // The order comes from activity.tabIndex, not from the tab argument. List.sort is stable,
        // so titles that tie keep their saved order.
        switch (activity.tabIndex) {
            case 1:
                items.sort(Comparator.comparingDouble(TmdbMovie::getVoteAverage).reversed());
                break;
            case 2:
                items.sort(Comparator.comparing(TmdbMovie::getReleaseDate).reversed());
                break;
            case 3:
                items.sort(byTitle);
                break;
            case 4:
                items.sort(byTitle.reversed());
                break;
            default:
                break;
        }
        return items;
    }

    @Override
    public int getItemCount() {
        return TITLES.length;
    }

    @Override
    public ViewHolderBase onCreateViewHolder(ViewGroup parent, int viewType) {
        PageHolder holder = new PageHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mylist_page, parent, false));
        // The column count is the screen width divided by the scaled 120-unit poster width, and
        // never less than 2. At 1080 px with 360 px posters there are 3 columns; at 600 px,
        // 600/360 = 1 is raised to 2.
        int span = Math.max(2, parent.getResources().getDisplayMetrics().widthPixels / AppPreferences.posterScaledPx(parent.getContext(), 120f));
        holder.grid.setLayoutManager(new GridLayoutManager(parent.getContext(), span));
        // As the grid scrolls, the activity decides again whether the more-content arrow should
        // show.
        holder.grid.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                MyListActivity.updateMoreIndicator(activity, recyclerView, holder.moreIndicator);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolderBase viewHolder, int position) {
        PageHolder holder = (PageHolder) viewHolder;
        List<TmdbMovie> items = itemsFor(position);
        // Each bind builds a new adapter, so a page shows the lists as they are now after a
        // rebind.
        holder.grid.setAdapter(new MediaListAdapter(activity, items));
        holder.emptyText.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
        // The check waits until the grid has laid out its children, so it sees the rows of the new
        // adapter.
        holder.grid.post(() -> MyListActivity.updateMoreIndicator(activity, holder.grid, holder.moreIndicator));
    }
}
