/*
 * Wraps one of three cancellation actions behind a single handler, and type fixes how target is
 * cast: cancel a Future, forward the cause to a callback, or dispose a handle. toString labels
 * each kind for debugging.
 */
package unnamed;

import java.util.concurrent.Future;

import kotlinx.coroutines.DisposableHandle;

public final class CancelHandlerWrapper implements CancelHandler2 {
    public final Object target;
    public final int type;

    public CancelHandlerWrapper(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override // unnamed.CancelHandler2
    public final void onCancel(Throwable th) {
        switch (this.type) {
            case 0:
                // A null cause leaves the future running. Otherwise the future is cancelled with
                // false, so a task that is already running is not interrupted.
                if (th != null) {
                    ((Future) this.target).cancel(false);
                    return;
                }
                return;
            case 1:
                ((ValueCallback) this.target).invoke(th);
                return;
            // Any type other than 0 or 1 takes this branch.
            default:
                ((DisposableHandle) this.target).dispose();
                return;
        }
    }

    @Override
    public final String toString() {
        switch (this.type) {
            case 0:
                return "CancelFutureOnCancel[" + ((Future) this.target) + "]";
            case 1:
                StringBuilder sb = new StringBuilder();
                sb.append("CancelHandler.UserSupplied[");
                sb.append(((ValueCallback) this.target).getClass().getSimpleName());
                sb.append('@');
                sb.append(DebugStrings.identityHex(this));
                sb.append(']');
                return sb.toString();
            default:
                return "DisposeOnCancel[" + ((DisposableHandle) this.target) + "]";
        }
    }
}
