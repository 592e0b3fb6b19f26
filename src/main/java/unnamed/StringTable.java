/*
 * Holds lazily built string values, each made by LazyFactory from a provider constant, and reads
 * the app name from one of them. decode turns a Base64 string into text by XORing every byte with
 * the low eight bits of a shift-based state. That state starts from a fixed seed and is advanced
 * once per byte.
 */
package unnamed;

import android.util.Base64;

public final class StringTable {
    public static final CoroutineScope3 title;
    public static final CoroutineScope3 tagline;
    public static final CoroutineScope3 empty23;
    public static final CoroutineScope3 release;
    public static final CoroutineScope3 appName;
    public static final CoroutineScope3 version;
    public static final CoroutineScope3 empty27;
    public static final CoroutineScope3 footer;
    public static final CoroutineScope3 emptyState;
    public static final CoroutineScope3 empty28;
    public static final CoroutineScope3 empty29;
    public static final CoroutineScope3 empty18;
    /** The title and retry-label texts FallbackWebViewClient checks page URLs against (hidden). */
    public static final CoroutineScope3 lazyTitle;
    public static final CoroutineScope3 lazyRetryLabel;

    static {
        title = LazyFactory.create(Dispatchers3.TITLE);
        tagline = LazyFactory.create(Dispatchers3.TAGLINE);
        empty23 = LazyFactory.create(LazyProvider.EMPTY_23);
        release = LazyFactory.create(Dispatchers3.RELEASE);
        appName = LazyFactory.create(Dispatchers3.APP_NAME);
        version = LazyFactory.create(Dispatchers3.VERSION);
        empty27 = LazyFactory.create(LazyProvider.EMPTY_27);
        footer = LazyFactory.create(Dispatchers3.FOOTER);
        emptyState = LazyFactory.create(Dispatchers3.EMPTY_STATE);
        empty28 = LazyFactory.create(LazyProvider.EMPTY_28);
        empty29 = LazyFactory.create(LazyProvider.EMPTY_29);
        empty18 = LazyFactory.create(LazyProvider.EMPTY_18);
        // Shares the title instance rather than making a new lazy value.
        lazyTitle = title;
        lazyRetryLabel = LazyFactory.create(Dispatchers3.SUBTITLE);
        // These results are not stored in any field; SUBTITLE gets a second, separate lazy value
        // here.
        LazyFactory.create(LazyProvider.EMPTY_17);
        LazyFactory.create(LazyProvider.EMPTY_26);
        LazyFactory.create(LazyProvider.EMPTY_22);
        LazyFactory.create(LazyProvider.EMPTY_20);
        LazyFactory.create(Dispatchers3.SUBTITLE);
        LazyFactory.create(Dispatchers3.PLACEHOLDER);
        LazyFactory.create(LazyProvider.EMPTY_24);
        LazyFactory.create(LazyProvider.EMPTY_21);
        LazyFactory.create(LazyProvider.EMPTY_25);
        LazyFactory.create(LazyProvider.EMPTY_19);
    }

    public static String getAppName() {
        return (String) appName.getValue();
    }

    // XORs the Base64-decoded bytes with an xorshift keystream.
    public static final String decode(String str) {
        // Flag 2 is Base64.NO_WRAP; the output has exactly one byte per decoded input byte.
        byte[] input = Base64.decode(str, 2);
        byte[] output = new byte[input.length];
        int length = input.length;
        // The seed is fixed, so every call uses the same keystream, and equal inputs always decode
        // to equal text.
        int state = 1597673927;
        for (int index = 0; index < length; index++) {
            int shifted = state ^ (state << 13);
            int mixed = shifted ^ (shifted >>> 17);
            state = mixed ^ (mixed << 5);
            // The state is advanced before each byte is used, so the seed itself never masks a
            // byte.
            output[index] = (byte) (input[index] ^ (state & 0xff));
        }
        return new String(output, Encodings.DEFAULT);
    }

}
