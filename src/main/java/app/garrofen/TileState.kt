/*
 * Tile display states, where only Sized carries dimensions.
 */
package app.garrofen

sealed class TileState {
    object Loading : TileState()

    object Empty : TileState()

    class Sized(val width: Int, private val height: Int) : TileState()

    object Failed : TileState()
}
