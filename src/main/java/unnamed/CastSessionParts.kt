package unnamed

import android.content.Context
import android.view.View
import android.widget.Toast
import androidx.mediarouter.media.MediaRouter
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.common.api.Status
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine
import org.valvanix.playerz.R
import org.valvanix.playerz.scraper.MovieInfo
import org.valvanix.playerz.scraper.StreamSource
import org.valvanix.playerz.ui.PlayerActivity
import kotlin.coroutines.resume

/*
 * The player's Chromecast pieces that CastSessionTask, CastLoadResultCallback and the route jobs
 * name: the session's callbacks and buttons, the route lookup and the media load.
 */

/** The player's callback on the session's media client: the device's state goes to the cast overlay. */
class CastMediaCallback(session: wf, activity: PlayerActivity) : CastListener() {
    private val updater = CastStatusUpdater(session, activity)

    override fun onStatusUpdated() = updater.onStatusUpdated()
}

/** The cast overlay's slider: while it is held the progress loop leaves it; on release the device seeks. */
class CastSeekListener(private val session: wf, private val activity: PlayerActivity) : qa {
    override fun a(slider: Any?) {
        activity.isUserSeeking = true
    }

    override fun b(slider: Any?) {
        activity.isUserSeeking = false
        val target = (slider as com.google.android.material.slider.Slider).value.toLong()
        activity.pendingSeekPosition = target
        session.j?.s(QP(target))
    }
}

/** The cast overlay's buttons on the player: 4 back (closes the player), 5 what is cast, 6 settings, 7 volume. */
class PlayerActionClickListener(private val kind: Int, private val activity: PlayerActivity) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            4 -> activity.finish()
            5 -> Toast.makeText(activity, activity.getString(R.string.cast_info_fmt, activity.mediaTitle, activity.binding.castDeviceName.text), Toast.LENGTH_LONG).show()
            6 -> activity.showSettings()
            else -> (SessionHost.getInstance(activity).sessions.currentSession() as? wf)
                ?.let { PlayerControlClickListener(it, activity).onClick(view) }
        }
    }
}

/** A button on the session: 11 plays or pauses what the device plays. */
class SessionClickListener(private val session: wf, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        session.j?.togglePlayback()
    }
}

/** The volume dialog's callbacks on the session: 0 sets the volume (a percent), 1 mutes or unmutes. */
class VolumeDialogAction(private val kind: Int, private val session: wf, private val activity: PlayerActivity) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        runCatching {
            if (kind == 0) session.setVolume((value as Number).toDouble() / 100.0) else session.setMute(value as Boolean)
        }.onFailure { Toast.makeText(activity, R.string.cast_device_gone, Toast.LENGTH_SHORT).show() }
    }
}

/** What was cast (PlayerActivity.pendingCastState), so a player opened later can take it up. */
data class CastPlaybackState(
    val movieInfo: MovieInfo?,
    val title: String,
    val source: StreamSource?,
    val referer: String?,
    val userAgent: String?,
    val mediaId: String,
    val season: Int,
    val episode: Int,
    val subtitleUrl: String?,
    val subtitleLanguage: String?,
    val subtitleLabel: String?,
    val subtitleTracks: List<Any?>,
    val selectedSubtitleIndex: Int,
)

/** The device took the stream (kind 1): the overlay shows it playing (paused without [autoPlay]). */
class PlaybackStartTask(private val activity: PlayerActivity, private val autoPlay: Boolean, private val kind: Int) : Runnable {
    override fun run() {
        val session = SessionHost.getInstance(activity).sessions.currentSession() as? wf ?: return
        activity.isCastLoading = false
        activity.castPlaying = autoPlay
        CastSessionTask(1, session, activity).run()
    }
}

/** The device refused the stream (kind 23): the player says so and ends the session. */
class StatusFailureTask(private val kind: Int, private val activity: PlayerActivity, private val status: Status) : Runnable {
    override fun run() {
        activity.isCastLoading = false
        Toast.makeText(activity, activity.getString(R.string.cast_failed_fmt, status.statusMessage ?: status.statusCode.toString()), Toast.LENGTH_LONG).show()
        SessionHost.getInstance(activity).sessions.endCurrent(true)
    }
}

/** The main-thread check of the remote client's calls. */
object ThreadChecks {
    @JvmStatic
    fun ensureMainThread() = SessionGuard.ensureActive()
}

/** The main-thread check of the progress loop. */
object CoroutineUtils {
    fun checkMainThread() = SessionGuard.ensureActive()
}

/** The MediaRouter routes: get binds it to the app's router, routes lists them, select picks one. */
object RouteRepository {
    private var router: MediaRouter? = null

    fun get(context: Context): RouteRepository {
        router = MediaRouter.getInstance(context)
        return this
    }

    fun routes(): List<MediaRouter.RouteInfo> = router?.routes ?: emptyList()

    fun select(route: MediaRouter.RouteInfo) {
        router?.selectRoute(route)
    }
}

/** Selects [route] and waits until [manager] starts its session; that session, or null if another one started. */
suspend fun routeSessionCheck(manager: SessionManager, spec: RouteSpec, repository: RouteRepository, route: MediaRouter.RouteInfo): wf? =
    suspendCancellableCoroutine { continuation ->
        val listener = object : SessionListener {
            override fun onSessionStarted(session: wf) {
                manager.removeListener(this)
                if (continuation.isActive) continuation.resume(session.takeIf { it.k.n == spec.name })
            }

            override fun onSessionEnded(session: wf) {}
        }
        continuation.invokeOnCancellation { manager.removeListener(listener) }
        manager.addListener(listener)
        repository.select(route)
    }

/**
 * Casts the player's stream to [route]: connects (routeSessionJob), then has the device load the
 * stream at the player's position; CastLoadResultCallback hears how the load went. False when no
 * session started.
 */
suspend fun cast(activity: PlayerActivity, host: SessionHost, route: RouteSpec): Boolean {
    val source = activity.currentSource ?: return false
    val position = activity.player?.getCurrentPosition() ?: 0L
    if (!routeSessionJob(activity, host, route)) return false
    val session = host.sessions.currentSession() as? wf ?: return false
    val metadata = lO()
    metadata.l.putString("com.google.android.gms.cast.metadata.TITLE", activity.movieInfo?.title ?: activity.mediaTitle)
    activity.movieInfo?.let { info ->
        info.season?.let { metadata.l.putInt("com.google.android.gms.cast.metadata.SEASON_NUMBER", it) }
        info.episode?.let { metadata.l.putInt("com.google.android.gms.cast.metadata.EPISODE_NUMBER", it) }
    }
    val hls = source.type.equals("Hls", ignoreCase = true)
    val media = MediaInfo(source.url, 1, if (hls) "application/x-mpegURL" else "video/mp4", metadata)
    activity.isCastLoading = true
    session.j?.load(media, true, position, CastLoadResultCallback(activity, source.url, true))
    return true
}

/** Runs a Java-built suspend lambda (an ArityLambda) in [scope]. */
@Suppress("UNCHECKED_CAST")
suspend fun <T> runLambda(scope: CoroutineScope, lambda: Any): T = (lambda as suspend CoroutineScope.() -> Any?).invoke(scope) as T
