package app.assets2

import app.asset.remote.ConfigResource
import precondition.converter.Converter

/**
 * Reports failures to read the payments wrapper preconditions.
 */
internal class AssetLoaderImpl<T>(
    assetParser: Converter<T>,
    assetName: ConfigResource
) : AssetLoader<T>(
    assetParser = assetParser,
    assetName = assetName
) {

    override val fileFailureKey = "failedToReadKpWrapperPreconditionsFile"

    override val assetFailureKey = "failedToReadKpWrapperPreconditionsAsset"
}
