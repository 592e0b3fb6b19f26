/*
 * Builds image URLs from a size segment and a path, returning null when the path is null, blank or
 * the literal text "null".
 */
package org.valvanix.playerz.api;

import androidx.annotation.Keep;

import unnamed.Intrinsics;
import unnamed.StringUtils;

@Keep
public final class TmdbImages {
    private static final String BASE = "https://image.tmdb.org/t/p";
    public static final TmdbImages INSTANCE = new TmdbImages();

    private TmdbImages() {}

    public final String url(String path, String size) {
        Intrinsics.checkNotNullParameter(size, "size");
        String safePath;
        if (path != null) {
            if (!StringUtils.isBlank(path) && !path.equals("null")) {
                safePath = path;
                if (safePath != null) {
                    return System.getProperty("valvanix.tmdb.images", "https://image.tmdb.org/t/p") + "/" + size + "/" + StringUtils.removePrefix(safePath, "/");
                }
            } else {
                safePath = null;
            }
        }
        return null;
    }
}
