// Stand-in for com.github.user.login.LoginHelper: signs in again with the stored username and password.
package com.github.user.login

import android.os.Handler
import android.os.Looper

object LoginHelper {
    @JvmStatic
    fun autoLogin(callback: (Boolean) -> Unit) {
        val ok = AccountStore.check(AccountStore.username(), AccountStore.password()).first
        Handler(Looper.getMainLooper()).post { callback(ok) }
    }
}
