/*
 * Two value modes with empty constant bodies, of which DEFAULT has ordinal 0.
 */
package com.solretix.support;

public enum ValueMode {
    DEFAULT {},

    STRING {}
}
