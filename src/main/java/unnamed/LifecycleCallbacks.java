/*
 * Callback pair for begin and end notifications, plus one static shared factory.
 */
package unnamed;

public interface LifecycleCallbacks {
    public static final IndexedFactory FACTORY = new IndexedFactory(25);

    void onBegin();

    void onEnd();
}
