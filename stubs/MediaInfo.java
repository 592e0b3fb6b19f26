/*
 * Stand-in for the Cast SDK's MediaInfo (com.google.android.gms:play-services-cast), which no
 * registry here serves: what a Cast device is asked to load (and the type that a Cast queue item
 * carries, MultiAdapter 11). Its fields keep the short names the app's build gave them: k the
 * content id (the stream's URL), l the stream type, m the content type, n the metadata.
 */
package com.google.android.gms.cast;

import unnamed.lO;

public class MediaInfo {
    public final String k;
    public final int l;
    public final String m;
    public final lO n;

    public MediaInfo(String contentId, int streamType, String contentType, lO metadata) {
        this.k = contentId;
        this.l = streamType;
        this.m = contentType;
        this.n = metadata;
    }
}
