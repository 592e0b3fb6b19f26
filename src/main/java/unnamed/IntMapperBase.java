package unnamed;

/** Maps an index to another; delegate is the shared mapper that DelegatingIntMapper hands on to. */
public abstract class IntMapperBase {
    public static IntMapperBase delegate;

    public abstract int mapIndex(int index);
}
