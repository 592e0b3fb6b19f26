/*
 * Searches each provider that matches the spec in its own flow and passes all their results,
 * together with the spec, to the listener.
 */
package unnamed

import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged

class SourceSearchCollector(
    private val repository: ProviderRepository,
    private val spec: SearchSpec,
    private val collector: ResultListener
) {
    suspend fun collect() {
        val matching = repository.providers.filter { it.matches(spec) }
        val flows = matching.map { provider -> channelFlow { send(provider.search()) } }
        // Each provider sends one result, so combine delivers the list only once every matching
        // provider has answered, in provider order.
        combine(flows) { results -> results.toList() }
            .distinctUntilChanged()
            .collect { results -> collector.onResult(spec, results) }
    }
}
