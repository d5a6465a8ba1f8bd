// Stand-in for com.github.user.login.LoginByPasswordViewModel: phone and password sign-in against AccountStore.
package com.github.user.login

import androidx.lifecycle.MutableLiveData
import mymkmp.lib.ui.BaseViewModel

open class LoginByPasswordViewModel : BaseViewModel() {
    val phone = MutableLiveData<String>()
    val password = MutableLiveData<String>()

    fun login(callback: (Boolean, String) -> Unit) {
        val (ok, msg) = AccountStore.login(phone.value?.trim(), password.value)
        callback(ok, msg)
    }
}
