// Stand-in for mymkmp.lib.utils.AppUtils: app info/config from the settings file and the signed-in user's state.
package mymkmp.lib.utils

import com.github.user.login.AccountStore
import mymkmp.lib.MKMP
import mymkmp.lib.entity.AppConfig
import mymkmp.lib.entity.AppInfo

object AppUtils {
    @JvmStatic
    var appInfo: AppInfo? = null

    internal var config: AppConfig? = null

    @JvmStatic
    fun isVip(): Boolean = AccountStore.signedInUser()?.let { AccountStore.isVip(it) } == true

    @JvmStatic
    fun isCharge(): Boolean = config?.charge == true

    @JvmStatic
    fun getAppConfig(): AppConfig? = config

    @JvmStatic
    fun getAgreementUrl(): String =
        MKMP.getInstance().settings.optString("agreementUrl").ifEmpty { "file:///android_asset/agreement.html" }

    @JvmStatic
    fun getPolicyUrl(): String =
        MKMP.getInstance().settings.optString("policyUrl").ifEmpty { "file:///android_asset/policy.html" }

    @JvmStatic
    fun getUsername(): String? = AccountStore.username()

    @JvmStatic
    fun clearUsername() = AccountStore.clearUsername()

    @JvmStatic
    fun clearPassword() = AccountStore.clearPassword()
}
