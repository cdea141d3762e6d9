/*
 * View model for a conditional block with predicate rules, state-styled properties, optional
 * transition and hide settings, and children that default to an empty list.
 */
package ui.model

data class WhenModel(
    val properties: List<BasicStateBlockModel<GeneralPropertiesModel>>? = null,
    override val breakpoints: Map<ScreenType, Int>?,
    override val order: Int,
    val predicates: List<StateRule>,
    val children: List<ViewModel> = emptyList(),
    val transition: WhenTransition?,
    val hide: HideModel?,
) : ViewModel()
