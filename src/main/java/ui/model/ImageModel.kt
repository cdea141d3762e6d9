package ui.model

/**
 * Model that holds information about images.
 * @property properties list of [BasicStateBlockModel]s that describe how the view should look and behave depending on specific conditions
 * @property transitionProperties properties for animating between transitions of its property states
 * @property breakpoints map of values for the image alignment inside its host layout
 * @property order integer value that indicates the sequence of views in the page
 * @property scaleType image's scaling mode
 * @property borderPropertiesModels list of state blocks with border properties for the image
 * @property url source of the image to be displayed
 * @property alt fallback text of image
 */
data class ImageModel(
    val properties: List<BasicStateBlockModel<GeneralPropertiesModel>>?,
    val transitionProperties: TransitionModel?,
    override val breakpoints: Map<ScreenType, Int>?,
    override val order: Int,
    val scaleType: ScaleType,
    val borderPropertiesModels: List<BasicStateBlockModel<BorderPropertiesModel>>? = null,
    val url: ThemeUrlModel,
    val alt: String?
) : ViewModel()
