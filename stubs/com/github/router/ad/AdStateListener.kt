// Stand-in for com.github.router.ad.AdStateListener: ad state callbacks.
package com.github.router.ad

interface AdStateListener {
    fun onClicked()

    fun onDismiss()

    fun onLoadFail()

    fun onShow()

    fun onLoad() {}
}
