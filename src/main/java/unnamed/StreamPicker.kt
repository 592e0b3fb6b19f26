/*
 * StreamPicker chooses one subtitle text for a PlayerActivity by trying sources in a fixed order
 * and returning the first that passes its checks: an HLS playlist track, stream entries, the
 * stream's own subtitles, ranked provider downloads, then other languages. pick drives that chain,
 * readSubtitleFile and checkDurationMatch filter downloaded files by cue count and by how the last
 * cue's end compares with playbackPositionMs, and score ranks provider candidates.
 * playbackPositionMs is shared state: a negative value is filled once from
 * activity.delay(15_000L), and later checks and scoring reuse it. pick also sets the activity's
 * candidateList as a side effect.
 */
package unnamed

import java.io.File
import kotlin.jvm.internal.Ref
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import org.valvanix.playerz.ui.PlayerActivity

object StreamPicker {
    /**
     * Picks a subtitle for [languageCode]: a matching HLS playlist track first, then stream entries,
     * the stream's own subtitles, downloaded provider subtitles ranked by timing, and finally
     * another language when [fallAudioLanguage] allows it.
     */
    suspend fun PlayerActivity.pick(
        languageCode: String,
        playbackPositionMs: Ref.LongRef,
        fallAudioLanguage: Boolean,
        nsfw: BooleanCallback,
        forceRefresh: Boolean,
    ): SubtitleResult? {
        // Every language comparison below normalizes the other side too, so both codes are
        // compared in the same form.
        val langCode = normalizeLanguage(languageCode)

        // Only URLs ending in .m3u8 (any case) are tried as playlists, and only while
        // shouldSkipPlaylistSubtitles is false.
        val m3uSource = streamSource?.takeIf {
            it.url.endsWith(".m3u8", ignoreCase = true) && !shouldSkipPlaylistSubtitles()
        }
        if (m3uSource != null) {
            // A failed playlist fetch becomes an empty list, so control falls through to the next
            // source instead of throwing.
            val playlist = runCatching {
                SubtitlePlaylistParser.fetchPlaylist(m3uSource.url, m3uSource.headers)
            }.getOrDefault(emptyList())
            val track = playlist.firstOrNull { normalizeLanguage(it.language) == langCode }
            if (track != null) {
                val headers = m3uSource.headers
                val srt = runCatching {
                    withContext(Dispatchers.IO) { SubtitlePlaylistParser.fetchTrack(track, headers) }
                }.getOrNull()
                // A track is accepted only with more than three cues, the same minimum that
                // readSubtitleFile applies.
                if (srt != null && split(srt).size > 3) {
                    return SubtitleResult(
                        srt,
                        langCode,
                        isM3u8 = true,
                    )
                }
            }
        }

        val streamEntries = runCatching { loadStreamEntries(langCode) }.getOrDefault(emptyList())
        // At most the first two entries are tried, without the duration check; the entry is paired
        // with its text so its rating reaches the result.
        val firstStream = streamEntries.take(2).firstNotNullOfOrNull { entry ->
            val downloaded: File? = runCatching { downloadSubtitle(entry.url) }.getOrNull()
            readSubtitleFile(playbackPositionMs, this@pick, forceRefresh, downloaded, requireDuration = false)
                ?.let { id -> entry to id }
        }
        if (firstStream != null) {
            return SubtitleResult(
                firstStream.second,
                langCode,
                rating = firstStream.first.rating,
            )
        }

        val sourceSubs = streamSource?.subtitles
            ?.filter { normalizeLanguage(it.language) == langCode }
            .orEmpty()
        // At most two of the stream's own subtitles in the language are tried, and these must also
        // pass the duration check.
        val sourceMatch = sourceSubs.take(2).firstNotNullOfOrNull { sub ->
            val downloaded: File? = runCatching { downloadSubtitle(sub.url) }.getOrNull()
            readSubtitleFile(playbackPositionMs, this@pick, forceRefresh, downloaded, requireDuration = true)
        }
        if (sourceMatch != null) {
            return SubtitleResult(
                sourceMatch,
                langCode,
            )
        }

        val allSubs = runCatching { loadSubtitleEntries() }.getOrDefault(emptyList())
        val langSubs = allSubs.filter { normalizeLanguage(it.language) == langCode }
        val providerSubs = langSubs.sortedWith(ComparatorByLength(29))
        val candidates = ArrayList<CandidateGroup>(10)
        var noFile = 0
        var short = 0
        var noDuration = 0
        var processed = 0
        // Batches of three are downloaded at once; the limits are checked only before a batch, so
        // a batch starting with 9 candidates can raise the count to 12.
        for (chunk in providerSubs.chunked(3)) {
            // Stop once enough candidates were found or enough entries were tried.
            if (candidates.size >= 10 || processed >= 30) break
            val total = processed + chunk.size

            // runCatching inside each async turns a failed download into a null file, so one
            // failure does not cancel the rest of the batch.
            val downloads = coroutineScope {
                chunk.map { entry ->
                    async { entry to runCatching { downloadSubtitle(entry.url) }.getOrNull() }
                }.awaitAll()
            }
            for ((sub, file) in downloads) {
                if (file == null) {
                    noFile++
                    continue
                }

                val rawText = readSubtitleFile(playbackPositionMs, this@pick, forceRefresh, file, requireDuration = true)
                if (rawText == null) {
                    noDuration++
                    continue
                }

                val cues = split(rawText)
                // Provider subtitles need at least 8 cues, stricter than the more-than-three rule
                // in readSubtitleFile.
                if (cues.size < 8) {
                    short++
                    continue
                }
                candidates.add(CandidateGroup(rawText, cues, sub.rating, sub.title))
            }
            processed = total
        }

        if (candidates.isNotEmpty()) {
            val signal = rating
            // Group candidates whose first cue after 45 s starts within 2 s of each other.
            val map = LinkedHashMap<Long, MutableList<CandidateGroup>>()
            for (cand in candidates) {
                // The first cue after 45 s is used when one exists, otherwise the first cue; cues
                // is never empty here because of the 8-cue minimum.
                val first = cand.cues.firstOrNull { it.startMs > 45_000L } ?: cand.cues.first()
                val start = first.startMs
                // A start joins the first existing key within 2 s of it, so groups are measured
                // from their first start: with key 60_000, a start of 61_500 joins it, while
                // 63_000 starts a new group.
                val offset = map.keys.firstOrNull { key -> abs(key - start) <= 2_000L } ?: start
                map.getOrPut(offset) { ArrayList() }.add(cand)
            }

            // If scoring throws, the first member of the largest group is used instead.
            val best = runCatching {
                candidates.minByOrNull { cand ->
                    score(playbackPositionMs, signal, this@pick, map, cand)
                }!!
            }.getOrElse { map.values.maxByOrNull { it.size }!!.first() }

            // The sort is stable and uses the same score, so drop(1) removes the candidate
            // minByOrNull chose and keeps up to three alternatives.
            val ranked = candidates
                .sortedWith(compareBy<CandidateGroup> { score(playbackPositionMs, signal, this@pick, map, it) })
                .drop(1)
                .take(3)
            candidateList = ranked.map {
                SubtitleResult(
                    it.srt,
                    langCode,
                    rating = it.rating,
                )
            }
            // The score is computed again for the chosen candidate and carried in the result.
            return SubtitleResult(
                best.srt,
                langCode,
                rating = best.rating,
                score = score(playbackPositionMs, signal, this@pick, map, best),
            )
        }

        // English is tried before any other language; onSubtitleFallback runs on the main
        // dispatcher before the result is applied.
        if (fallAudioLanguage && langCode != "en") {
            val englishUrl = fetchSubtitleForLanguage("en")
            if (englishUrl != null) {
                withContext(Dispatchers.Main) {
                    onSubtitleFallback(nsfw)
                }
                return applyResult(englishUrl, langCode, nsfw)
            }
        }

        // Without fallAudioLanguage no other language is tried after English.
        if (!fallAudioLanguage) {
            return null
        }

        // Most frequent other language among the provider subtitles.
        val fallback = allSubs
            .map { normalizeLanguage(it.language) }
            .filter { it.isNotBlank() && it != langCode }
            .groupingBy { it }
            .eachCount()
            .maxByOrNull { it.value }
            ?.key
            ?: return null

        val fallbackResult = fetchSubtitleForLanguage(fallback) ?: return null
        withContext(Dispatchers.Main) {
            onSubtitleFallback(nsfw)
        }

        return applyResult(fallbackResult, langCode, nsfw)
    }

    private suspend fun readSubtitleFile(
        playbackPositionMs: Ref.LongRef,
        activity: PlayerActivity,
        forceRefresh: Boolean,
        subtitleFile: File?,
        requireDuration: Boolean,
    ): String? {
        // A missing or unreadable file gives null, the same as a rejected one.
        val text = subtitleFile?.let { runCatching { it.readText(Charsets.UTF_8) }.getOrNull() } ?: return null
        if (split(text).size <= 3) return null
        if (!requireDuration) return text
        // A negative position means not yet known; it is filled here once and reused by every
        // later call through the shared Ref.
        if (playbackPositionMs.element < 0L) {
            playbackPositionMs.element = activity.delay(15_000L)
        }
        // When no positive position is known, timing cannot be checked and the text is accepted.
        if (playbackPositionMs.element <= 0L) return text
        return text.takeIf { checkDurationMatch(playbackPositionMs, activity, forceRefresh, text) }
    }

    private suspend fun checkDurationMatch(
        playbackPositionMs: Ref.LongRef,
        activity: PlayerActivity,
        forceRefresh: Boolean,
        text: String,
    ): Boolean {
        if (playbackPositionMs.element < 0L) {
            playbackPositionMs.element = activity.delay(15_000L)
        }
        if (playbackPositionMs.element <= 0L) return true
        val cue = split(text).lastOrNull() ?: return false
        val endMs = cue.endMs
        // For a position of 6_000_000 ms the last cue must end at or before 6_180_000 and at or
        // after 3_300_000, or 4_920_000 when forceRefresh is set.
        val tolerance = if (forceRefresh) 0.82 else 0.55
        return endMs.toDouble() <= playbackPositionMs.element.toDouble() * 1.03 &&
            endMs.toDouble() >= playbackPositionMs.element.toDouble() * tolerance
    }

    /** Lower is better. */
    private fun score(
        playbackPositionMs: Ref.LongRef,
        rating: Double,
        activity: PlayerActivity,
        groups: LinkedHashMap<Long, MutableList<CandidateGroup>>,
        candidate: CandidateGroup,
    ): Double {
        val lastEnd = candidate.cues.last().endMs
        var score = 0.0

        if (playbackPositionMs.element > 0L) {
            // Ending late costs ten times as much per second as ending early, which is capped at
            // 600 s: with position 5_400_000, a last end of 5_460_000 adds 240 and one of
            // 5_100_000 adds 120.
            val behind = max(lastEnd - playbackPositionMs.element, 0L) / 1_000.0
            val ahead = min(max(playbackPositionMs.element - lastEnd, 0L) / 1_000.0, 600.0)
            score += behind * 4.0 + ahead * 0.4
        }

        // Ratings are compared only when both exceed 1.0; a gap above 0.5 adds a 150 penalty.
        if (rating > 1.0 && candidate.rating > 1.0 && abs(candidate.rating - rating) > 0.5) {
            score += 150.0
        }

        // Each member of the candidate's timing group, itself included, lowers the score by 25, so
        // subtitles that agree with others win.
        score -= groupSizeOf(groups, candidate) * 25.0

        val title = activity.movieInfo?.title
        if (title != null && candidate.title.isNotBlank()) {
            score -= tokenSimilarity(normalize2(title), normalize2(candidate.title)) * 30.0
        }

        return score
    }

    /**
     * Every candidate was added to a group in pick, so the lookup finds a group for any candidate
     * passed from there.
     */
    private fun groupSizeOf(
        groups: LinkedHashMap<Long, MutableList<CandidateGroup>>,
        candidate: CandidateGroup,
    ): Int = groups.values.first { it.contains(candidate) }.size
}
