/*
 * Coroutine body that posts the stored code to /api/auth/recovery-code through
 * ApiClient.postWithFallback, with an empty JSON object, and reads the reply with the
 * ParseRecoveryCodeField mapper. It wraps the response in ApiResult. invoke builds a fresh
 * instance bound to the given continuation and runs it at once; the body has no suspension point.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;

public final class RecoveryCodeRequest extends ArityLambda implements SuspendFunction2 {
    public final String code;

    public RecoveryCodeRequest(String str, Continuation continuation) {
        super(2, continuation);
        this.code = str;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new RecoveryCodeRequest(this.code, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((RecoveryCodeRequest) create((CoroutineScope) obj, (Continuation) obj2))
                .invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows a failure carried in the resume value before any request is made.
        ResultKt.throwOnFailure(obj);
        ApiClient apiClient = ApiClient.instance;
        JsonRecord jsonObject = new JsonRecord();
        ResponseMapper mapper = ResponseMapper.ParseRecoveryCodeField;
        Object response = ApiClient.postWithFallback(
                "/api/auth/recovery-code", this.code, jsonObject, mapper);
        return new ApiResult(response);
    }
}
