/*
 * Describes a session with a UUID, state, active flag, error and request provider; listeners can
 * join or leave it, and it reports whether it supports a given MIME type.
 */
package unnamed;

import java.util.UUID;

public interface SessionHandle {
    void addListener(SessionEventDispatcher dispatcher);

    SessionError getError();

    RequestProvider getRequestProvider();

    UUID getSessionId();

    int getState();

    boolean isActive();

    void removeListener(SessionEventDispatcher dispatcher);

    boolean supportsMimeType(String mimeType);
}
