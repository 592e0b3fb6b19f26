package unnamed;

/** 4x4 matrix helpers for OrientationListener. */
public final class MatrixUtils {
    private MatrixUtils() {
    }

    /** Copies the matrix source into target. */
    public static void copy(float[] target, float[] source) {
        System.arraycopy(source, 0, target, 0, target.length);
    }
}
