package unnamed

import android.content.Context
import org.valvanix.playerz.ValvaNixApplication

/** The application's context, for code that runs without a screen. */
object AppContextProvider {
    @JvmStatic
    fun get(): Context = ValvaNixApplication.instance

    @JvmStatic
    fun appContext(): Context = get()
}
