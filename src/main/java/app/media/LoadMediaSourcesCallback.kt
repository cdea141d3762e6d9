/*
 * Receives the result of a successful media-sources load as a single spec.
 */
package app.media

interface LoadMediaSourcesCallback {
    fun onLoadMediaSourcesSuccess(successSpec: LoadMediaSourcesSuccessSpec)
}
