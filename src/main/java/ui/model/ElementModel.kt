package ui.model

import binding.DataBindingResult

/**
 * Model that holds information about any Element.
 * @property properties list of [BasicStateBlockModel]s that describe how the view should look and behave depending on specific conditions
 * @property transitionProperties properties for animating between transitions of its property states
 * @property breakpoints map of values for the element alignment inside its host layout
 * @property order integer value that indicates the sequence of elements in the page
 * @property style list of state blocks with text styling properties for the element
 * @property borderPropertiesModels list of state blocks with border properties for the element
 * @property accessibilityHidden flag that indicates if the view should be excluded from accessibility services
 * @property name type of element
 */
sealed class ElementModel private constructor(
    val properties: List<BasicStateBlockModel<GeneralPropertiesModel>>?,
    val transitionProperties: TransitionModel?,
    override val breakpoints: Map<ScreenType, Int>?,
    override val order: Int,
    val style: List<BasicStateBlockModel<TextStylingPropertiesModel>>,
    val borderPropertiesModels: List<BasicStateBlockModel<BorderPropertiesModel>>?,
    val accessibilityHidden: Boolean,
    val name: DataBindingResult.Alignment,
) : ViewModel() {

    /**
     * Specialized instance of [ElementModel]
     */
    class PrimaryElementModel(
        properties: List<BasicStateBlockModel<GeneralPropertiesModel>>?,
        transitionProperties: TransitionModel?,
        breakpoints: Map<ScreenType, Int>?,
        order: Int,
        style: List<BasicStateBlockModel<TextStylingPropertiesModel>>,
        borderPropertiesModels: List<BasicStateBlockModel<BorderPropertiesModel>>?,
        accessibilityHidden: Boolean,
        name: DataBindingResult.Alignment,
    ) : ElementModel(
        properties = properties,
        transitionProperties = transitionProperties,
        breakpoints = breakpoints,
        order = order,
        style = style,
        borderPropertiesModels = borderPropertiesModels,
        accessibilityHidden = accessibilityHidden,
        name = name,
    )

    /**
     * Specialized instance of [ElementModel]
     */
    class SecondaryElementModel(
        properties: List<BasicStateBlockModel<GeneralPropertiesModel>>?,
        transitionProperties: TransitionModel?,
        breakpoints: Map<ScreenType, Int>?,
        order: Int,
        style: List<BasicStateBlockModel<TextStylingPropertiesModel>>,
        borderPropertiesModels: List<BasicStateBlockModel<BorderPropertiesModel>>?,
        accessibilityHidden: Boolean,
        name: DataBindingResult.Alignment,
    ) : ElementModel(
        properties = properties,
        transitionProperties = transitionProperties,
        breakpoints = breakpoints,
        order = order,
        style = style,
        borderPropertiesModels = borderPropertiesModels,
        accessibilityHidden = accessibilityHidden,
        name = name,
    )
}
