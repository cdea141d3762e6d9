package app.carousel.spec

/** The name under which feeds, carousels and video rows take a [ProductTileV2]. */
typealias ProductTileV22 = ProductTileV2
