/*
 * Holds the menu-list screen state, which defaults to not loading with no items.
 */
package menu.list

import menu.spec.MenuListItemSpec

data class MenulistViewState(
    val isLoading: Boolean = false,
    val menusItems: List<MenuListItemSpec> = emptyList(),
) {
}
