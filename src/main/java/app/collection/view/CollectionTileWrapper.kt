package app.collection.view

import app.api.request.SingleRequestManager

/**
 * Adds no members; all behaviour comes from SingleRequestManager.
 */
class CollectionTileWrapper : SingleRequestManager()
