package unnamed

import org.valvanix.playerz.api.CastMember
import org.valvanix.playerz.api.TmdbDetail
import org.valvanix.playerz.ui.DetailActivity

/* The dialogs that DetailBindingLoader opens: both are shared dispatcher branches. */

/** The actor dialog of a cast member: ActorDialogLambda's dialog mode. */
class ActorSheet(private val activity: DetailActivity) {
    fun show(member: CastMember) {
        ActorDialogLambda(activity, 1).invoke(member)
    }
}

/** The season picker: ClickHandler's season branch (4). */
class SeasonSheet(private val activity: DetailActivity, private val detail: TmdbDetail) {
    fun show() {
        ClickHandler(4, activity, detail).onClick(activity.binding.seasonButton)
    }
}
