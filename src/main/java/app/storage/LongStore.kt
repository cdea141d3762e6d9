/*
 * Key-value storage for long values; putLong returns a Boolean success flag.
 */
package app.storage

interface LongStore {
    fun putLong(key: String, value: Long): Boolean
    fun getLong(key: String, defaultVal: Long): Long
}
