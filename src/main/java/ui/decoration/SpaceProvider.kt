/*
 * Per-position sizes; a null from either method means no grid spacing.
 */
package ui.decoration

interface SpaceProvider {

    fun getTopSpace(position: Int): Int?
    fun getSideSpace(position: Int): Int?
}
