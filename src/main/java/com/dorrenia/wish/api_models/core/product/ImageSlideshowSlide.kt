package com.dorrenia.wish.api_models.core.product

import kotlinx.serialization.Serializable

/**
 * One slide of an ImageSlideshow. Nothing reads a slide's fields yet, so none are declared; the
 * keys of a slide are skipped when decoding.
 */
@Serializable
class ImageSlideshowSlide
