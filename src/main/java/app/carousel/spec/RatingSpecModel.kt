package app.carousel.spec

/** The name under which tiles, spotlights and star rating views take a [RatingSpec]. */
typealias RatingSpecModel = RatingSpec
