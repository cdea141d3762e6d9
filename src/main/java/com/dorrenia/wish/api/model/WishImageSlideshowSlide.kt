package com.dorrenia.wish.api.model

/**
 * One slide of a WishImageSlideshow: its image, how long it stays on screen (ms), and the
 * transition (and its length in ms) that brings it in.
 */
class WishImageSlideshowSlide(
    val image: WishImage?,
    val duration: Long,
    val transitionType: TransitionType,
    val transitionDuration: Long,
) {

    enum class TransitionType {
        None,
        SlideLeft,
        SlideRight,
        SlideDown,
        SlideUp,
        Fade,
        FlipLeft,
        FlipRight,
        FlipDown,
        FlipUp,
    }
}
