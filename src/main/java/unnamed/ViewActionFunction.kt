/*
 * Bundles many small UI and glue callbacks into one Action, where an integer tag picks the
 * behaviour and two untyped slots carry the objects it needs. invoke switches on tag, and each
 * branch casts first and second to the types that branch expects, so a mismatched pair fails with
 * a ClassCastException only when invoked. Most branches return Unit, but tag 3 returns null when
 * the dialog has no window, tag 7 returns a name-to-index map and tag 8 returns whatever
 * Preconditions.resolve produces. Any tag above 14 or below 0 reaches the movie-card branch, and
 * the secondary constructors fix the tag to 8 or 11.
 */
package unnamed

import android.app.Activity
import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.view.Window
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.media3.exoplayer.ExoPlayer
import java.util.Locale
import kotlinx.coroutines.launch
import org.valvanix.playerz.ValvaNixApplication
import org.valvanix.playerz.R
import org.valvanix.playerz.api.TmdbMovie
import org.valvanix.playerz.scraper.StreamSource
import org.valvanix.playerz.ui.DetailActivity
import org.valvanix.playerz.ui.PlayerActivity
import org.valvanix.playerz.ui.RegisterActivity

class ViewActionFunction(
    val tag: Int,
    val first: Any?,
    val second: Any?
) : Action {
    override fun invoke(): Any? {
        when (tag) {
            0 -> {
                val v = first as ScrollView
                val btnScrollDown = second as ImageView
                // Direction 1 means the view can still scroll down; visibility 8 is GONE and 0 is
                // VISIBLE. The visibility checks keep repeated scroll events from restarting the
                // same fade.
                if (v.canScrollVertically(1)) {
                    if (btnScrollDown.visibility == 8) {
                        btnScrollDown.visibility = 0
                        // Alpha is reset to 0 before the fade-in so it always starts from
                        // transparent, even if an earlier fade-out stopped partway.
                        btnScrollDown.alpha = 0f
                        btnScrollDown.animate().alpha(0.85f).setDuration(200L).start()
                    }
                } else if (btnScrollDown.visibility == 0) {
                    btnScrollDown.animate().alpha(0f).setDuration(200L)
                        .withEndAction(HideViewRunnable(btnScrollDown, 1)).start()
                }
                return Unit
            }
            1 -> {
                val application = first as ValvaNixApplication
                // The dialog work is posted to the application's handler instead of running
                // inline, so it executes later on that handler's thread.
                application.mainHandler.post(DialogPostTask(7, second as Activity, application))
                return Unit
            }
            2 -> {
                val registry = (first as ListenerHolder).registry
                val listener = second as Listener
                // The removal and the emptiness check run together under registry.lock, so other
                // code synchronizing on that lock cannot add a listener between them.
                synchronized(registry.lock) {
                    // Stop tracking once the last listener is gone
                    if (registry.listeners.remove(listener) && registry.listeners.isEmpty()) {
                        registry.stopTracking()
                    }
                }
                return Unit
            }
            3 -> {
                val window: Window? = (first as Dialog).window
                if (window != null) {
                    // Width is 92% of the screen, truncated: 1080 px gives 993.6, which becomes
                    // 993; -2 is WRAP_CONTENT height.
                    window.setLayout((((second as DetailActivity).resources.displayMetrics.widthPixels * 0.92)).toInt(), -2)
                    return Unit
                }
                return null
            }
            4 -> {
                (first as (() -> Any?)?)?.invoke()
                (second as Dialog).dismiss()
                return Unit
            }
            5 -> {
                ((first as MediaListAdapter).owner as wz).invoke(second as TmdbMovie)
                return Unit
            }
            6 -> {
                val holder = first as MovieViewHolder
                val context = holder.itemView.context
                // The long_press_discovered flag goes into the same valvanix_prefs file used for
                // device_id, written before the options sheet opens.
                holder.itemView.performHapticFeedback(3)
                context.applicationContext.getSharedPreferences("valvanix_prefs", 0)
                    .edit().putBoolean("long_press_discovered", true).apply()
                MovieListingOptions.showMovieOptionsWithDefaults(context, second as TmdbMovie, false, 12)
                return Unit
            }
            7 -> {
                val m = second as MatchContext
                val descriptor = first as MethodDescriptor
                // Names are lowercased only when the options ask for ignoreCase and the
                // descriptor's kind is LOWER.
                val ignoreCase = m.options.ignoreCase && descriptor.kind == NameStyle.LOWER
                NameIndex.prepare(m, descriptor)
                // Maps every accepted name (and lowercased element name if case-insensitive) to its index
                val map = LinkedHashMap<String, Any>()
                val parameterCount = descriptor.count()
                for (parameterIndex in 0 until parameterCount) {
                    val annotations = descriptor.annotationsAt(parameterIndex)
                    val namesAnnotations = annotations.filterIsInstance<NamesAnnotation>()
                    // Only a parameter with exactly one NamesAnnotation contributes alias names;
                    // none or several give no aliases.
                    val annotationValue = if (namesAnnotations.size == 1) {
                        namesAnnotations[0]
                    } else {
                        null
                    }
                    val names = annotationValue?.names
                    names?.forEach { raw ->
                        val value = if (ignoreCase) raw.lowercase(Locale.ROOT) else raw
                        NameIndex.record(map, descriptor, value, parameterIndex)
                    }
                    // Example: with ignoreCase, a parameter named userId with alias UID records
                    // both uid and userid against index 0.
                    val lowerName = if (ignoreCase) descriptor.nameAt(parameterIndex).lowercase(Locale.ROOT) else null
                    if (lowerName != null) {
                        NameIndex.record(map, descriptor, lowerName, parameterIndex)
                    }
                }
                // An empty result returns a shared empty map instead of the mutable LinkedHashMap.
                return if (map.isEmpty()) emptyMap<String, Any>() else map
            }
            // The string in first is resolved with an empty descriptor array; the SearchSource
            // constructor sets it to "kotlin.Unit".
            8 -> return Preconditions.resolve(first as String, ResolveMode.DEFAULT, emptyArray<MethodDescriptor>(), SearchCallback(second as SearchSource, 7))
            9 -> {
                val player = first as ExoPlayer
                // Disable the text track type
                player.trackSelectionParameters = player.trackSelectionParameters.buildUpon().setTrackTypeDisabled(3, true).build()
                val act = second as PlayerActivity
                // The pending subtitle work, position and track choices are cleared and
                // stopRequested is set before any reload.
                act.subtitleTask?.cancel()
                act.pendingPosition = null
                act.stopRequested = true
                act.pendingTrackA = null
                act.pendingTrackB = null
                act.pendingTrackC = null
                // With an active stream, a source override reloads from startPosition when a
                // streamSource exists; otherwise the current session resumes at its own position,
                // or 0 when it has no time info.
                if (act.hasActiveStream()) {
                    act.pendingSource = null
                    act.audioHint = null
                    act.subtitleHint = null
                    val override = act.sourceOverride
                    if (override != null) {
                        val ss = act.streamSource
                        if (ss != null) {
                            act.loadSource(override, ss, act.startPosition)
                        }
                    } else {
                        val currentSession = act.currentSession()
                        if (currentSession != null) {
                            SessionGuard.ensureActive()
                            act.resumeSession(currentSession, currentSession.timeInfo?.positionMs() ?: 0L)
                        }
                    }
                }
                return Unit
            }
            10 -> {
                val act = second as PlayerActivity
                (first as TextView).text = act.getString(R.string.subtitle_sync_offset_fmt, act.subtitleOffsetMs.toDouble() / 1000.0)
                return Unit
            }
            11 -> {
                val act = first as PlayerActivity
                val route = second as RouteSpec
                // openRoute runs in the activity's lifecycleScope, so invoke returns at once and
                // the work is cancelled when that lifecycle is destroyed.
                act.lifecycleScope.launch {
                    act.openRoute(route)
                }
                return Unit
            }
            12 -> {
                val holder = first as PlaybackState2
                if (!holder.consumed) {
                    // consumed is set before the callback runs, so the callback runs at most once
                    // per holder, even if it calls back into this action.
                    holder.consumed = true
                    (second as (() -> Any?)).invoke()
                }
                return Unit
            }
            13 -> {
                val registerActivity = first as RegisterActivity
                (registerActivity.getSystemService("clipboard") as ClipboardManager)
                    .setPrimaryClip(ClipData.newPlainText("ValvaNix recovery code", second as String))
                // Duration 0 is Toast.LENGTH_SHORT.
                Toast.makeText(registerActivity, R.string.msg_copied, 0).show()
                return Unit
            }
            14 -> {
                val row = first as MovieRowAction
                val movie = second as TmdbMovie
                // Tags 14 and the fallback both forward the movie to a stored callback, but on
                // different holder types.
                row.callback.invoke(movie)
                return Unit
            }
            else -> {
                (first as MovieCardAction).callback.invoke(second as TmdbMovie)
                return Unit
            }
        }
    }

    /**
     * Fixes tag 8, with the string first slot and the source as second.
     */
    constructor(u: SearchSource) : this(8, "kotlin.Unit", u)

    /**
     * Fixes tag 11, opening ch1 on the given activity.
     */
    constructor(activity: PlayerActivity, ch1: RouteSpec, source: StreamSource) : this(11, activity, ch1)
}
