/*
 * Two constants naming how a collection can be shown: as icons or as a tray.
 */
package app.categories.model

enum class CollectionDisplayType {
    COLLECTION_ICONS,
    COLLECTION_TRAY
}
