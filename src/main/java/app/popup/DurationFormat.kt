/*
 * Formats a count of seconds as HH:MM:SS, e.g. 3725 gives 01:02:05. Any negative value gives
 * --:--:--.
 */
package app.popup

fun Int.formatDuration(): String {
    if (this < 0) {
        return "--:--:--"
    }
    val hours = this / 3600
    val minutes = (this % 3600) / 60
    val seconds = this % 60

    return hours.toString().padStart(2, '0') +
        ":" + minutes.toString().padStart(2, '0') +
        ":" + seconds.toString().padStart(2, '0')
}
