/*
 * Implements many single-method interfaces in one class, and an int mode chosen at construction
 * decides the behavior wherever a method has several cases. apply converts between media objects
 * and Bundles, reads track lists and queries transport contexts from a database; createDecoders,
 * getCodecPriority, isMatchingFormat and invoke also switch on the mode. The constructor lookup,
 * accept, HMAC construction, stream-id, release and insets callbacks ignore the mode.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.media3.exoplayer.ima.ImaServerSideAdInsertionMediaSource;

import com.google.crypto.tink.Key;
import com.google.crypto.tink.internal.PrimitiveConstructor;
import com.google.crypto.tink.mac.HmacKey;
import com.google.crypto.tink.mac.internal.ChunkedHmacImpl;

import java.lang.reflect.Constructor;
import java.security.GeneralSecurityException;
import java.util.ArrayList;

public final class MultiModeHandler implements ConstructorSupplier, ReleaseConsumer, MappingFunction, BindingsFactory, CodecScorer, FramePredicate, PrimitiveConstructor.PrimitiveConstructionFunction, ImaServerSideAdInsertionMediaSource.StreamEventListener, ListenerEvent, Releasable, InsetsListener, TypedHandler {
    public final int mode;

    public MultiModeHandler(int i) {
        this.mode = i;
    }

    @Override
    public Constructor getConstructor() throws ClassNotFoundException, NoSuchMethodException {
        // Loads the extractor class by name, so the call throws ClassNotFoundException when it is
        // not on the classpath. asSubclass fails unless the class is a Binding, and a null
        // parameter list selects the no-argument constructor.
        return Class.forName("androidx.media3.decoder.midi.MidiExtractor").asSubclass(Binding.class).getConstructor((Class<?>[]) null);
    }

    /**
     * Releases the holder's releasable, whatever the mode.
     */
    @Override
    public void accept(Object obj) {
        ((ReleasableHolder) obj).releasable.release();
    }

    @Override
    public Object apply(Object obj) {
        // Modes 4, 9, 15, 16, 17, 18, 19, 20, 22 and 27 have their own branches. Every other mode
        // falls through to treating the argument as a Cursor, so any new mode needs its own branch
        // before that fallback.
        int i = this.mode;
        if (i != 4) {
            if (i == 9) {
                PlayerImpl player = (PlayerImpl) obj;
                // The thread check runs before currentTracks is read.
                player.verifyApplicationThread();
                TrackList tracks = player.currentTracks;
                return ResultFactory.copyOf(ByteArrays.transform(new ElementMapper(3), tracks.groups));
            } else if (i == 15) {
                Version version = (Version) obj;
                version.getClass();
                Bundle bundle = new Bundle();
                // Zero fields are left out: a version of 2.0.1 stores only major and patch, so
                // readers must treat a missing key as 0.
                int major = version.major;
                if (major != 0) {
                    bundle.putInt(Version.FIELD_MAJOR, major);
                }
                int minor = version.minor;
                if (minor != 0) {
                    bundle.putInt(Version.FIELD_MINOR, minor);
                }
                int patch = version.patch;
                if (patch != 0) {
                    bundle.putInt(Version.FIELD_PATCH, patch);
                }
                return bundle;
            } else if (i == 16) {
                SubtitleConfig subtitle = (SubtitleConfig) obj;
                subtitle.getClass();
                Bundle bundle2 = new Bundle();
                // The URI is always written; the mime type, language, label and id are written
                // only when non-null, and the two flag sets only when non-zero.
                bundle2.putParcelable(SubtitleConfig.FIELD_URI, subtitle.uri);
                String mimeType = subtitle.mimeType;
                if (mimeType != null) {
                    bundle2.putString(SubtitleConfig.FIELD_MIME_TYPE, mimeType);
                }
                String language = subtitle.language;
                if (language != null) {
                    bundle2.putString(SubtitleConfig.FIELD_LANGUAGE, language);
                }
                int selectionFlags = subtitle.selectionFlags;
                if (selectionFlags != 0) {
                    bundle2.putInt(SubtitleConfig.FIELD_SELECTION_FLAGS, selectionFlags);
                }
                int roleFlags = subtitle.roleFlags;
                if (roleFlags != 0) {
                    bundle2.putInt(SubtitleConfig.FIELD_ROLE_FLAGS, roleFlags);
                }
                String label = subtitle.label;
                if (label != null) {
                    bundle2.putString(SubtitleConfig.FIELD_LABEL, label);
                }
                String id = subtitle.id;
                if (id != null) {
                    bundle2.putString(SubtitleConfig.FIELD_ID, id);
                }
                return bundle2;
            } else if (i == 17) {
                Bundle bundle3 = (Bundle) obj;
                Uri uri = (Uri) bundle3.getParcelable(SubtitleConfig.FIELD_URI);
                // A bundle without a URI fails here with a NullPointerException, before any other
                // field is read.
                uri.getClass();
                String string = bundle3.getString(SubtitleConfig.FIELD_MIME_TYPE);
                String string2 = bundle3.getString(SubtitleConfig.FIELD_LANGUAGE);
                // Defaults of 0 match mode 16 leaving out zero flags, so a bundle written there
                // reads back with the same values.
                int selectionFlags = bundle3.getInt(SubtitleConfig.FIELD_SELECTION_FLAGS, 0);
                int roleFlags = bundle3.getInt(SubtitleConfig.FIELD_ROLE_FLAGS, 0);
                String string3 = bundle3.getString(SubtitleConfig.FIELD_LABEL);
                String string4 = bundle3.getString(SubtitleConfig.FIELD_ID);
                SubtitleConfigBuilder builder = new SubtitleConfigBuilder(uri);
                // The mime type is normalized on read, so it may differ from the text that was
                // stored.
                builder.mimeType = MimeTypeUtil.normalize(string);
                builder.language = string2;
                builder.selectionFlags = selectionFlags;
                builder.roleFlags = roleFlags;
                builder.label = string3;
                builder.id = string4;
                return new SubtitleConfig(builder);
            } else if (i == 18) {
                return ((EntryPair) obj).first;
            } else {
                if (i == 19) {
                    return ((EntryPair) obj).second;
                }
                if (i == 20) {
                    TrackList tracks = ((TrackSource) obj).getTracks();
                    return ResultFactory.copyOf(ByteArrays.transform(new ElementMapper(3), tracks.groups));
                } else if (i == 22) {
                    return (SelectionResult) obj;
                } else {
                    if (i != 27) {
                        return Boolean.valueOf(((Cursor) obj).getCount() > 0);
                    }
                    // The join keeps only transport contexts that have at least one event, and
                    // distinct removes the repeats caused by contexts with several events.
                    Cursor rawQuery = ((SQLiteDatabase) obj).rawQuery("SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id", new String[0]);
                    ArrayList arrayList;
                    try {
                        arrayList = new ArrayList();
                        while (rawQuery.moveToNext()) {
                            QueryBuilder builder = QueryKey.builder();
                            builder.setBackendName(rawQuery.getString(1));
                            builder.priority = PriorityCodes.fromValue(rawQuery.getInt(2));
                            String extras = rawQuery.getString(3);
                            // Extras are stored as Base64 text and decoded with default flags; a
                            // null column gives null extras.
                            builder.extras = extras == null ? null : Base64.decode(extras, 0);
                            arrayList.add(builder.build());
                        }
                    } finally {
                        // Closing in finally releases the cursor even when building a key throws.
                        rawQuery.close();
                    }
                    return arrayList;
                }
            }
        } else {
            return new SourceWrapper((WrappedSource) obj);
        }
    }

    @Override
    public Binding[] createDecoders() {
        // Modes 7, 8, 23 and 24 each return one specific binding, and every other mode returns a
        // DefaultBinding.
        switch (this.mode) {
            case 7:
                return new Binding[]{new StreamBinding()};
            case 8:
                return new Binding[]{new ContainerBinding()};
            case 23:
                return new Binding[]{new PacketBinding(16, FormatSupport.DEFAULT)};
            case 24:
                return new Binding[]{new TrackBinding()};
            default:
                return new Binding[]{new DefaultBinding()};
        }
    }

    @Override
    public Object constructPrimitive(Key key) throws GeneralSecurityException {
        // Builds a chunked HMAC from the key; a key that is not an HmacKey fails at the cast.
        return new ChunkedHmacImpl((HmacKey) key);
    }

    @Override
    public int getCodecPriority(Object obj) {
        CodecInfo codecInfo = (CodecInfo) obj;
        // Mode 13 ranks codecs whose names start with "OMX.google" or "c2.android" at 1,
        // "OMX.MTK.AUDIO.DECODER.RAW" on SDK below 26 at -1, and all others at 0. Every other mode
        // ranks only the "OMX.google" prefix at 1.
        switch (this.mode) {
            case 13:
                String str = codecInfo.name;
                if (!str.startsWith("OMX.google") && !str.startsWith("c2.android")) {
                    return (ConfigConstants.SDK_INT < 26 && str.equals("OMX.MTK.AUDIO.DECODER.RAW")) ? -1 : 0;
                }
                return 1;
            default:
                if (codecInfo.name.startsWith("OMX.google")) {
                    return 1;
                }
                return 0;
        }
    }

    public boolean isMatchingFormat(int majorVersion, int id0, int id1, int id2, int id3) {
        // Mode 11 rejects every frame. Other modes skip the fourth id when majorVersion is 2, so
        // there only the first three must match.
        switch (this.mode) {
            case 11:
                return false;
            default:
                // Accepts the "COMM" and "MLLT" frame ids
                return id0 == 67 && id1 == 79 && id2 == 77 && (id3 == 77 || majorVersion == 2)
                        || id0 == 77 && id1 == 76 && id2 == 76 && (id3 == 84 || majorVersion == 2);
        }
    }

    @Override
    public void invoke(Object obj) {
        // Mode 5 reports a player-release timeout to the listener as a playback error; every other
        // mode reports the first rendered frame.
        PlayerListener playerListener = (PlayerListener) obj;
        if (this.mode == 5) {
            TimeoutError timeoutError = new TimeoutError("Player release timed out.");
            playerListener.onPlayerError(new PlaybackError(2, timeoutError, 1003));
            return;
        }
        playerListener.onRenderedFirstFrame();
    }

    @Override
    public void onStreamIdChanged(StreamItem mediaItem, String streamId) {
        ImaServerSideAdInsertionMediaSource.AdsLoader.Builder.a(mediaItem, streamId);
    }

    /**
     * Has nothing to release, so this is a no-op.
     */
    @Override
    public void release() {
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        int[] themeAttrs = DrawerLayout.P;
        DrawerLayout drawerLayout = (DrawerLayout) view;
        WindowInsetsHolder holder = windowInsetsCompat.impl;
        // The flag is true only when the system window inset has a positive top (a status bar). It
        // is stored on the layout together with the insets.
        boolean z = windowInsetsCompat.getSystemWindowInsetTop() > 0;
        drawerLayout.J = windowInsetsCompat;
        drawerLayout.K = z;
        drawerLayout.setWillNotDraw(!z && drawerLayout.getBackground() == null);
        // Requesting a layout lets the layout apply the insets it just stored.
        drawerLayout.requestLayout();
        return holder.getSystemInsets();
    }
}
