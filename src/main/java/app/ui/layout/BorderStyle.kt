package app.ui.layout

/**
 * An interface that represents the style of a border.
 */
public interface BorderStyle {
    /**
     * The interface is not sealed, so a when expression over it needs an else branch.
     */
    public object SolidBorderStyle : BorderStyle

    public object DashedBorderStyle : BorderStyle
}
