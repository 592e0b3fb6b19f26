/*
 * Passes every argument unchanged to PlayerActivity.startPlayback and returns whatever that call
 * returns.
 */
package unnamed

import org.valvanix.playerz.ui.PlayerActivity

suspend fun playbackStarter(activity: PlayerActivity, streamSource: SubtitleResult, url: String, request: BooleanCallback, useCache: Boolean) =
        PlayerActivity.startPlayback(activity, streamSource, url, request, useCache)
