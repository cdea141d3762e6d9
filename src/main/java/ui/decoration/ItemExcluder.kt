/*
 * Filter that grid spacing checks per adapter position; true skips spacing.
 */
package ui.decoration

interface ItemExcluder {

    fun shouldExclude(position: Int): Boolean
}
