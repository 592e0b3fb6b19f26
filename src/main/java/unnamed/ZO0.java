package unnamed;

/** protobuf's Internal.IntList (Play-services shaded copy). */
public interface ZO0 extends eP0 {
}
