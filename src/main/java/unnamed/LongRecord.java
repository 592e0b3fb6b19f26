/*
 * Holds eleven nullable Long values addressed by integer keys 0 through 10, and converts between a
 * string and that map through MapSupplier. The constructor fills each field from the parsed map,
 * and toMap writes the fields back under the same keys.
 */
package unnamed;

import java.util.HashMap;

public final class LongRecord extends MapSupplier {
    public Long value0;
    public Long value1;
    public Long value2;
    public Long value3;
    public Long value4;
    public Long value5;
    public Long value6;
    public Long value7;
    public Long value8;
    public Long value9;
    public Long value10;

    public LongRecord(String str) {
        HashMap parsed = MapSupplier.parse(str);
        // When parse returns null, every field stays null.
        if (parsed == null) {
            return;
        }
        // get(0) autoboxes the key to Integer, matching the Integer keys toMap puts. A missing key
        // yields null, and a value of any other type makes the cast throw ClassCastException.
        Object n0 = parsed.get(0);
        this.value0 = (Long) n0;
        Object n1 = parsed.get(1);
        this.value1 = (Long) n1;
        Object n2 = parsed.get(2);
        this.value2 = (Long) n2;
        Object n3 = parsed.get(3);
        this.value3 = (Long) n3;
        Object n4 = parsed.get(4);
        this.value4 = (Long) n4;
        Object n5 = parsed.get(5);
        this.value5 = (Long) n5;
        Object n6 = parsed.get(6);
        this.value6 = (Long) n6;
        Object n7 = parsed.get(7);
        this.value7 = (Long) n7;
        Object n8 = parsed.get(8);
        this.value8 = (Long) n8;
        Object n9 = parsed.get(9);
        this.value9 = (Long) n9;
        Object n10 = parsed.get(10);
        this.value10 = (Long) n10;
    }

    @Override
    public final HashMap toMap() {
        // All eleven keys are put even when a field is null, so the returned map always has eleven
        // entries.
        HashMap hashMap = new HashMap();
        int one = 1;
        int two = 2;
        int three = 3;
        int four = 4;
        int five = 5;
        int six = 6;
        int seven = 7;
        int eight = 8;
        int nine = 9;
        int ten = 10;
        int zero = 0;
        hashMap.put(zero, (Object) this.value0);
        hashMap.put(one, (Object) this.value1);
        hashMap.put(two, (Object) this.value2);
        hashMap.put(three, (Object) this.value3);
        hashMap.put(four, (Object) this.value4);
        hashMap.put(five, (Object) this.value5);
        hashMap.put(six, (Object) this.value6);
        hashMap.put(seven, (Object) this.value7);
        hashMap.put(eight, (Object) this.value8);
        hashMap.put(nine, (Object) this.value9);
        hashMap.put(ten, (Object) this.value10);
        return hashMap;
    }
}
