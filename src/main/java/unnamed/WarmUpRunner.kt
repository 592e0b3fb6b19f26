package unnamed

/** The app's start-up warm-up (DelayedWarmUp runs it). The search's title lookup is in TitleLookup.kt. */
object WarmUpRunner
