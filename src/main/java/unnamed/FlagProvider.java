package unnamed;

import android.os.IInterface;

/** Play services' flag provider (com.google.android.gms.flags.IFlagProvider). */
public interface FlagProvider extends IInterface {
}
