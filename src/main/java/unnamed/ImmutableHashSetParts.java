package unnamed;

/** Guava's collect.Hashing.smear: spreads a hash code's bits for a power-of-two probing table. */
final class Hashing {
    private Hashing() {
    }

    public static int smear(int hashCode) {
        return 0x1b873593 * Integer.rotateLeft(hashCode * 0xcc9e2d51, 15);
    }
}
