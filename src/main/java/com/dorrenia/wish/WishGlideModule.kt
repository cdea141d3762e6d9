package com.dorrenia.wish

import Ts.z_2
import android.content.Context
import c5.h_2
import com.bumptech.glide.Registry
import com.bumptech.glide.c_2
import com.bumptech.glide.integration.okhttp3.b_2
import image.AcceptImageHeaderInterceptor
import java.io.InputStream
import glide.module.a_2

/**
 * Makes Glide load its URLs through an OkHttp client that has the image header interceptor added.
 */
internal class WishGlideModule : a_2() {
    override fun a(context: Context, glide: c_2, registry: Registry) {
        with(z_2.a_2()) {
            // Must run before c() below, so the interceptor is in place when c() is called.
            a(AcceptImageHeaderInterceptor())
            registry.u(h_2::class.java, InputStream::class.java, b_2.a_2(c()))
        }
    }
}
