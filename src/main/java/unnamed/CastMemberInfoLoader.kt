package unnamed

import org.valvanix.playerz.api.CastMember

/**
 * The id is paired with the result so callers can match results.
 */
private suspend fun fetchCastMemberInfo(member: CastMember): Pair<Int, String?> {
    val result = TmdbContentFetcher.fetchPersonName(
        personId = member.id,
        name = member.name
    )
    return member.id to result
}
