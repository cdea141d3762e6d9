/*
 * Marker type for anything that can be placed in a layout.
 */
package app.ui.layout

public interface LayoutElement
