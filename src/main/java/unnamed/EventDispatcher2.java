/*
 * Sends media-load events to every registered listener for one window index and media period. Each
 * dispatch method walks the shared list of hQ holders, wraps the holder's listener and the event
 * data in a runnable, and hands it to En0.S together with the holder's a field. The overloads that
 * take raw fields first pack them into an iO, converting both long times with En0.c0, and then
 * call the matching event method.
 */
package unnamed;

import java.io.IOException;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

public final class EventDispatcher2 {
  /**
   * Iterating this copy-on-write list sees a snapshot, so listeners added or removed while a
   * dispatch runs do not disturb that loop.
   */
  public final CopyOnWriteArrayList listeners;
  public final dQ mediaPeriodId;
  public final int windowIndex;

  public EventDispatcher2(CopyOnWriteArrayList listeners, int i, dQ mediaPeriodId) {
    this.listeners = listeners;
    this.windowIndex = i;
    this.mediaPeriodId = mediaPeriodId;
  }

  public final void dispatchDownstreamFormatChanged(iO loadData) {
    dQ periodId = this.mediaPeriodId;
    // Throws a NullPointerException before any listener is reached if this dispatcher has no media
    // period.
    periodId.getClass();
    Iterator it = this.listeners.iterator();
    while (it.hasNext()) {
      hQ holder = (hQ) it.next();
      jQ listener = holder.b;
      PeriodEventRunnable runnable = new PeriodEventRunnable(this, listener, periodId, loadData, 2);
      En0.S(holder.a, runnable);
    }
  }

  public final void dispatchEvent(iO loadData) {
    Iterator it = this.listeners.iterator();
    while (it.hasNext()) {
      hQ holder = (hQ) it.next();
      jQ listener = holder.b;
      TaskRunnable taskRunnable = new TaskRunnable(this, listener, loadData, 10);
      En0.S(holder.a, taskRunnable);
    }
  }

  public final void dispatchLoadCanceled(ZK loadInfo, int i, int i2, ny trackFormat, int i3,
      Object obj, long j, long j2) {
    dispatchLoadCanceledEvent(loadInfo, new iO(i, i2, trackFormat, i3, obj, En0.c0(j),
        En0.c0(j2)));
  }

  public final void dispatchLoadCanceledEvent(ZK loadInfo, iO loadData) {
    Iterator it = this.listeners.iterator();
    while (it.hasNext()) {
      hQ holder = (hQ) it.next();
      jQ listener = holder.b;
      // The trailing integer selects the callback within the shared runnable class: 0 for started,
      // 1 for canceled and 2 for completed, as the three event methods pass them.
      LoadEventRunnable runnable = new LoadEventRunnable(this, listener, loadInfo, loadData, 1);
      En0.S(holder.a, runnable);
    }
  }

  public final void dispatchLoadCompleted(ZK loadInfo, int i, int i2, ny trackFormat, int i3,
      Object obj, long j, long j2) {
    dispatchLoadCompletedEvent(loadInfo, new iO(i, i2, trackFormat, i3, obj, En0.c0(j),
        En0.c0(j2)));
  }

  public final void dispatchLoadCompletedEvent(ZK loadInfo, iO loadData) {
    Iterator it = this.listeners.iterator();
    while (it.hasNext()) {
      hQ holder = (hQ) it.next();
      jQ listener = holder.b;
      LoadEventRunnable runnable = new LoadEventRunnable(this, listener, loadInfo, loadData, 2);
      En0.S(holder.a, runnable);
    }
  }

  public final void dispatchLoadError(ZK loadInfo, int i, int i2, ny trackFormat, int i3,
      Object obj, long j, long j2, IOException iOException, boolean z) {
    dispatchLoadErrorEvent(loadInfo, new iO(i, i2, trackFormat, i3, obj, En0.c0(j),
        En0.c0(j2)), iOException, z);
  }

  public final void dispatchLoadErrorDefault(ZK loadInfo, int i, IOException iOException, boolean z) {
    // Fills the unspecified fields with -1, null, 0 and null, and uses Long.MIN_VALUE + 1 for both
    // times.
    dispatchLoadError(loadInfo, i, -1, null, 0, null, -9223372036854775807L, -9223372036854775807L,
        iOException, z);
  }

  public final void dispatchLoadErrorEvent(ZK loadInfo, iO loadData, IOException iOException,
      boolean z) {
    Iterator it = this.listeners.iterator();
    while (it.hasNext()) {
      hQ holder = (hQ) it.next();
      jQ listener = holder.b;
      LoadErrorRunnable runnable = new LoadErrorRunnable(this, listener, loadInfo, loadData, iOException, z, 1);
      En0.S(holder.a, runnable);
    }
  }

  public final void dispatchLoadStarted(ZK loadInfo, int i, int i2, ny trackFormat, int i3,
      Object obj, long j, long j2) {
    dispatchLoadStartedEvent(loadInfo, new iO(i, i2, trackFormat, i3, obj, En0.c0(j),
        En0.c0(j2)));
  }

  public final void dispatchLoadStartedEvent(ZK loadInfo, iO loadData) {
    Iterator it = this.listeners.iterator();
    while (it.hasNext()) {
      hQ holder = (hQ) it.next();
      jQ listener = holder.b;
      LoadEventRunnable runnable = new LoadEventRunnable(this, listener, loadInfo, loadData, 0);
      En0.S(holder.a, runnable);
    }
  }

  public final void dispatchMediaEvent(int i, ny trackFormat, int i2, Object obj, long j) {
    // Builds the iO with a leading 1 and Long.MIN_VALUE + 1 as its last argument; only the first
    // time goes through En0.c0.
    dispatchEvent(new iO(1, i, trackFormat, i2, obj, En0.c0(j),
        -9223372036854775807L));
  }
}
