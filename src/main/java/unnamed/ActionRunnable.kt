/*
 * Runs one of several small deferred actions, chosen by kind, on a receiver, an int value and an
 * extra object, and each kind casts these to the types it needs. Kinds 0 and 1 hand activity
 * results to a Registry. Kind 2 scrolls a NestedScrollView so a view comes into sight with a
 * margin. Kinds 3 to 6 pass the value on to listeners or sinks, and any other kind applies list
 * padding through SearchActivity. The secondary constructors only reorder arguments, and one of
 * them fixes the kind at 7.
 */
package unnamed

import android.content.Intent
import android.content.IntentSender
import android.graphics.Rect
import android.util.Pair
import android.view.View
import androidx.core.widget.NestedScrollView
import java.io.Serializable
import java.util.concurrent.CopyOnWriteArraySet
import org.valvanix.playerz.ui.DetailActivity
import org.valvanix.playerz.ui.SearchActivity

class ActionRunnable(
    val receiver: Any?,
    val value: Int,
    val extra: Any?,
    val kind: Int,
) : Runnable {
    override fun run() {
        val value = value
        when (kind) {
            0 -> {
                val registry = receiver as Registry
                val extra = (extra as ImmediateResult).data;
                val key = registry.keysByCode[value]
                if (key != null) {
                    val callback = registry.callbacks[key]?.callback;
                    // With no callback registered, the result is parked in pendingResults for
                    // later pickup. With a callback, it fires only if the key is still in
                    // triggered, and removing the key from triggered stops a second delivery.
                    if (callback == null) {
                        registry.pendingKeys.remove(key);
                        registry.pendingResults[key] = extra
                        return
                    } else {
                        if (registry.triggered.remove(key)) {
                            callback.onResult(extra);
                            return
                        }
                        return
                    }
                }
            }

            1 -> {
                val registry = receiver as Registry
                val extra = extra as IntentSender.SendIntentException
                // Result code 0, with the exception packed into the intent, reports the failed
                // intent-sender launch through the normal result path.
                registry.dispatchResult(
                    value,
                    0,
                    Intent().setAction("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST")
                        .putExtra(
                            "androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION",
                            extra
                        )
                )
            }

            2 -> {
                val i = DetailActivity.defaultFlags
                val view = receiver as View
                val nestedScrollView = extra as NestedScrollView
                val rect = Rect()
                view.getDrawingRect(rect)
                nestedScrollView.offsetDescendantRectToMyCoords(view, rect)
                val top = rect.top - nestedScrollView.scrollY
                val bottom = rect.bottom - nestedScrollView.scrollY
                // value is the margin kept at both edges. For example, height 1000, value 100,
                // scrollY 200 and a rect of 1100 to 1300 give top 900, bottom 1100 and a limit of
                // 900, so the view scrolls down by 200. The bottom edge is checked first and wins
                // when the view is taller than the space.
                val height = nestedScrollView.height - value
                if (bottom > height) {
                    nestedScrollView.smoothScrollBy(0, bottom - height)
                    return
                }
                if (top < value) nestedScrollView.smoothScrollBy(0, top - value);
                return
            }

            3 -> {
                ((receiver as Wrapper).target as EventTarget).onEvent(value, extra as Serializable)
            }

            4 -> {
                val key = receiver as ResultKey
                val sink = extra as ResultSink
                sink.accept(key.first, key.second, value)
            }

            5 -> {
                val set = receiver as CopyOnWriteArraySet<ListenerSlot>;
                // CopyOnWriteArraySet iterates over a snapshot, so slots added or removed by a
                // callback do not affect this pass. A value of -1 skips the index callback.
                for (slot in set) {
                    if (!slot.cancelled) {
                        if (value != -1) {
                            slot.indexCallback.onIndex(value)
                        }
                        slot.delivered = true
                        (extra as ListenerEvent).invoke(slot.callback);
                    }
                }
            }

            6 -> {
                (((receiver as ScratchBits).inner as Inner).config as PeriodEventListener).update(
                    (extra as Pair<Int, PeriodKey>).first,
                    (extra as Pair<Int, PeriodKey>).second,
                    value
                )
            }

            else -> {
                val i = SearchActivity.DEFAULT_FLAGS
                return SearchActivity.applyListPadding(
                    value,
                    receiver as View,
                    extra as SearchActivity
                )
            }
        }
    }

    /**
     * Fixes kind 7, which falls through to the padding branch.
     */
    constructor(value: Int, receiver: View, extra: SearchActivity) : this(receiver, value, extra, 7);

    constructor(receiver: Any?, extra: Any?, value: Int, kind: Int) : this(receiver, value, extra, kind);
}
