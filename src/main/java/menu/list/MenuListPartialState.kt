/*
 * Lists what MenuListReducer turns into a view state: a removal, a move to cart, or a loaded page.
 */
package menu.list

import menu.spec.MenuListItemSpec

sealed class MenuListPartialState {
    object RemovedItem : MenuListPartialState()
    object MovedToCart : MenuListPartialState()
    class LoadedPage(val menusItems: List<MenuListItemSpec>) : MenuListPartialState()
}
