/*
 * Wraps a Message for reuse: on recycle, including after sendAndRecycle, the message reference is
 * cleared and the wrapper rejoins a shared pool capped at 50 entries.
 */
package unnamed;

import android.os.Message;

public final class PooledMessage {
    public Message message;

    public final void recycle() {
        this.message = null;
        synchronized (MessagePool.pool) {
            if (MessagePool.pool.size() < 50) {
                MessagePool.pool.add(this);
            }
        }
    }

    public final void sendAndRecycle() {
        Message message = this.message;
        message.sendToTarget();
        recycle();
    }
}
