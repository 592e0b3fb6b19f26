/*
 * Exposes three API strings from the native library streamflix-keys, loaded once at class
 * initialisation, through the single INSTANCE.
 */
package com.velretia.streamflix.utils;

public final class Keys {
    public static final Keys INSTANCE = new Keys();

    static {
        System.loadLibrary("streamflix-keys");
    }

    private Keys() {}

    public final native String getUprotApiKey();

    public final native String getUprotMseApiBase();

    public final native String getUprotMsfiApiBase();
}
