package app.attrs

import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager

/** A Glide request: Glide's own RequestBuilder. */
typealias GlideRequest<T> = RequestBuilder<T>

/** Glide's request manager of one host (view, context or fragment). */
typealias GlideRequestManager = RequestManager

/** The Glide request manager bound to a host's lifecycle. */
object RequestManagers {
    @JvmStatic
    fun forContext(context: Context): GlideRequestManager = Glide.with(context)

    @JvmStatic
    fun forView(view: View): GlideRequestManager = Glide.with(view)

    @JvmStatic
    fun forFragment(fragment: Fragment): GlideRequestManager = Glide.with(fragment)
}
