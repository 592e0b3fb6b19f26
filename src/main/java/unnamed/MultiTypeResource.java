/*
 * Wraps a byte array, a file or a bitmap as a Resource; each constructor sets type 0, 1 or 2, and
 * every accessor switches on it. The size is the array length for bytes, 1 for a file, and the
 * bitmap's byte size otherwise. The byte-array and file constructors reject null arguments through
 * NullChecks.
 */
package unnamed;

import android.graphics.Bitmap;

import java.io.File;

public final class MultiTypeResource implements Resource {
    public final int type;
    public final Object data;

    public MultiTypeResource(byte[] bytes) {
        this.type = 0;
        NullChecks.checkNotNull(bytes, "Argument must not be null");
        this.data = bytes;
    }

    private final void recycleBytes() {
    }

    private final void recycleFile() {
    }

    private final void recycleBitmap() {
    }

    @Override
    public final int getSize() {
        switch (type) {
            case 0: {
                return ((byte[]) data).length;
            }
            case 1: {
                return 1;
            }
            default: {
                // Any type other than 0 or 1 is treated as a bitmap.
                return BitmapUtils.getByteSize((Bitmap) data);
            }
        }
    }

    @Override
    public final Class getResourceClass() {
        switch (type) {
            case 0: {
                return byte[].class;
            }
            case 1: {
                // For a file, the reported class is the runtime class of the stored object rather
                // than a fixed class.
                return data.getClass();
            }
            default: {
                return Bitmap.class;
            }
        }
    }

    @Override
    public final void recycle() {
        int type = this.type;
    }

    @Override
    public final Object get() {
        switch (type) {
            case 0: {
                return (byte[]) data;
            }
            case 1: {
                return data;
            }
            default: {
                return (Bitmap) data;
            }
        }
    }

    public MultiTypeResource(File file) {
        this.type = 1;
        NullChecks.checkNotNull(file, "Argument must not be null");
        this.data = file;
    }

    public MultiTypeResource(Bitmap bitmap) {
        this.type = 2;
        this.data = bitmap;
    }
}
