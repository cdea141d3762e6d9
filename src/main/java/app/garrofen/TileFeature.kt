package app.garrofen

import android.view.View

/**
 * Base interface for Feature pattern. Each relevant feature will implement this interface to
 * interpret its underlying data model. It uses generics to allow each feature pattern to leverage
 * its own data model or view
 */
interface TileFeature<PSTATE, in BINDING, in VIEW : View> {
    /**
     * ProductTileView.setup calls this once per feature with the same shared state, binding and
     * view.
     */
    fun bind(parentState: PSTATE, binding: BINDING, view: VIEW)
}
