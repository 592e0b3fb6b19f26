package unnamed;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Build;

import java.lang.reflect.Method;

import org.valvanix.playerz.ui.BrowseActivity;

/**
 * Moving between screens. Screens are started and finished with one screen transition (a cross
 * fade), and animation durations are kept in real time: the process's animator duration scale is
 * put back to 1 when the system setting changed it. Several names are the same member: start =
 * startActivity = open = launch = navigate; navigateBack = finish = exit = close = openDefault;
 * configure = handleIntent; findActivity = activityOf; scaledDuration = scaleDuration. INSTANCE and
 * state are the object itself, scope and instance hand it out as a Lazy.
 */
public final class IntentUtils {

    public static final IntentUtils INSTANCE = new IntentUtils();
    public static final IntentUtils state = INSTANCE;
    public static final CoroutineScope3<IntentUtils> scope = CoroutineScopes.create(() -> INSTANCE);
    public static final CoroutineScope3<IntentUtils> instance = scope;

    /**
     * Whether the search screen is open; the search screen clears it when back closes it.
     */
    public static boolean searchOpen;

    /** Enter and exit animations of the screen transition, opening and closing alike. */
    private static final int ENTER_ANIM = android.R.anim.fade_in;
    private static final int EXIT_ANIM = android.R.anim.fade_out;

    /**
     * ValueAnimator.getDurationScale and setDurationScale, looked up once; null when the platform
     * lacks them.
     */
    private static final CoroutineScope3<Method> durationScaleGetter = CoroutineScopes.create(() -> findDurationScaleMethod("getDurationScale"));
    private static final CoroutineScope3<Method> durationScaleSetter = CoroutineScopes.create(() -> findDurationScaleMethod("setDurationScale", Float.TYPE));

    private IntentUtils() {
    }

    /**
     * Called from a screen's onCreate. From API 34 the screen's opening and closing transitions
     * are set here (overrideActivityTransition), which also covers the predictive back gesture.
     * Below API 34 start and navigateBack set them with overridePendingTransition.
     */
    public static void configure(Activity activity) {
        if (Build.VERSION.SDK_INT >= 34) {
            activity.overrideActivityTransition(Activity.OVERRIDE_TRANSITION_OPEN, ENTER_ANIM, EXIT_ANIM);
            activity.overrideActivityTransition(Activity.OVERRIDE_TRANSITION_CLOSE, ENTER_ANIM, EXIT_ANIM);
        }
    }

    public static void handleIntent(Activity activity) {
        configure(activity);
    }

    /**
     * Starts the screen of intent from activity with the screen transition.
     */
    public static void start(Activity activity, Intent intent) {
        activity.startActivity(intent);
        if (Build.VERSION.SDK_INT < 34) {
            activity.overridePendingTransition(ENTER_ANIM, EXIT_ANIM);
        }
    }

    public static void startActivity(Activity activity, Intent intent) {
        start(activity, intent);
    }

    public static void open(Activity activity, Intent intent) {
        start(activity, intent);
    }

    public static void launch(Activity activity, Intent intent) {
        start(activity, intent);
    }

    public static void navigate(Activity activity, Intent intent) {
        start(activity, intent);
    }

    /**
     * Closes activity (finish) with the screen transition, back to the screen below it.
     */
    public static void navigateBack(Activity activity) {
        activity.finish();
        if (Build.VERSION.SDK_INT < 34) {
            activity.overridePendingTransition(ENTER_ANIM, EXIT_ANIM);
        }
    }

    public static void finish(Activity activity) {
        navigateBack(activity);
    }

    public static void exit(Activity activity) {
        navigateBack(activity);
    }

    public static void close(Activity activity) {
        navigateBack(activity);
    }

    public static void openDefault(Activity activity) {
        navigateBack(activity);
    }

    /**
     * The Activity behind context, unwrapping ContextWrappers (a view's context may be a
     * ContextThemeWrapper around it); null when there is none, e.g. for the application context.
     */
    public static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public static Activity activityOf(Context context) {
        return findActivity(context);
    }

    /**
     * durationMs, made to last durationMs in real time: when the system animator duration scale
     * (developer options, or 0 when animations are turned off) is not 1, this process's scale is
     * set back to 1. Callers also use the result as a real-time delay for what follows the
     * animation.
     */
    public static long scaledDuration(long durationMs) {
        Method getter = durationScaleGetter.getValue();
        Method setter = durationScaleSetter.getValue();
        if (getter != null && setter != null) {
            try {
                float scale = (Float) getter.invoke(null);
                if (scale != 1.0f) {
                    setter.invoke(null, 1.0f);
                }
            } catch (ReflectiveOperationException | RuntimeException e) {
                // The scale stays as the system set it.
            }
        }
        return durationMs;
    }

    public static long scaleDuration(long durationMs) {
        return scaledDuration(durationMs);
    }

    /**
     * Opens Home (after sign-in) as the only screen of the task, with the screen transition.
     */
    public static void openMain(Activity activity) {
        Intent intent = new Intent(activity, BrowseActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        start(activity, intent);
        activity.finish();
    }

    /** openMain under the name the Register screen's lambda (DispatchLambda 8) calls. */
    public static void navigateTo(Activity activity) {
        openMain(activity);
    }

    /**
     * Puts the process's animator duration scale back to 1 before a screen transition (see
     * scaledDuration).
     */
    public static void update() {
        scaledDuration(0L);
    }

    private static Method findDurationScaleMethod(String name, Class<?>... parameterTypes) {
        try {
            Method method = ValueAnimator.class.getDeclaredMethod(name, parameterTypes);
            method.setAccessible(true);
            return method;
        } catch (Throwable t) {
            return null;
        }
    }
}
