/*
 * Fills an actor dialog for a cast member with details fetched through TmdbExtras.person, and
 * wraps that work in a class that can run as a suspend block on a CoroutineScope. The function
 * fetches first and returns early if the dialog has closed, so a dismissed dialog's views are left
 * untouched. It then hides the progress bar, fills the known-for, facts, biography and filmography
 * views, and posts a BiographyRunnable that works on the same views. The class only stores its
 * arguments and passes them on when invoked.
 */
package unnamed

import android.app.Dialog
import android.content.Intent
import android.transition.TransitionManager
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import org.valvanix.playerz.R
import org.valvanix.playerz.api.CastMember
import org.valvanix.playerz.api.TmdbExtras
import org.valvanix.playerz.api.TmdbMovie
import org.valvanix.playerz.ui.DetailActivity

internal suspend fun personDetailsLoader(
    castMember: CastMember,
    dialog: Dialog,
    loadBiography: Boolean,
    container: View,
    progressBar: ProgressBar,
    biographyView: TextView,
    activity: DetailActivity,
    knownForView: TextView,
    moviesList: RecyclerView,
    moviesLabel: TextView,
    detailsView: TextView,
    nameView: TextView,
    scrollView: NestedScrollView,
    photoView: ImageView,
) {
    val person = TmdbExtras.person(castMember.id)
    if (!dialog.isShowing) return
    if (loadBiography) {
        FrameDispatcher.awaitFrame()
    }
    // Checked again because awaiting a frame suspends, and the dialog may have been dismissed in
    // the meantime.
    if (!dialog.isShowing) return
    // Animates the visibility changes made below inside this container.
    TransitionManager.beginDelayedTransition(container as ViewGroup)
    progressBar.visibility = View.GONE
    // Without person data, only the no-biography message is shown; the progress bar is already
    // hidden at this point.
    if (person == null) {
        biographyView.text = activity.getString(R.string.actor_no_bio)
        biographyView.visibility = View.VISIBLE
        return
    }
    // Surface "known for" only as a fallback when there is no
    // character.
    if (castMember.character.isNullOrBlank() && !person.knownFor.isNullOrBlank()) {
        knownForView.text = person.knownFor
        knownForView.visibility = View.VISIBLE
    }
    val facts = ArrayList<String>(4)
    val birthday = person.birthday
    if (birthday != null) {
        facts.add(activity.getString(R.string.actor_born_fmt, DetailActivity.formatDate(birthday)))
    }
    val deathday = person.deathday
    if (deathday != null) {
        facts.add(activity.getString(R.string.actor_died_fmt, DetailActivity.formatDate(deathday)))
    }
    val placeOfBirth = person.placeOfBirth
    if (placeOfBirth != null) facts.add(placeOfBirth)
    // Only codes 1, 2 and 3 add a gender fact; any other value adds nothing.
    when (person.gender) {
        1 -> facts.add(activity.getString(R.string.actor_gender_female))
        2 -> facts.add(activity.getString(R.string.actor_gender_male))
        3 -> facts.add(activity.getString(R.string.actor_gender_nonbinary))
    }
    // With no facts, detailsView is left untouched; two facts become one line with the entries
    // joined by a spaced middle dot.
    val factLine = facts.takeIf { it.isNotEmpty() }?.joinToString("  ·  ")
    if (factLine != null) {
        detailsView.text = factLine
        detailsView.visibility = View.VISIBLE
    }
    // A null or blank biography falls back to the no-biography string.
    biographyView.text = person.biography.let { if (it.isNullOrBlank()) activity.getString(R.string.actor_no_bio) else it }
    biographyView.visibility = View.VISIBLE
    // Posted after the text is set, so the runnable runs later on the UI thread with the new text
    // already in place.
    biographyView.post(BiographyRunnable(
        container,
        photoView,
        biographyView,
        nameView,
        scrollView,
        activity,
    ))
    if (person.movies.isNotEmpty()) {
        // Choosing a title finishes this activity, dismisses the dialog and opens a new
        // DetailActivity for that title's media type and id.
        moviesList.adapter = MediaListAdapter(person.movies) { movie: TmdbMovie ->
            activity.finish()
            dialog.dismiss()
            activity.startActivity(Intent(activity, DetailActivity::class.java).apply {
                putExtra(DetailActivity.EXTRA_MEDIA_TYPE, movie.mediaType)
                putExtra(DetailActivity.EXTRA_TMDB_ID, movie.id)
            })
        }
        moviesLabel.visibility = View.VISIBLE
        moviesList.visibility = View.VISIBLE
    }
}

/** The launch block that fills the actor dialog from TMDB (personDetailsLoader). */
class PersonDetailsLoader(
    private val castMember: CastMember,
    private val dialog: Dialog,
    private val cached: Boolean,
    private val container: View,
    private val progressBar: ProgressBar,
    private val biographyView: TextView,
    private val activity: DetailActivity,
    private val knownForView: TextView,
    private val moviesList: RecyclerView,
    private val moviesLabel: TextView,
    private val detailsView: TextView,
    private val bioMoreView: TextView,
    private val scrollView: NestedScrollView,
    private val wikiButton: ImageView,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope argument is unused; the stored fields are passed by position to
     * personDetailsLoader.
     */
    override suspend fun invoke(scope: CoroutineScope) = personDetailsLoader(
        castMember, dialog, cached, container, progressBar, biographyView, activity, knownForView,
        moviesList, moviesLabel, detailsView, bioMoreView, scrollView, wikiButton,
    )
}
