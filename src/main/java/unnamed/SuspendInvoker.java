/*
 * Continuation object that re-enters ApiClient.postWithFlag with itself as the last argument when
 * it is resumed.
 */
package unnamed;

public final class SuspendInvoker extends ul {
   public Object result;
   public int resultState;
   public final ApiClient owner;

   public SuspendInvoker(ApiClient apiClient, sl continuation) {
      super(continuation);
      this.owner = apiClient;
   }

   @Override
   public final Object invokeSuspend(Object obj) {
      this.result = obj;
      // Setting bit 31 marks the state as resumed and leaves the lower bits unchanged.
      this.resultState |= Integer.MIN_VALUE;
      Object objPostWithFlag = this.owner.postWithFlag(null, null, false, null, this);
      // A suspended result is returned unchanged; any other result is passed through D60.box.
      return objPostWithFlag == Wl.COROUTINE_SUSPENDED ? objPostWithFlag : D60.box(objPostWithFlag);
   }
}
