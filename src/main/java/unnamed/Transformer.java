/*
 * Declares one operation that maps a media3 Format to a Format.
 */
package unnamed;

import androidx.media3.common.Format;

public interface Transformer {
    Format transform(Format format);
}
