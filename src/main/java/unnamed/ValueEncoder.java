/*
 * Singleton encoder. Its static initializer nests lx0.g and lx0.h calls over ex0.class with the
 * values 1, 2 and 3, then passes the result to lx0.k.
 */
package unnamed;

public final class ValueEncoder implements mU {
    public static final ValueEncoder INSTANCE = new ValueEncoder();

    static {
        Class<ex0> first = ex0.class;
        Class<ex0> second = ex0.class;
        lx0.k(lx0.g(ex0.class, lx0.h(lx0.g(second, lx0.h(lx0.g(first, new Jw0(1)), 2)), 3)));
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        nO.v(obj);
        nU context = (nU) obj2;
        throw null;
    }
}
