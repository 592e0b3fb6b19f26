/*
 * Supplies assorted values through function objects that differ only in an index: invoke switches
 * on that index and computes the value afresh on every call, and nothing in this class caches it.
 * The values include a random int, reflected ValueAnimator duration-scale accessors, codec
 * descriptors, a short random hex id, a map from language names to ISO codes, a user-agent string
 * and a configured HTTP client. The reflective and user-agent branches catch every throwable as a
 * kotlin Result failure, then report it as null or replace it with a fallback. uidInitializer just
 * invokes the UUID_HEX constant.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.webkit.WebSettings;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.valvanix.playerz.ValvaNixApplication;

public final class LazyProvider extends ArityFunction implements ValueFunction {
    /**
     * All constants have arity 0 and differ only in index, which picks the branch that invoke
     * runs.
     */
    public static final LazyProvider MAX_TEXTURE_SIZE = new LazyProvider(0, 0);
    public static final LazyProvider DURATION_SCALE_GETTER = new LazyProvider(0, 1);
    public static final LazyProvider DURATION_SCALE_SETTER = new LazyProvider(0, 2);
    public static final LazyProvider IDLE_3 = new LazyProvider(0, 3);
    public static final LazyProvider IDLE_4 = new LazyProvider(0, 4);
    public static final LazyProvider IDLE_5 = new LazyProvider(0, 5);
    public static final LazyProvider LI_PROVIDER = new LazyProvider(0, 6);
    public static final LazyProvider BI_PROVIDER = new LazyProvider(0, 7);
    public static final LazyProvider XH_PROVIDER = new LazyProvider(0, 8);
    public static final LazyProvider GI_PROVIDER = new LazyProvider(0, 9);
    public static final LazyProvider ZH_PROVIDER = new LazyProvider(0, 10);
    public static final LazyProvider BI_ALT_PROVIDER = new LazyProvider(0, 11);
    public static final LazyProvider UUID_HEX = new LazyProvider(0, 12);
    public static final LazyProvider ISO_LANGUAGE_MAP = new LazyProvider(0, 13);
    public static final LazyProvider IDLE_14 = new LazyProvider(0, 14);
    public static final LazyProvider USER_AGENT = new LazyProvider(0, 15);
    public static final LazyProvider HTTP_CLIENT = new LazyProvider(0, 16);
    public static final LazyProvider EMPTY_17 = new LazyProvider(0, 17);
    public static final LazyProvider EMPTY_18 = new LazyProvider(0, 18);
    public static final LazyProvider EMPTY_19 = new LazyProvider(0, 19);
    public static final LazyProvider EMPTY_20 = new LazyProvider(0, 20);
    public static final LazyProvider EMPTY_21 = new LazyProvider(0, 21);
    public static final LazyProvider EMPTY_22 = new LazyProvider(0, 22);
    public static final LazyProvider EMPTY_23 = new LazyProvider(0, 23);
    public static final LazyProvider EMPTY_24 = new LazyProvider(0, 24);
    public static final LazyProvider EMPTY_25 = new LazyProvider(0, 25);
    public static final LazyProvider EMPTY_26 = new LazyProvider(0, 26);
    public static final LazyProvider EMPTY_27 = new LazyProvider(0, 27);
    public static final LazyProvider EMPTY_28 = new LazyProvider(0, 28);
    public static final LazyProvider EMPTY_29 = new LazyProvider(0, 29);
    /** The id ExternalSourceClient sends as uid: 16 hex digits of a random UUID. */
    public static final kotlin.jvm.functions.Function0<String> uidInitializer = () -> (String) UUID_HEX.invoke();
    /**
     * Selects the branch in invoke; a value with no matching case reaches the default branch.
     */
    public final int index;

    public LazyProvider(int arity, int index) {
        super(arity);
        this.index = index;
    }

    @Override
    public final Object invoke() {
        // objA holds either the looked-up value or a kotlin Result failure in the reflective and
        // user-agent branches.
        Object objA = null;
        switch (this.index) {
            case 0:
                // nextInt(2147418112) gives 0 to 2147418111; adding 65536 shifts this to 65536
                // through 2147483647, so the sum never overflows.
                return Integer.valueOf(RandomSource.defaultGenerator.nextInt(2147418112) + 65536);
            case 1:
                CoroutineScope3 getterScope = IntentUtils.scope;
                try {
                    // getDeclaredMethod plus setAccessible reaches the method even if it is not
                    // public; any throwable, such as NoSuchMethodException, is caught instead of
                    // propagating.
                    Method declaredMethod = ValueAnimator.class.getDeclaredMethod("getDurationScale", new Class[0]);
                    declaredMethod.setAccessible(true);
                    objA = declaredMethod;
                } catch (Throwable th) {
                    objA = ResultFactory.createFailure(th);
                }
                // A failure yields null, so callers must null-check the Method before invoking it.
                return (Method) (objA instanceof kotlin.Result.Failure ? null : objA);
            case 2:
                CoroutineScope3 setterScope = IntentUtils.scope;
                try {
                    // Float.TYPE matches a primitive float parameter; the boxed Float class would
                    // not find the method.
                    Method declaredMethod2 = ValueAnimator.class.getDeclaredMethod("setDurationScale", Float.TYPE);
                    declaredMethod2.setAccessible(true);
                    objA = declaredMethod2;
                } catch (Throwable th2) {
                    objA = ResultFactory.createFailure(th2);
                }
                return (Method) (objA instanceof kotlin.Result.Failure ? null : objA);
            case 3:
            case 4:
            case 5:
                // Indexes 3, 4, 5 and 14 all return the same Unit singleton.
                return UnitValue.INSTANCE;
            case 6:
                return PrimitiveCodec.descriptor;
            case 7:
                return NullCodec.descriptor;
            case 8:
                return LiteralCodec.descriptor;
            case 9:
                return ObjectCodec.descriptor;
            case 10:
                return ArrayCodec.descriptor;
            case 11:
                // Index 11 returns NullCodec's INSTANCE itself, whereas index 7 returns its
                // descriptor.
                return NullCodec.INSTANCE;
            case 12:
                String string = UUID.randomUUID().toString();
                NullChecks.checkNotNullExpression(string, "toString(...)");
                // Dashes are removed before truncation, so for example
                // 123e4567-e89b-12d3-a456-426614174000 becomes 123e4567e89b12d3.
                return StringUtils.takeFirst(16, StringPredicates.replace(string, "-", "", false));
            case 13:
                // Builds a new map on each call, keyed by lowercase English language name with the
                // ISO code as the value, for example english to en; if two codes share a name, the
                // later one in getISOLanguages order overwrites the earlier.
                HashMap map = new HashMap();
                for (String str : Locale.getISOLanguages()) {
                    Locale locale = new Locale(str);
                    String displayLanguage = locale.getDisplayLanguage(Locale.ENGLISH);
                    NullChecks.checkNotNullExpression(displayLanguage, "getDisplayLanguage(...)");
                    String strToLowerCase = displayLanguage.toLowerCase(Locale.ROOT);
                    NullChecks.checkNotNullExpression(strToLowerCase, "toLowerCase(...)");
                    map.put(strToLowerCase, str);
                }
                return map;
            case 14:
                return UnitValue.INSTANCE;
            case 15:
                CoroutineScope3 userAgentScope = UserAgentDefaults.scope;
                try {
                    ValvaNixApplication valvaNixApplication = ValvaNixApplication.instance;
                    // Any throwable from the default user-agent lookup is caught and then treated
                    // below as a missing value.
                    objA = WebSettings.getDefaultUserAgent(AppContextProvider.get());
                } catch (Throwable th3) {
                    objA = ResultFactory.createFailure(th3);
                }
                String str2 = (String) (objA instanceof kotlin.Result.Failure ? null : objA);
                // A null or blank result falls back to the fixed desktop-browser user-agent
                // string.
                if (str2 != null && !StringUtils.isBlank(str2)) {
                    return str2;
                }
                return "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/124.0.0.0 Safari/537.36";
            case 16:
                // Each call builds a separate client with an 8-second connect timeout and a
                // 12-second read timeout; nothing in this class keeps it.
                HttpClientBuilder builder = new HttpClientBuilder();
                TimeUnit timeUnit = TimeUnit.SECONDS;
                builder.connectTimeout(8L, timeUnit);
                builder.readTimeout(12L, timeUnit);
                return new HttpClient(builder);
            case 17:
                return StringTable.decode("");
            case 18:
                return StringTable.decode("");
            case 19:
                return StringTable.decode("");
            case 20:
                return StringTable.decode("");
            case 21:
                return StringTable.decode("");
            case 22:
                return StringTable.decode("");
            case 23:
                return StringTable.decode("");
            case 24:
                return StringTable.decode("");
            case 25:
                return StringTable.decode("");
            case 26:
                return StringTable.decode("");
            case 27:
                return StringTable.decode("");
            case 28:
                return StringTable.decode("");
            // Indexes 17 to 28, and any unmatched index including negatives, take one of these
            // string-table branches.
            default:
                return StringTable.decode("");
        }
    }
}
