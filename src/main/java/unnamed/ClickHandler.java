/*
 * Routes view clicks from many screens through one listener class. The constructor stores an
 * action code plus two untyped objects, and onClick switches on that code, casting target and host
 * to the types that branch expects. The branches open the browse drawer, forward cast or media
 * rows to callbacks, leave selection mode or close a screen, and show a season picker. Others open
 * a search or plain link, run dialog actions, cancel a player connection, pick a subtitle colour
 * and launch category screens.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.valvanix.playerz.R;
import org.valvanix.playerz.api.CastMember;
import org.valvanix.playerz.api.TmdbDetail;
import org.valvanix.playerz.api.TmdbMovie;
import org.valvanix.playerz.ui.BrowseActivity;
import org.valvanix.playerz.ui.CategoryActivity;
import org.valvanix.playerz.ui.DetailActivity;
import org.valvanix.playerz.ui.HistoryActivity;
import org.valvanix.playerz.ui.MyListActivity;
import org.valvanix.playerz.ui.PlayerActivity;

public final class ClickHandler implements View.OnClickListener {
    /**
     * Branch selector for onClick: codes 0 to 11 each have their own branch, and every other value
     * takes the link-opening default branch.
     */
    public final int action;
    /**
     * First captured object, whose type depends on action (a View, view holder, activity, cast
     * member, callback or Context). onClick casts it without checking, so a mismatched type throws
     * ClassCastException.
     */
    public final Object target;
    /**
     * Second captured object, such as the owning screen, toolbar, dialog or data row; for the
     * default branch it holds the URL string.
     */
    public final Object host;

    public ClickHandler(int action, Object target, Object host) {
        this.action = action;
        this.target = target;
        this.host = host;
    }

    @Override
    public final void onClick(View v) {
        switch (this.action) {
            case 0:
                boolean launched = BrowseActivity.appLaunched;
                BrowseActivity this$0 = (BrowseActivity) this.host;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                // Switches the target view to layer type 2 and builds that layer before the drawer
                // opens; later clicks skip this because the type is already set.
                if (((View) this.target).getLayerType() != 2) {
                    ((View) this.target).setLayerType(2, null);
                    ((View) this.target).buildLayer();
                }
                BrowseBinding browseBinding = this$0.binding;
                // A null binding throws UninitializedPropertyAccessException, so this branch only
                // works once the screen has set its binding.
                if (browseBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                DrawerLayout drawerLayout = browseBinding.drawerLayout;
                // A missing drawer at this gravity throws (IllegalArgumentException) instead of
                // ignoring the click.
                drawerLayout.openDrawer(8388611);
                return;
            case 1:
                CastViewHolder vh = (CastViewHolder) this.target;
                Intrinsics.checkNotNullParameter(vh, "$vh");
                CastAdapter castAdapter = (CastAdapter) this.host;
                Intrinsics.checkNotNullParameter(castAdapter, "this$0");
                int position = vh.adapterPosition();
                // A position of -1 is dropped instead of being used to index cast, so such clicks
                // do nothing.
                if (position != -1) {
                    Object item = castAdapter.cast.get(position);
                    castAdapter.onItemClick.invoke(item);
                    return;
                }
                return;
            case 2:
                List categoryItems = CategoryActivity.pendingItems;
                CategoryActivity category = (CategoryActivity) this.target;
                Intrinsics.checkNotNullParameter(category, "this$0");
                // While selecting, a click only ends selection through the toolbar; otherwise the
                // screen is closed.
                if (category.selectionMode) {
                    MaterialToolbar categoryToolbar = (MaterialToolbar) this.host;
                    Intrinsics.checkNotNull(categoryToolbar);
                    category.exitSelection(categoryToolbar);
                    return;
                }
                IntentUtils.close(category);
                return;
            case 3:
                int detailFlags = DetailActivity.defaultFlags;
                CastMember member = (CastMember) this.target;
                Intrinsics.checkNotNullParameter(member, "$member");
                Context detailContext = (DetailActivity) this.host;
                Intrinsics.checkNotNullParameter(detailContext, "this$0");
                // The member's name goes through Uri.encode so spaces and reserved characters are
                // escaped; for example a space becomes %20.
                String searchUrl = TextConcat.join("https://en.wikipedia.org/wiki/Special:Search?search=", Uri.encode(member.getName()), "&go=Go");
                // Any Throwable from startActivity, such as no app handling the view intent,
                // becomes a failure toast rather than a crash.
                try {
                    detailContext.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(searchUrl)));
                    return;
                } catch (Throwable t) {
                    Toast.makeText(detailContext, R.string.actor_wikipedia_failed, 0).show();
                    return;
                }
            case 4:
                int seasons = ((TmdbDetail) this.host).getSeasons();
                DetailActivity detail = (DetailActivity) this.target;
                // The flag is set before the dialog is built, so repeated clicks do not stack
                // dialogs; nothing in this branch clears it, so reopening depends on the listeners
                // attached below.
                if (!detail.seasonDialogShown) {
                    detail.seasonDialogShown = true;
                    Progression range = new Day(1, seasons, 1);
                    // One label per value the range iterator yields, each formatted through
                    // season_fmt.
                    ArrayList labels = new ArrayList<>(CollectionSizes.sizeOrDefault(range, 10));
                    Iterator it = range.iterator();
                    while (((ProgressionIterator) it).hasNextValue) {
                        labels.add(detail.getString(R.string.season_fmt, Integer.valueOf(((ProgressionIterator) it).nextValue())));
                    }
                    // Converted to an array because setItems takes a CharSequence array; item
                    // clicks and dismissal go to the two listeners bound to this activity.
                    String[] values = (String[]) labels.toArray(new String[0]);
                    new DialogBuilder(detail).setTitle(detail.getString(R.string.season_title))
                            .setItems((CharSequence[]) values, new ActivityClickListener(detail, 2))
                            .setOnDismiss(new ActivityDismissListener(detail, 1)).show();
                    return;
                }
                return;
            case 5:
                int historyFlags = HistoryActivity.defaultFlags;
                HistoryActivity history = (HistoryActivity) this.target;
                Intrinsics.checkNotNullParameter(history, "this$0");
                // Leaving selection mode clears the selected set and restores the normal toolbar:
                // select and filter shown, select-all and delete hidden, title reset.
                if (history.selectionMode) {
                    history.selectionMode = false;
                    history.selected.clear();
                    Toolbar toolbar = (MaterialToolbar) this.host;
                    MenuItem selectItem = toolbar.getMenu().findItem(R.id.action_select);
                    // Each findItem result is null-checked, so a menu lacking one of these items
                    // is skipped rather than failing.
                    if (selectItem != null) {
                        selectItem.setVisible(true);
                    }
                    MenuItem filterItem = toolbar.getMenu().findItem(R.id.action_filter);
                    if (filterItem != null) {
                        filterItem.setVisible(true);
                    }
                    MenuItem selectAllItem = toolbar.getMenu().findItem(R.id.action_select_all);
                    if (selectAllItem != null) {
                        selectAllItem.setVisible(false);
                    }
                    MenuItem deleteItem = toolbar.getMenu().findItem(R.id.action_delete);
                    if (deleteItem != null) {
                        deleteItem.setVisible(false);
                    }
                    toolbar.setTitle(history.getString(R.string.nav_history));
                    // An unset rv throws UninitializedPropertyAccessException after the menu and
                    // title have already been changed.
                    RecyclerView recyclerView = history.rv;
                    if (recyclerView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("rv");
                        throw null;
                    }
                    // Rebinds every row so none still shows as selected; a null adapter skips
                    // this.
                    RecyclerAdapter adapter = (RecyclerAdapter) recyclerView.getAdapter();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                        return;
                    }
                    return;
                }
                IntentUtils.close(history);
                return;
            case 6:
                WeakReference actionRef = PlayerActivity.instanceRef;
                Action action = (Action) this.target;
                Intrinsics.checkNotNullParameter(action, "$action");
                DialogHolder holder = (DialogHolder) this.host;
                Intrinsics.checkNotNullParameter(holder, "$dialog");
                // The action runs before the dialog is dismissed; holder.value may still be null,
                // in which case only the action runs.
                action.invoke();
                AppCompatDialog dialog = (AlertDialog) holder.value;
                if (dialog != null) {
                    dialog.dismiss();
                    return;
                }
                return;
            case 7:
                WeakReference clickRef = PlayerActivity.instanceRef;
                Action onClick = (Action) this.target;
                Intrinsics.checkNotNullParameter(onClick, "$onClick");
                Action refresh = (Action) this.host;
                Intrinsics.checkNotNullParameter(refresh, "$refresh");
                // onClick runs first and refresh second, so the refresh sees whatever state the
                // click changed.
                onClick.invoke();
                refresh.invoke();
                return;
            case 8:
                WeakReference cancelRef = PlayerActivity.instanceRef;
                PlayerActivity player = (PlayerActivity) this.target;
                Intrinsics.checkNotNullParameter(player, "this$0");
                AppCompatDialog connDlg = (AlertDialog) this.host;
                Intrinsics.checkNotNullParameter(connDlg, "$connDlg");
                // The flag is set first, then dialog dismissal and proxy shutdown each run in
                // their own try, so a failure in one still lets the other and closePlayer run.
                player.connectionCancelled = true;
                try {
                    connDlg.dismiss();
                } catch (Throwable t) {
                    // The failure is wrapped via createFailure and the result discarded, so the
                    // error is swallowed.
                    ResultKt.createFailure(t);
                }
                try {
                    HlsProxyServer hlsProxyServer = HlsProxyServer.instance;
                    HlsProxyUtils.stopProxy();
                } catch (Throwable t) {
                    ResultKt.createFailure(t);
                }
                // closePlayer(true) runs outside any try, so its own failure propagates.
                player.closePlayer(true);
                return;
            case 9:
                WeakReference swatchRef = PlayerActivity.instanceRef;
                PlayerActivity playerActivity = (PlayerActivity) this.target;
                Intrinsics.checkNotNullParameter(playerActivity, "this$0");
                ImageView colorSwatch = (ImageView) this.host;
                Intrinsics.checkNotNullParameter(colorSwatch, "$colorSwatch");
                // The stored subtitle colour is read with -1 as the value when nothing is saved;
                // the picker's result goes to an ActionLambda holding this activity and the swatch
                // view.
                SharedPreferences sharedPreferences = playerActivity.getApplicationContext().getSharedPreferences("valvanix_prefs", 0);
                Intrinsics.checkNotNullExpressionValue(sharedPreferences, "getSharedPreferences(...)");
                AppUtils.showColorPickerDialog(playerActivity, sharedPreferences.getInt("subtitle_color", -1), new ActionLambda(10, playerActivity, colorSwatch));
                return;
            case 10:
                RowViewHolder h = (RowViewHolder) this.target;
                Intrinsics.checkNotNullParameter(h, "$h");
                RowData row = (RowData) this.host;
                Intrinsics.checkNotNullParameter(row, "$row");
                Context ctx = h.itemView.getContext();
                IntentUtils state = IntentUtils.state;
                Intrinsics.checkNotNull(ctx);
                // When activityOf gives null, the plain context starts the screen instead of
                // IntentUtils.open.
                Activity host = IntentUtils.activityOf(ctx);
                String kind = row.kind;
                // areEqual is null-aware, so a null kind is handled like any other non-mylist row.
                if (Intrinsics.areEqual(kind, "mylist")) {
                    Intent launchIntent = new Intent(ctx, MyListActivity.class);
                    if (host != null) {
                        IntentUtils.open(host, launchIntent);
                        return;
                    } else {
                        ctx.startActivity(launchIntent);
                        return;
                    }
                } else {
                    List previous = CategoryActivity.pendingItems;
                    ArrayList items = row.items;
                    ArrayList dest = new ArrayList<>();
                    // Items with id -1 are dropped before hand-off.
                    for (Object element : items) {
                        if (((TmdbMovie) element).getId() != -1) {
                            dest.add(element);
                        }
                    }
                    // The list travels through the static pendingItems field rather than the
                    // intent, so each row click overwrites what the previous one stored.
                    CategoryActivity.pendingItems = dest;
                    Intent launchIntent = new Intent(ctx, CategoryActivity.class);
                    launchIntent.putExtra("kind", kind);
                    launchIntent.putExtra("title", row.title);
                    launchIntent.putExtra("genre_id", row.genreId);
                    // start_page is one past the row's current page; for example a row holding
                    // page 2 asks the category screen to start at page 3.
                    launchIntent.putExtra("start_page", row.page + 1);
                    if (host != null) {
                        IntentUtils.open(host, launchIntent);
                        return;
                    } else {
                        ctx.startActivity(launchIntent);
                        return;
                    }
                }
            case 11:
                MediaListAdapter listAdapter = (MediaListAdapter) this.target;
                Intrinsics.checkNotNullParameter(listAdapter, "this$0");
                ServerRow mediaRow = (ServerRow) this.host;
                Intrinsics.checkNotNullParameter(mediaRow, "$row");
                ((BooleanCallback) listAdapter.owner).invoke(mediaRow);
                return;
            default:
                // Default branch for every other action code: host must be a URL string and target
                // a Context.
                String url = (String) this.host;
                Intrinsics.checkNotNullParameter(url, "$url");
                Context context = (Context) this.target;
                Intrinsics.checkNotNull(context);
                // Any failure to parse or launch the URL is caught and ignored, so the click
                // silently does nothing.
                try {
                    Intent viewIntent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                    viewIntent.addFlags(268435456);
                    context.startActivity(viewIntent);
                    return;
                } catch (Throwable t) {
                    return;
                }
        }
    }
}
