/*
 * Adapts the decoder gs to the e60 interface, with two input modes picked by the int given at
 * construction. Mode 0 takes a ByteBuffer: it wraps it in Kd and then es0, using the decoder's
 * list d and pool c. Every other mode takes a ParcelFileDescriptor wrapped in YP. Both modes pass
 * to decoder.a with gs.j, and b accepts every input.
 */
package unnamed;

import android.os.ParcelFileDescriptor;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public final class ResourceDecoderAdapter implements e60 {
    public final int type;
    public final gs decoder;

    public ResourceDecoderAdapter(gs decoder, int lifecycle) {
        // The constructor's second argument only selects the mode; 0 means ByteBuffer input, and
        // anything else means file descriptor input.
        this.type = lifecycle;
        this.decoder = decoder;
    }

    @Override
    public final a60 a(Object object, int width, int height, uV options) throws IOException {
        switch (this.type) {
            default: {
                ParcelFileDescriptor parcelFileDescriptor = (ParcelFileDescriptor) object;
                // The decoder's d is cast to ArrayList here, so in this mode it must actually be
                // one.
                return this.decoder.a(new YP(parcelFileDescriptor, (ArrayList) this.decoder.d, this.decoder.c), width, height, options, gs.j);
            }
            case 0: {
                ByteBuffer buffer = (ByteBuffer) object;
                int bufferConstant = Ld.a;
                Kd stream = new Kd(buffer);
                EG0 callbacks = gs.j;
                Object readerConstant = es0.p;
                gs target = this.decoder;
                List list = target.d;
                vL0 pool = target.c;
                return target.a(new es0(stream, list, pool), width, height, options, callbacks);
            }
        }
    }

    @Override
    public final boolean b(Object object, uV options) {
        switch (this.type) {
            default: {
                ParcelFileDescriptor descriptor = (ParcelFileDescriptor) object;
                this.decoder.getClass();
                // Returns true regardless of options in both modes. The cast still throws if the
                // object does not match the mode.
                return true;
            }
            case 0: {
                ByteBuffer buffer = (ByteBuffer) object;
                this.decoder.getClass();
                return true;
            }
        }
    }
}
