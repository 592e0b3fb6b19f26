/*
 * Base for media3 audio processors that keeps the format and output-buffer bookkeeping and leaves
 * format handling to a subclass's onConfigure plus optional onFlush, onQueueEndOfStream and
 * onReset hooks. configure records the requested input format and the subclass's output format as
 * pending, and only flush copies them into inputFormat and outputFormat, so a new configuration
 * takes effect after the next flush. A subclass writes into the buffer from replaceOutputBuffer,
 * and getOutput hands that buffer out once.
 */
package unnamed;

import androidx.media3.common.audio.AudioProcessor;
import androidx.media3.common.audio.AudioProcessor.AudioFormat;
import androidx.media3.common.audio.AudioProcessor.UnhandledAudioFormatException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public abstract class da implements AudioProcessor {
    public ByteBuffer buffer = AudioProcessor.EMPTY_BUFFER;
    public ByteBuffer outputBuffer = AudioProcessor.EMPTY_BUFFER;
    public boolean inputEnded;
    public AudioFormat pendingInputFormat;
    public AudioFormat pendingOutputFormat;
    public AudioFormat inputFormat;
    public AudioFormat outputFormat;

    public da() {
        AudioFormat audioFormatConfig = AudioFormat.NOT_SET;
        this.pendingInputFormat = audioFormatConfig;
        this.pendingOutputFormat = audioFormatConfig;
        this.inputFormat = audioFormatConfig;
        this.outputFormat = audioFormatConfig;
    }

    @Override
    public boolean isActive() {
        // Active is judged from the pending output format, so it changes on configure, before any
        // flush.
        return this.pendingOutputFormat != AudioFormat.NOT_SET;
    }

    @Override
    public final void reset() {
        // flush runs first and promotes the pending formats before they are reset to NOT_SET;
        // dropping the buffer makes the next replaceOutputBuffer call allocate a new one.
        flush();
        this.buffer = AudioProcessor.EMPTY_BUFFER;
        AudioFormat audioFormatConfig = AudioFormat.NOT_SET;
        this.pendingInputFormat = audioFormatConfig;
        this.pendingOutputFormat = audioFormatConfig;
        this.inputFormat = audioFormatConfig;
        this.outputFormat = audioFormatConfig;
        onReset();
    }

    @Override
    public ByteBuffer getOutput() {
        ByteBuffer byteBuffer = this.outputBuffer;
        // Later calls return EMPTY_BUFFER until a new output is set, which also lets isEnded
        // become true.
        this.outputBuffer = AudioProcessor.EMPTY_BUFFER;
        return byteBuffer;
    }

    @Override
    public final AudioFormat configure(AudioFormat audioFormatConfig) throws UnhandledAudioFormatException {
        this.pendingInputFormat = audioFormatConfig;
        this.pendingOutputFormat = onConfigure(audioFormatConfig);
        // When onConfigure returns NOT_SET, the processor is inactive and NOT_SET is returned.
        return isActive() ? this.pendingOutputFormat : AudioFormat.NOT_SET;
    }

    @Override
    public final void queueEndOfStream() {
        this.inputEnded = true;
        onQueueEndOfStream();
    }

    @Override
    public boolean isEnded() {
        return this.inputEnded && this.outputBuffer == AudioProcessor.EMPTY_BUFFER;
    }

    @Override
    public final void flush() {
        this.outputBuffer = AudioProcessor.EMPTY_BUFFER;
        this.inputEnded = false;
        this.inputFormat = this.pendingInputFormat;
        this.outputFormat = this.pendingOutputFormat;
        onFlush();
    }

    public void onFlush() {
    }

    public void onQueueEndOfStream() {
    }

    public abstract AudioFormat onConfigure(AudioFormat audioFormatConfig) throws UnhandledAudioFormatException;

    public void onReset() {
    }

    public final ByteBuffer replaceOutputBuffer(int i) {
        // The shared buffer is reused when it is large enough and replaced by a direct
        // native-order one otherwise; for example, with capacity 4096, a request for 1024 clears
        // and reuses it, while a request for 8192 allocates 8192 bytes.
        if (this.buffer.capacity() < i) {
            this.buffer = ByteBuffer.allocateDirect(i).order(ByteOrder.nativeOrder());
        } else {
            ((Buffer) this.buffer).clear();
        }
        ByteBuffer byteBuffer = this.buffer;
        this.outputBuffer = byteBuffer;
        return byteBuffer;
    }
}
