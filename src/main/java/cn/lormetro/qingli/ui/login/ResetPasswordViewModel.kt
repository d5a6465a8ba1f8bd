/*
 * Holds the reset form and the send-code countdown. sendCode starts a 60-second countdown that
 * tick drives on the main looper, updating codeText once a second. resetPassword validates the
 * form and posts the outcome as an Event on resetEvent.
 */
package cn.lormetro.qingli.ui.login

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import base.common.app.util.ToastUtils
import com.github.user.login.AccountStore
import mymkmp.lib.entity.Event
import mymkmp.lib.ui.BaseViewModel

class ResetPasswordViewModel : BaseViewModel() {
    val phone = MutableLiveData<String>()
    val password = MutableLiveData<String>()
    val confirmPassword = MutableLiveData<String>()
    val codeText = MutableLiveData("获取验证码")
    val resetEvent = MutableLiveData<Event<Pair<Boolean, String>>>()
    private val handler = Handler(Looper.getMainLooper())

    /** Seconds left in the send-code countdown; -1 when not counting. */
    private var seconds = -1

    fun sendCode() {
        // While a countdown runs (seconds at 0 or more), repeated taps are ignored.
        if (seconds >= 0) return
        if (phone.value.isNullOrBlank()) return ToastUtils.show("请输入手机号")
        // Trace: tick shows "60s" and leaves seconds at 59, and so on down to "1s". At 0 it shows
        // the original label, schedules nothing and leaves seconds at -1, so sendCode works again.
        seconds = 60
        tick()
    }

    private fun tick() {
        codeText.value = if (seconds > 0) "${seconds}s" else "获取验证码"
        if (seconds-- > 0) handler.postDelayed(::tick, 1000)
    }

    fun resetPassword() {
        val p = phone.value?.trim()
        val pwd = password.value
        // Rules are checked in order, so only the first failure is reported. Both passwords must
        // be non-empty and equal before AccountStore is called.
        val error = when {
            p.isNullOrEmpty() -> "请输入手机号"
            pwd.isNullOrEmpty() || confirmPassword.value.isNullOrEmpty() -> "请输入密码"
            pwd != confirmPassword.value -> "两次输入的密码不一致"
            else -> null
        }
        resetEvent.value = Event(if (error != null) false to error else AccountStore.resetPassword(p, pwd))
    }

    /**
     * Removes any pending tick, so the handler stops updating codeText once the view model is
     * cleared.
     */
    override fun onCleared() = handler.removeCallbacksAndMessages(null)
}
