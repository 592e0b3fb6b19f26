package unnamed;

/** protobuf's Internal.ListAdapter.Converter (Play-services shaded copy). */
public interface bP0 {
}
