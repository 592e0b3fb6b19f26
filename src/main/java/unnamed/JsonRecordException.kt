package unnamed

import org.json.JSONException

/** The error for malformed JSON text given to JsonObject, JsonArray or JsonRecord: an org.json JSONException. */
class JsonRecordException(message: String?) : JSONException(message)
