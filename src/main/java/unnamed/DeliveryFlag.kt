package unnamed

/**
 * The boolean holder p40 (as PlaybackState2) under another name. The same object is handed to code typed p40 (for
 * example DeliveryCheckRunnable), so there is one flag, p40.k; value and dismissed are the names
 * Kotlin callers read it by.
 */
class DeliveryFlag : PlaybackState2() {
    var value: Boolean
        get() = k
        set(flag) {
            k = flag
        }

    var dismissed: Boolean
        get() = k
        set(flag) {
            k = flag
        }
}
