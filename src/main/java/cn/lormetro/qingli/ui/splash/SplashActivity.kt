/*
 * Runs the app's start screen. On first launch it waits for app info, shows the policy dialog and
 * continues only if the user agrees; later launches go straight to permissions. Once permissions
 * are settled, it loads the splash ad and checks login at the same time. Navigation waits for
 * three flags set by separate callbacks: the ad ending, the login check, and a two-second delay
 * that starts after the check. navigated lets only the first call that sees all three go on, and
 * any available upgrade is offered by dialog before the next screen opens.
 */
package cn.lormetro.qingli.ui.splash

import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.Manifest.permission.READ_PHONE_STATE
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import androidx.appcompat.app.AlertDialog
import app.common.base.utils.ScreenUtils
import cn.lormetro.qingli.MyApplication
import cn.lormetro.qingli.databinding.SplashActivityBinding
import cn.lormetro.qingli.navigation.AppNavigator
import cn.lormetro.qingli.ui.dialog.LoadingDialog
import lib.common.android.helper.PermissionsRequester
import com.github.router.ad.SplashAd
import com.github.user.login.LoginHelper
import com.lagk.cleanking.R
import com.tencent.mmkv.MMKV
import mymkmp.lib.MKMP
import mymkmp.lib.entity.AppInfo
import mymkmp.lib.helper.AdHelper
import mymkmp.lib.helper.UpgradeHelper2
import mymkmp.lib.net.callback.RespDataCallback
import mymkmp.lib.ui.BaseSimpleBindingActivity
import mymkmp.lib.utils.AppUtils

/**
 * 开屏
 */
class SplashActivity : BaseSimpleBindingActivity<SplashActivityBinding>() {

    // 权限请求相关
    private val permissionRequester by lazy { PermissionsRequester(this) }
    // 加载弹窗
    private val loadDialog by lazy { LoadingDialog(this) }

    // 处理异步任务
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Kept so lifecycle events can be forwarded to the ad and the ad can be destroyed along with
     * the activity.
     */
    private var splashAd: SplashAd? = null

    private var adDone = false          // 广告是否结束
    private var loginChecked = false    // 是否已检查登录状态
    private var loginRequired = false   // 是否需要进入登录页
    /**
     * Only the delayed task in tryAutoLogin sets this, so navigation can never happen sooner than
     * two seconds after the login check.
     */
    private var readyToProceed = false  // 是否已等待足够时间
    private var navigated = false       // 是否已导航，防止重复跳转
    /**
     * Stays null when no upgrade info is known at creation, which skips the upgrade dialog
     * entirely.
     */
    private var upgradeHelper: UpgradeHelper2? = null

    override fun getLayoutId(): Int = R.layout.splash_activity

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 获取app配置信息
        MKMP.getInstance().api().getAppConfig(true) { MyApplication.instance.onAppConfigLoaded() }
        binding.tvMessage.text = "正在初始化..."
        val permissions = arrayListOf(WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE, READ_PHONE_STATE)
        // The requester passes the denied permissions to onPermissionResult, which starts the ad
        // and login flow.
        permissionRequester.setCallback(::onPermissionResult)

        // Check if the policy has been shown
        val mmkv = MMKV.defaultMMKV()
        //默认为false,不存在为true
        if (!mmkv.decodeBool("policy_shown")) {
            // The dialog is built now but shown only after getAppInfo responds.
            val policyDialog = PolicyDialog(this)
            policyDialog.listener = { confirmed ->
                if(!confirmed){
                    //不同意协议
                    finish()
                }else{
                    //同意协议
                    mmkv.encode("policy_shown", true)
                    val application = MyApplication.instance
                    application.setPolicyAgreed(true)
                    // Request permissions
                    requestPermissions(permissions)
                    // Runs after requestPermissions has returned. That call may already have
                    // started the ad and login flow if no prompt was needed.
                    application.initAfterPolicyAgreed()
                }

            }
            policyDialog.setCancelable(false)

            loadDialog.show()
            loadDialog.setText("加载中...")
            // The policy dialog is shown whatever the response is, including a failed one, so an
            // error here doesn't stop the first launch.
            MKMP.getInstance().api().getAppInfo(object : RespDataCallback<AppInfo> {
                override fun onResponse(success: Boolean, statusCode: Int, msg: String, data: AppInfo?) {
                    loadDialog.dismiss()
                    // Show policy dialog
                    policyDialog.show()
                }
            })
        } else {
            // Policy already shown, proceed to request permissions and check login status
            MKMP.getInstance().api().refresh()
            requestPermissions(permissions)
        }
        // Reads app info as it stands when onCreate reaches this line. No helper is created if
        // there is no upgrade info.
        AppUtils.appInfo?.upgradeInfo?.let {
            upgradeHelper = UpgradeHelper2(this, it)
        }
    }

    /**
     * 请求权限结果
     */
    private fun onPermissionResult(deny:List<String>){
        // Saves the denial time so that requestPermissions won't ask again for an hour.
        if(deny.isNotEmpty()){
            MMKV.defaultMMKV().encode("deny_permission_time", System.currentTimeMillis())
        }
        showAdAndAutoLogin()
    }

    /**
     * 加载并显示开屏广告
     */
    private fun showAdAndAutoLogin(){
        //获取应用信息后再加载广告
        MKMP.getInstance().api().getAppInfo(object : RespDataCallback<AppInfo> {
            override fun onResponse(success: Boolean, statusCode: Int, msg: String, data: AppInfo?) {
                // The last callback runs when the ad flow ends and marks adDone. The first
                // callback keeps the ad so lifecycle events can reach it.
                AdHelper.loadAndShowSplashAd(
                    this@SplashActivity,
                    binding.container,
                    ScreenUtils.getScreenHeight(),
                    false,
                    2000,
                    { ad ->
                        splashAd = ad.ad
                    },
                    {
                        adDone = true
                        proceedToMain()
                    }
                )

                // The login check runs alongside the ad rather than after it, so the two can
                // finish in either order.
                tryAutoLogin()
            }
        })
    }

    /**
     * 尝试自动登录
     */
    private fun tryAutoLogin() {
        LoginHelper.autoLogin { isLoggedIn ->
            loginChecked = true
            loginRequired = !isLoggedIn
            // 尝试进入
            proceedToMain()

            // readyToProceed is still false at the first check, so the proceedToMain call above
            // can't navigate yet. The delayed call two seconds later navigates if the ad has ended
            // by then; otherwise the ad's own end callback does.
            if (!readyToProceed) {
                // 延迟一会
                handler.postDelayed({
                    readyToProceed = true
                    proceedToMain()
                }, 2000)
            }
        }
    }

    private fun proceedToMain() {
        // For example, if login finishes first, then the delay passes, and the ad ends last, only
        // the ad callback gets past this check. Any later call is stopped by navigated.
        if (adDone && loginChecked && readyToProceed && !navigated) {
            // Set before the upgrade dialog is shown, so a second call can't open another dialog
            // or navigate past it.
            navigated = true
            upgradeHelper?.let {
                val upgradeInfo = it.upgradeInfo
                if(it.hasNew()){
                    val dialog = AlertDialog.Builder(this)
                    dialog.setTitle("发现新版本")
                    val funcClick:(DialogInterface, Int)->Unit
                    val btnMsg:String
                    // A null force value is treated as an optional upgrade.
                    if(upgradeInfo.force==true){
                        dialog.setMessage("当前版本已被停止使用，请更新。")
                        funcClick = this::onForceExitClick
                        btnMsg = "退出"
                    }else{
                        dialog.setMessage("是否马上更新？")
                        funcClick = this::onSkipUpgradeClick
                        btnMsg = "暂不"
                    }
                    dialog.setNegativeButton(btnMsg, funcClick)
                    dialog.setPositiveButton("更新", this::onUpgradeClick)
                        .setCancelable(false)
                        .show()
                    // From here the dialog buttons decide whether to navigate.
                    return
                }
            }
            goToNextScreen()
        }
    }

    private fun onForceExitClick(d:DialogInterface, i:Int){
        // A forced upgrade that is declined closes the start screen without opening any other
        // screen.
        finish()
    }
    private fun onSkipUpgradeClick(d:DialogInterface, i:Int){
        goToNextScreen()
    }
    private fun onUpgradeClick(d:DialogInterface, i:Int){
        val progressDialog = AlertDialog.Builder(this)
            .setTitle("正在更新")
            .setMessage("下载进度：0%")
            .setCancelable(false)
            .show()
        // Not null here, because this click handler is only attached inside upgradeHelper?.let.
        upgradeHelper!!.download(object : UpgradeHelper2.DownloadCallback{
            override fun onFail(msg: String) {
                // The dialog can't be cancelled, so after a failure the only way on is closing,
                // which finishes the start screen.
                AlertDialog.Builder(this@SplashActivity)
                    .setMessage("更新失败")
                    .setNegativeButton("关闭"){_,_->
                        finish()
                    }.setCancelable(false)
                    .show()
            }

            override fun onProgress(progress: Int) {
                // The value is shown as it arrives, followed by a percent sign.
                progressDialog.setMessage("下载进度：$progress%")
            }
        })
    }


    /**
     * 请求权限
     */
    private fun requestPermissions(permissions:ArrayList<String>){
        // A missing key reads as 0, so with no recorded denial the one-hour check always passes.
        val denyTime = MMKV.defaultMMKV().decodeLong("deny_permission_time")
        // 1小时内不提示
        if (!permissionRequester.hasPermissions(permissions)&&
            System.currentTimeMillis() - denyTime > 1000 * 60 * 60) {
            // 1000 * 60 * 60 is one hour in milliseconds. If the last denial was 30 minutes ago,
            // the gap is 1,800,000, which is below 3,600,000, so there is no prompt and the else
            // branch goes straight to the ad. The else branch also runs when all permissions are
            // already held.
            permissionRequester.requestPermissions(permissions)
        } else {
            showAdAndAutoLogin()
        }
    }

    /**
     * 去下个界面
     */
    private fun goToNextScreen() {
        // loginRequired comes from the autoLogin result, and that result always arrives before
        // navigation is allowed.
        if(loginRequired){
            AppNavigator.toLogin(this)
        }else{
            AppNavigator.toMain(this)
        }
        // Finishing keeps the start screen off the back stack.
        finish()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwarding the result lets the requester pass the denied list to onPermissionResult.
        permissionRequester.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onDestroy() {
        splashAd?.destroy()
        // Removes the pending two-second task so proceedToMain can't run after the activity is
        // destroyed.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    override fun onKeyDown(keyCode:Int, event: KeyEvent):Boolean {
        if(keyCode== KeyEvent.KEYCODE_HOME||keyCode== KeyEvent.KEYCODE_BACK){
            // Returning true consumes the key, so back can't leave the start screen early.
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onPause() {
        super.onPause()
        // Forwards the pause to the ad, as onResume and onStop do for theirs.
        splashAd?.onActivityPause()
    }

    override fun onResume() {
        super.onResume()
        splashAd?.onActivityResume()
    }

    override fun onStop() {
        super.onStop()
        splashAd?.onActivityStop()
    }
}
