/*
 * Abstract helper: subclasses configure a StaticLayout.Builder for a TextView, and
 * isHorizontallyScrolling reads the view's horizontal-scrolling setting by reflection.
 */
package unnamed;

import android.text.StaticLayout;
import android.widget.TextView;

public abstract class TextScrollHelper {
   public abstract void configureBuilder(StaticLayout.Builder builder, TextView textView);

   public boolean isHorizontallyScrolling(TextView textView) {
      // Boolean.FALSE is the default passed to the reflective getter call.
      return ((Boolean) ReflectionUtils.invokeGetter(textView, "getHorizontallyScrolling", Boolean.FALSE)).booleanValue();
   }
}
