package badges

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.dorrenia.wish.api.model.WishProductBadge

/**
 * The product's badges, one row each: the badge's icon and title in its colour, its message below.
 * Tapping outside closes it.
 */
class ProductBadgesDialog private constructor(context: Context, badges: List<WishProductBadge>) : Dialog(context) {

    init {
        setCanceledOnTouchOutside(true)
        val padding = (16 * context.resources.displayMetrics.density).toInt()
        val list = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
        }
        badges.sortedByDescending { it.priority }.forEach { badge ->
            list.addView(TextView(context).apply {
                text = badge.title
                gravity = Gravity.CENTER_VERTICAL
                compoundDrawablePadding = padding / 2
                setTextColor(ContextCompat.getColor(context, badge.badgeColor))
                setCompoundDrawablesWithIntrinsicBounds(badge.badgeIcon, 0, 0, 0)
            })
            list.addView(TextView(context).apply {
                text = badge.message
                setPadding(0, 0, 0, padding)
            })
        }
        setContentView(ScrollView(context).apply { addView(list) })
    }

    companion object {
        @JvmStatic
        fun create(context: Context, badges: List<WishProductBadge>): ProductBadgesDialog =
            ProductBadgesDialog(context, badges)
    }
}
