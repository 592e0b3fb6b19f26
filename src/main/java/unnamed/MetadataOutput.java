package unnamed;

/** Receives a picture that a metadata entry carries: its picture type and data. */
public interface MetadataOutput {
    void write(int pictureType, byte[] data);
}
