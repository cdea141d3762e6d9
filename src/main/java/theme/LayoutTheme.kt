package theme

/**
 * The theme a feature renders its layout with, handed to FeatureEntry.renderFeature.
 */
class LayoutTheme
