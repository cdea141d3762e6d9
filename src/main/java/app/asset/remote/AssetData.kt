package app.asset.remote

/**
 * content may be null. Because T is covariant, AssetData<Sub> can be used as AssetData<Super>.
 */
data class AssetData<out T>(val data: T, val content: String?)
