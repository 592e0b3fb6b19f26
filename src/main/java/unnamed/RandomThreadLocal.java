package unnamed;

import java.util.Random;

/** One java.util.Random per thread (kind 1 is the only kind used). */
public final class RandomThreadLocal extends ThreadLocal<Random> {
    public final int kind;

    public RandomThreadLocal(int kind) {
        this.kind = kind;
    }

    @Override
    protected Random initialValue() {
        return new Random();
    }
}
