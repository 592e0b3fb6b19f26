package unnamed;

/** The WebView's default user agent, worked out once (LazyProvider case 15). */
public final class UserAgentDefaults {
    public static final CoroutineScope3 scope = LazyFactory.create(LazyProvider.USER_AGENT);

    private UserAgentDefaults() {
    }
}
