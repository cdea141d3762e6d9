package uicomponent

import androidx.compose.ui.semantics.Role
import T0.v_2
import androidx.compose.ui.semantics.SemanticsPropertyReceiver

// Semantics applied to the image node.
internal object ImageComponentSemantics : (SemanticsPropertyReceiver) -> Unit {
    /**
     * Holds no state, so one shared instance serves every image node.
     */
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        v_2.i0(semantics, Role.b.d())
    }
}
