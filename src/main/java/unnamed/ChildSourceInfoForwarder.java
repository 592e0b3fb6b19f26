/*
 * Relays a media source's refreshed info to a shared listener together with the token given at
 * construction, so the listener can tell which child source the update came from.
 */
package unnamed;

public final class ChildSourceInfoForwarder implements SourceInfoCallback {
    public final ChildSourceListener listener;
    public final Object token;

    public ChildSourceInfoForwarder(ChildSourceListener childSourceListener, Object obj) {
        this.listener = childSourceListener;
        this.token = obj;
    }

    @Override // unnamed.SourceInfoCallback
    public final void onSourceInfoRefreshed(fQ mediaSource, SourceInfo sourceInfo) {
        this.listener.onChildSourceInfoRefreshed(this.token, mediaSource, sourceInfo);
    }
}
