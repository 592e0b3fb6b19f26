package unnamed;

/** Why logged events were dropped (datatransport's dropped-event reason). */
public enum PayloadError {
    INVALID_PAYLOD
}
