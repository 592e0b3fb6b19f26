package unnamed;

/** A generated enum value (Play-services shaded protobuf); k is its number. */
public final class lI0 {
    public final int k;

    public lI0(int number) {
        this.k = number;
    }
}
