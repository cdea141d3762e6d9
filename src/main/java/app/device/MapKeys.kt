package app.device

/**
 * The map with the entry at [position] taken out and every higher key moved down by one, as the
 * positions of a list move when an item is removed: {0=a, 1=b, 2=c}.shiftKeysDown(1) is {0=a, 1=c}.
 */
fun <V> Map<Int, V>.shiftKeysDown(position: Int): MutableMap<Int, V> {
    val shifted = mutableMapOf<Int, V>()
    for ((key, value) in this) {
        when {
            key < position -> shifted[key] = value
            key > position -> shifted[key - 1] = value
        }
    }
    return shifted
}
