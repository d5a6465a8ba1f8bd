// Stand-in for com.github.router.ad.ILoadingDialog: the dialog shown while an ad loads.
package com.github.router.ad

interface ILoadingDialog {
    fun show()

    fun dismiss()
}
