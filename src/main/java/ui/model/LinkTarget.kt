package ui.model

/**
 * Target results when click on link blocks
 */
enum class LinkTarget {
    /**
     * Open link in an internal web/mini browser
     */
    Internally,

    /**
     * Open link using an external app
     */
    Externally,

    /**
     * Open link directly in the mobile app using its deep link functionality
     */
    Passthrough
}
