/*
 * Bound function reference whose single-argument invoke is routed by the jsaction value given at
 * construction. Most values cast the argument to a Configuration and call
 * applyOverrideConfiguration on the receiver, cast to one specific activity type. Value 8 instead
 * casts the receiver to ErrorSink and passes the argument to its onError as a Throwable. Every
 * branch returns Lm0.a whatever work it did.
 */
package unnamed;

import org.valvanix.playerz.ui.AboutActivity;
import org.valvanix.playerz.ui.AccountActivity;
import org.valvanix.playerz.ui.AttributionsActivity;
import org.valvanix.playerz.ui.BrowseActivity;
import org.valvanix.playerz.ui.CategoryActivity;
import org.valvanix.playerz.ui.DetailActivity;
import org.valvanix.playerz.ui.ForceUpdateActivity;
import org.valvanix.playerz.ui.HistoryActivity;
import org.valvanix.playerz.ui.LockActivity;
import org.valvanix.playerz.ui.MyListActivity;
import org.valvanix.playerz.ui.PlayerActivity;
import org.valvanix.playerz.ui.RegisterActivity;
import org.valvanix.playerz.ui.SearchActivity;
import org.valvanix.playerz.ui.ServerGateActivity;
import org.valvanix.playerz.ui.SettingsActivity;
import org.valvanix.playerz.ui.TermsActivity;

public final class OverrideConfigurationAction extends BoundFunctionReference implements wz {
/**
 * Fixed at construction. Values 0 to 15 pick a named branch, and any other value, negative or
 * above 15, falls to the TermsActivity branch.
 */
public final int jsaction;

/**
 * The first six arguments go unchanged to BoundFunctionReference; only the last one is kept here,
 * to choose the branch.
 */
public OverrideConfigurationAction(int arity, Object receiver, Class owner, String name, String signature, int flags, int jsaction) {
super(arity, receiver, owner, name, signature, flags);
this.jsaction = jsaction;
}

    @Override
    public final Object invoke(Object p0) {
        // The receiver must be an instance of the type its branch casts to. The argument must be a
        // Configuration, or a Throwable for 8, or null. Otherwise the cast throws
        // ClassCastException before any call is made.
        switch(this.jsaction) {
            // For example, jsaction 0 with an AboutActivity receiver applies the given
            // configuration to that activity and then returns Lm0.a.
            case 0: {
                android.content.res.Configuration config = (android.content.res.Configuration) p0;
                ((AboutActivity) this.receiver).applyOverrideConfiguration(config);
                // Returned identically by each branch, so the result does not tell the caller
                // which branch ran.
                return Lm0.a;
            }
            case 1: {
                android.content.res.Configuration config = (android.content.res.Configuration) p0;
                ((AccountActivity) this.receiver).applyOverrideConfiguration(config);
                return Lm0.a;
            }
            case 2: {
                android.content.res.Configuration config = (android.content.res.Configuration) p0;
                ((AttributionsActivity) this.receiver).applyOverrideConfiguration(config);
                return Lm0.a;
            }
            case 3: {
                android.content.res.Configuration config = (android.content.res.Configuration) p0;
                ((BrowseActivity) this.receiver).applyOverrideConfiguration(config);
                return Lm0.a;
            }
            case 4: {
                android.content.res.Configuration config = (android.content.res.Configuration) p0;
                ((CategoryActivity) this.receiver).applyOverrideConfiguration(config);
                return Lm0.a;
            }
            case 5: {
                android.content.res.Configuration config = (android.content.res.Configuration) p0;
                ((DetailActivity) this.receiver).applyOverrideConfiguration(config);
                return Lm0.a;
            }
            case 6: {
                android.content.res.Configuration config = (android.content.res.Configuration) p0;
                ((ForceUpdateActivity) this.receiver).applyOverrideConfiguration(config);
                return Lm0.a;
            }
            case 7: {
                android.content.res.Configuration config = (android.content.res.Configuration) p0;
                ((HistoryActivity) this.receiver).applyOverrideConfiguration(config);
                return Lm0.a;
            }
            // The only branch that does not handle a configuration: the argument is cast to
            // Throwable and the receiver to ErrorSink.
            case 8: {
                Throwable e = (Throwable) p0;
                ((ErrorSink) this.receiver).onError(e);
                return Lm0.a;
            }
            // Value 9 resumes the activity branches after the error branch at 8.
            case 9: {
                android.content.res.Configuration config = (android.content.res.Configuration) p0;
                ((LockActivity) this.receiver).applyOverrideConfiguration(config);
                return Lm0.a;
            }
            case 10: {
                android.content.res.Configuration config = (android.content.res.Configuration) p0;
                ((MyListActivity) this.receiver).applyOverrideConfiguration(config);
                return Lm0.a;
            }
            case 11: {
                android.content.res.Configuration config = (android.content.res.Configuration) p0;
                ((PlayerActivity) this.receiver).applyOverrideConfiguration(config);
                return Lm0.a;
            }
            case 12: {
                android.content.res.Configuration config = (android.content.res.Configuration) p0;
                ((RegisterActivity) this.receiver).applyOverrideConfiguration(config);
                return Lm0.a;
            }
            case 13: {
                android.content.res.Configuration config = (android.content.res.Configuration) p0;
                ((SearchActivity) this.receiver).applyOverrideConfiguration(config);
                return Lm0.a;
            }
            case 14: {
                android.content.res.Configuration config = (android.content.res.Configuration) p0;
                ((ServerGateActivity) this.receiver).applyOverrideConfiguration(config);
                return Lm0.a;
            }
            case 15: {
                android.content.res.Configuration config = (android.content.res.Configuration) p0;
                ((SettingsActivity) this.receiver).applyOverrideConfiguration(config);
                return Lm0.a;
            }
            // Catches 16 and every value not listed above; for example, jsaction 16 and -1 both
            // reach TermsActivity.
            default: {
                android.content.res.Configuration config = (android.content.res.Configuration) p0;
                ((TermsActivity) this.receiver).applyOverrideConfiguration(config);
                return Lm0.a;
            }
        }
    }
}
