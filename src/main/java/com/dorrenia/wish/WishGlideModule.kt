package com.dorrenia.wish

import okhttp3.OkHttpClient
import android.content.Context
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.Registry
import com.bumptech.glide.Glide
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader
import image.AcceptImageHeaderInterceptor
import java.io.InputStream
import com.bumptech.glide.module.LibraryGlideModule

/**
 * Makes Glide load its URLs through an OkHttp client that has the image header interceptor added.
 */
internal class WishGlideModule : LibraryGlideModule() {
    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        with(OkHttpClient.Builder()) {
            // Must run before build() below, so the interceptor is in place when build() is called.
            addInterceptor(AcceptImageHeaderInterceptor())
            registry.replace(GlideUrl::class.java, InputStream::class.java, OkHttpUrlLoader.Factory(build()))
        }
    }
}
