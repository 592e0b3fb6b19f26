/*
 * Routes clicks from several screens through one View.OnClickListener: the kind given at
 * construction picks a branch, and first, second and third are cast to the types that branch
 * expects. The account kinds check dialog input, mark the save control busy and hand a task with
 * the activity's lifecycle scope to BJ.o. The detail kind records history and opens PlayerActivity
 * with a player URI it builds. The list kinds toggle a selection or pass the tapped movie on, and
 * the remaining kinds dismiss dialogs, flag a pick or toggle mute. Each kind must be paired with
 * objects of matching types, because every cast runs only when the view is clicked.
 */
package unnamed;

import kotlin.text.StringsKt;
import androidx.lifecycle.LifecycleOwnerKt;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

import java.lang.ref.WeakReference;
import java.util.Set;

import org.valvanix.playerz.R;
import org.valvanix.playerz.api.TmdbDetail;
import org.valvanix.playerz.api.TmdbMovie;
import org.valvanix.playerz.ui.AccountActivity;
import org.valvanix.playerz.ui.DetailActivity;
import org.valvanix.playerz.ui.ForceUpdateActivity;
import org.valvanix.playerz.ui.MyListActivity;
import org.valvanix.playerz.ui.PlayerActivity;

public final class ClickHandler2 implements View.OnClickListener {

    /**
     * Selects the branch in onClick: 0 and 1 are account dialogs, 2 is detail play, 3 is forced
     * update, 4 and 6 are list items, and 5, 7 and 8 are dialog choices. Any other value falls
     * through to the mute toggle.
     */
    public final int kind;

    /**
     * first, second and third hold the captured objects whose types change with kind. A mismatch
     * surfaces as a ClassCastException on click, not at construction.
     */
    public final Object first;

    public final Object second;

    public final Object third;

    /**
     * Stores the arguments as given; nothing is checked or cast until onClick runs.
     */
    public ClickHandler2(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void onClick(View view) {
        // Looked up on every click, but only kinds 0 and 1 read it, for the auth token.
        AppPreferences preferences = AppPreferences.INSTANCE;
        switch (this.kind) {
            case 0: {
                int marker = AccountActivity.CLASS_MARKER;
                AccountDialogViews db = (AccountDialogViews) first;
                CG.e(db, "$db");
                AccountActivity activity = (AccountActivity) second;
                CG.e(activity, "this$0");
                Dialog d = (Dialog) third;
                CG.e(d, "$d");
                // The username is trimmed before the blank check, so "  bob  " is saved as "bob"
                // and an input of only spaces shows the empty-username error.
                String username = StringsKt.trim(((EditText) db.usernameInput).getText().toString()).toString();
                if (StringsKt.isBlank(username)) {
                    TextView errorView = (TextView) db.errorView;
                    errorView.setText(activity.getString(R.string.msg_username_empty));
                    errorView.setVisibility(View.VISIBLE);
                    return;
                }
                String token = preferences.getAuthToken(activity);
                // With a token, the label shows an ellipsis and the save button is disabled before
                // SaveAccountTask goes to BJ.o, so taps on the disabled button start no second
                // save. Without a token the click ends with no error shown and the dialog still
                // open.
                if (token != null) {
                    ((TextView) db.saveLabel).setText("…");
                    ((LinearLayout) db.saveButton).setEnabled(false);
                    BJ.o(LifecycleOwnerKt.getLifecycleScope(activity), null, new SaveAccountTask(token, username, activity, d, db, null), 3);
                    return;
                }
                return;
            }
            case 1: {
                int marker = AccountActivity.CLASS_MARKER;
                DialogBinding db = (DialogBinding) first;
                CG.e(db, "$db");
                AccountActivity activity = (AccountActivity) second;
                CG.e(activity, "this$0");
                Dialog d = (Dialog) third;
                CG.e(d, "$d");
                String oldPass = ((EditText) db.currentPasswordInput).getText().toString();
                String newPass = ((EditText) db.newPasswordInput).getText().toString();
                String confirmPass = ((EditText) db.confirmPasswordInput).getText().toString();
                // Checks run in a fixed order and stop at the first failure: attempt count, blank
                // fields, minimum length, then match. Any positive count stored under
                // change_pw_attempts blocks the change and is formatted into the message; for
                // example, 3 gives the too-many-attempts text with 3.
                int attempts = AttemptCounter.getAttempts(activity, "change_pw_attempts");
                if (attempts > 0) {
                    String string = activity.getString(R.string.msg_too_many_attempts_fmt, Integer.valueOf(attempts));
                    CG.d(string, "getString(...)");
                    AccountActivity.showError(db, string);
                    return;
                } else if (StringsKt.isBlank(oldPass) || StringsKt.isBlank(newPass)) {
                    String string = activity.getString(R.string.msg_all_fields_required);
                    CG.d(string, "getString(...)");
                    AccountActivity.showError(db, string);
                    return;
                } else if (newPass.length() < 8) {
                    String string = activity.getString(R.string.msg_password_min);
                    CG.d(string, "getString(...)");
                    AccountActivity.showError(db, string);
                    return;
                } else if (!newPass.equals(confirmPass)) {
                    String string = activity.getString(R.string.msg_passwords_no_match);
                    CG.d(string, "getString(...)");
                    AccountActivity.showError(db, string);
                    return;
                } else {
                    // As in kind 0, a missing token ends the click silently even after validation
                    // has passed.
                    String token = preferences.getAuthToken(activity);
                    if (token != null) {
                        ((TextView) db.saveLabel).setText("…");
                        ((LinearLayout) db.saveButton).setEnabled(false);
                        BJ.o(LifecycleOwnerKt.getLifecycleScope(activity), null, new ChangePasswordCoroutine(token, oldPass, newPass, activity, d, db, null), 3);
                        return;
                    }
                    return;
                }
            }
            case 2: {
                int marker = DetailActivity.CLASS_MARKER;
                DetailActivity activity = (DetailActivity) first;
                CG.e(activity, "this$0");
                String type = (String) second;
                CG.e(type, "$type");
                String title = (String) third;
                CG.e(title, "$title");
                // Each value prefers the loaded detail's movie and falls back when the detail or
                // movie is null. The id falls back to the id extra (default 0), the title to the
                // captured title, and the poster and backdrop paths to the intent extras. The year
                // falls back to an empty string and the vote to 0.0.
                TmdbDetail curDetail = activity.detail;
                HistoryStore historyStore = HistoryStore.instance;
                TmdbMovie movie;
                int id;
                if (curDetail != null && (movie = curDetail.getMovie()) != null) {
                    id = movie.getId();
                } else {
                    id = activity.getIntent().getIntExtra("id", 0);
                }
                String historyTitle;
                if (curDetail == null || (movie = curDetail.getMovie()) == null || (historyTitle = movie.getTitle()) == null) {
                    historyTitle = title;
                }
                String poster;
                if (curDetail == null || (movie = curDetail.getMovie()) == null || (poster = movie.getPosterPath()) == null) {
                    poster = activity.getIntent().getStringExtra("poster");
                }
                String backdrop;
                if (curDetail == null || (movie = curDetail.getMovie()) == null || (backdrop = movie.getBackdropPath()) == null) {
                    backdrop = activity.getIntent().getStringExtra("backdrop");
                }
                String year;
                if (curDetail == null || (movie = curDetail.getMovie()) == null || (year = movie.getYear()) == null) {
                    year = "";
                }
                double voteAverage;
                if (curDetail != null && (movie = curDetail.getMovie()) != null) {
                    voteAverage = movie.getVoteAverage();
                } else {
                    voteAverage = 0.0d;
                }
                // History is recorded before the player URI is built and the intent is sent.
                HistoryStore.record(activity, id, type, historyTitle, poster, backdrop, year, voteAverage);
                // The query is built in a fixed order: title, optional year, type, optional
                // imdb_id, tmdb_id, season and episode for tv, then optional poster and backdrop.
                // For example, a tv item titled My Show with tmdb id 42, season 1, episode 3 and
                // no year, imdb id or images yields
                // title=My%20Show&type=tv&tmdb_id=42&season=1&episode=3.
                StringBuilder uri = new StringBuilder("hdoaz://player?title=");
                if (curDetail != null && (movie = curDetail.getMovie()) != null) {
                    String movieTitle = movie.getTitle();
                    if (movieTitle != null) {
                        title = movieTitle;
                    }
                }
                // Only the title and the two image values pass through Uri.encode; the year and
                // ids are appended raw.
                uri.append(Uri.encode(title));
                String relDate = curDetail != null && (movie = curDetail.getMovie()) != null ? movie.getYear() : null;
                if (relDate != null) {
                    uri.append("&year=").append(relDate);
                }
                // Any type other than exactly tv, such as TV, is sent as movie; the same exact
                // test decides whether season and episode are added.
                uri.append("&type=").append(type.equals("tv") ? "tv" : "movie");
                String imdbId = curDetail != null ? curDetail.getImdbId() : null;
                if (imdbId != null) {
                    uri.append("&imdb_id=").append(imdbId);
                }
                uri.append("&tmdb_id=").append(curDetail != null && (movie = curDetail.getMovie()) != null ? movie.getId() : activity.getIntent().getIntExtra("id", 0));
                if (type.equals("tv")) {
                    uri.append("&season=").append(activity.season).append("&episode=").append(activity.episode);
                }
                // The URI uses the movie's URL getters, while the history record stored the path
                // getters. The poster parameter prefers the poster URL, then the backdrop URL,
                // then the backdrop extra, so it can carry the same value as backdrop.
                String poster2 = curDetail != null && (movie = curDetail.getMovie()) != null ? movie.getPosterUrl() : null;
                if (poster2 == null) {
                    poster2 = curDetail != null && (movie = curDetail.getMovie()) != null ? movie.getBackdropUrl() : null;
                    if (poster2 == null) {
                        poster2 = activity.getIntent().getStringExtra("backdrop");
                    }
                }
                if (poster2 != null) {
                    uri.append("&poster=").append(Uri.encode(poster2));
                }
                String backdrop2 = curDetail != null && (movie = curDetail.getMovie()) != null ? movie.getBackdropUrl() : null;
                if (backdrop2 == null) {
                    backdrop2 = activity.getIntent().getStringExtra("backdrop");
                }
                if (backdrop2 != null) {
                    uri.append("&backdrop=").append(Uri.encode(backdrop2));
                }
                String link = uri.toString();
                CG.d(link, "toString(...)");
                Intent intent = new Intent(activity, PlayerActivity.class);
                intent.setData(Uri.parse(link));
                IntentUtils.navigate(activity, intent);
                return;
            }
            case 3: {
                int marker = ForceUpdateActivity.CLASS_MARKER;
                AppConfig config = (AppConfig) first;
                CG.e(config, "$config");
                ForceUpdateBinding binding = (ForceUpdateBinding) second;
                CG.e(binding, "$binding");
                ForceUpdateActivity activity = (ForceUpdateActivity) third;
                CG.e(activity, "this$0");
                String url = config.downloadUrl;
                // A blank downloadUrl is replaced by a fixed address. The button is disabled
                // before ForceUpdateDownloadJob goes to BJ.o, so repeat taps start no second job.
                if (StringsKt.isBlank(url)) {
                    url = "https://downloads.example/download/app.apk";
                }
                ((MaterialButton) binding.downloadButton).setEnabled(false);
                BJ.o(LifecycleOwnerKt.getLifecycleScope(activity), null, new ForceUpdateDownloadJob(activity, url, binding, null), 3);
                return;
            }
            case 4: {
                MovieViewHolder h = (MovieViewHolder) first;
                CG.e(h, "$h");
                MediaListAdapter adapter = (MediaListAdapter) second;
                CG.e(adapter, "this$0");
                TmdbMovie m = (TmdbMovie) third;
                CG.e(m, "$m");
                View itemView = h.a;
                Context context = itemView.getContext();
                IntentUtils navigator = IntentUtils.INSTANCE;
                CG.b(context);
                // When the context has no Activity, or tryShowHint returns false, the tap falls
                // through to adapter.owner with the movie. Only a shown hint swallows the tap, and
                // tryShowHint is not called once long_press_discovered is true.
                Activity activity = IntentUtils.findActivity(context);
                if (activity != null) {
                    SharedPreferences prefs = context.getApplicationContext().getSharedPreferences("valvanix_prefs", 0);
                    CG.d(prefs, "getSharedPreferences(...)");
                    // Offer the long-press hint until the user has discovered it
                    if (!prefs.getBoolean("long_press_discovered", false) && HintOverlay.tryShowHint(activity, itemView, new ViewActionFunction(5, adapter, m), new MovieLongPressAction(context, m, 0))) {
                        return;
                    }
                }
                ((wz) adapter.owner).invoke(m);
                return;
            }
            case 5: {
                wz onPick = (wz) first;
                CG.e(onPick, "$onPick");
                PickItem item = (PickItem) second;
                CG.e(item, "$item");
                t40 dialog = (t40) third;
                CG.e(dialog, "$dialog");
                // The picked value is delivered before the dialog held in dialog.k is dismissed; a
                // null k only skips the dismiss.
                onPick.invoke(item.value);
                AlertDialog alertDialog = (AlertDialog) dialog.k;
                if (alertDialog != null) {
                    alertDialog.dismiss();
                    return;
                }
                return;
            }
            case 6: {
                ListViewHolder holder = (ListViewHolder) first;
                CG.e(holder, "this$0");
                MediaListAdapter adapter = (MediaListAdapter) second;
                CG.e(adapter, "this$1");
                MyListActivity activity = (MyListActivity) third;
                CG.e(activity, "this$2");
                // A position of -1 is ignored, so no item lookup happens.
                int position = holder.b();
                if (position != -1) {
                    TmdbMovie item = (TmdbMovie) adapter.items.get(position);
                    if (activity.selectionMode) {
                        // Selection keys join the id and media type, so 42 and tv give 42_tv, and
                        // a movie and a show sharing an id stay distinct. Tapping the same item
                        // again removes its key.
                        String str = item.getId() + "_" + item.getMediaType();
                        Set<String> set = activity.selectedIds;
                        if (set.contains(str)) {
                            set.remove(str);
                        } else {
                            set.add(str);
                        }
                        // After the set changes, adapter.a.d gets the position and 1. The toolbar
                        // title then shows the select-items prompt when the set is empty, or else
                        // the count, such as 2 after two selections.
                        adapter.a.d(position, 1);
                        MaterialToolbar materialToolbar = (MaterialToolbar) activity.findViewById(R.id.toolbar);
                        if (materialToolbar != null) {
                            materialToolbar.setTitle(set.isEmpty() ? activity.getString(R.string.select_items_to_remove) : activity.getString(R.string.items_selected_fmt, Integer.valueOf(set.size())));
                            return;
                        }
                        return;
                    }
                    // Outside selection mode, the tap passes the item straight to onMovieClick.
                    activity.onMovieClick.invoke(item);
                    return;
                }
                return;
            }
            case 7: {
                WeakReference reference = PlayerActivity.instanceRef;
                t40 dialog = (t40) first;
                CG.e(dialog, "$dialog");
                PlayerActivity activity = (PlayerActivity) second;
                CG.e(activity, "this$0");
                String code = (String) third;
                CG.e(code, "$code");
                // The dialog in dialog.k, when present, is dismissed before submitCode receives
                // the code.
                AppCompatDialog shownDialog = (androidx.appcompat.app.AlertDialog) dialog.k;
                if (shownDialog != null) {
                    shownDialog.dismiss();
                }
                activity.submitCode(code);
                return;
            }
            case 8: {
                WeakReference reference = PlayerActivity.instanceRef;
                p40 picked = (p40) first;
                CG.e(picked, "$picked");
                AppCompatDialog dialog = (androidx.appcompat.app.AlertDialog) second;
                CG.e(dialog, "$dialog");
                uz onPick = (uz) third;
                CG.e(onPick, "$onPick");
                // picked.k becomes true before the dialog is dismissed and before onPick runs, so
                // code reached from either already sees it set.
                picked.k = true;
                dialog.dismiss();
                onPick.invoke();
                return;
            }
            default: {
                WeakReference reference = PlayerActivity.instanceRef;
                p40 muted = (p40) first;
                CG.e(muted, "$muted");
                ImageView muteIcon = (ImageButton) second;
                CG.e(muteIcon, "$muteIcon");
                wz onMute = (wz) third;
                CG.e(onMute, "$onMute");
                // Flips muted.k and shows the icon for the new state. From false it becomes true,
                // shows ic_volume_off and passes true to onMute; a second click reverses all
                // three.
                boolean nowMuted = !muted.k;
                muted.k = nowMuted;
                muteIcon.setImageResource(nowMuted ? R.drawable.ic_volume_off : R.drawable.ic_volume_up);
                onMute.invoke(Boolean.valueOf(muted.k));
                return;
            }
        }
    }
}
