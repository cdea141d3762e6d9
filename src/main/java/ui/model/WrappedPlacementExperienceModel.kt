/*
 * Pairs a placements experience with nullable load timestamps and string-keyed typefaces held
 * weakly, so the garbage collector can reclaim them.
 */
package ui.model

import android.graphics.Typeface
import java.lang.ref.WeakReference

data class WrappedPlacementExperienceModel(
    val placementExperienceModel: PlacementExperience.PlacementsPlacementExperience,
    val signalLoadStartTimestamp: Long?,
    val signalLoadCompleteTimestamp: Long?,
    val fontTypefaces: Map<String, WeakReference<Typeface>>?,
)
