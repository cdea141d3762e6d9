/*
 * AssetUtils contract plus fetch, whose completion callback is optional and defaults to null.
 */
package app.asset.remote

internal interface AssetFetcher<T> : AssetUtils<T> {
    fun fetch(completion: (() -> Unit)? = null)
}
