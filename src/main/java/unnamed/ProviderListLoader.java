/*
 * Produces a List for one Provider and ConnectionPair: invoke() passes both to a
 * ProviderListFetch, runs it through CoroutineLauncher.runBlocking and casts the result to List.
 */
package unnamed;

import com.velretia.streamflix.providers.Provider;

import java.util.List;

public final class ProviderListLoader extends FunctionBase implements Callback {
    public final Provider provider;
    public final ConnectionPair dataSource;

    public ProviderListLoader(Provider provider, ConnectionPair connectionPair) {
        super(0);
        this.provider = provider;
        this.dataSource = connectionPair;
    }

    @Override
    public final Object invoke() {
        ConnectionPair connectionPair = this.dataSource;
        Provider provider = this.provider;
        return (List) CoroutineLauncher.runBlocking(new ProviderListFetch(provider, connectionPair, null));
    }
}
