/*
 * Coroutine body that posts settings to "/api/sync/settings". It creates a new UG, calls y with
 * the settings' string form and "data", and passes it with the token and
 * ResponseMapper.DiscardResultSeventeen to ApiClient.postJsonWithFallback. The boxed response is
 * the coroutine's result.
 */
package unnamed;

import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class SyncSettingsCoroutine extends Ee0 implements Kz {
    public final String token;
    public final UG settings;

    public SyncSettingsCoroutine(String token, UG settings, Continuation continuation) {
        super(2, continuation);
        this.token = token;
        this.settings = settings;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Each call gets a fresh instance that holds the same token and settings and is bound to
        // the given continuation.
        return new SyncSettingsCoroutine(this.token, this.settings, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SyncSettingsCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Lm0.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = Wl.COROUTINE_SUSPENDED;
        eI0.b(obj);
        ApiClient apiClient = ApiClient.instance;
        UG jsonObject = new UG();
        jsonObject.y(this.settings.toString(), "data");
        // The request runs directly in this body with no suspension point, so the value returned
        // is the boxed result of postJsonWithFallback.
        Object response = ApiClient.postJsonWithFallback("/api/sync/settings", this.token, jsonObject, ResponseMapper.DiscardResultSeventeen);
        return D60.box(response);
    }
}
