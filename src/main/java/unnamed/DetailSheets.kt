package unnamed

import org.valvanix.playerz.api.CastMember
import org.valvanix.playerz.api.TmdbDetail
import org.valvanix.playerz.ui.DetailActivity

/*
 * The dialogs that DetailBindingLoader opens. Both are shared dispatcher branches, which build with
 * issue 14; until then their calls stay commented out.
 */

/** The actor dialog of a cast member: ActorDialogLambda's dialog mode. */
class ActorSheet(private val activity: DetailActivity) {
    fun show(member: CastMember) {
        // issue 14: ActorDialogLambda builds once ClickHandler (its wiki button, kind 3) does; then:
        // ActorDialogLambda(activity, 1).invoke(member)
    }
}

/** The season picker: ClickHandler's season branch (4). */
class SeasonSheet(private val activity: DetailActivity, private val detail: TmdbDetail) {
    fun show() {
        // ClickHandler(4, activity, detail).onClick(activity.binding.seasonButton)
    }
}
