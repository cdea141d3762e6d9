package ui.model

/**
 * Model that holds information about page groups.
 * @property properties list of [BasicStateBlockModel]s that describe how the view should look and behave depending on specific conditions
 * @property breakpoints map of values for the group alignment inside its host layout
 * @property containerProperties list of [ContainerPropertiesBlockState]s that define how the children elements should be position inside the host layout
 * @property children List of children objects or containers
 */
class GroupModel(
    val properties: List<BasicStateBlockModel<GeneralPropertiesModel>>?,
    val breakpoints: Map<ScreenType, Int>?,
    val containerProperties: List<ContainerPropertiesBlockState>,
    val children: List<ViewModel>
)
