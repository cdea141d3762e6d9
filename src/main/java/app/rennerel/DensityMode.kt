package app.rennerel

/** The page's layout density (full page or the compact garrofen card): the callers' name for [CardType]. */
typealias DensityMode = CardType
