package ui.model

/**
 * Abstract class that represents a basic view container
 * @property children List of [ViewModel]s that will be used by the implemented [ContainerModel]
 */
sealed class ContainerModel : ViewModel(){
    /**
     * OverlayModel also holds children but extends ViewModel directly, not this class.
     */
    abstract val children: List<ViewModel>
}
