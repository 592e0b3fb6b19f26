/*
 * Serves as a one-argument callback for DetailActivity, and its mode picks the action. Mode 0
 * opens the detail screen for a TmdbMovie. Any other mode builds and shows an actor dialog for a
 * CastMember: it inflates the layout, wires show and dismiss listeners around one shared
 * ActionConsumer, adjusts focus for TV devices, and fills the name, role and a placeholder photo.
 * It then launches coroutines in the activity's lifecycle scope that load the photo and the
 * person's details into views that are already on screen.
 */
package unnamed;

import android.app.Dialog;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import kotlin.Unit;
import org.valvanix.playerz.R;
import org.valvanix.playerz.api.CastMember;
import org.valvanix.playerz.api.TmdbExtras;
import org.valvanix.playerz.api.TmdbMovie;
import org.valvanix.playerz.ui.DetailActivity;

public final class ActorDialogLambda extends FunctionBase implements BooleanCallback {
    /**
     * Chooses the branch in invoke: 0 expects a TmdbMovie and every other value expects a
     * CastMember, so an argument of the wrong type fails at the cast.
     */
    public final int mode;
    public final DetailActivity activity;

    public ActorDialogLambda(DetailActivity detailActivity, int i) {
        super(1);
        this.mode = i;
        this.activity = detailActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        switch (this.mode) {
            case 0:
                TmdbMovie tmdbMovie = (TmdbMovie) obj;
                Intrinsics.checkNotNullParameter(tmdbMovie, "it");
                DetailActivity.start(this.activity, tmdbMovie);
                return unit;
            default:
                CastMember castMember = (CastMember) obj;
                Intrinsics.checkNotNullParameter(castMember, "member");
                int flags = DetailActivity.defaultFlags;
                DetailActivity detailActivity = this.activity;
                detailActivity.getClass();
                Dialog dialog = new Dialog(detailActivity);
                View dialogView = detailActivity.getLayoutInflater().inflate(R.layout.dialog_actor, null);
                dialog.setContentView(dialogView);
                Window window = dialog.getWindow();
                if (window != null) {
                    // Color 0 is fully transparent, so the dialog window draws no background of
                    // its own behind the inflated layout.
                    window.setBackgroundDrawable(new ColorDrawable(0));
                }
                // The action runs once right away, and the same wrapped action is then handed to
                // both the show listener and the dismiss listener.
                DialogAction dialogAction = new DialogAction(3, dialog, detailActivity);
                dialogAction.invoke();
                ActionConsumer actionConsumer = new ActionConsumer(dialogAction);
                dialog.setOnShowListener(new DialogShowListener(detailActivity, actionConsumer, 0));
                dialog.setOnDismissListener(new DialogDismissListener(0, detailActivity, actionConsumer));
                ImageView imageView = (ImageView) dialogView.findViewById(R.id.actorPhoto);
                TextView textView = (TextView) dialogView.findViewById(R.id.actorName);
                TextView textView2 = (TextView) dialogView.findViewById(R.id.actorKnownFor);
                TextView textView3 = (TextView) dialogView.findViewById(R.id.actorBio);
                NestedScrollView nestedScrollView = (NestedScrollView) dialogView.findViewById(R.id.actorBioScroll);
                TextView textView4 = (TextView) dialogView.findViewById(R.id.actorBioMore);
                ProgressBar progressBar = (ProgressBar) dialogView.findViewById(R.id.actorLoading);
                ImageView imageView2 = (ImageView) dialogView.findViewById(R.id.actorWikiButton);
                // On TV only the "more" text and the wiki button are made focusable, clickable and
                // scaled on focus, so D-pad navigation can reach them.
                View[] focusableViews = {textView4, imageView2};
                if (TvDragCallback.isTvDevice(detailActivity)) {
                    for (View view : (ArrayList<View>) ArrayUtils.listOf(focusableViews)) {
                        view.setFocusable(true);
                        view.setClickable(true);
                        view.setFocusableInTouchMode(true);
                        TvFocusHelper helper = TvFocusHelper.INSTANCE;
                        TvFocusHelper.applyFocusScale(view, 8.0f, false, new FocusHighlighter(view, 2));
                    }
                }
                // Moving focus down goes from the wiki button to the "more" text to the movie
                // list; the null checks let a layout without either view still work.
                if (imageView2 != null) {
                    imageView2.setNextFocusDownId(R.id.actorBioMore);
                }
                if (textView4 != null) {
                    textView4.setNextFocusDownId(R.id.actorMovies);
                }
                if (nestedScrollView != null) {
                    nestedScrollView.setVerticalScrollBarEnabled(false);
                }
                // On TV the bio scroll view is kept out of the focus chain, so it cannot take
                // D-pad focus from the buttons.
                if (TvDragCallback.isTvDevice(detailActivity)) {
                    if (nestedScrollView != null) {
                        nestedScrollView.setFocusable(false);
                    }
                    if (nestedScrollView != null) {
                        nestedScrollView.setFocusableInTouchMode(false);
                    }
                }
                TextView textView5 = (TextView) dialogView.findViewById(R.id.actorMoviesLabel);
                RecyclerView recyclerView = (RecyclerView) dialogView.findViewById(R.id.actorMovies);
                if (TvDragCallback.isTvDevice(detailActivity)) {
                    int style = ThemeStyler.DEFAULT_STYLE;
                    ThemeStyler.applyTvStyle(dialog, dialogView);
                    // The key listener gets both the dialog and the movie list, so TV key handling
                    // can act on the list.
                    dialog.setOnKeyListener(new DialogKeyListener(dialog, recyclerView));
                }
                textView.setText(castMember.getName());
                ((ImageView) dialogView.findViewById(R.id.actorWikiButton)).setOnClickListener(new ClickHandler(3, castMember, detailActivity));
                // The known-for line is set and made visible (0 is VISIBLE) only for a non-blank
                // character; otherwise it keeps the visibility from the layout.
                if (!StringUtils.isBlank(castMember.getCharacter())) {
                    textView2.setText(castMember.getCharacter());
                    textView2.setVisibility(0);
                }
                // Orientation 0 is horizontal, so the actor's movies scroll sideways.
                recyclerView.setLayoutManager(new LinearLayoutManager(detailActivity, 0, false));
                TextView textView6 = (TextView) dialogView.findViewById(R.id.actorFacts);
                // A tinted account icon is shown first and stays if no photo is loaded.
                imageView.setImageResource(R.drawable.ic_account);
                imageView.setImageTintList(ColorStateList.valueOf(ColorResolver.getColor(detailActivity, R.color.text_tertiary)));
                String profilePath = castMember.getProfilePath();
                if (profilePath != null) {
                    // A blank path or the literal text "null" counts as no photo, so the image
                    // loader starts only for a usable path.
                    if (StringUtils.isBlank(profilePath) || profilePath.equals("null")) {
                        profilePath = null;
                    }
                    if (profilePath != null) {
                        CoroutineLauncher.launch(LifecycleScopes.scopeOf(detailActivity), null, new ProfileImageLoader(dialog, imageView, profilePath, null), 3);
                    }
                }
                dialog.show();
                // Posting after show queues the task on the UI thread, so it runs once the shown
                // dialog view is attached.
                dialogView.post(new DecorPostTask(dialogView, 1));
                // An id of zero or less cannot be looked up, so the spinner is hidden (8 is GONE)
                // and no details load.
                if (castMember.getId() <= 0) {
                    progressBar.setVisibility(8);
                } else {
                    TmdbExtras tmdbExtras = TmdbExtras.INSTANCE;
                    // With a cached person the spinner is hidden at once. The loader still runs
                    // and receives the cached flag together with every view it fills.
                    boolean cached = tmdbExtras.cachedPerson(castMember.getId()) != null;
                    if (cached) {
                        progressBar.setVisibility(8);
                    }
                    CoroutineLauncher.launch(LifecycleScopes.scopeOf(detailActivity), null, new PersonDetailsLoader(castMember, dialog, cached, dialogView, progressBar, textView3, detailActivity, textView2, recyclerView, textView5, textView6, textView4, nestedScrollView, imageView2, null), 3);
                }
                return unit;
        }
    }
}
