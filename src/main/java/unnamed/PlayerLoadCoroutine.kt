/*
 * Prepares the player with the first two ids, then restores its position using the second and
 * third.
 */
package unnamed

import org.valvanix.playerz.ui.PlayerActivity

internal suspend fun playerLoadCoroutine(activity: PlayerActivity, firstId: Int, secondId: Int, thirdId: Int) {
    PlayerActivity.prepare(activity, firstId, secondId)
    activity.restorePosition(secondId, thirdId)
}
