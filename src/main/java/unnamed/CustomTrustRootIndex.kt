/*
 * Looks up the issuing trust anchor for a certificate by invoking a reflected method on the trust
 * manager, then returns that anchor's trusted certificate.
 */
package unnamed

import okhttp3.internal.tls.TrustRootIndex
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.security.cert.TrustAnchor
import java.security.cert.X509Certificate
import javax.net.ssl.X509TrustManager

/**
 * Trust root index that looks up a certificate's issuer through a reflected
 * method of the given [X509TrustManager].
 */
data class CustomTrustRootIndex(
    private val trustManager: X509TrustManager,
    private val findByIssuerAndSignatureMethod: Method
) : TrustRootIndex {
    override fun findByIssuerAndSignature(cert: X509Certificate): X509Certificate? {
        return try {
            val trustAnchor = findByIssuerAndSignatureMethod.invoke(trustManager, cert)
            (trustAnchor as TrustAnchor).trustedCert
        } catch (e: InvocationTargetException) {
            // A failure raised inside the invoked method counts as no issuer found, so null is
            // returned rather than an error.
            null
        } catch (e: IllegalAccessException) {
            // An access failure is turned into an AssertionError.
            throw AssertionError("unable to get issues and signature", e)
        }
    }
}
