/*
 * Two URL set constants, CCAURLS and CGKURLS, carrying no values.
 */
package app.config.enums;

public enum UrlSet {
    CCAURLS,
    CGKURLS
}
