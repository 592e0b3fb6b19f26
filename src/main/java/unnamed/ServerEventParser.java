/*
 * Reads a server-sent event stream from an HTTP call and turns its JSON messages into stream
 * sources. loadMovieInfo builds an event-stream request and hands the call to readEvents.
 * readEvents gathers data lines into messages and passes each one to parseMessage. It stops at a
 * done message, at the end of the body, or once the call is canceled. parseMessage reports each
 * source through the ActionLambda, whose cancel hook can stop the call from inside the read loop.
 * Failures while reading are caught in readEvents, so callers see only what the action collected.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okio.BufferedSource;
import org.valvanix.playerz.scraper.MovieInfo;
import org.valvanix.playerz.scraper.StreamSource;
import org.valvanix.playerz.scraper.Subtitle;

public abstract class ServerEventParser {

    /**
     * Background scope whose value baseUrl uses when the scraper URL property is unset.
     */
    public static final CoroutineScope3 scope = CoroutineScopes.create(Dispatchers3.background);

    /**
     * Blocks the caller while it reads the response body line by line as server-sent events. It
     * returns when a done message arrives, the body ends, the call is canceled, or something
     * throws.
     */
    public static void readEvents(HttpCall call, ActionLambda action) {
        try {
            HttpResponse httpResponse = call.execute();
            try {
                if (httpResponse.isSuccessful()) {
                    ResponseBody responseBody = httpResponse.body;
                    if (responseBody != null) {
                        BufferedSource source = responseBody.source();
                        if (source != null) {
                            StringBuilder stringBuilder = new StringBuilder();
                            String lineRead;
                            // call.canceled is checked before each read, so an action that cancels
                            // the call stops the loop once the current message is handled.
                            while (!call.canceled && (lineRead = source.readUtf8Line()) != null) {
                                // An empty line ends one event
                                if (lineRead.length() == 0) {
                                    // Blank lines with nothing buffered, such as repeated
                                    // separators, are skipped.
                                    if (stringBuilder.length() <= 0) continue;
                                    String parsedMessage = stringBuilder.toString();
                                    Intrinsics.checkNotNullExpressionValue(parsedMessage, "toString(...)");
                                    ParseResult result = parseMessage(parsedMessage, action);
                                    if (!(result instanceof IgnoredResult)) {
                                        boolean done = result instanceof DoneResult;
                                        // Only a done message ends reading early. Empty and
                                        // ignored results just clear the buffer and move on to the
                                        // next event.
                                        if (done) {
                                            DoneResult doneResult = (DoneResult) result;
                                            stringBuilder.setLength(0);
                                            break;
                                        }
                                    }
                                    stringBuilder.setLength(0);
                                    continue;
                                }
                                // Lines without the data: prefix are dropped, including event: and
                                // id: fields and lines starting with a colon.
                                if (!StringPredicates.startsWith(lineRead, "data:", false)) continue;
                                // The data lines of one event are joined with newlines. For
                                // example, data:{"a": followed by data:1} buffers {"a":, a
                                // newline, and then 1}.
                                if (stringBuilder.length() > 0) {
                                    stringBuilder.append('\n');
                                }
                                stringBuilder.append(StringUtil.strip(StringUtil.removePrefix(lineRead, "data:")).toString());
                            }

                            // A last event with no blank line after it is still parsed when the
                            // body ends, unless the call was canceled.
                            if (stringBuilder.length() > 0 && !call.canceled) {
                                String s = stringBuilder.toString();
                                Intrinsics.checkNotNullExpressionValue(s, "toString(...)");
                                ParseResult result2 = parseMessage(s, action);
                                if (!(result2 instanceof IgnoredResult) && result2 instanceof DoneResult) {
                                    DoneResult doneResult2 = (DoneResult) result2;
                                }
                            }

                        }
                    }
                }
            } catch (Throwable e) {
                // On an error, the response and the error are passed to closeFinally, and the
                // error is then rethrown to the outer handler.
                try {
                    throw e;
                } catch (Throwable rethrown) {
                    CloseableKt.closeFinally(httpResponse, e);
                    throw rethrown;
                }
            }
            // On the normal path the response is passed to closeFinally with no error.
            CloseableKt.closeFinally(httpResponse, null);
        } catch (Throwable th) {
            // Every Throwable from executing the call or reading the body ends here, so readEvents
            // does not throw to its caller.
            if (!call.canceled) {
                th.getMessage();
            }
        }
    }

    /**
     * Parses the JSON text of one event. Text that is not valid JSON, or whose type is missing or
     * unknown, gives ParseResults.empty.
     */
    public static ParseResult parseMessage(String message, ActionLambda action) {
        JsonObject json;
        try {
            json = new JsonObject(message);
        } catch (Throwable e) {
            return ParseResults.empty;
        }
        String type = json.optString("type", "");
        if (type == null) {
            return ParseResults.empty;
        }

        switch (type) {
            case "meta":
                JsonArray subtitles = json.optArray("subtitles");
                Collection subtitleList;
                if (subtitles == null) {
                    subtitleList = EmptyList.INSTANCE;
                } else {
                    ArrayList items = subtitles.values;
                    ArrayList list = new ArrayList(items.size());
                    int count = items.size();
                    // Entries that are not objects, or whose file is blank, are skipped, so the
                    // list can be shorter than the array.
                    for (int i = 0; i < count; i++) {
                        JsonObject entry = subtitles.optObject(i);
                        if (entry == null) continue;
                        String file = entry.optString("file", "");
                        Intrinsics.checkNotNull(file);
                        if (StringUtil.isBlank(file)) {
                            file = null;
                        }
                        if (file == null) continue;
                        String label = entry.optString("label", "");
                        // A blank label becomes Subtitle. No case below matches it, so its
                        // language also ends up as subtitle.
                        if (StringUtil.isBlank(label)) {
                            label = "Subtitle";
                        }
                        // The lookup key is lower-cased with Locale.ROOT, so a label of English
                        // matches the english case.
                        String labelKey = StringUtil.trim(label).toString().toLowerCase(Locale.ROOT);
                        Intrinsics.checkNotNullExpressionValue(labelKey, "toLowerCase(...)");
                        // Language names are mapped to their ISO 639-1 codes
                        String language;
                        switch (labelKey) {
                            case "spanish":
                            case "espa\u00f1ol":
                                language = "es";
                                break;
                            case "swedish":
                                language = "sv";
                                break;
                            case "fran\u00e7ais":
                            case "french":
                                language = "fr";
                                break;
                            case "english":
                                language = "en";
                                break;
                            case "arabic":
                                language = "ar";
                                break;
                            case "danish":
                                language = "da";
                                break;
                            case "german":
                            case "deutsch":
                                language = "de";
                                break;
                            case "hebrew":
                                language = "he";
                                break;
                            case "korean":
                                language = "ko";
                                break;
                            case "polish":
                                language = "pl";
                                break;
                            case "turkish":
                                language = "tr";
                                break;
                            case "finnish":
                                language = "fi";
                                break;
                            case "japanese":
                                language = "ja";
                                break;
                            case "romanian":
                                language = "ro";
                                break;
                            case "thai":
                                language = "th";
                                break;
                            case "czech":
                                language = "cs";
                                break;
                            case "dutch":
                                language = "nl";
                                break;
                            case "greek":
                                language = "el";
                                break;
                            case "hindi":
                                language = "hi";
                                break;
                            case "vietnamese":
                                language = "vi";
                                break;
                            case "norwegian":
                                language = "no";
                                break;
                            case "chinese":
                                language = "zh";
                                break;
                            case "indonesian":
                                language = "id";
                                break;
                            case "portuguese":
                            case "portugu\u00eas":
                                language = "pt";
                                break;
                            case "russian":
                                language = "ru";
                                break;
                            case "italian":
                                language = "it";
                                break;
                            default:
                                // Any label with no case above keeps its lower-cased text as the
                                // language. For example, Urdu gives the language urdu while the
                                // Subtitle keeps Urdu as its label.
                                language = StringUtil.trim(label).toString().toLowerCase(Locale.ROOT);
                                Intrinsics.checkNotNullExpressionValue(language, "toLowerCase(...)");
                                break;
                        }
                        list.add(new Subtitle(file, language, label));
                    }
                    subtitleList = list;
                }
                subtitleList.isEmpty();
                // The meta case returns ParseResults.empty whatever the subtitle list holds.
                return ParseResults.empty;
            case "source":
                JsonObject source = json.optObject("source");
                // A source message needs a source object with a non-blank url. Anything less gives
                // the empty result.
                if (source == null) return ParseResults.empty;
                String url = source.optString("url", "");
                Intrinsics.checkNotNull(url);
                String nullableUrl = StringUtil.isBlank(url) ? null : url;
                if (nullableUrl == null) return ParseResults.empty;
                String name = source.optString("label", "");
                // The display name is the label. If the label is blank, the source field is used,
                // with Vyla passed as the fallback for that field.
                if (StringUtil.isBlank(name)) {
                    name = source.optString("source", "Vyla");
                }

                Intrinsics.checkNotNullExpressionValue(name, "ifBlank(...)");
                String type2 = url.toLowerCase(Locale.ROOT);
                Intrinsics.checkNotNullExpressionValue(type2, "toLowerCase(...)");
                // The type is Hls unless the lower-cased url contains mp4 and not m3u8. So A.MP4
                // gives Mp4, a.m3u8?f=mp4 gives Hls, and a url with neither gives Hls.
                if (StringUtil.contains(type2, "m3u8", false) || !StringUtil.contains(type2, "mp4", false)) {
                    type2 = "Hls";
                } else {
                    type2 = "Mp4";
                }

                StreamSource stream = new StreamSource(name, url, null, type2, null, null, 52, null);
                // The action gets each source as soon as it is parsed. Returning IgnoredResult
                // keeps readEvents reading.
                action.invoke(stream);
                return IgnoredResult.INSTANCE;
            case "done":
                // -1 is passed as the fallback for total. The DoneResult makes readEvents stop
                // reading.
                int total = json.optInt(-1, "total");
                return new DoneResult(total);
            default:
                return ParseResults.empty;
        }
    }

    /**
     * The backend's address: the setting valvanix.scraper.url, else the app's own (scope, hidden,
     * so none).
     */
    public static String baseUrl() {
        // The system property valvanix.scraper.url takes precedence over the scope's value.
        // Trailing slashes are then trimmed, so base/ becomes base.
        String url = System.getProperty("valvanix.scraper.url", (String) scope.getValue());
        return StringUtils.trimEnd(url, '/');
    }

    /** The backends' sources for movie (the top-level fetchStreamSources, waited for). */
    public static List<StreamSource> fetchStreamSources(MovieInfo movie) {
        // Delegates to fetchStreamSourcesBlocking, so the caller waits until all sources are
        // returned.
        return FetchStreamSourcesKt.fetchStreamSourcesBlocking(movie);
    }

    /**
     * The first source that the backend's events at url name: reading stops as soon as it comes
     * (ActionLambda's default case keeps it and cancels the call). Null when none comes.
     */
    public static StreamSource loadMovieInfo(MovieInfo movie, String url) {
        // The Accept header asks the server to answer with an event stream.
        HttpRequest request = new HttpRequestBuilder().url(url).header("Accept", "text/event-stream").build();
        // Each call gets a new client with a 30-second read timeout.
        HttpCall call = new HttpClient(new HttpClientBuilder().readTimeout(30L, TimeUnit.SECONDS)).newCall(request);
        // first holds the source that the action keeps. Its k field stays null if no source
        // arrives.
        t40 first = new t40();
        // The cancel hook lets the action cancel this call while readEvents is running. readEvents
        // then leaves its loop on the call.canceled check.
        readEvents(call, new ActionLambda(-1, first, new s30() {
            @Override
            public void cancel() {
                call.cancel();
            }
        }));
        // readEvents has returned by this point, so first.k no longer changes. The cast gives null
        // when no source was kept.
        return (StreamSource) first.k;
    }
}
