/*
 * Checks a TLS peer's hostname against the subject alternative names of its certificate. verify
 * first requires the host's length to equal its encodedLength(), then checks the first peer
 * certificate with matchesCertificate. Hosts that match HostPatterns.ipPattern are compared, after
 * DomainUtils.toAscii, with the iPAddress entries. Other hosts are compared with the dNSName
 * entries, either exactly or through a single-label leading wildcard. The certificate's common
 * name is never read, so a certificate without SANs of the needed type fails.
 */
package unnamed

import java.security.cert.CertificateParsingException
import java.security.cert.X509Certificate
import java.util.Locale
import javax.net.ssl.HostnameVerifier
import javax.net.ssl.SSLException
import javax.net.ssl.SSLSession

object CertificateHostnameVerifier : HostnameVerifier {

    private fun getSubjectAltNames(certificate: X509Certificate, type: Int): List<String> {
        val empty = emptyList<String>()
        return try {
            val subjectAltNames = certificate.subjectAlternativeNames ?: return empty
            // Each SAN entry is a list whose element 0 is the type code and whose element 1 is the
            // value; null values are dropped.
            subjectAltNames.filter { it != null && it.size >= 2 && it[0] == type }.mapNotNull { it[1] as String? }.toList()
        } catch (e: CertificateParsingException) {
            // A certificate whose SANs can't be parsed is treated as having none, which ends in a
            // failed match.
            empty
        }
    }

    fun matchesCertificate(host: String, certificate: X509Certificate): Boolean {
        var normalizedHost = host
        if (HostPatterns.ipPattern.matches(normalizedHost)) {
            val ascii = DomainUtils.toAscii(normalizedHost)
            // SAN type 7: iPAddress
            val subjectAltNames = getSubjectAltNames(certificate, 7)
            if (subjectAltNames.isNotEmpty()) {
                return subjectAltNames.any { ascii == DomainUtils.toAscii(it) }
            }
        } else {
            // Lowercasing with Locale.US keeps locale-specific case rules, such as the Turkish
            // dotless i, from changing the host.
            if (normalizedHost.length == normalizedHost.encodedLength().toInt()) {
                normalizedHost = normalizedHost.lowercase(Locale.US)
            }
            // SAN type 2: dNSName
            val dnsAltNames = getSubjectAltNames(certificate, 2)
            if (dnsAltNames.isNotEmpty()) {
                for (altName in dnsAltNames) {
                    // Empty names, names with a leading dot and names ending in ".." are skipped
                    // on both sides.
                    if (normalizedHost.isNotEmpty() && !normalizedHost.startsWith(".") && !normalizedHost.endsWith("..") && altName.isNotEmpty() && !altName.startsWith(".") && !altName.endsWith("..")) {
                        // A trailing dot is added to both names, so "example.com" and
                        // "example.com." compare as equal.
                        val hostName = if (!normalizedHost.endsWith(".")) "$normalizedHost." else normalizedHost
                        var pattern = if (!altName.endsWith(".")) "$altName." else altName
                        if (pattern.length == pattern.encodedLength().toInt()) {
                            pattern = pattern.lowercase(Locale.US)
                        }
                        if (!pattern.contains("*")) {
                            if (hostName == pattern) {
                                return true
                            }
                        } else if (pattern.startsWith("*.") && pattern.indexOf('*', 1) == -1 && hostName.length >= pattern.length && "*." != pattern) {
                            val suffix = pattern.substring(1)
                            if (hostName.endsWith(suffix)) {
                                // For "*.example.com." and host "a.example.com.", prefixLength is
                                // 1 and no dot lies before it, so the host matches. For
                                // "a.b.example.com.", prefixLength is 3, the dot at index 1 is
                                // found, and the host doesn't match.
                                val prefixLength = hostName.length - suffix.length
                                // The wildcard may only stand for a single label
                                if (prefixLength <= 0 || hostName.lastIndexOf('.', prefixLength - 1) == -1) {
                                    return true
                                }
                            }
                        }
                    }
                }
            }
        }
        // This is also reached when an IP host's certificate has no iPAddress entries.
        return false
    }

    override fun verify(host: String, session: SSLSession): Boolean =
        host.length == host.encodedLength().toInt() && try {
            // An SSLException here, which includes SSLPeerUnverifiedException when the peer sent
            // no certificates, counts as a mismatch.
            matchesCertificate(host, session.peerCertificates[0] as X509Certificate)
        } catch (e: SSLException) {
            false
        }
}
