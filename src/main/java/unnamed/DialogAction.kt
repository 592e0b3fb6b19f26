package unnamed

/** A dialog action (ViewActionFunction) under the name the actor dialog gives it. */
class DialogAction(tag: Int, first: Any?, second: Any?) : Action by ViewActionFunction(tag, first, second)
