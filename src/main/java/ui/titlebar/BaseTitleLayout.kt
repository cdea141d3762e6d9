/*
 * Base ConstraintLayout whose viewAll property is null unless a subclass overrides it, as
 * TitleListLayout does.
 */
package ui.titlebar

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout

open class BaseTitleLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : ConstraintLayout(context, attrs, defStyle) {
    open val viewAll: TextView?
        get() = null
}
