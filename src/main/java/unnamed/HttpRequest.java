package unnamed;

/** A request of the app's Retrofit copy, as a call is made from it; no members are called. */
public interface HttpRequest {
}
