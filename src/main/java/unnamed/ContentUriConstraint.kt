/*
 * Pairs a content URI with a descendants flag; instances are equal only when they are exactly this
 * class and both fields match, and hashCode uses the same two fields.
 */
package unnamed

import android.net.Uri

class ContentUriConstraint(val uri: Uri, val forDescendants: Boolean) {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (ContentUriConstraint::class.java != other?.javaClass) {
            return false
        }

        other as ContentUriConstraint
        if (uri != other.uri) {
            return false
        }
        return forDescendants == other.forDescendants
    }

    override fun hashCode(): Int {
        return uri.hashCode() * 31 + forDescendants.hashCode()
    }
}
