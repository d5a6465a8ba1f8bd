/*
 * Wraps MKMP account calls and AppUtils app info for the settings screen, and reports the outcome
 * of account deletion through eventLiveData.
 */
package cn.lormetro.qingli.ui.settings

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import cn.lormetro.qingli.navigation.AppNavigator
import mymkmp.lib.MKMP
import mymkmp.lib.entity.Event
import mymkmp.lib.ui.BaseViewModel
import mymkmp.lib.utils.AppUtils

class SettingsViewModel : BaseViewModel() {

    val eventLiveData = MutableLiveData<Event<Boolean>>()

    fun deleteAccount() {
        // The Event is posted for both outcomes. On success, the stored username and password are
        // cleared and the api is logged out first.
        MKMP.getInstance().api().deleteAccount { success, code, msg ->
            if (success) {
                AppUtils.clearUsername()
                AppUtils.clearPassword()
                MKMP.getInstance().api().logout()
            }
            eventLiveData.setValue(Event(success))
        }
    }

    fun getServiceEmail(): String? {
        val email = AppUtils.appInfo?.contact?.email
        // Turns an empty address into null, so callers need only a null check.
        if (!email.isNullOrEmpty()) {
            return email
        }
        return null
    }

    fun hasShareInfo(): Boolean {
        return AppUtils.appInfo?.shareInfo != null || AppUtils.appInfo?.upgradeInfo?.apkUrl != null
    }

    fun logout(activity: Activity) {
        MKMP.getInstance().api().logout()
        AppNavigator.afterLogout(activity)
    }
}
