package unnamed

/** What one of the scraping backend's server-sent events came to (ServerEventParser.parseMessage). */
abstract class ParseResult

/** A source was handed on: reading goes on. */
object IgnoredResult : ParseResult()

/** The "done" event, with the number of sources the backend sent (-1 when it doesn't say): reading stops. */
class DoneResult(@JvmField val total: Int) : ParseResult()

object ParseResults {
    /** Nothing the player uses: a malformed event, or one of no type it reads (or "meta"). */
    @JvmField
    val empty: ParseResult = object : ParseResult() {}
}
