/*
 * OkHttp resolver that answers for exactly one hostname with a fixed address list given at
 * construction, so that name resolves without any real DNS query.
 */
package unnamed;

import java.net.UnknownHostException;
import java.util.List;

import okhttp3.Dns;

public final class BootstrapDns implements Dns {
   public final String hostname;
   public final List servers;

   public BootstrapDns(String dnsHostname, List dnsServers) {
      Checks.paramNotNull(dnsHostname, "dnsHostname");
      Checks.paramNotNull(dnsServers, "dnsServers");
      this.hostname = dnsHostname;
      this.servers = dnsServers;
   }

   @Override
   public final List lookup(String hostname) throws UnknownHostException {
      Checks.paramNotNull(hostname, "hostname");
      String expected = this.hostname;
      // Any other hostname fails with UnknownHostException naming both the requested and the
      // expected host.
      if (!Checks.areEqual(expected, hostname)) {
         throw new UnknownHostException("BootstrapDns called for " + hostname + " instead of " + expected);
      } else {
         return this.servers;
      }
   }
}
