/*
 * Shows the home screen and gates its two paid features behind membership or a rewarded video ad,
 * and the contacts screen behind the contacts read and write permissions. A feature click records
 * its index in pendingAction and passes a launcher to handleFunc, which picks a path from the VIP,
 * charge and trial settings. The VIP, no-charge and accepted-trial paths clear pendingAction,
 * while paths that open the membership screen leave it set. If a pay-cancel action string then
 * arrives over EventBus, onEvent uses the still-set index to offer an ad or open the feature
 * directly. Permission and activity results are forwarded to PermissionsRequester, whose callback
 * opens the contacts screen.
 */
package cn.lormetro.qingli.ui.main

import android.Manifest
import android.content.Intent
import android.os.Bundle
import cn.lormetro.qingli.databinding.MainActivityBinding
import cn.lormetro.qingli.navigation.AppNavigator
import cn.lormetro.qingli.ui.dialog.LoadingDialogWrapper
import cn.lormetro.qingli.ui.dialog.MessageDialog
import com.github.commons.base.AppHolder
import com.lagk.cleanking.R
import lib.common.android.helper.PermissionsRequester
import base.common.app.util.ToastUtils
import mymkmp.lib.MKMP
import mymkmp.lib.helper.AdHelper
import mymkmp.lib.ui.BaseBindingActivity
import mymkmp.lib.utils.AppUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MainActivity : BaseBindingActivity<MainViewModel, MainActivityBinding>() {

    /**
     * Created on first use; it only sees results because onActivityResult and
     * onRequestPermissionsResult forward them to it.
     */
    private val permissionsRequester by lazy { PermissionsRequester(this) }

    // 待执行的功能：0 第一个功能；1 第二个功能；-1 无
    private var pendingAction = -1

    private val runFirstFeature = {
        // 此处跳转至第一个功能
        AppNavigator.openFirstFeature(this@MainActivity)
    }

    private val runSecondFeature = {
        // 此处跳转至第二个功能
        AppNavigator.openSecondFeature(this@MainActivity)
    }

    /**
     * 为各个功能处理广告、会员等
     */
    private fun handleFunc(onPermission: Runnable) {
        // appConfig may be null; the trial check then fails and control falls through to opening
        // the membership screen.
        val appConfig = AppUtils.getAppConfig()
        if (AppUtils.isVip()) { // 已经是会员，无需广告，可直接运行各个功能
            // Cleared because the feature runs right away, so a later pay-cancel event must not
            // open it again.
            pendingAction = -1
            onPermission.run()
        } else if (!AppUtils.isCharge()) { // 应用不具备充值通道，此时展示激励视频广告
            pendingAction = -1
            AdHelper.loadAndShowRewardVideoAd(this, LoadingDialogWrapper(this), true, false) {
                // A true result shows a toast and skips the action; only false runs onPermission.
                if (it) {
                    ToastUtils.show("广告未看完无法使用此功能")
                } else {
                    onPermission.run()
                }
            }
        } else if (appConfig?.showTrial == true && MKMP.getInstance().canAdShow()) {
            MessageDialog(this)
                .setContent("开通会员可免广告")
                .setNegativeButton("试用") {
                    // Cleared only when the trial is chosen; picking membership or dismissing the
                    // dialog leaves the index for onEvent.
                    pendingAction = -1
                    AdHelper.loadAndShowRewardVideoAd(this, LoadingDialogWrapper(this), true, false) {
                        if (it) {
                            ToastUtils.show("广告未看完无法试用")
                        } else {
                            onPermission.run()
                        }
                    }
                }
                .setPositiveButton("开通会员") {
                    AppNavigator.openMembership(this)
                }
                .show()
        } else {
            // pendingAction stays set here, so cancelling payment can still lead to the feature
            // through onEvent.
            AppNavigator.openMembership(this)
        }
    }

    /**
     * Used only when both permissions are already held; after a fresh request the callback set in
     * onCreate opens the same screen.
     */
    private val onPermissionGrantedRunnable = Runnable {
        AppNavigator.openContacts(this@MainActivity)
    }

    /**
     * 申请联系人权限
     */
    private fun handleContactManager() {
        val permissions = mutableListOf(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS)
        // The dialog explains the need first; only its positive button triggers the system
        // request, whose outcome comes back through the callback set in onCreate.
        if (!permissionsRequester.hasPermissions(permissions)) {
            MessageDialog(this)
                .setContent("通讯录管理需要读写手机通讯录权限，点击确定后将向系统申请权限")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定") {
                    permissionsRequester.requestPermissions(permissions)
                }
                .show()
        } else {
            onPermissionGrantedRunnable.run()
        }
    }

    override fun getLayoutId() = R.layout.main_activity

    override fun getViewModelClass() = MainViewModel::class.java

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        permissionsRequester.onActivityResult(requestCode)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.viewModel = viewModel
        // EventBus throws when the same subscriber is registered twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // 点击设置按钮，进入设置界面
        binding.settingsBtn.setOnClickListener { AppNavigator.openSettings(this@MainActivity) }
        // 点击第一个功能，进入第一个功能界面
        binding.firstFeature.setOnClickListener {
            // Set before handleFunc so a pay-cancel event after the membership screen knows which
            // feature was asked for.
            pendingAction = 0
            handleFunc { runFirstFeature() }
        }
        // 点击第二个功能，进入第二个功能界面
        binding.secondFeature.setOnClickListener {
            pendingAction = 1
            handleFunc { runSecondFeature() }
        }
        binding.contactManager.setOnClickListener { handleContactManager() }
        binding.memoryClean.setOnClickListener { AppNavigator.openMemoryClean(this@MainActivity) }
        binding.membership.setOnClickListener { AppNavigator.openMembership(this@MainActivity) }
        // Opens contacts only when the list passed back is empty; any other list leaves the user
        // on this screen.
        permissionsRequester.setCallback {
            if (it.isEmpty()) {
                AppNavigator.openContacts(this@MainActivity)
            }
        }
    }

    /**
     * MAIN delivery lets the handler show dialogs and start activities directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(action: String) {
        when (action) {
            "mymkmp.lib.ACTION_ON_SHOW_SPLASH_AD" -> AppNavigator.showSplashAd(this@MainActivity)
            "mymkmp.lib.ACTION_ON_FORCED_TO_GO_OFFLINE" -> AppNavigator.goOffline(this@MainActivity)
            "cn.mkcx.loc.ACTION_ON_PAY_CANCEL" -> {
                // -1 means no feature click is waiting, for example when membership was opened
                // from its own button, so the event is ignored.
                if (pendingAction == -1) return
                // With a reward ad available the user chooses between watching it and opening
                // membership again; without one the feature opens at once.
                if (AdHelper.hasRewardVideoAd()) {
                    MessageDialog(this)
                        .setTitleText("温馨提示")
                        .setContent("开通会员可免广告。\n当然您也可以看广告获取使用机会。")
                        .setNegativeButton("看广告") {
                            val loadingDialog = LoadingDialogWrapper(this)
                            AdHelper.loadAndShowRewardVideoAd(this, loadingDialog, true, false) {
                                if (it) {
                                    ToastUtils.show("广告未看完无法使用此功能")
                                } else {
                                    // pendingAction is read when the ad finishes, not when the
                                    // dialog was built.
                                    when (pendingAction) {
                                        0 -> AppNavigator.openFirstFeature(this@MainActivity)
                                        1 -> AppNavigator.openSecondFeature(this@MainActivity)
                                    }
                                }
                                // Reset in either outcome so a repeated event does nothing;
                                // choosing membership instead keeps the index set.
                                pendingAction = -1
                            }
                        }
                        .setPositiveButton("开通会员") {
                            AppNavigator.openMembership(this)
                        }
                        .show()
                } else {
                    when (pendingAction) {
                        0 -> AppNavigator.openFirstFeature(this@MainActivity)
                        1 -> AppNavigator.openSecondFeature(this@MainActivity)
                    }
                    pendingAction = -1
                }
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        permissionsRequester.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to the screen, so the storage figures reflect changes made while
        // away.
        viewModel.refreshStorage(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the guarded register in onCreate; finishAll on the shared AppHolder follows.
        EventBus.getDefault().unregister(this)
        AppHolder.getInstance().finishAll()
    }
}
