package unnamed;

import android.media.MediaRouter;

/**
 * Pairs a media route with its id, plus a listener that can be attached later.
 */
public final class RouteHolder {
    public RouteListener listener;
    public final MediaRouter.RouteInfo route;
    public final String routeId;

    public RouteHolder(MediaRouter.RouteInfo route, String routeId) {
        this.route = route;
        this.routeId = routeId;
    }
}
