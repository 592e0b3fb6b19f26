/*
 * Coroutine body that adds one source tab for a device-backed stream to the source picker dialog.
 * The constructor captures everything the tab needs. create copies those captured values into a
 * fresh instance tied to a new continuation, and invoke runs that copy's invokeSuspend at once.
 * invokeSuspend does nothing once the dialog is closed. It checks the addedKeys set, which several
 * jobs can share, so the same name and variant pair yields at most one tab.
 */
package unnamed;

import android.widget.LinearLayout;

import java.util.HashSet;

import kotlin.Unit;
import org.valvanix.playerz.R;
import org.valvanix.playerz.scraper.StreamSource;
import org.valvanix.playerz.ui.PlayerActivity;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class AddStreamTabJob extends ArityLambda implements SuspendFunction2 {
   public final PlayerActivity activity;
   public final float weight;
   public final int position;
   public final DeviceInfo source;
   public final DeliveryFlag sourceTabs;
   public final HashSet addedKeys;
   public final StreamSource streamSource;
   public final DeliveryFlag fallbackTabs;
   public final LinearLayout layout;
   public final DialogHost dialog;

   public AddStreamTabJob(DialogHost dialog, HashSet addedKeys, DeviceInfo source, PlayerActivity activity, StreamSource streamSource, DeliveryFlag sourceTabs, LinearLayout layout, float weight, int position, DeliveryFlag fallbackTabs, Continuation continuation) {
      // The superclass gets 2 with the continuation, matching the two arguments (scope and
      // continuation) that invoke receives.
      super(2, continuation);
      this.dialog = dialog;
      this.addedKeys = addedKeys;
      this.source = source;
      this.activity = activity;
      this.streamSource = streamSource;
      this.sourceTabs = sourceTabs;
      this.layout = layout;
      this.weight = weight;
      this.position = position;
      this.fallbackTabs = fallbackTabs;
   }

   @Override
   public final Continuation create(Object value, Continuation continuation) {
      int position = this.position;
      DeliveryFlag fallbackTabs = this.fallbackTabs;
      return new AddStreamTabJob(this.dialog, this.addedKeys, this.source, this.activity, this.streamSource, this.sourceTabs, this.layout, this.weight, position, fallbackTabs, continuation);
   }

   @Override
   public final Object invoke(Object scope, Object continuation) {
      AddStreamTabJob job = (AddStreamTabJob)this.create((CoroutineScope)scope, (Continuation)continuation);
      Unit unit = Unit.INSTANCE;
      // The result of invokeSuspend is dropped and Unit returned, since invokeSuspend itself
      // returns Unit on every path and never suspends.
      job.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      Results.throwOnFailure(result);
      if (this.dialog.isShowing()) {
         DeviceInfo source = this.source;
         // The key joins a fixed prefix with name and variant, e.g. name "Living" and variant
         // "Room" give "d:LivingRoom".
         String key = "d:" + source.name + source.variant;
         // HashSet.add returns false when the key is already present, so a device seen before gets
         // no second tab.
         if (this.addedKeys.add(key)) {
            String title = source.name;
            StreamSource streamSource = this.streamSource;
            PlayerActivity activity = this.activity;
            UiAction action = new UiAction(activity, source, streamSource, 5);
            PlayerActivity.addSourceTab(this.sourceTabs, this.layout, activity, this.weight, this.position, this.fallbackTabs, this.dialog, title, R.drawable.ic_tab_tv, action);
         }
      }

      return Unit.INSTANCE;
   }
}
