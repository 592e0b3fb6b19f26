package unnamed;

import java.util.Arrays;
import java.util.Random;

/**
 * Holds a permutation of 0..n-1 and its inverse. It can derive a larger random permutation that
 * keeps the relative order of the existing values.
 */
public final class RandomInsertPermutation {

    public final int[] mapping;
    public final int[] inverse;
    public final Random random;

    public RandomInsertPermutation() {
        this(new Random());
    }

    public RandomInsertPermutation(Random random) {
        this(new int[0], random);
    }

    /**
     * The mapping array is stored as given, not copied. Every value must be a distinct index in
     * [0, mapping.length), or building the inverse fails or overwrites entries.
     */
    public RandomInsertPermutation(int[] mapping, Random random) {
        this.mapping = mapping;
        this.random = random;

        this.inverse = new int[mapping.length];

        for (int i = 0; i < mapping.length; i++) {
            inverse[mapping[i]] = i;
        }
    }

    /**
     * Creates a new permutation that is a random version of this permutation with {@code insertions} in random spots.
     * <p>
     * The mapping of the original permutation is not changed and it is still usable.
     *
     * @return the new permutation
     */
    public RandomInsertPermutation withInsertions(int insertions) {
        int[] indices = new int[insertions];
        int[] insertedValues = new int[insertions];

        for (int i = 0; i < insertions; i++) {
            // Insertion points range over 0..length inclusive, so a new value can go after the
            // last original element. Equal points give adjacent inserts.
            indices[i] = random.nextInt(mapping.length + 1);
            // Fisher-Yates shuffling algorithm
            int j = random.nextInt(i + 1);
            insertedValues[i] = insertedValues[j];
            insertedValues[j] = i;
        }

        Arrays.sort(indices);

        int[] combined = new int[mapping.length + insertions];
        int indexedPos = 0;
        int originalPos = 0;

        for (int i = 0; i < combined.length; i++) {
            // An insert goes before the original element whose position matches. For example,
            // mapping [0,1] with one insert at point 2 gives [1,2,0].
            if (indexedPos < indices.length && originalPos == indices[indexedPos]) {
                combined[i] = insertedValues[indexedPos];
                indexedPos++;
            } else {
                int mappedValue = mapping[originalPos++];
                combined[i] = mappedValue;
                // Original values move up by insertions, so the inserted values keep
                // 0..insertions-1 with no collision.
                if (mappedValue >= 0) { // offset mapped values by the number of inserted values
                    combined[i] += insertions;
                }
            }
        }

        // Seeding from this generator advances it, so repeated calls give different results.
        return new RandomInsertPermutation(combined, new Random(random.nextLong()));
    }
}
