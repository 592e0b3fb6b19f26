package unnamed;

/** Told each new device orientation: the rotation matrix and the roll angle. */
public interface OrientationCallback {
    void onOrientationChanged(float[] matrix, float roll);
}
