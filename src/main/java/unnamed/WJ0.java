package unnamed;

import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.SupervisorKt;

/** kotlinx SupervisorJob() under its obfuscated name: a job whose children fail alone. */
public final class WJ0 {
    private WJ0() {
    }

    public static CompletableJob a() {
        return SupervisorKt.SupervisorJob(null);
    }
}
