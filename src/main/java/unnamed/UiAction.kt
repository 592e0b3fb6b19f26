/*
 * Dispatches on kind to one of several UI handlers. The meaning of subject, payload and extra
 * depends on the kind, and each branch casts them at run time. The secondary constructor builds
 * kind 1 and reorders its arguments: the activity becomes subject, the password field payload and
 * the state extra. The branches toggle password visibility, start account deletion, show movie
 * option menus, filter certificate chains and restart a stream. Every branch except kinds 3 and 6
 * returns Unit.
 */
package unnamed

import android.content.Context
import android.widget.EditText
import android.widget.ImageView
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import java.security.cert.Certificate
import java.security.cert.X509Certificate
import java.util.ArrayList
import kotlinx.coroutines.launch
import org.valvanix.playerz.R
import org.valvanix.playerz.api.TmdbMovie
import org.valvanix.playerz.scraper.StreamSource
import org.valvanix.playerz.ui.AccountActivity
import org.valvanix.playerz.ui.MyListActivity
import org.valvanix.playerz.ui.PlayerActivity

class UiAction(val subject: Any?, val payload: Any?, val extra: Any?, val kind: Int) : Action {

    /** kind 1 — AccountActivity password-delete handler. */
    constructor(p: EditText, c: AccountActivity, t: DeleteAccountState) : this(c, p, t, 1)

    override operator fun invoke(): Any {
        when (kind) {
            0 -> {
                val state = subject as PlaybackState2
                state.passwordVisible = !state.passwordVisible
                val field = payload as EditText
                // The cursor end is saved before the input type changes. It is restored
                // afterwards, clamped to the current text length, so setSelection never gets an
                // index past the end.
                val selection = field.selectionEnd

                if (state.passwordVisible) {
                    field.inputType = 145
                    val check = extra as ImageView
                    check.setImageResource(R.drawable.ic_visibility)
                    check.alpha = 0.9f
                } else {
                    field.inputType = 129
                    val check = extra as ImageView
                    check.setImageResource(R.drawable.ic_visibility_off)
                    check.alpha = 0.45f
                }

                val newLength = field.text.length
                field.setSelection(if (selection > newLength) newLength else selection)
                return Unit
            }
            1 -> {
                val password = (payload as EditText).text.toString()
                val act = subject as AccountActivity
                val auth = AppPreferences.getAuthToken(act)

                // A blank password only shows the hint toast. With a null auth token, nothing
                // happens at all.
                if (password.isBlank()) {
                    Toast.makeText(
                        act,
                        R.string.account_password_hint,
                        Toast.LENGTH_SHORT
                    ).show()
                } else if (auth != null) {
                    val count = AttemptCounter.getCount(act, "delete_acc_attempts")
                    // Any recorded attempt count above zero blocks deletion and shows that count
                    // in the toast.
                    if (count > 0) {
                        Toast.makeText(
                            act,
                            act.getString(
                                R.string.msg_too_many_attempts_fmt,
                                AttemptCounter.getCount(act, "delete_acc_attempts")
                            ),
                            Toast.LENGTH_SHORT
                        ).show()
                        return Unit
                    }

                    val scope = act.lifecycleScope
                    val state = extra as DeleteAccountState
                    // Deletion runs in the activity's lifecycleScope, so it is cancelled when that
                    // lifecycle is destroyed.
                    scope.launch {
                        DeleteAccountCoroutine(
                            auth,
                            password,
                            act,
                            state
                        )()
                    }
                }
                return Unit
            }
            2 -> {
                val listener = subject as Context
                // The menu gets the adapter's selectable flag and a GridActionCallback built with
                // code 1.
                val context = extra as MovieGridAdapter
                val selectable = context.selectable
                val movie = payload as TmdbMovie
                MovieListingOptions.showMovieOptions(
                    listener,
                    movie,
                    selectable,
                    GridActionCallback(context, movie, 1)
                )
                return Unit
            }
            3 -> {
                // When the holder has a chainFilter, the list is first filtered with the extra
                // string. Without one, the list passes through unfiltered.
                val listOfEachPartitionIndex = (subject as HolderBase).chainFilter
                var allPartitions: List<*> = payload as List<*>
                if (listOfEachPartitionIndex != null) {
                    allPartitions = listOfEachPartitionIndex.filter(
                        extra as String,
                        allPartitions
                    )
                }
                val mapping = allPartitions.size
                val attempt =
                    ArrayList<X509Certificate>(mapping)
                @Suppress("UNCHECKED_CAST")
                for (source2 in allPartitions as List<Certificate?>) {
                    attempt.add(source2 as X509Certificate)
                }
                return attempt
            }
            4 -> {
                val holder = subject as ListViewHolder
                val index = holder.position()
                // An index of -1 means the holder has no position. Long presses are also ignored
                // while the list is in selection mode.
                if (index != -1 && !(payload as MyListActivity).selectionMode) {
                    val movie = (extra as MediaListAdapter).items[index] as TmdbMovie
                    val view = holder.itemView
                    view.performHapticFeedback(3)
                    val context = view.context
                    MovieListingOptions.showMovieOptionsWithDefaults(context, movie, true, 8)
                    return Unit
                }
                return Unit
            }
            5 -> {
                val host = subject as PlayerActivity
                val player = host.player
                // The new stream resumes at the current playback position, or at 0 when there is
                // no player.
                val startMs = player?.currentPosition() ?: 0L
                host.loadStream(payload as DeviceInfo, extra as StreamSource, startMs)
                return Unit
            }
            6 -> {
                // This kind needs a non-null chainFilter and throws without one. The chain is
                // filtered by the host of the request URL.
                val listOfEachPartitionIndex = (subject as HolderBase).chainFilter!!
                val allPartitions = (payload as CertificateChain).certificates()
                return listOfEachPartitionIndex.filter((extra as FilterRequest).url.host, allPartitions)
            }
            7 -> {
                val listener = subject as Context
                val state = extra as FavoriteState
                MovieListingOptions.showMovieOptionsWithDefaults(
                    listener,
                    payload as TmdbMovie,
                    state.enabled,
                    8
                )
                return Unit
            }
            else -> {
                // The default branch covers every kind not listed above. It records
                // long_press_discovered in the preferences before showing the options menu.
                val holder = subject as HapticHolder
                holder.view.performHapticFeedback(3)
                val listener = payload as Context
                listener.applicationContext.getSharedPreferences("valvanix_prefs", 0).edit()
                    .putBoolean("long_press_discovered", true)
                    .apply()
                MovieListingOptions.showMovieOptionsWithDefaults(listener, extra as TmdbMovie, false, 12)
                return Unit
            }
        }
    }
}
