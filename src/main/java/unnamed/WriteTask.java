/*
 * Named task that asks its connection's writer to send a window update for one stream index and
 * byte offset.
 */
package unnamed;

import java.io.IOException;

public final class WriteTask extends NamedTask {
    public final Connection owner;
    public final int index;
    public final long offset;

    public WriteTask(String name, Connection owner, int index, long offset) {
        super(name, true);
        this.owner = owner;
        this.index = index;
        this.offset = offset;
    }

    @Override
    public final long run() {
        Connection connection = this.owner;
        try {
            connection.writer.windowUpdate(this.index, this.offset);
            return -1L;
        } catch (IOException e) {
            connection.failConnection(e);
            return -1L;
        }
    }
}
