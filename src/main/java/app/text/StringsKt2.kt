/*
 * Provides substring search on CharSequence where case can be ignored. indexOf2 uses the JVM
 * String.indexOf for case-sensitive String receivers. Otherwise it scans each start position
 * through indexOfCharSequence, which compares each candidate region. contains reduces this to
 * found or not found.
 */
package app.text

fun CharSequence.indexOf2(string: String, startIndex: Int = 0, ignoreCase: Boolean = false): Int {
    // Only a String receiver searched case-sensitively uses the JVM search; anything else goes
    // through the positional scan.
    return if (ignoreCase || this !is String)
        indexOfCharSequence(string, startIndex, length, ignoreCase)
    else
        (this as java.lang.String).indexOf(string, startIndex)
}

private fun CharSequence.indexOfCharSequence(other: CharSequence, startIndex: Int, endIndex: Int, ignoreCase: Boolean, last: Boolean = false): Int {
    // The forward scan runs from startIndex clamped to 0 through length inclusive. For example,
    // searching "BC" in "abc" while ignoring case tries index 0 and then matches at 1.
    val indices = if (!last) (startIndex.coerceAtLeast(0)..endIndex.coerceAtMost(length)) else (startIndex.coerceAtMost(lastIndex()) downTo endIndex.coerceAtLeast(0))

    if (this is String && other is String) {
        for (index in indices) {
            if (other.regionMatches(0, this, index, other.length, ignoreCase))
                return index
        }
    } else {
        for (index in indices) {
            if (other.regionMatchesImpl(0, this, index, other.length, ignoreCase))
                return index
        }
    }

    return -1
}

fun CharSequence.regionMatchesImpl(thisOffset: Int, other: CharSequence, otherOffset: Int, length: Int, ignoreCase: Boolean): Boolean {
    // Negative offsets, or a region running past either end, return false instead of throwing an
    // index exception.
    if (otherOffset < 0 || thisOffset < 0 || thisOffset > this.length - length || otherOffset > other.length - length) return false

    for (index in 0 until length)
        if (!this[thisOffset + index].equals(other[otherOffset + index], ignoreCase)) return false

    return true
}

fun CharSequence.contains(other: CharSequence, ignoreCase: Boolean = false): Boolean =
        if (other is String)
            indexOf2(other, ignoreCase = ignoreCase) >= 0
        else
            indexOfCharSequence(other, 0, length, ignoreCase) >= 0

fun CharSequence.lastIndex(): Int = length - 1
