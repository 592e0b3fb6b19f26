/*
 * Supplies a value on demand for a CategoryActivity, either its selectionMode or a stored layout
 * generation number, chosen by the mode fixed at construction.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import org.valvanix.playerz.ui.CategoryActivity;

public final class LayoutGenerationSupplier extends UI implements uz {
    public final CategoryActivity activity;
    public final int mode;

    public LayoutGenerationSupplier(CategoryActivity categoryActivity, int i2) {
        super(0);
        this.mode = i2;
        this.activity = categoryActivity;
    }

    @Override
    public final Object invoke() {
        // Mode 0 returns the activity's state. Any other mode reads "layout_generation" from the
        // "valvanix_prefs" preferences and yields 0 when nothing has been stored.
        switch (this.mode) {
            case 0:
                return this.activity.selectionMode;
            default:
                Context context = this.activity;
                CG.e(context, "ctx");
                // The preferences are opened in private mode 0 through the application context;
                // the activity serves only as the context.
                SharedPreferences sharedPreferences = context.getApplicationContext().getSharedPreferences("valvanix_prefs", 0);
                CG.d(sharedPreferences, "getSharedPreferences(...)");
                // The int is boxed because invoke returns Object.
                return Integer.valueOf(sharedPreferences.getInt("layout_generation", 0));
        }
    }
}
