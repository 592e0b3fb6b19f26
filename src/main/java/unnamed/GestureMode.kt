package unnamed

/** What a vertical swipe on the player changes; PlayerTouchListener branches on the ordinal. */
enum class GestureMode { NONE, BRIGHTNESS, VOLUME }
