package multiadapter

import android.util.SparseArray
import androidx.recyclerview.widget.RecyclerView

/**
 * Merges the view types of several adapters into one space. A local type is kept as the global
 * type while unclaimed. On a clash, a free type is handed out counting down from Int.MAX_VALUE.
 */
class ViewTypeRegistry {
    private val viewTypesByWrapper = mutableMapOf<LocalViewTypeWrapper, Int>()
    private val wrapperByGlobalType = SparseArray<LocalViewTypeWrapper>()
    private var nextGlobalType = Int.MAX_VALUE
    private val nextFreeGlobalType: Int
        get() {
            // Skips taken slots. For example, if Int.MAX_VALUE is registered, the next candidate
            // is Int.MAX_VALUE - 1.
            while (wrapperByGlobalType[nextGlobalType] != null) {
                nextGlobalType--
            }
            return nextGlobalType
        }

    fun getGlobalViewType(adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>, localViewType: Int): Int {
        val wrapper = LocalViewTypeWrapper(adapter, localViewType)
        val existingWrapper = wrapperByGlobalType[localViewType]
        if (existingWrapper == wrapper) {
            // Same adapter and local type already registered, keep the local type
            return localViewType
        } else if (existingWrapper == null) {
            // Local view type has not been seen yet
            wrapperByGlobalType.put(localViewType, wrapper)
            return localViewType
        }

        // We have to map the local view type to a free global view type
        return viewTypesByWrapper[wrapper] ?: nextFreeGlobalType.also { nextFreeType ->
            viewTypesByWrapper[wrapper] = nextFreeType
            wrapperByGlobalType.put(nextFreeType, wrapper)
        }
    }

    /**
     * Throws for any type never returned by getGlobalViewType.
     */
    fun getWrapper(globalViewType: Int): LocalViewTypeWrapper =
        wrapperByGlobalType[globalViewType] ?: error("Invalid global view type $globalViewType")
}
