package com.dorrenia.wish

import okhttp3.OkHttpClient
import android.content.Context
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.Registry
import com.bumptech.glide.Glide
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader
import image.AcceptImageHeaderInterceptor
import java.io.InputStream
import glide.module.a_2

/**
 * Makes Glide load its URLs through an OkHttp client that has the image header interceptor added.
 */
internal class WishGlideModule : a_2() {
    override fun a(context: Context, glide: Glide, registry: Registry) {
        with(OkHttpClient.Builder()) {
            // Must run before c() below, so the interceptor is in place when c() is called.
            a(AcceptImageHeaderInterceptor())
            registry.u(GlideUrl::class.java, InputStream::class.java, OkHttpUrlLoader.Factory(c()))
        }
    }
}
