/*
 * Lists the rounding choices that ImageRequestOptions.transform2 maps to Glide transforms: one
 * radius or four per-corner radii, each available with or without a center crop.
 */
package app.image

sealed class RoundCornerTransform {
    data class RoundCorner(val radius: Int? = 1): app.image.RoundCornerTransform()
    data class GranularRoundCorner(val topLeft: Float, val topRight: Float, val bottomRight: Float, val bottomLeft: Float):
        app.image.RoundCornerTransform()
    data class CenterCropRoundCorner(val radius: Int? = 1): app.image.RoundCornerTransform()
    data class CenterCropGranularRoundCorner(val topLeft: Float, val topRight: Float, val bottomRight: Float, val bottomLeft: Float):
        app.image.RoundCornerTransform()
}
