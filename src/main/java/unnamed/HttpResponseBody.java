package unnamed;

/** A response body as read whole into text; the app's ResponseBody is one. */
public interface HttpResponseBody {
    String string();
}
