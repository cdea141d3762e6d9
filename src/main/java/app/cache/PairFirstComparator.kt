/*
 * Orders name-and-digest pairs by their names after FileHasher.normalizeString, ignoring the byte
 * arrays entirely.
 */
package app.cache

import kotlin.comparisons.compareValues

class PairFirstComparator : Comparator<Pair<String, ByteArray>> {

    override fun compare(o1: Pair<String, ByteArray>, o2: Pair<String, ByteArray>): Int {

        return compareValues(FileHasher.normalizeString(o1.first), FileHasher.normalizeString(o2.first))
    }
}
