package unnamed;

/** Kotlin's FunctionBase (a function object that knows its arity) under its obfuscated name. */
@SuppressWarnings("rawtypes")
public interface Sz extends kotlin.jvm.internal.FunctionBase {
}
