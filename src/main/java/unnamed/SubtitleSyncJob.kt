/*
 * Aligns the cue start times of a loaded subtitle file against reference subtitles: up to three
 * from the source's subtitle list and, for .m3u8 URLs, up to two built from the HLS playlist. Each
 * candidate with at least 20 cues is matched by a coarse histogram search over speed ratios and
 * offsets, then refined by two least-squares passes. The best SyncResult above the confidence
 * floor is applied on the main thread. Each loop re-checks the session key, so work stops once the
 * activity has moved to another session.
 */
package unnamed

import java.util.HashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.valvanix.playerz.scraper.StreamSource
import org.valvanix.playerz.ui.PlayerActivity

suspend fun subtitleSyncJob(
	fileContent: String,
	source: StreamSource,
	sessionKey: String,
	playerActivity: PlayerActivity
) {
	
	val ref = playerActivity
	// Only start times are compared; fewer than 20 cues in the loaded file ends the job with no
	// sync.
	val startMsList = SubtitleParser.parseCues(fileContent).map { it.startMs }
	
	// We need at least 20 cues for sync
	if (startMsList.size < 20) {
		return
	}
	
	val candidates = mutableListOf<Pair<String, String>>()
	
	// Provider subtitles
	source.subtitles.take(3).forEach { sub ->
		if (sessionKey != playerActivity.currentSessionKey()) return // session check
		// A failed or empty download gives null, and that subtitle is simply skipped.
		val content =
			runCatching { PlayerActivity.downloadSubtitleFile(ref, sub.url)?.readText(Charsets.UTF_8) }.getOrNull()
		if (content != null) {
			candidates += ("provider:${sub.language}" to content)
		}
	}
	
	// Only URLs ending in .m3u8, in any case, are searched for HLS subtitle tracks; other sources
	// are matched against provider candidates alone.
	val isHls = source.url.endsWith(".m3u8", ignoreCase = true)
	if (!isHls) {
		finishSync(sessionKey, playerActivity, fileContent, startMsList, candidates)
		return
	}
	
	// HLS subtitles
	val hlsSubs = runCatching {
		HlsSubtitles.fetchPlaylist(source.url, source.headers)
	}.getOrDefault(emptyList())
	
	for (sub in hlsSubs.take(2)) {
		if (sessionKey != playerActivity.currentSessionKey()) return // session check
		val content =
			runCatching {
				withContext(Dispatchers.IO) { HlsSubtitles.buildSrtFromHlsSubtitle(sub, source.headers) }
			}.getOrNull()
		if (content != null) {
			candidates += ("hls:${sub.name}" to content)
		}
	}
	
	finishSync(sessionKey, playerActivity, fileContent, startMsList, candidates)
}

private suspend fun finishSync(
	sessionKey: String,
	playerActivity: PlayerActivity,
	fileContent: String,
	startMsList: List<Long>,
	candidates: MutableList<Pair<String, String>>,
) {
	if (candidates.isEmpty()) {
		return
	}
	
	val labels = candidates.map { it.first }
	
	var bestCandidate: SyncResult? = null
	
	for ((label, content) in candidates) {
		if (sessionKey != playerActivity.currentSessionKey()) return // session check
		
		val subMsList =
			SubtitleParser.parseCues(content).map { it.startMs }
		
		if (subMsList.size < 20) {
			continue
		}
		
		// fp1 is the candidate's timeline and fp2 the loaded file's, so a result maps file time to
		// candidate time as ratio × time + offset.
		val fp1 = SubtitleAligner.normalize(subMsList.sorted())
		val fp2 = SubtitleAligner.normalize(startMsList.sorted())
		
		val matchResult = matchCandidate(fp1, fp2)
		
		if (matchResult != null) {
			if (bestCandidate == null || matchResult.confidence() > bestCandidate.confidence()) {
				bestCandidate = matchResult
			}
		}
		
		// Early exit if we found a great match
		if (bestCandidate != null && bestCandidate.confidence() > 0.55) break
	}
	
	
	val best = bestCandidate ?: return
	
	withContext(Dispatchers.Main) { applySubtitleSync(sessionKey, playerActivity, fileContent, best) }
	
}


private fun matchCandidate(
	fp1: List<Long>,
	fp2: List<Long>
): SyncResult? {
	val minAnchors = 20
	if (fp1.size < minAnchors || fp2.size < minAnchors) {
		return null
	}
	
	val ratios = SubtitleAligner.speedRatios
	var coarsePair: Pair<Double, Long>? = null
	var bestCount = 0
	val coarseHistBins = 200L
	val coarseMatchTolMs = 900_000L
	
	// For each speed ratio, every candidate cue within coarseMatchTolMs of a scaled file cue votes
	// for the 200 ms bin holding their time difference.
	for (ratioIndex in 0 until 9) {
		val r = ratios[ratioIndex]
		val hist = HashMap<Long, Int>(1 shl 14)
		
		for (s2 in fp2) {
			val expectedS1 = (s2 * r).toLong()
			val i0 = SubtitleAligner.lowerBound(expectedS1 - coarseMatchTolMs, fp1)
			var i = i0
			while (i < fp1.size) {
				val dt = fp1[i] - expectedS1
				if (dt > coarseMatchTolMs) break
				var bin = dt / coarseHistBins
				// Kotlin division truncates toward zero, so negative differences are moved down
				// one bin to get floor division: dt = -150 gives bin -1, while dt = 250 gives bin
				// 1.
				if (dt % coarseHistBins != 0L && dt <= 0L) bin--
				hist[bin] = (hist[bin] ?: 0) + 1
				i++
			}
		}
		
		if (hist.isEmpty()) continue
		
		// Find best peak (+/- 1 bin window)
		var bestHitsForR = 0
		var bestBinForR = 0L
		for (bidx in hist.keys) {
			// Hits are summed over the bin and its two neighbours, so an offset that straddles a
			// bin edge is not split.
			val hitsCluster = (hist[bidx - 1] ?: 0) + (hist[bidx] ?: 0) + (hist[bidx + 1] ?: 0)
			if (hitsCluster > bestHitsForR) {
				bestHitsForR = hitsCluster
				bestBinForR = bidx
			}
		}
		
		// Simple second peak check
		var secondPeakHits = 0
		for ((key, value) in hist) {
			if (Math.abs(key - bestBinForR) > 5 && value > secondPeakHits) {
				secondPeakHits = value
			}
		}
		
		val peakHits = ((hist[bestBinForR] ?: 0))
		// A ratio is rejected if its cluster has fewer than 12 hits, or if its centre bin has less
		// than twice the hits of the strongest bin more than 5 bins away.
		if (bestHitsForR < 12 || peakHits < secondPeakHits * 2) continue
		
		// Convert bin range back to ms centre
		val offsetCoarseMs = bestBinForR * coarseHistBins + (coarseHistBins / 2)
		val cell = bestHitsForR
		
		if (cell > bestCount) {
			bestCount = cell
			coarsePair = Pair(r, offsetCoarseMs)
		}
	}
	
	if (coarsePair == null) return null
	
	var ratio = coarsePair.first
	var offset = coarsePair.second
	var finalResult: SyncResult? = null
	
	// Two passes with tighter tolerance, each starting from the previous pass's ratio and offset.
	for (tolMs in listOf(700L, 350L)) {
		val pairs = mutableListOf<Pair<Long, Long>>()
		
		for (s2 in fp2) {
			val expectedS1 = (s2 * ratio).toLong() + offset
			val idx = SubtitleAligner.lowerBound(expectedS1, fp1)
			var bestAnchor = Pair(Long.MIN_VALUE, Long.MAX_VALUE) // (anchor, dist)
			
			// The nearest candidate cue lies just before or at the lower-bound index, so only
			// these three positions are checked.
			for (j in (idx - 1)..(idx + 1)) {
				if (j !in fp1.indices) continue
				val d = Math.abs(fp1[j] - expectedS1)
				if (d < bestAnchor.second) bestAnchor = Pair(fp1[j], d)
			}
			
			if (bestAnchor.second <= tolMs) {
				pairs += Pair(s2, bestAnchor.first)
			}
		}
		
		// Too few pairs returns the previous pass's result, which is null on the first pass.
		if (pairs.size < 12) {
			return finalResult
		}
		
		// Least-squares linear regression
		val n = pairs.size
		val meanX = pairs.sumOf { it.first.toDouble() } / n
		val meanY = pairs.sumOf { it.second.toDouble() } / n
		var num = 0.0
		var den = 0.0
		
		for ((s2, s1) in pairs) {
			val dx = s2 - meanX
			val dy = s1 - meanY
			num += dx * dy
			den += dx * dx
		}
		
		if (den <= 0.0 || den.isInfinite() || den.isNaN()) return finalResult
		
		val slope = num / den
		if (slope.isInfinite() || slope.isNaN()) return finalResult
		
		val intercept = (meanY - slope * meanX).toLong()
		
		// Accept slope close to 1.0 (0.9 - 1.1 range)
		val referencedA = slope
		// An out-of-range slope is replaced by 1.0, but the intercept from that fit is still kept.
		if (referencedA in 0.9..1.1) {
			ratio = referencedA
			offset = intercept
		} else {
			String.format("%.4f", referencedA)
			// Fallback to 1.0 if slope is weird
			offset = intercept
			ratio = 1.0
		}
		
		finalResult = SyncResult(
			slope = ratio,
			offsetMs = offset,
			anchors = pairs.size,
			searchedSubCues = minOf(
				fp1.size,
				fp2.size
			)
		)
	}
	
	// Reject low-confidence matches
	val result = finalResult
	// Results with confidence below 0.3 are discarded, so the caller sees no match.
	if (result != null && result.confidence() < 0.3) {
		return null
	}
	return result
}
