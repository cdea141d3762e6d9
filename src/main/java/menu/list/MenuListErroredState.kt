/*
 * Holds an optional error message for a failed menu-list load.
 */
package menu.list

data class MenuListErroredState(val error: String?)
