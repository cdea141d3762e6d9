package com.dorrenia.wish.activity.cart.newcart.features.saveforlater

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.dorrenia.wish.ui.activities.common.BaseActivity
import com.dorrenia.wish.ui.activities.common.UiFragment

/**
 * A page whose view is one binding. inflateBinding makes it when the view is created,
 * onBindingReady sets it up on the first refresh, and every refresh of the page goes to
 * onPageRefresh. The binding may only be read while the view exists.
 */
abstract class BasePageFragment<A : BaseActivity, B : ViewBinding> : UiFragment<A>() {
    private var currentBinding: B? = null

    protected val binding: B
        get() = checkNotNull(currentBinding) { "The page's view does not exist" }

    protected abstract override fun inflateBinding(): B

    protected abstract fun onBindingReady(binding: B)

    protected abstract fun onPageRefresh()

    protected abstract fun onPageReset()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflateBinding().also { currentBinding = it }.root
    }

    override fun initialize() {
        onBindingReady(binding)
    }

    override fun onRefresh() {
        onPageRefresh()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        currentBinding = null
    }
}
