/*
 * Enumerates carousel kinds, each tied to a fixed integer through ValuedEnum.
 */
package app.carousel.spec

import app.address.ValuedEnum

enum class CarouselType(override val value: Int) : ValuedEnum.ValueEnum {
    NONE(0),
    FREE_GIFT(1),
    VIDEOS(2),
    RECOMMENDATION(3)
}
