/*
 * Mutable option holder. Callers set its public fields directly and then call build, which passes
 * this object to a new ImageSize.
 */
package unnamed;

import java.util.List;

public final class RequestOptions {
  public Object tag;
  public List items;
  public StoredCookies cookieStore;
  public int version;
  public int minSize;
  public int maxSize;
  public byte[] payload;
  public String region;
  public String language;
  public int priority;
  public int retryLimit;
  public long timeoutMillis;
  public int sampleRate;
  public int bitrate;
  public float scale;
  public float speed;
  public int startOffset;
  public int endOffset;
  public int audioTrack;
  public int videoTrack;
  public int subtitleTrack;
  public int repeatMode;
  public int shuffleSeed;
  public int cacheSize;
  public int flags;
  public String id;
  public String label;
  public String containerType;
  public String contentType;
  public int primaryFlags;
  public int secondaryFlags;
  public int startPadding;
  public int endPadding;
  public ExtraData extras;
  public List dataList;
  public VisualInfo visualInfo;

  /**
   * Defaults that differ from Java's: most numeric fields start at -1, timeoutMillis at
   * Long.MAX_VALUE, speed and repeatMode at 1, and items at EmptyListHolder.EMPTY. Version, the
   * padding fields and the flag pairs stay 0, and strings, payload and the other object fields
   * stay null.
   */
  public RequestOptions() {
    items = EmptyListHolder.EMPTY;
    minSize = -1;
    maxSize = -1;
    priority = -1;
    retryLimit = -1;
    timeoutMillis = Long.MAX_VALUE;
    sampleRate = -1;
    bitrate = -1;
    scale = -1f;
    speed = 1f;
    startOffset = -1;
    endOffset = -1;
    audioTrack = -1;
    videoTrack = -1;
    subtitleTrack = -1;
    repeatMode = 1;
    shuffleSeed = -1;
    cacheSize = -1;
    flags = 0;
  }

  public final ImageSize build() {
    return new ImageSize(this);
  }

  /** Leaves every field at its Java default value. */
  public RequestOptions(int marker) {}
}
