/*
 * A list of trending queries paired with a rotation interval that is stored as a nullable string.
 */
package app.banner4

data class RotatingTrendingQueries(
        val rotatingTrendingQueries: List<String>? = null,
        val secondsToRotateTrendingQueries: String?
)
