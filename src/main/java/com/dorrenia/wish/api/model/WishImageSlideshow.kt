package com.dorrenia.wish.api.model

/**
 * A product's image slideshow: its slides in order, and whether it starts again after the last.
 */
class WishImageSlideshow(
    val slides: List<WishImageSlideshowSlide>,
    val loop: Boolean,
)
