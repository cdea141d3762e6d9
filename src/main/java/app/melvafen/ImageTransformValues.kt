/*
 * Holds one float per color channel, used as either mean or std.
 */
package app.melvafen

data class ImageTransformValues(val red: Float, val green: Float, val blue: Float)
