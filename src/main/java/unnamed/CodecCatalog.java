/*
 * Abstracts MediaCodecInfo entries read by index, with getCodecCount giving the count, plus
 * format-support and hardware-acceleration queries.
 */
package unnamed;

import android.media.MediaCodecInfo;

public interface CodecCatalog {
    int getCodecCount();

    MediaCodecInfo getCodecInfoAt(int index);

    boolean isFormatSupported(String str, MediaCodecInfo.CodecCapabilities codecCapabilities);

    boolean isHardwareAccelerated();

    boolean isFormatSupportedWithMime(String str, String str2, MediaCodecInfo.CodecCapabilities codecCapabilities);
}
