/*
 * Holds five record fields that are filled from the map MapSupplier.parse builds from a string,
 * with integer keys 0 to 4 standing for name, id, type, subtype and region. toMap writes the same
 * keys back, so a parsed record turns into an equivalent map.
 */
package unnamed;

import java.util.HashMap;

public final class MapBackedRecord extends MapSupplier {
    public long id;
    public String name;
    public String region;
    public String subtype;
    public String type;

    public MapBackedRecord(String str) {
        // The defaults "E" and -1 remain when parse returns null or when a key is absent.
        String str2 = "E";
        this.name = "E";
        this.id = -1L;
        this.type = "E";
        this.subtype = "E";
        this.region = "E";
        HashMap values = MapSupplier.parse(str);
        if (values != null) {
            this.name = values.get(0) == null ? "E" : (String) values.get(0);
            this.id = values.get(1) != null ? ((Long) values.get(1)).longValue() : -1L;
            this.type = values.get(2) == null ? "E" : (String) values.get(2);
            this.subtype = values.get(3) == null ? "E" : (String) values.get(3);
            this.region = values.get(4) != null ? (String) values.get(4) : str2;
        }
    }

    @Override
    public final HashMap toMap() {
        HashMap map = new HashMap();
        map.put(0, this.name);
        map.put(4, this.region);
        map.put(3, this.subtype);
        map.put(2, this.type);
        map.put(1, Long.valueOf(this.id));
        return map;
    }
}
