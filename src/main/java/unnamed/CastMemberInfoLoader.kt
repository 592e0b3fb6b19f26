package unnamed

import org.valvanix.playerz.api.CastMember

/**
 * The id is paired with the result so callers can match results.
 */
private suspend fun fetchCastMemberInfo(member: CastMember): Pair<Int, String?> {
    val result = TmdbContentFetcher.fetchPersonName(
        id = member.id,
        fallbackName = member.name
    )
    return member.id to result
}

/** The cast member's id with the Latin-script name TMDB knows for them (else their own name). */
suspend fun CastMemberInfoLoader(member: CastMember): Pair<Int, String?> = fetchCastMemberInfo(member)
