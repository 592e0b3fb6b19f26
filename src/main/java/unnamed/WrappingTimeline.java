/*
 * Timeline wrapper whose behaviour is fixed by the constructor used. Variant 0 remaps period and
 * window times through per-period N2 states looked up by each period's b. Variant 1 attaches one
 * N2 to a single period, variant 2 rewrites each period according to its window, and variant 3
 * stamps a media item onto windows. payload holds each variant's input (a KF, an N2, a scratch vh0
 * or an fO) and is cast back in getPeriod and getWindow; any call a variant does not handle goes
 * straight to the wrapped timeline.
 */
package unnamed;

public final class WrappingTimeline extends ty {
    public final Object payload;
    // Selects which wrapping behaviour applies; set by the constructor used.
    public final int variant;

    /**
     * Requires exactly one window and an entry in states for the b of every period fetched with
     * ids; each condition is passed to YI0.g.
     */
    public WrappingTimeline(KF states, wh0 sourceInfo) {
        super(sourceInfo);
        this.variant = 0;
        int windowCount = sourceInfo.getWindowCount();
        int i = 0;
        YI0.g(windowCount == 1);
        th0 period = new th0();
        for (; i < sourceInfo.getPeriodCount(); i++) {
            sourceInfo.getPeriod(i, period, true);
            Object key = period.b;
            // A period whose b is null fails here with NullPointerException before the lookup.
            key.getClass();
            YI0.g(states.containsKey(key));
        }
        this.payload = states;
    }

    @Override
    public th0 getPeriod(int i, th0 period, boolean withIds) {
        switch (this.variant) {
            case 0:
                KF states = (KF) this.payload;
                // Always fetches with ids, whatever withIds says, because b is the lookup key.
                super.getPeriod(i, period, true);
                Object key = period.b;
                N2 state = (N2) states.get(key);
                state.getClass();
                long duration = period.d;
                // A duration of -9223372036854775807L is replaced by the state's d instead of
                // being converted; any other value goes through eJ0.g with -1 and the state.
                if (period.d == -9223372036854775807L) {
                    duration = state.d;
                } else {
                    duration = eJ0.g(duration, -1, state);
                }
                long position = 0;
                th0 other = new th0();
                // Adds up periods 0 to i: period 0 contributes the converted negation of its e,
                // and each period before i adds its converted d. Example with i = 2: position =
                // -g(-e0) + g(d0) + g(d1), where each g uses that period's own state.
                for (int index = 0; index < i + 1; index++) {
                    this.timeline.getPeriod(index, other, true);
                    N2 otherState = (N2) states.get(other.b);
                    otherState.getClass();
                    if (index == 0) {
                        position = -eJ0.g(-other.e, -1, otherState);
                    }
                    if (index != i) {
                        position += eJ0.g(other.d, -1, otherState);
                    }
                }
                // Rebuilds the period with the new duration, position and state, keeping a, b, c
                // and f.
                period.i(period.a, period.b, period.c, duration, position, state, period.f);
                return period;
            case 1:
                // The period is forwarded unchanged, except that the payload's d fills a duration
                // of -9223372036854775807L and the payload is attached as the state.
                this.timeline.getPeriod(i, period, withIds);
                long periodDuration = period.d;
                if (periodDuration == -9223372036854775807L) {
                    periodDuration = ((N2) this.payload).d;
                }
                period.i(period.a, period.b, period.c, periodDuration, period.e, (N2) this.payload, period.f);
                return period;
            case 2:
                th0 forwarded = super.getPeriod(i, period, withIds);
                // Loads the period's window (index c) into the scratch vh0 in payload; when a() is
                // true the period is reset with N2.g and a final true, otherwise only f is set to
                // true.
                if (getWindow(forwarded.c, (vh0) this.payload).a()) {
                    forwarded.i(period.a, period.b, period.c, period.d, period.e, N2.g, true);
                } else {
                    forwarded.f = true;
                }
                return forwarded;
            default:
                return super.getPeriod(i, period, withIds);
        }
    }

    @Override
    public vh0 getWindow(int i, vh0 window, long defaultPosition) {
        switch (this.variant) {
            case 0:
                KF states = (KF) this.payload;
                super.getWindow(i, window, defaultPosition);
                th0 period = new th0();
                // Finds the state through this class's getPeriod at window.n, which keeps the
                // wrapped period's b as the key.
                Object key = getPeriod(window.n, period, true).b;
                key.getClass();
                N2 state = (N2) states.get(key);
                state.getClass();
                // The converted p is kept in a local and written back last, after m has been
                // adjusted.
                long position = eJ0.g(window.p, -1, state);
                // When m is -9223372036854775807L it becomes state.d minus the converted p, unless
                // state.d holds that same value; otherwise m is rebuilt from the period at
                // window.o.
                if (window.m == -9223372036854775807L) {
                    long stateDuration = state.d;
                    if (stateDuration != -9223372036854775807L) {
                        window.m = stateDuration - position;
                    }
                } else {
                    // The raw e of the wrapped period is subtracted before conversion, and the
                    // adjusted e from this class's getPeriod is added back. Example: m 10, raw e 3
                    // and adjusted e 5 give 5 + g(7).
                    th0 lastPeriod = super.getPeriod(window.o, period, true);
                    long lastPosition = lastPeriod.e;
                    N2 lastState = (N2) states.get(lastPeriod.b);
                    lastState.getClass();
                    th0 resolved = getPeriod(window.o, period);
                    long adjusted = eJ0.g(window.m - lastPosition, -1, lastState);
                    window.m = resolved.e + adjusted;
                }
                window.p = position;
                return window;
            case 3:
                // Only c and b change: c becomes the payload item, and b becomes its config's h,
                // or null when the item has no config.
                super.getWindow(i, window, defaultPosition);
                fO mediaItem = (fO) this.payload;
                window.c = mediaItem;
                aO config = mediaItem.b;
                window.b = config != null ? config.h : null;
                return window;
            default:
                return super.getWindow(i, window, defaultPosition);
        }
    }

    /**
     * Accepts only sources with a single period and a single window; both counts are passed to
     * YI0.g.
     */
    public WrappingTimeline(wh0 sourceInfo, N2 state) {
        super(sourceInfo);
        this.variant = 1;
        YI0.g(sourceInfo.getPeriodCount() == 1);
        YI0.g(sourceInfo.getWindowCount() == 1);
        this.payload = state;
    }

    /**
     * payload is one vh0 that this variant's getPeriod reuses on every call.
     */
    public WrappingTimeline(wh0 sourceInfo) {
        super(sourceInfo);
        this.variant = 2;
        this.payload = new vh0();
    }

    public WrappingTimeline(wh0 sourceInfo, fO mediaItem) {
        super(sourceInfo);
        this.variant = 3;
        this.payload = mediaItem;
    }
}
