package unnamed

import android.view.View
import java.security.cert.Certificate
import okhttp3.HttpUrl
import org.valvanix.playerz.api.TmdbMovie

/*
 * The types that UiAction's branches cast to: the app's own (the password-eye flag, the delete
 * dialog's holder, the grid's callbacks) and those of its OkHttp certificate branches (3 and 6).
 */

/**
 * The boolean holder p40 as the password eye (UiAction 0) and the run-once guard (ViewActionFunction
 * 12) read it; DeliveryFlag is one.
 */
open class PlaybackState2 : p40() {
    var passwordVisible: Boolean
        get() = k
        set(visible) {
            k = visible
        }

    var consumed: Boolean
        get() = k
        set(done) {
            k = done
        }
}

/** The delete-account dialog's holder (UiAction 1) is the DialogHolder that the Account screen hands in. */
typealias DeleteAccountState = DialogHolder

/** The category grid's actions on a title: kind 0 opens it (onItemClick), 1 hands it to onItemSelect. */
class GridViewAction(private val adapter: MovieGridAdapter, private val movie: TmdbMovie, private val kind: Int) : Action {
    override fun invoke(): Any? = if (kind == 0) adapter.onItemClick.invoke(movie) else adapter.onItemSelect.invoke(movie)
}

/** GridViewAction as the options sheet's "removed from continue watching" callback. */
class GridActionCallback(adapter: MovieGridAdapter, movie: TmdbMovie, kind: Int) : () -> Unit {
    private val action = GridViewAction(adapter, movie, kind)

    override fun invoke() {
        action.invoke()
    }
}

/** A view holder whose view gives the long press its haptic feedback. */
interface HapticHolder {
    val view: View
}

/** OkHttp's CertificateChainCleaner: the chain from a server's certificate to a trusted root. */
fun interface ChainCleaner {
    fun filter(hostname: String, chain: List<*>): List<*>
}

/** OkHttp's CertificatePinner, as far as its chain cleaner goes. */
class HolderBase(@JvmField val chainFilter: ChainCleaner?)

/** OkHttp's Handshake: the certificates the server presented. */
interface CertificateChain {
    fun certificates(): List<Certificate>
}

/** The address a connection is for. */
class FilterRequest(@JvmField val url: HttpUrl)

/** The player's position under the name UiAction 5 reads it by. */
fun ExoPlayerInstance.currentPosition(): Long = getCurrentPosition()
