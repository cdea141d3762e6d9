/*
 * Declares offset-and-limit loading of a product's media and a check for further media.
 */
package app.media

interface MediaSourcesRepository {
    fun loadMediaSources(productId: String, startOffset: Int, limit: Int)

    fun hasMoreMedia(): Boolean
}
