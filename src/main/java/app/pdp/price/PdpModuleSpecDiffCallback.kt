package app.pdp.price

import androidx.recyclerview.widget.j_2

import com.dorrenia.wish.api_models.pdp.refresh.PdpModuleSpec

/**
 * One override compares specs with equals; the other compares only their hash codes.
 */
class PdpModuleSpecDiffCallback : j_2.f_2<PdpModuleSpec>() {
    override fun a(
        oldItem: PdpModuleSpec,
        newItem: PdpModuleSpec
    ): Boolean = oldItem == newItem

    override fun b(
        oldItem: PdpModuleSpec,
        newItem: PdpModuleSpec
    ): Boolean = oldItem.hashCode() == newItem.hashCode()
}
