@file:JvmName("CharUtilsKt")

package unnamed

import java.util.Locale

internal fun checkRadix(radix: Int) {
    require(radix in 2..36) {
        "radix $radix was not in valid range ${2..36}"
    }
}

/**
 * Returns true when [current] equals [s], or when [current] is a single outer pair of
 * parentheses whose trimmed content equals [s].
 */
fun matchesWrapped(current: String, s: String?): Boolean {
    if (current == s) return true
    if (current.isEmpty()) return false

    // depth counts open parentheses; a ')' that brings it back to 0 before the last character
    // means the outer pair closes early, so "(a)(b)" is rejected.
    var depth = 0
    var index = 0

    for (c in current) {
        val isFirst = index == 0
        index++

        if (isFirst && c != '(') {
            return false
        }

        when (c) {
            '(' -> depth++
            ')' -> {
                depth--
                if (depth == 0 && index != current.length) return false
            }
        }
    }

    // Unbalanced input such as "((a)" ends with depth 1 and never matches.
    return if (depth == 0) {
        current.substring(1, current.length - 1).trim() == s
    } else false
}

/** Returns the numeric value of the character as a hexadecimal digit. */
public fun Char.hexDigitValue(): Int {
    checkRadix(16)
    val digit = Character.digit(this, 16)
    if (digit >= 0) {
        return digit
    }
    throw IllegalArgumentException("Char $this is not a digit in the given radix=16")
}

internal fun Char.equals(other: Char, ignoreCase: Boolean): Boolean =
    if (this == other) true
    else if (!ignoreCase) false
    else {
        val thisUpper = this.uppercaseChar()
        val otherUpper = other.uppercaseChar()
        // Comparing the lowercase forms too catches letters whose uppercase forms differ but whose
        // lowercase forms agree.
        thisUpper == otherUpper || thisUpper.lowercaseChar() == otherUpper.lowercaseChar()
    }



fun Char.isBlankChar(): Boolean =
    Character.isWhitespace(this) || Character.isSpaceChar(this)


internal fun Char.toTitleCase(): String {
    val uppercase = this.uppercase(Locale.ROOT)

    // An expanding uppercase such as 'ß' to "SS" becomes title case "Ss": the first letter stays
    // upper and the rest is lowered.
    if (uppercase.length > 1) {
        // Titlecase is different from uppercase in just few characters. The original Char is needed here.
        return if (this == '\u0149') {
            uppercase
        } else {
            uppercase[0] + uppercase.substring(1).lowercase(Locale.ROOT)
        }
    }

    return Character.toTitleCase(this).toString()
}

internal fun Char.toTitleCase(locale: Locale): String {
    val uppercase = this.uppercase(locale)

    if (uppercase.length > 1) {
        // Titlecase is different from uppercase in just few characters. The original Char is needed here.
        return if (this == '\u0149') {
            uppercase
        } else {
            uppercase[0] + uppercase.substring(1).lowercase(Locale.ROOT)
        }
    }

    // When the locale agrees with the root mapping, Character.toTitleCase is used; otherwise the
    // locale result is kept, e.g. Turkish 'i' to "İ".
    return when (uppercase) {
        this.uppercase(Locale.ROOT) -> Character.toTitleCase(this).toString()
        else -> uppercase
    }
}

/** Title case of this character under [locale], as kotlin.text.titlecase(locale). */
fun Char.toTitleCaseLocale(locale: Locale): String = toTitleCase(locale)
