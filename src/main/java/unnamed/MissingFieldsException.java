package unnamed;

/** protobuf's UninitializedMessageException: a built message misses required fields. */
public class MissingFieldsException extends RuntimeException {
    public MissingFieldsException(String message) {
        super(message);
    }
}
