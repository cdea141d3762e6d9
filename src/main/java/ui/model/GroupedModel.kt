package ui.model

/**
 * Grouped is a container that groups its children. It has Grouped Settings.
 */

data class GroupedModel(
    val properties: List<StatelessStylingBlock<GeneralPropertiesModel>>?,
    override val breakpoints: Map<ScreenType, Int>?,
    override val order: Int,
    val containerProperties: List<ContainerPropertiesStateless>?,
    val transitionProperties: TransitionModel?,
    val settings: GroupedSettingsModel,
    override val children: List<ViewModel>,
) : ContainerModel()
