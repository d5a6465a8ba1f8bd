// Stand-in for the sign-in service's account store: accounts on the device (phone -> password, vip flag) and the session.
package com.github.user.login

import android.content.Context
import mymkmp.lib.MKMP

object AccountStore {
    private val accounts get() = MKMP.getInstance().app.getSharedPreferences("mkmp_accounts", Context.MODE_PRIVATE)
    private val session get() = MKMP.getInstance().app.getSharedPreferences("mkmp_session", Context.MODE_PRIVATE)

    fun exists(phone: String): Boolean = accounts.contains("pwd_$phone")

    fun check(phone: String?, password: String?): Pair<Boolean, String> = when {
        phone.isNullOrBlank() -> false to "请输入手机号"
        password.isNullOrEmpty() -> false to "请输入密码"
        !exists(phone) -> false to "账号不存在"
        accounts.getString("pwd_$phone", null) != password -> false to "密码错误"
        else -> true to "登录成功"
    }

    fun login(phone: String?, password: String?): Pair<Boolean, String> =
        check(phone, password).also { if (it.first) signIn(phone!!, password!!) }

    fun register(phone: String?, password: String?): Pair<Boolean, String> = when {
        phone.isNullOrBlank() -> false to "请输入手机号"
        password.isNullOrEmpty() -> false to "请输入密码"
        exists(phone) -> false to "该手机号已注册"
        else -> {
            accounts.edit().putString("pwd_$phone", password).commit()
            signIn(phone, password)
            true to "注册成功"
        }
    }

    fun resetPassword(phone: String?, newPassword: String?): Pair<Boolean, String> = when {
        phone.isNullOrBlank() -> false to "请输入手机号"
        newPassword.isNullOrEmpty() -> false to "请输入新密码"
        !exists(phone) -> false to "账号不存在"
        else -> {
            accounts.edit().putString("pwd_$phone", newPassword).commit()
            true to "密码已重置"
        }
    }

    fun delete(phone: String): Boolean =
        exists(phone) && accounts.edit().remove("pwd_$phone").remove("vip_$phone").commit()

    fun isVip(phone: String): Boolean = accounts.getBoolean("vip_$phone", false)

    /** Only tests call this: nothing in the app or its stand-ins makes a user VIP. */
    fun setVip(phone: String, vip: Boolean) {
        accounts.edit().putBoolean("vip_$phone", vip).commit()
    }

    fun signIn(phone: String, password: String) {
        session.edit().putString("username", phone).putString("password", password).commit()
    }

    fun username(): String? = session.getString("username", null)

    fun password(): String? = session.getString("password", null)

    /** The stored username while a password is stored with it. */
    fun signedInUser(): String? = username()?.takeIf { password() != null }

    fun clearUsername() {
        session.edit().remove("username").commit()
    }

    fun clearPassword() {
        session.edit().remove("password").commit()
    }
}
