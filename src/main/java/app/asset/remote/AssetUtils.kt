package app.asset.remote

internal interface AssetUtils<T> {
    fun loadAsset(ignoreCache: Boolean = false): AssetData<T>?

    fun getAsset(ignoreCache: Boolean = false): T?
}
