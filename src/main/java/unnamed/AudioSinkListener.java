package unnamed;

/** Told of an audio sink error (media3's audio sink listener). */
public interface AudioSinkListener {
    void onAudioSinkError(Exception e);
}
