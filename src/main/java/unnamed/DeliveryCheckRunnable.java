/*
 * Runs a delayed timeout check for a player load. When run, it triggers the activity's timeout
 * handling only if the load it was created for is still current, has not been marked delivered and
 * the activity is not stopped. The constructor captures a sequence number, the activity and a
 * shared p40 object, and anything that sets that object's k field to true before run executes
 * cancels the timeout. The mode value selects a switch branch, but every branch, default included,
 * performs the same check and calls, so behaviour does not depend on it.
 */
package unnamed;

import org.valvanix.playerz.ui.PlayerActivity;

public final class DeliveryCheckRunnable implements Runnable {
    /**
     * Activity whose deliverySequence and stopped fields the check reads and whose load methods it
     * calls.
     */
    public final PlayerActivity activity;
    /**
     * Shared with the code that handles a completed delivery; while its k field is true the
     * timeout is suppressed.
     */
    public final p40 delivered;
    /**
     * Sequence number this check belongs to; it only acts while the activity's deliverySequence
     * still equals it.
     */
    public final int expectedSeq;
    /**
     * Branch selector for run; no branch differs in effect.
     */
    public final int mode;

    /**
     * Argument order differs from field order: the first int becomes expectedSeq and the last
     * becomes mode.
     */
    public DeliveryCheckRunnable(int i2, PlayerActivity playerActivity, p40 deliveryFlag, int i3) {
        this.mode = i3;
        this.expectedSeq = i2;
        this.activity = playerActivity;
        this.delivered = deliveryFlag;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Cases 0 to 10 and default are identical, so any int mode, including negative or larger
        // values, gives the same result.
        switch (this.mode) {
            case 0:
                int i2 = this.expectedSeq;
                PlayerActivity playerActivity = this.activity;
                p40 deliveryFlag = this.delivered;
                CG.e(playerActivity, "this$0");
                CG.e(deliveryFlag, "$delivered");
                // All three conditions must hold. Example: the check was created with expectedSeq
                // 3 but a newer load has moved deliverySequence to 4, so the comparison is false
                // and this stale timeout does nothing; the same happens if k is already true or
                // the activity is stopped.
                if (i2 == playerActivity.deliverySequence && !deliveryFlag.k && !playerActivity.stopped) {
                    // The pending load is cancelled before the timeout handler runs, and every
                    // branch keeps this order.
                    playerActivity.cancelPendingLoad();
                    playerActivity.onLoadTimeout();
                }
                // Each branch returns directly, so no case falls through into the next.
                return;
            case 1:
                int i3 = this.expectedSeq;
                PlayerActivity playerActivity2 = this.activity;
                p40 deliveryFlag2 = this.delivered;
                CG.e(playerActivity2, "this$0");
                CG.e(deliveryFlag2, "$delivered");
                // Same condition and calls as case 0; only the local names differ.
                if (i3 == playerActivity2.deliverySequence && !deliveryFlag2.k && !playerActivity2.stopped) {
                    playerActivity2.cancelPendingLoad();
                    playerActivity2.onLoadTimeout();
                }
                return;
            case 2:
                int i4 = this.expectedSeq;
                PlayerActivity playerActivity3 = this.activity;
                p40 deliveryFlag3 = this.delivered;
                CG.e(playerActivity3, "this$0");
                CG.e(deliveryFlag3, "$delivered");
                if (i4 == playerActivity3.deliverySequence && !deliveryFlag3.k && !playerActivity3.stopped) {
                    playerActivity3.cancelPendingLoad();
                    playerActivity3.onLoadTimeout();
                }
                return;
            case 3:
                int i5 = this.expectedSeq;
                PlayerActivity playerActivity4 = this.activity;
                p40 deliveryFlag4 = this.delivered;
                CG.e(playerActivity4, "this$0");
                CG.e(deliveryFlag4, "$delivered");
                if (i5 == playerActivity4.deliverySequence && !deliveryFlag4.k && !playerActivity4.stopped) {
                    playerActivity4.cancelPendingLoad();
                    playerActivity4.onLoadTimeout();
                }
                return;
            case 4:
                int i6 = this.expectedSeq;
                PlayerActivity playerActivity5 = this.activity;
                p40 deliveryFlag5 = this.delivered;
                CG.e(playerActivity5, "this$0");
                CG.e(deliveryFlag5, "$delivered");
                if (i6 == playerActivity5.deliverySequence && !deliveryFlag5.k && !playerActivity5.stopped) {
                    playerActivity5.cancelPendingLoad();
                    playerActivity5.onLoadTimeout();
                }
                return;
            case 5:
                int i7 = this.expectedSeq;
                PlayerActivity playerActivity6 = this.activity;
                p40 deliveryFlag6 = this.delivered;
                CG.e(playerActivity6, "this$0");
                CG.e(deliveryFlag6, "$delivered");
                if (i7 == playerActivity6.deliverySequence && !deliveryFlag6.k && !playerActivity6.stopped) {
                    playerActivity6.cancelPendingLoad();
                    playerActivity6.onLoadTimeout();
                }
                return;
            case 6:
                int i8 = this.expectedSeq;
                PlayerActivity playerActivity7 = this.activity;
                p40 deliveryFlag7 = this.delivered;
                CG.e(playerActivity7, "this$0");
                CG.e(deliveryFlag7, "$delivered");
                if (i8 == playerActivity7.deliverySequence && !deliveryFlag7.k && !playerActivity7.stopped) {
                    playerActivity7.cancelPendingLoad();
                    playerActivity7.onLoadTimeout();
                }
                return;
            case 7:
                int i9 = this.expectedSeq;
                PlayerActivity playerActivity8 = this.activity;
                p40 deliveryFlag8 = this.delivered;
                CG.e(playerActivity8, "this$0");
                CG.e(deliveryFlag8, "$delivered");
                if (i9 == playerActivity8.deliverySequence && !deliveryFlag8.k && !playerActivity8.stopped) {
                    playerActivity8.cancelPendingLoad();
                    playerActivity8.onLoadTimeout();
                }
                return;
            case 8:
                int i10 = this.expectedSeq;
                PlayerActivity playerActivity9 = this.activity;
                p40 deliveryFlag9 = this.delivered;
                CG.e(playerActivity9, "this$0");
                CG.e(deliveryFlag9, "$delivered");
                if (i10 == playerActivity9.deliverySequence && !deliveryFlag9.k && !playerActivity9.stopped) {
                    playerActivity9.cancelPendingLoad();
                    playerActivity9.onLoadTimeout();
                }
                return;
            case 9:
                int i11 = this.expectedSeq;
                PlayerActivity playerActivity10 = this.activity;
                p40 deliveryFlag10 = this.delivered;
                CG.e(playerActivity10, "this$0");
                CG.e(deliveryFlag10, "$delivered");
                if (i11 == playerActivity10.deliverySequence && !deliveryFlag10.k && !playerActivity10.stopped) {
                    playerActivity10.cancelPendingLoad();
                    playerActivity10.onLoadTimeout();
                }
                return;
            case 10:
                int i12 = this.expectedSeq;
                PlayerActivity playerActivity11 = this.activity;
                p40 deliveryFlag11 = this.delivered;
                CG.e(playerActivity11, "this$0");
                CG.e(deliveryFlag11, "$delivered");
                if (i12 == playerActivity11.deliverySequence && !deliveryFlag11.k && !playerActivity11.stopped) {
                    playerActivity11.cancelPendingLoad();
                    playerActivity11.onLoadTimeout();
                }
                return;
            // Reached for any mode outside 0 to 10 and repeats the same check.
            default:
                int i13 = this.expectedSeq;
                PlayerActivity playerActivity12 = this.activity;
                p40 deliveryFlag12 = this.delivered;
                CG.e(playerActivity12, "this$0");
                CG.e(deliveryFlag12, "$delivered");
                // As in every case above, nothing happens unless the sequence still matches, k is
                // false and the activity is not stopped.
                if (i13 == playerActivity12.deliverySequence && !deliveryFlag12.k && !playerActivity12.stopped) {
                    playerActivity12.cancelPendingLoad();
                    playerActivity12.onLoadTimeout();
                }
                return;
        }
    }
}
