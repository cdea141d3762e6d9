/*
 * Holds extra request params keyed by HttpUrl from the moment they are stored until the
 * interceptor takes them. Each put stamps the entry with the current time and removes entries
 * older than one minute. take removes and returns an entry. The map is a synchronized map, and
 * iteration is also wrapped in synchronized(cache).
 */
package app.api.retrofit

import okhttp3.HttpUrl
import java.util.Collections

class ExtraParamsManager() {
    private val cache: MutableMap<HttpUrl, ParamsWrapper>

    // Drops entries older than one minute
    private fun evictExpired() {
        val currentTime = System.currentTimeMillis()
        // At time 100000 the threshold is 40000, so an entry stamped 39999 is dropped and one
        // stamped 40000 stays.
        val threshold = currentTime - 60000
        // A synchronized map does not lock its iterators by itself, so the whole walk holds the
        // map's lock.
        synchronized(cache) {
            val iterator: MutableIterator<MutableMap.MutableEntry<HttpUrl, ParamsWrapper>> =
                cache.entries.iterator()
            while (iterator.hasNext()) {
                val (_, value) = iterator.next()
                if (value.timestamp < threshold) {
                    iterator.remove()
                }
            }
        }
    }

    fun put(url: HttpUrl, extraParams: MutableMap<String, String>) {
        // A second put for the same URL replaces the earlier params and timestamp.
        cache[url] = ParamsWrapper(extraParams, System.currentTimeMillis())
        // Eviction runs only here, so without a later put, take can still return an entry older
        // than one minute.
        evictExpired()
    }

    fun take(url: HttpUrl): MutableMap<String, String>? {
        // Returns null when nothing was stored for the URL or the entry was already evicted or
        // taken.
        val paramsWrapper: ParamsWrapper? = cache.remove(url)
        return paramsWrapper?.params
    }

    companion object

    private data class ParamsWrapper(
        val params: MutableMap<String, String>,
        val timestamp: Long
    )

    init {
        cache = Collections.synchronizedMap(HashMap())
    }
}
