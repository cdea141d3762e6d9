/*
 * Settings for a grouped container: integer viewable items plus one transition animation spec.
 */
package ui.model

data class GroupedSettingsModel(
    val viewableItems: List<Int>,
    val transition: AnimationSpec,
)
