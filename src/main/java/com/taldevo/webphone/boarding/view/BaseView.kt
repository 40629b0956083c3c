package com.taldevo.webphone.boarding.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View

/**
 * One boarding stage's screen: its layout, inflated when the screen is built, so that the
 * subclasses' init blocks can look up their views in rootView.
 */
abstract class BaseView(context: Context) {
    @Suppress("LeakingThis")
    val rootView: View = LayoutInflater.from(context).inflate(getLayoutResId(), null)

    fun getView(): View = rootView

    abstract fun getLayoutResId(): Int
}
