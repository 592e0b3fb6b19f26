/*
 * Picks request and response body converters using the kind value fixed at construction, and
 * returns null for any type it does not handle. Kind 0 serves CallAdapterMarker types on requests
 * and x60, Void and unit types on responses. Kind 1 unwraps Optional on responses by delegating to
 * the instance's next converter for the inner type. Kind 2 serves String and the scalar types in
 * boxed and primitive form. The two methods split unknown kinds differently: requests send them to
 * the base class, responses treat them like kind 2.
 */
package unnamed;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Optional;

public final class BodyConverterFactory extends ConverterFactoryBase {
    /**
     * Chooses the branch in both converter methods; values other than 0 and 2 make
     * requestBodyConverter defer to the superclass, while values other than 0 and 1 give
     * responseBodyConverter the scalar table.
     */
    public final int kind;

    public BodyConverterFactory(int i) {
        super();
        this.kind = i;
    }

    @Override
    public AnnotationsHolder requestBodyConverter(Type type, Annotation[] annotationArr, Annotation[] annotationArr2, RetrofitInstance retrofitInstance) {
        switch (this.kind) {
            case 0:
                // The raw type is taken first so a parameterized type is tested by its class, and
                // isAssignableFrom accepts subtypes of CallAdapterMarker as well as the type
                // itself; they all share one marker converter.
                return !CallAdapterMarker.class.isAssignableFrom(TypeUtils.getRawType(type)) ? null : ConverterInstance.markerConverter;
            case 1:
            default:
                return super.requestBodyConverter(type, annotationArr, annotationArr2, retrofitInstance);
            case 2:
                // These are identity checks against Class objects, so both the primitive form
                // (Integer.TYPE, that is int) and the boxed form are accepted, but a parameterized
                // or wildcard type never matches.
                if (type != String.class && type != Boolean.TYPE && type != Boolean.class && type != Byte.TYPE && type != Byte.class && type != Character.TYPE && type != Character.class && type != Double.TYPE && type != Double.class && type != Float.TYPE && type != Float.class && type != Integer.TYPE && type != Integer.class && type != Long.TYPE && type != Long.class && type != Short.TYPE && type != Short.class) {
                    return null;
                }
                // Every accepted scalar type shares this single converter.
                return RequestBodyConverter.primitiveConverter;
        }
    }

    @Override
    public final AnnotationsHolder responseBodyConverter(Type type, Annotation[] annotationArr, RetrofitInstance retrofitInstance) {
        switch (this.kind) {
            case 0:
                if (type == x60.class) {
                    // The same x60 type gets one of two converters, depending on whether
                    // ResponseAnnotation appears among the method annotations.
                    return TypeUtils.isAnnotationPresent(annotationArr, ResponseAnnotation.class) ? MovieListingOptions.KIND_2 : AppUtils.KIND_1;
                }
                if (type == Void.class) {
                    return MovieListingOptions.KIND_3;
                }
                // Any type that is neither x60, Void nor a unit type is declined with null.
                return TypeUtils.isUnit(type) ? ConverterInstance.unitConverter : null;
            case 1:
                // Only a raw type of Optional gets through; any other type is declined.
                if (ConverterFactoryBase.getRawType(type) != Optional.class) {
                    return null;
                }
                // The cast expects Optional to arrive parameterized; index 0 takes its type
                // argument, for example Foo from Optional<Foo>, or Foo from Optional<? extends
                // Foo>.
                Type parameterUpperBound = ConverterFactoryBase.getParameterUpperBound(0, (ParameterizedType) type);
                // The instance finds the converter for the inner type using the same annotations,
                // and that converter is then wrapped in a MultiAdapter.
                return new MultiAdapter(retrofitInstance.nextConverter(parameterUpperBound, annotationArr), 18);
            default:
                // This branch runs for kind 2 and for any kind other than 0 or 1. String is
                // checked first, then each scalar in boxed or primitive form, and each scalar type
                // gets its own converter.
                if (type == String.class) {
                    return MovieListingOptions.KIND_13;
                }
                if (type != Boolean.class && type != Boolean.TYPE) {
                    if (type != Byte.class && type != Byte.TYPE) {
                        if (type != Character.class && type != Character.TYPE) {
                            if (type != Double.class && type != Double.TYPE) {
                                if (type != Float.class && type != Float.TYPE) {
                                    if (type != Integer.class && type != Integer.TYPE) {
                                        if (type != Long.class && type != Long.TYPE) {
                                            if (type != Short.class && type != Short.TYPE) {
                                                // Types outside the list, arrays and parameterized
                                                // types among them, get null.
                                                return null;
                                            }
                                            return ConverterInstance.shortConverter;
                                        } else {
                                            return AppUtils.KIND_12;
                                        }
                                    } else {
                                        return MovieListingOptions.KIND_12;
                                    }
                                } else {
                                    return ConverterInstance.floatConverter;
                                }
                            } else {
                                return AppUtils.KIND_11;
                            }
                        } else {
                            return MovieListingOptions.KIND_11;
                        }
                    } else {
                        return ConverterInstance.byteConverter;
                    }
                } else {
                    return AppUtils.KIND_10;
                }
        }
    }
}
