/*
 * Static wrappers around three platform calls: the audio capture policy, saving styleable
 * attribute data for a CoordinatorLayout, and TLS session tickets. Each wrapped call exists only
 * from API level 29, so callers must check the SDK version before calling.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.media.AudioAttributes;
import android.net.ssl.SSLSockets;
import android.util.AttributeSet;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import javax.net.ssl.SSLSocket;

import org.valvanix.playerz.R;

public abstract class CompatUtils {

   public static void setCapturePolicy(
      AudioAttributes.Builder builder,
      int policy) {
      builder.setAllowedCapturePolicy(policy);
   }

   public static void saveStyleableData(
      CoordinatorLayout coordinatorLayout,
      Context context,
      int[] attrs,
      AttributeSet attributeSet,
      TypedArray typedArray) {
      // The coordinatorLayoutStyle attribute is passed as the default style attribute, and 0 as
      // the default style resource, meaning none.
      coordinatorLayout
         .saveAttributeDataForStyleable(
            context,
            attrs,
            attributeSet,
            typedArray,
            R.attr.coordinatorLayoutStyle,
            0);
   }

   public static void enableSessionTickets(SSLSocket socket) {
      // Always turns tickets on; this helper has no way to turn them off.
      SSLSockets.setUseSessionTickets(socket, true);
   }
}
