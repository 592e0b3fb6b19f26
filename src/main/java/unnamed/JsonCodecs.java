package unnamed;

/**
 * The descriptors of kotlinx.serialization.json's JsonElement serializers (JsonPrimitive, JsonNull,
 * JsonLiteral, JsonObject, JsonArray) under the names LazyProvider's cases 6-11 read.
 */
final class JsonCodecs {
    private JsonCodecs() {
    }
}

final class PrimitiveCodec {
    static final kotlinx.serialization.descriptors.SerialDescriptor descriptor = kotlinx.serialization.json.JsonPrimitiveSerializer.INSTANCE.getDescriptor();
}

final class NullCodec {
    static final kotlinx.serialization.json.JsonNullSerializer INSTANCE = kotlinx.serialization.json.JsonNullSerializer.INSTANCE;
    static final kotlinx.serialization.descriptors.SerialDescriptor descriptor = INSTANCE.getDescriptor();
}

final class LiteralCodec {
    // The literal serializer is private to the library; its descriptor is a string primitive of this name.
    static final kotlinx.serialization.descriptors.SerialDescriptor descriptor = kotlinx.serialization.descriptors.SerialDescriptorsKt.PrimitiveSerialDescriptor(
            "kotlinx.serialization.json.JsonLiteral", kotlinx.serialization.descriptors.PrimitiveKind.STRING.INSTANCE);
}

final class ObjectCodec {
    static final kotlinx.serialization.descriptors.SerialDescriptor descriptor = kotlinx.serialization.json.JsonObjectSerializer.INSTANCE.getDescriptor();
}

final class ArrayCodec {
    static final kotlinx.serialization.descriptors.SerialDescriptor descriptor = kotlinx.serialization.json.JsonArraySerializer.INSTANCE.getDescriptor();
}
