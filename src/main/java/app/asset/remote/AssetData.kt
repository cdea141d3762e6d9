package app.asset.remote

/**
 * source may be null. Because T is covariant, AssetData<Sub> can be used as AssetData<Super>.
 */
internal data class AssetData<out T>(val data: T, val source: String?)
