/*
 * Routes a click to one of several unrelated handlers chosen by kind, and each case reinterprets
 * the four Object fields. Kinds 0 and 4, and any value other than 0 to 4, handle a tap on a movie
 * item. A long-press hint may intercept the tap; otherwise the adapter's onItemClick runs. Kind 1
 * drops a movie from the continue list along with its stored progress key. Kind 2 opens a prompt
 * for a manual cast address, and kind 3 applies a track selection override to the player.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialog;
import androidx.media3.common.TrackGroup;
import androidx.media3.common.TrackSelectionOverride;
import androidx.media3.common.TrackSelectionParameters;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.common.collect.ImmutableList;

import java.lang.ref.WeakReference;

import org.valvanix.playerz.R;
import org.valvanix.playerz.api.TmdbMovie;
import org.valvanix.playerz.scraper.StreamSource;
import org.valvanix.playerz.ui.PlayerActivity;

public final class MovieClickListener implements View.OnClickListener {
    /**
     * These slots change type with kind, and each case casts them as it needs. If a kind is paired
     * with the wrong arguments, the click fails with a ClassCastException.
     */
    public final Object dialog;
    public final Object movie;
    public final Object context;
    public final Object callback;
    public final int kind;

    /**
     * Always builds kind 1, the removal path. The callback may be null, and the handler then
     * simply skips it.
     */
    public MovieClickListener(Context context, TmdbMovie movie, BottomSheetDialog dialog, uz callback) {
        this.kind = 1;
        this.context = context;
        this.movie = movie;
        this.dialog = dialog;
        this.callback = callback;
    }

    /**
     * Stores the holder in dialog and the adapter in callback. That is the layout read by kind 4
     * and the default case.
     */
    public MovieClickListener(Context context, m40 viewHolderBase, P30 recyclerAdapter, TmdbMovie tmdbMovie, int inputType) {
        this.kind = inputType;
        this.context = context;
        this.dialog = viewHolderBase;
        this.callback = recyclerAdapter;
        this.movie = tmdbMovie;
    }

    /**
     * General form: the caller must place each value in the slot its kind expects. Kind 0, for
     * example, reads the grid adapter from dialog and the holder from callback.
     */
    public MovieClickListener(Object dialog, Object movie, Object context, Object callback, int inputType) {
        this.kind = inputType;
        this.dialog = dialog;
        this.movie = movie;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public final void onClick(View view) {
        Object dialog = this.dialog;
        Object callback = this.callback;
        Object movie = this.movie;
        Object context = this.context;
        switch (this.kind) {
            case 0: {
                MovieGridAdapter gridAdapter = (MovieGridAdapter) dialog;
                CG.e(gridAdapter, "this$0");
                TmdbMovie m = (TmdbMovie) movie;
                CG.e(m, "$m");
                m40 h = (ImageViewHolder) callback;
                CG.e(h, "$h");
                // A true result from onItemLongClick ends the tap at once, before the hint check
                // or onItemClick.
                if ((Boolean) gridAdapter.onItemLongClick.invoke(m)) {
                    return;
                }
                of0 scope = IntentUtils.scope;
                Context ctx = (Context) context;
                CG.b(ctx);
                // If no Activity can be found from the context, the hint step is skipped and the
                // tap goes straight to onItemClick.
                Activity activity = IntentUtils.findActivity(ctx);
                if (activity != null) {
                    Context appContext = ctx.getApplicationContext();
                    SharedPreferences prefs = appContext.getSharedPreferences("valvanix_prefs", Context.MODE_PRIVATE);
                    CG.d(prefs, "getSharedPreferences(...)");
                    // A missing key reads as false, so the hint is offered until the preference is
                    // set. If tryShowHint returns true, it consumed the tap; if false, the tap
                    // falls through to the normal click.
                    if (!prefs.getBoolean("long_press_discovered", false)) {
                        View itemView = h.a;
                        CG.d(itemView, "itemView");
                        if (HintOverlay.tryShowHint(activity, itemView, new GridViewAction(gridAdapter, m, 0), new UiAction(ctx, m, gridAdapter, 2))) {
                            return;
                        }
                    }
                }
                gridAdapter.onItemClick.invoke(m);
                return;
            }
            case 1: {
                Context ctx = (Context) context;
                CG.e(ctx, "$context");
                TmdbMovie tmdbMovie = (TmdbMovie) movie;
                CG.e(tmdbMovie, "$movie");
                BottomSheetDialog removeDialog = (BottomSheetDialog) dialog;
                CG.e(removeDialog, "$dialog");
                int id = tmdbMovie.getId();
                String type = tmdbMovie.getMediaType();
                CG.e(type, "type");
                // Only a positive id has its progress key removed; id 42, for example, clears
                // "wprog_42". HistoryStore.removeItem still runs for any id, including 0 or a
                // negative one.
                if (id > 0) {
                    Context appContext = ctx.getApplicationContext();
                    SharedPreferences prefs = appContext.getSharedPreferences("valvanix_prefs", Context.MODE_PRIVATE);
                    CG.d(prefs, "getSharedPreferences(...)");
                    prefs.edit().remove("wprog_" + id).apply();
                }
                HistoryStore store = HistoryStore.INSTANCE;
                HistoryStore.removeItem(id, ctx, type);
                // The toast and dismissal happen before the optional callback runs, so the sheet
                // is already closed when the caller is notified.
                Toast.makeText(ctx, ctx.getString(R.string.removed_from_continue), Toast.LENGTH_SHORT).show();
                removeDialog.dismiss();
                uz onRemoved = (uz) callback;
                if (onRemoved == null) {
                    return;
                }
                onRemoved.invoke();
                return;
            }
            case 2: {
                WeakReference reference = PlayerActivity.instanceRef;
                p40 picked = (p40) dialog;
                CG.e(picked, "$picked");
                AppCompatDialog dlg = (AlertDialog) movie;
                CG.e(dlg, "$dialog");
                PlayerActivity playerActivity = (PlayerActivity) context;
                CG.e(playerActivity, "this$0");
                StreamSource src = (StreamSource) callback;
                CG.e(src, "$src");
                picked.k = true;
                dlg.dismiss();
                // The EditText shows an example address as a hint and uses the phone input class
                // for a digit-oriented keyboard. The padding values are in pixels.
                EditText input = new EditText(playerActivity);
                input.setHint("192.168.1.x");
                input.setInputType(InputType.TYPE_CLASS_PHONE);
                input.setPadding(48, 24, 48, 24);
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(playerActivity);
                builder.setTitle(R.string.cast_manual_title);
                builder.setMessage(R.string.cast_manual_msg);
                // This code only shows the prompt. Reading and acting on the typed text is left to
                // the positive-button listener, which receives the EditText, the activity and the
                // source.
                builder.setView(input).setPositiveButton(R.string.cast_button_cast, new MenuActionClick(input, playerActivity, src, 4)).setNegativeButton(android.R.string.cancel, new BrightnessResetListener(3, playerActivity)).show();
                return;
            }
            case 3: {
                XZ settingsListAdapter = (XZ) dialog;
                settingsListAdapter.getClass();
                ExoPlayerInstance pc = (ExoPlayerInstance) movie;
                // When command 29 is unavailable, the click does nothing: the parameters stay
                // untouched and the popup stays open.
                if (!pc.isCommandAvailable(29)) {
                    return;
                }
                ExoPlayerInstance ep = pc;
                TrackSelectionParameters prev = ep.getTrackParameters();
                prev.getClass();
                // Building from the current parameters keeps every other setting. Only the
                // override for this group and the enabled state of its track type change.
                TrackSelectionParameters.Builder builder = prev.buildUpon();
                WZ item = (WZ) callback;
                // The override selects the single track index item.b inside the TrackGroup held in
                // the context slot.
                ImmutableList<Integer> group = ImmutableList.of(item.b);
                TrackGroup parent = (TrackGroup) context;
                builder.setOverrideForType(new TrackSelectionOverride(parent, group));
                // The type is re-enabled because a disabled track type selects no tracks, and the
                // override would then have no effect.
                builder.setTrackTypeDisabled(item.a.getType(), false);
                ep.setTrackParameters(builder.build());
                // Parameters are applied first; only then is the adapter updated and the popup
                // dismissed.
                settingsListAdapter.m(item.c);
                settingsListAdapter.e.u.dismiss();
                return;
            }
            case 4: {
                // Same flow as kind 0, except there is no onItemLongClick check first.
                m40 h = (MovieListViewHolder) dialog;
                CG.e(h, "$h");
                MovieListAdapter adapter = (MovieListAdapter) callback;
                CG.e(adapter, "this$0");
                TmdbMovie m = (TmdbMovie) movie;
                CG.e(m, "$m");
                of0 scope = IntentUtils.scope;
                Context ctx = (Context) context;
                CG.b(ctx);
                Activity activity = IntentUtils.findActivity(ctx);
                if (activity != null) {
                    Context appContext = ctx.getApplicationContext();
                    SharedPreferences prefs = appContext.getSharedPreferences("valvanix_prefs", Context.MODE_PRIVATE);
                    CG.d(prefs, "getSharedPreferences(...)");
                    if (!prefs.getBoolean("long_press_discovered", false)) {
                        View itemView = h.a;
                        CG.d(itemView, "itemView");
                        if (HintOverlay.tryShowHint(activity, itemView, new ViewActionFunction(14, adapter, m), new UiAction(ctx, m, adapter, 7))) {
                            return;
                        }
                    }
                }
                adapter.onItemClick.invoke(m);
                return;
            }
            default: {
                // Any kind other than 0 to 4 lands here, so its fields must match this card
                // layout.
                m40 h = (MovieCardViewHolder) dialog;
                CG.e(h, "$h");
                MovieCardAdapter adapter = (MovieCardAdapter) callback;
                CG.e(adapter, "this$0");
                TmdbMovie m = (TmdbMovie) movie;
                CG.e(m, "$m");
                of0 scope = IntentUtils.scope;
                Context ctx = (Context) context;
                CG.b(ctx);
                Activity activity = IntentUtils.findActivity(ctx);
                if (activity != null) {
                    Context appContext = ctx.getApplicationContext();
                    SharedPreferences prefs = appContext.getSharedPreferences("valvanix_prefs", Context.MODE_PRIVATE);
                    CG.d(prefs, "getSharedPreferences(...)");
                    if (!prefs.getBoolean("long_press_discovered", false)) {
                        View itemView = h.a;
                        CG.d(itemView, "itemView");
                        if (HintOverlay.tryShowHint(activity, itemView, new ViewActionFunction(15, adapter, m), new MovieLongPressAction(ctx, m, 1))) {
                            return;
                        }
                    }
                }
                adapter.onItemClick.invoke(m);
            }
        }
    }
}
