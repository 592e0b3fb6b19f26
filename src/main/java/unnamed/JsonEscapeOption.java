/*
 * Runtime-retained annotation holding one boolean option that defaults to false.
 */
package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface JsonEscapeOption {
    boolean allowUnsafeNonAsciiValues() default false;
}
