/*
 * A search bar view that inflates category_search_view into itself, keeps its background, query
 * text and icon children, and styles them for a light or dark TabStyle. applyTheme runs once from
 * init with no query and may be called again later to restyle. It always replaces the background,
 * so a drawable set with setBackgroundRes lasts only until the next applyTheme.
 */
package app.actionbar

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.dorrenia.wish.R
import config.ExperimentDataCenter
import app.fonts.DrawableUtil
import app.fonts.FontUtil

@SuppressLint("ViewConstructor")
class SearchBarView(context: Context, theme: TabStyle) : LinearLayout(context) {
    private val backgroundView: View
    private val queryInput: TextView
    private val iconView: ImageView

    init {
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        LayoutInflater.from(context).inflate(app.views.R.layout.category_search_view, this)
        // The !! turns a missing id in the inflated layout into a NullPointerException during
        // construction.
        backgroundView = findViewById<View>(R.id.c2s_search_background)!!
        queryInput = findViewById<TextView>(R.id.c2s_search_query_input)!!
        iconView = findViewById<ImageView>(R.id.c2s_search_icon)!!
        applyTheme(theme, null)
    }

    private fun loadThemedDrawable(
            @DrawableRes drawableResId: Int,
            forceSolidColor: Boolean
    ): Drawable {
        // The resource must be a LayerDrawable whose first layer is a GradientDrawable; otherwise
        // the casts throw ClassCastException. Corner rounding and the solid fill are applied only
        // when the experiment flag is on.
        val drawable = resources.getDrawable(drawableResId) as LayerDrawable
        if (ExperimentDataCenter.getInstance().isAlwaysEnabled()) {
            val gradientDrawable = (drawable.getDrawable(0) as GradientDrawable)
            gradientDrawable.cornerRadius = resources.getDimension(R.dimen.eight_dp)
            // Only the light theme passes true, so the dark background keeps its own fill color.
            if (forceSolidColor) {
                gradientDrawable.setColor(
                        resources.getColor(R.color.always_navbar_search_background)
                )
            }
        }
        return drawable
    }

    fun setBackgroundRes(@DrawableRes resId: Int) {
        backgroundView.setBackgroundResource(resId)
    }

    fun applyTheme(theme: TabStyle, initialQuery: String?) {
        val isLightTheme = theme.getTheme() == TabStyle.TabTheme.LIGHT

        backgroundView.visibility = View.VISIBLE
        if (isLightTheme) {
            backgroundView.background = loadThemedDrawable(app.views.R.drawable.category_search_background, true)
        } else {
            backgroundView.background =
                    loadThemedDrawable(app.views.R.drawable.category_search_background_dark, false)
        }

        // One color serves as both the icon tint and the hint color.
        val placeholderText =
                ContextCompat.getColor(
                        context,
                        if (isLightTheme) R.color.wish_blue_faded else R.color.wish_blue_background
                )
        DrawableUtil.tintDrawable(iconView.drawable, placeholderText)

        queryInput.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                context.resources.getDimension(app.views.R.dimen.action_bar_search_text_size)
        )
        queryInput.typeface = FontUtil.getTypefaceForStyle(Typeface.NORMAL)
        queryInput.setHintTextColor(placeholderText)
        queryInput.setTextColor(
                ContextCompat.getColor(
                        context,
                        if (isLightTheme) R.color.wish_blue else R.color.gray1
                )
        )
        queryInput.hint = context.getString(R.string.action_bar_search_hint)

        // A null query leaves whatever text is already in the field, so restyling without a query
        // keeps what was typed.
        if (initialQuery != null) {
            queryInput.text = initialQuery
        }
    }
}
