/*
 * Three render mode constants, NATIVE, HTML and BOTH, with no fields.
 */
package app.config.enums;

public enum RenderMode {
    NATIVE,
    HTML,
    BOTH
}
