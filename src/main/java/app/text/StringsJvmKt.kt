/*
 * Adds a String.regionMatches extension that hands off to java.lang.String.regionMatches, using
 * the ignoreCase overload only when case is ignored.
 */
package app.text

fun String.regionMatches(
        thisOffset: Int,
        other: String,
        otherOffset: Int,
        length: Int,
        ignoreCase: Boolean
): Boolean =
        if (!ignoreCase)
            (this as java.lang.String).regionMatches(thisOffset, other, otherOffset, length)
        else
            (this as java.lang.String).regionMatches(ignoreCase, thisOffset, other, otherOffset, length)
