/*
 * Supplies the last fetched URL through one nullable getter.
 */
package app.feed.events

interface LastFetchedUrlProvider {

    fun getLastFetchedURL(): String?

}
