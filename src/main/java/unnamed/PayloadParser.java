/*
 * Per-track state for reading H.264-style NAL units into a media3 TrackOutput. It keeps SPS and
 * PPS entries in sparse arrays, the current and previous slice headers, a byte buffer read through
 * a NAL bit reader, and sample timing. updateKeyFrameFlag marks the current sample as a keyframe
 * from the NAL type and slice information.
 */
package unnamed;

import androidx.media3.container.ParsableNalUnitBitArray;
import androidx.media3.extractor.TrackOutput;
import android.util.SparseArray;

public final class PayloadParser {
    public final ParsableNalUnitBitArray bitReader;
    public final boolean ignorePrefix;
    public final boolean outputSei;
    public final SparseArray ppsArray;
    public final SparseArray spsArray;
    public final TrackOutput trackOutput;
    public boolean hasFrameStart;
    public jB currentSlice;
    public boolean sampleStarted;
    public jB previousSlice;
    public byte[] nalBuffer;
    public boolean sampleIsKeyframe;
    public boolean sawMetaData;
    public long bytesRead;
    public int bufferLength;
    public int nalUnitType;
    public long presentationTime;
    public long lastTime;
    public long sampleTime;

    public PayloadParser(TrackOutput trackOutput, boolean ignorePrefix, boolean outputSei) {
        this.trackOutput = trackOutput;
        this.ignorePrefix = ignorePrefix;
        this.outputSei = outputSei;
        this.spsArray = new SparseArray<>();
        this.ppsArray = new SparseArray<>();
        this.currentSlice = new jB();
        this.previousSlice = new jB();
        // The buffer starts at 128 bytes, and the bit reader wraps it with zero readable length
        // until data arrives.
        this.nalBuffer = new byte[128];
        this.bitReader = new ParsableNalUnitBitArray(nalBuffer, 0, 0);
        this.sampleStarted = false;
        this.sawMetaData = false;
        // Both previous-slice flags start false, so updateKeyFrameFlag sees no usable previous
        // slice at first.
        jB pSlice = this.previousSlice;
        pSlice.b = false;
        pSlice.a = false;
    }

    public final void updateKeyFrameFlag() {
        boolean friendlySliceType;
        // With ignorePrefix, a previous slice counts only if flag b is set and its type is 2 or 7,
        // the I-slice type values in H.264.
        if (this.ignorePrefix) {
            jB previous = this.previousSlice;
            if (previous.b) {
                int type = previous.e;
                friendlySliceType = type == 7 || type == 2;
            } else {
                friendlySliceType = false;
            }
        } else {
            friendlySliceType = this.hasFrameStart;
        }
        // NAL type 5 (an H.264 IDR slice) always marks a keyframe, and type 1 does so only with a
        // qualifying slice. The |= keeps the flag set for the rest of the sample.
        this.sampleIsKeyframe |= this.nalUnitType == 5 || (friendlySliceType && this.nalUnitType == 1);
    }
}
