// Stand-in for com.github.user.login.RegisterByPasswordViewModel: creates an account in AccountStore and signs in.
package com.github.user.login

open class RegisterByPasswordViewModel : LoginByPasswordViewModel() {
    fun register(callback: (Boolean, String) -> Unit) {
        val (ok, msg) = AccountStore.register(phone.value?.trim(), password.value)
        callback(ok, msg)
    }
}
