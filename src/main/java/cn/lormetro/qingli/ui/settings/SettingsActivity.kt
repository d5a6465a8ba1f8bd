/*
 * Shows the settings screen: a title bar, a logout button and a RecyclerView of setting rows whose
 * titles depend on SettingsViewModel and AppUtils state. Row taps are dispatched by matching the
 * bound title text, and they open web pages or feedback, share a link, copy the contact email or
 * confirm account deletion. Deleting an account shows the loading dialog, calls the view model,
 * then waits for the result on eventLiveData. Logout goes straight through the view model to
 * AppNavigator.afterLogout.
 */
package cn.lormetro.qingli.ui.settings

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.common.app.util.ClipboardUtils
import base.common.app.util.ShareUtils
import base.common.app.util.ToastUtils
import cn.lormetro.qingli.databinding.SettingItemBinding
import cn.lormetro.qingli.databinding.SettingsActivityBinding
import cn.lormetro.qingli.navigation.AppNavigator
import cn.lormetro.qingli.ui.dialog.LoadingDialog
import cn.lormetro.qingli.ui.dialog.MessageDialog
import com.lagk.cleanking.R
import mymkmp.lib.entity.EventObserver
import mymkmp.lib.ui.BaseBindingActivity
import mymkmp.lib.utils.AppUtils

class SettingsActivity : BaseBindingActivity<SettingsViewModel, SettingsActivityBinding>() {

    override fun getLayoutId() = R.layout.settings_activity
    override fun getViewModelClass(): Class<SettingsViewModel> = SettingsViewModel::class.java

    /**
     * Lazy, so it is built only on first use; onDeleteAccountConfirmed sets its text before
     * showing it.
     */
    private val loadDialog by lazy { LoadingDialog(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding.viewModel = viewModel
        binding.titleBar.ivBack.setOnClickListener(::onBackClicked)
        binding.titleBar.tvTitle.text = "设置"
        binding.tvLogout.setOnClickListener(::onLogoutClicked)

        // Only deleteAccount publishes to this LiveData. On success the dialog stays up for 1000
        // ms before the toast and navigation; on failure it closes at once.
        viewModel.eventLiveData.observe(this, EventObserver { success ->
            if (success) {
                binding.tvLogout.postDelayed({
                    loadDialog.dismiss()
                    ToastUtils.show("账号已注销")
                    AppNavigator.afterLogout(this)
                }, 1000)
            } else {
                loadDialog.dismiss()
                ToastUtils.show("账号注销失败")
            }
        })

        binding.recyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        binding.recyclerView.adapter = SettingsAdapter()
    }

    private fun onBackClicked(view: View) {
        finish()
    }

    private fun onLogoutClicked(view: View) {
        MessageDialog(this)
            .setContent("确认退出当前账号吗？")
            .setNegativeButton("取消", null)
            .setPositiveButton("确定", ::onLogoutConfirmed)
            .show()
    }

    /**
     * Does not touch loadDialog or eventLiveData, because the view model logs out and navigates by
     * itself.
     */
    private fun onLogoutConfirmed(view: View) {
        viewModel.logout(this)
    }

    private class SettingItemHolder(val binding: SettingItemBinding) :
        RecyclerView.ViewHolder(binding.root)

    private inner class SettingsAdapter : RecyclerView.Adapter<SettingItemHolder>() {

        /**
         * Built once when the adapter is created, so later changes to VIP status or app info do
         * not add or remove rows. Each title must exactly match a branch in onItemClicked.
         */
        private val items = ArrayList<String>().apply {
            if (viewModel.hasShareInfo()) {
                add("推荐好友")
            }
            add("用户协议")
            add("隐私政策")
            add("问题反馈")
            // This email check is what keeps the !! in the contact branch from seeing null, since
            // getServiceEmail returns null for a missing or empty address.
            if (AppUtils.isVip() && !viewModel.getServiceEmail().isNullOrEmpty()) {
                add("联系我们")
            }
            add("注销账号")
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SettingItemHolder {
            val binding = SettingItemBinding.inflate(layoutInflater, parent, false)
            // The listener reads binding.title when tapped, not when it is created, so a recycled
            // holder acts on whichever title it is currently bound to.
            binding.root.setOnClickListener { onItemClicked(binding) }
            return SettingItemHolder(binding)
        }

        override fun onBindViewHolder(holder: SettingItemHolder, position: Int) {
            holder.binding.title = items[position]
        }

        override fun getItemCount(): Int = items.size

        private fun onItemClicked(binding: SettingItemBinding) {
            when (binding.title) {
                "用户协议" -> AppNavigator.openWebPage(
                    this@SettingsActivity,
                    AppUtils.getAgreementUrl(),
                    "用户协议"
                )
                "隐私政策" -> AppNavigator.openWebPage(
                    this@SettingsActivity,
                    AppUtils.getPolicyUrl(),
                    "隐私政策"
                )
                "问题反馈" -> {
                    AppNavigator.openFeedback(this@SettingsActivity)
                }
                "联系我们" -> {
                    val email = viewModel.getServiceEmail()!!
                    ClipboardUtils.copy(this@SettingsActivity, "邮箱", email)
                    ToastUtils.show("联系邮箱已复制到剪贴板")
                }
                "推荐好友" -> {
                    val shareUrl = AppUtils.appInfo?.shareInfo?.url
                    val apkUrl = AppUtils.appInfo?.upgradeInfo?.apkUrl
                    // Falls back to the APK download link when no share URL is set
                    ShareUtils.shareText(
                        this@SettingsActivity,
                        "APP分享",
                        "这款应用不错，点击体验：${if (shareUrl.isNullOrEmpty()) apkUrl else shareUrl}"
                    )
                }
                "注销账号" -> {
                    // VIP users get a warning that their paid privileges are deleted too; everyone
                    // else gets a plain data-deletion confirmation.
                    val content = if (AppUtils.isVip()) {
                        "您当前是付费服务，注销账号将删除所有数据，包括您已付费服务特权，确定要注销吗？"
                    } else {
                        "确认注销账号及你删除在本应用中的所有数据吗？"
                    }
                    MessageDialog(this@SettingsActivity)
                        .setContent(content)
                        .setNegativeButton("取消", null)
                        .setPositiveButton("注销", ::onDeleteAccountConfirmed)
                        .show()
                }
            }
        }

        /**
         * The result arrives through eventLiveData, and the observer in onCreate dismisses this
         * dialog.
         */
        private fun onDeleteAccountConfirmed(view: View) {
            loadDialog.setText("注销中...")
            loadDialog.show()
            viewModel.deleteAccount()
        }
    }
}
