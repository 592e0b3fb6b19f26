package unnamed;

/** protobuf's MessageInfoFactory (shaded copy): zzc tells whether it knows a class, zzb gives its info. */
public interface ZA0 {
    wB0 zzb(Class messageClass);

    boolean zzc(Class messageClass);
}
