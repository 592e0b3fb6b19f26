package unnamed

/**
 * The boolean holder p40 under another name. The same object is handed to code typed p40 (for
 * example DeliveryCheckRunnable), so there is one flag, p40.k; value and dismissed are the names
 * Kotlin callers read it by.
 */
class DeliveryFlag : p40() {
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
