/*
 * Suspending lambda that runs an SSDP search for media renderers and returns the device
 * description URLs it hears. invoke goes through create, which copies the captured callback,
 * scope, device map and URL set into a new instance holding the receiving scope, and then runs
 * invokeSuspend. invokeSuspend sends one M-SEARCH datagram per search target. It listens for up to
 * 30 seconds, resending the searches every 1.2 seconds. It extracts each reply's LOCATION header
 * and hands every new URL once to an SsdpResponseHandler built from the same shared state. The
 * loop blocks its thread for the whole window. A setup failure is logged, and the URLs gathered so
 * far are still returned.
 */
package unnamed;

import android.content.Context;

import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MulticastSocket;
import java.net.NetworkInterface;
import java.net.SocketAddress;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

public final class SsdpDiscovery extends ArityLambda implements Function2 {
    /**
     * Receiving coroutine scope, set by create before invokeSuspend reads it.
     */
    public Object scope;
    public final Context context;
    /**
     * Fixed at 30000 ms by the constructor, not taken from a caller.
     */
    public final long timeoutMs;
    public final BooleanCallback callback;
    public final CoroutineScope scope2;
    /**
     * Passed unchanged to the response handler; create casts it back to LinkedHashMap, which the
     * constructor's parameter type guarantees.
     */
    public final Map devicesByAddress;
    public final Set discoveredUrls;

    public SsdpDiscovery(Context context, DeviceDiscoveryCallback scannerManager, CoroutineScope scope, LinkedHashMap map, Set set, Continuation continuation) {
        super(2, continuation);
        this.context = context;
        this.timeoutMs = 30000L;
        this.callback = scannerManager;
        this.scope2 = scope;
        this.devicesByAddress = map;
        this.discoveredUrls = set;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object obj, Continuation continuation) {
        // Each invocation gets its own instance sharing the same callback, map and set.
        SsdpDiscovery ssdpDiscovery = new SsdpDiscovery(this.context, (DeviceDiscoveryCallback) this.callback, this.scope2, (LinkedHashMap) this.devicesByAddress, this.discoveredUrls, continuation);
        ssdpDiscovery.scope = obj;
        return ssdpDiscovery;
    }

    @Override // Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((SsdpDiscovery) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the coroutine was resumed with a failure.
        ResultKt.throwOnFailure(obj);
        CoroutineScope coroutineScope2 = (CoroutineScope) this.scope;
        ConcurrentHashMap cache = CastUtils.cache;
        SsdpResponseHandler ssdpResponseHandler = new SsdpResponseHandler(this.callback, coroutineScope2, this.scope2, this.devicesByAddress, this.discoveredUrls);
        // An insertion-ordered set, so duplicates are dropped and the returned list follows first
        // arrival.
        LinkedHashSet linkedHashSet = new LinkedHashSet();
        try {
            InetAddress address = InetAddress.getByName(LocalNetwork.ssdpHost());
            // Each target becomes a separate datagram, so each send round emits three packets.
            String[] strArr = {"urn:schemas-upnp-org:service:AVTransport:1", "urn:schemas-upnp-org:device:MediaRenderer:1", "upnp:rootdevice"};
            Iterable<String> searchTargets = ArrayUtils.asList(strArr);
            // Created unbound so that address reuse can be enabled before binding, since it has no
            // effect after bind.
            MulticastSocket multicastSocket = new MulticastSocket((SocketAddress) null);
            try {
                multicastSocket.setReuseAddress(true);
                // Port 0 picks an ephemeral local port; devices reply by unicast to it.
                multicastSocket.bind(new InetSocketAddress(0));
                LocalNetwork network = LocalNetwork.INSTANCE;
                // If the local address maps to a network interface, the socket sends on it. Any
                // failure there leaves the system default interface in place.
                String localIpAddress = HlsProxyUtils.getLocalIpAddress(this.context);
                if (localIpAddress != null) {
                    try {
                        InetAddress localIp = InetAddress.getByName(localIpAddress);
                        NetworkInterface byInetAddress = NetworkInterface.getByInetAddress(localIp);
                        if (byInetAddress != null) {
                            multicastSocket.setNetworkInterface(byInetAddress);
                            multicastSocket.setInterface(localIp);
                        }
                    } catch (Exception unused) {
                        // Keep the default interface
                    }
                }
                // A one-second receive timeout lets the loop re-check the deadline and resend; the
                // timeout exception is swallowed below.
                multicastSocket.setSoTimeout(1000);
                ArrayList arrayList2 = new ArrayList(CollectionUtils2.collectionSizeOrDefault(searchTargets, 10));
                for (String str : searchTargets) {
                    // Header lines end in CRLF and a blank line closes the message. MX 2 asks
                    // devices to spread their replies over two seconds.
                    String str2 = "M-SEARCH * HTTP/1.1\r\nHOST: 239.255.255.250:1900\r\nMAN: \"ssdp:discover\"\r\nMX: 2\r\nST: " + str + "\r\nUSER-AGENT: ValvaNix/1.0\r\n\r\n";
                    Charset charset = StandardCharsets.US_ASCII;
                    Intrinsics.checkNotNullExpressionValue(charset, "US_ASCII");
                    byte[] bytes = str2.getBytes(charset);
                    Intrinsics.checkNotNullExpressionValue(bytes, "getBytes(...)");
                    arrayList2.add(new DatagramPacket(bytes, bytes.length, address, LocalNetwork.ssdpPort()));
                }
                CastUtils.sendPackets(arrayList2, multicastSocket);
                long currentTimeMillis = System.currentTimeMillis();
                long j = this.timeoutMs;
                // Started at time T, the loop ends at T+30000 and resends near T+1200, T+2400 and
                // so on, giving about 25 rounds after the first send.
                long j2 = currentTimeMillis + j;
                long j3 = 1200;
                long currentTimeMillis2 = System.currentTimeMillis() + j3;
                // The buffer is reused for every receive; a reply longer than 2048 bytes is
                // truncated to that size.
                byte[] data = new byte[2048];
                // Listen until the timeout, repeating the search periodically
                while (System.currentTimeMillis() < j2) {
                    if (System.currentTimeMillis() >= currentTimeMillis2) {
                        CastUtils.sendPackets(arrayList2, multicastSocket);
                        currentTimeMillis2 = System.currentTimeMillis() + j3;
                    }
                    // A new packet is created each pass, so its length starts at the full buffer
                    // again.
                    DatagramPacket datagramPacket = new DatagramPacket(data, data.length);
                    // Timeouts and any exception thrown by the handler are swallowed, so listening
                    // continues until the deadline.
                    try {
                        multicastSocket.receive(datagramPacket);
                        byte[] data2 = datagramPacket.getData();
                        Intrinsics.checkNotNullExpressionValue(data2, "getData(...)");
                        int length = datagramPacket.getLength();
                        Charset US_ASCII = StandardCharsets.US_ASCII;
                        Intrinsics.checkNotNullExpressionValue(US_ASCII, "US_ASCII");
                        // Only the received length is decoded, so bytes from earlier, longer
                        // replies are ignored.
                        String response = new String(data2, 0, length, US_ASCII);
                        // Case-insensitive match; the capture runs to the end of the line and can
                        // include a trailing carriage return, which the trim below removes.
                        Matcher matcher = Pattern.compile("(?i)LOCATION:\\s*(.*)").matcher(response);
                        String location;
                        if (matcher.find() && (location = matcher.group(1)) != null) {
                            String url = StringUtils.trim(location).toString();
                            // add returns false for a URL already seen, so repeated replies to
                            // resent searches reach the handler only once.
                            if (url != null && linkedHashSet.add(url)) {
                                ssdpResponseHandler.invoke(url);
                            }
                        }
                    } catch (Exception unused2) {
                    }
                }
                // Normal exit closes the socket here. The catch below closes it with the exception
                // attached and then rethrows.
                CloseableKt.closeFinally(multicastSocket, null);
            } catch (Throwable th3) {
                try {
                    throw th3;
                } catch (Throwable th4) {
                    CloseableKt.closeFinally(multicastSocket, th3);
                    throw th4;
                }
            }
        } catch (Exception th5) {
            // Logged under the CastManager tag; URLs collected before the failure are still
            // returned.
            LocaleUtils.logWithPrefix("SSDP search failed: ", th5.getMessage(), "CastManager");
        }
        // An empty list results when nothing answered or setup failed.
        return CollectionUtils.toList(linkedHashSet);
    }
}
