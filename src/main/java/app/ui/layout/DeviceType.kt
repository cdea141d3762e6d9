package app.ui.layout

/**
 * Each value string is spelled exactly like its member name.
 */
public enum class DeviceType(val value: String) {
    
    /**
     * Horizontal Device Type.
     */
    Landscape("Landscape"),
    
    /**
     * Vertical Device Type.
     */
    Portrait("Portrait"),
    
    /**
     * Mobile Device Type.
     */
    Mobile("Mobile"),
    
    /**
     * Desktop Device Type.
     */
    Desktop("Desktop");

    /**
     * fromValue returns null for an unknown string instead of throwing as valueOf does.
     */
    public companion object {
        
        /**
         * Returns the enum member with [value] name or null if there is no
         * member with such [value] name. Comparison by name is case
         * insensitive.
         */
        public fun fromValue(value: String): DeviceType? =
            DeviceType.values().firstOrNull { it.value.equals(value, ignoreCase = true) }
    }
}
