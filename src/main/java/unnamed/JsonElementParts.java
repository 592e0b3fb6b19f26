package unnamed;

import java.io.IOException;
import java.io.Writer;
import java.util.LinkedHashMap;
import java.util.Map;

/** Gson's JsonObject: the members of a JSON object by name, in the order they were added. */
final class oR0 extends JsonElement {
    public final LinkedHashMap members = new LinkedHashMap();
}

/** Gson's JsonWriter, writing through Android's JsonWriter; o makes it lenient. */
final class Vt0 {
    public final android.util.JsonWriter writer;
    public boolean o;

    Vt0(Writer out) {
        this.writer = new android.util.JsonWriter(out);
    }
}

/** Gson's Streams: d writes a JSON element tree to a writer. */
final class Nt0 {
    private Nt0() {
    }

    public static void d(Vt0 jsonWriter, JsonElement element) throws IOException {
        jsonWriter.writer.setLenient(jsonWriter.o);
        write(jsonWriter.writer, element);
        jsonWriter.writer.flush();
    }

    private static void write(android.util.JsonWriter out, JsonElement element) throws IOException {
        if (element == null) {
            out.nullValue();
            return;
        }
        out.beginObject();
        for (Object member : element.getAsJsonObject().members.entrySet()) {
            Map.Entry entry = (Map.Entry) member;
            out.name((String) entry.getKey());
            write(out, (JsonElement) entry.getValue());
        }
        out.endObject();
    }
}
