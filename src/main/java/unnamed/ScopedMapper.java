/*
 * Function that maps an incoming EventKey to the result of dispatching it, together with the scope
 * key fixed at construction, through the bus's dispatcher, which it casts to EventDispatcher.
 */
package unnamed;

import java.util.function.Function;

public final class ScopedMapper implements Function {
    public final EventBus this$0;
    public final EventKey $scopeKey;

    public ScopedMapper(EventBus coroutineScopeRegistryImpl, EventKey eventKey) {
        this.this$0 = coroutineScopeRegistryImpl;
        this.$scopeKey = eventKey;
    }

    @Override
    public final Object apply(Object obj) {
        EventKey eventKey = (EventKey) obj;
        return ((EventDispatcher) this.this$0.dispatcher).dispatch(this.$scopeKey, eventKey);
    }
}
