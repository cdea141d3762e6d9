/*
 * An image view that loads one URL at a time through an ImageRequest and shows the result as a
 * BitmapDrawable. Each new load cancels the previous request. On window detach the stored request
 * is canceled unless it is loading, and on attach it is restarted if it was canceled.
 */
package com.dorrenia.wish.ui.image

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import app.image2.ImageLoader.ImageRequest
import app.image2.ImageLoader.LoadSource
import app.image2.ImageLoader.RequestTarget

class StaticNetworkImageView : AppCompatImageView {
    var imageRequest: ImageRequest? = null

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : super(context, attrs, defStyle)

    fun loadImage(url: String, doOnError: () -> Unit = { }) {
        imageRequest?.cancel()

        imageRequest = ImageRequest(url).apply {
            resize(Int.MAX_VALUE, Int.MAX_VALUE)
            setTarget(object : RequestTarget() {
                override fun clearTarget() {
                    // Errors reach the caller only through clearTarget, and the view keeps
                    // whatever drawable it already shows.
                    doOnError()
                }
    
                override fun showBitmap(bitmap: Bitmap, loadingSource: LoadSource?) {
                    setImageDrawable(BitmapDrawable(context.resources, bitmap))
                }
            })
            startLoad()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Only a canceled request is restarted, so a request that finished or is still loading is
        // left as it is.
        if (imageRequest != null && imageRequest!!.isCanceled) {
            imageRequest!!.startLoad()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        // A request that is already loading is not canceled
        if (imageRequest != null && !imageRequest!!.isLoading) {
            imageRequest!!.cancel()
        }
    }
}
