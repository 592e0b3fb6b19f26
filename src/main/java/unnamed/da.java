package unnamed;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Audio processor base: configure stages a format pair, flush makes it current, and output goes
 * through one reusable buffer.
 */
public abstract class da implements AudioProcessorBase {
    public ByteBuffer buffer = AudioProcessorBase.EMPTY_BUFFER;
    public ByteBuffer outputBuffer = AudioProcessorBase.EMPTY_BUFFER;
    public boolean inputEnded;
    public AudioFormatConfig pendingInputFormat;
    public AudioFormatConfig pendingOutputFormat;
    public AudioFormatConfig inputFormat;
    public AudioFormatConfig outputFormat;

    public da() {
        AudioFormatConfig audioFormatConfig = AudioFormatConfig.NOT_SET;
        this.pendingInputFormat = audioFormatConfig;
        this.pendingOutputFormat = audioFormatConfig;
        this.inputFormat = audioFormatConfig;
        this.outputFormat = audioFormatConfig;
    }

    @Override
    public boolean isActive() {
        // Active as soon as the latest configure produced an output format, even before a flush
        // applies it.
        return this.pendingOutputFormat != AudioFormatConfig.NOT_SET;
    }

    @Override
    public final void reset() {
        // Flush runs first, so onFlush fires before the formats are cleared and onReset runs.
        flush();
        // Dropping the buffer means the next replaceOutputBuffer allocates a new one.
        this.buffer = AudioProcessorBase.EMPTY_BUFFER;
        AudioFormatConfig audioFormatConfig = AudioFormatConfig.NOT_SET;
        this.pendingInputFormat = audioFormatConfig;
        this.pendingOutputFormat = audioFormatConfig;
        this.inputFormat = audioFormatConfig;
        this.outputFormat = audioFormatConfig;
        onReset();
    }

    @Override
    public ByteBuffer getOutput() {
        ByteBuffer byteBuffer = this.outputBuffer;
        // Output is handed out once; later calls return the empty buffer until new output is
        // written.
        this.outputBuffer = AudioProcessorBase.EMPTY_BUFFER;
        return byteBuffer;
    }

    @Override
    public final AudioFormatConfig configure(AudioFormatConfig audioFormatConfig) throws AudioException {
        this.pendingInputFormat = audioFormatConfig;
        this.pendingOutputFormat = onConfigure(audioFormatConfig);
        // An inactive processor reports NOT_SET instead of its pending format.
        return isActive() ? this.pendingOutputFormat : AudioFormatConfig.NOT_SET;
    }

    @Override
    public final void queueEndOfStream() {
        this.inputEnded = true;
        onQueueEndOfStream();
    }

    @Override
    public boolean isEnded() {
        // Ended only once end of stream is queued and the last output has been taken through
        // getOutput.
        return this.inputEnded && this.outputBuffer == AudioProcessorBase.EMPTY_BUFFER;
    }

    @Override
    public final void flush() {
        this.outputBuffer = AudioProcessorBase.EMPTY_BUFFER;
        this.inputEnded = false;
        // Formats staged by configure take effect only here.
        this.inputFormat = this.pendingInputFormat;
        this.outputFormat = this.pendingOutputFormat;
        onFlush();
    }

    public void onFlush() {
    }

    public void onQueueEndOfStream() {
    }

    public abstract AudioFormatConfig onConfigure(AudioFormatConfig audioFormatConfig) throws AudioException;

    public void onReset() {
    }

    public final ByteBuffer replaceOutputBuffer(int i) {
        // The buffer only grows. After 4096 bytes, a request for 1024 clears and reuses the
        // 4096-byte buffer, so capacity can exceed i.
        if (this.buffer.capacity() < i) {
            this.buffer = ByteBuffer.allocateDirect(i).order(ByteOrder.nativeOrder());
        } else {
            ((Buffer) this.buffer).clear();
        }
        ByteBuffer byteBuffer = this.buffer;
        // The returned buffer is also the pending output, so callers fill it in place.
        this.outputBuffer = byteBuffer;
        return byteBuffer;
    }
}
