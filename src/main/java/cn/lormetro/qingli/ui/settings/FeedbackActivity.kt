/*
 * Collects feedback text, checks that it is 1 to 200 characters, and submits it through the MKMP
 * api while a loading dialog is shown. On success the screen closes; on failure it stays open so
 * the user can try again.
 */
package cn.lormetro.qingli.ui.settings

import android.os.Bundle
import android.view.View
import base.common.app.util.ToastUtils
import cn.lormetro.qingli.databinding.FeedbackActivityBinding
import cn.lormetro.qingli.ui.dialog.LoadingDialog
import com.lagk.cleanking.R
import mymkmp.lib.MKMP
import mymkmp.lib.ui.BaseSimpleBindingActivity

class FeedbackActivity : BaseSimpleBindingActivity<FeedbackActivityBinding>() {

    override fun getLayoutId() = R.layout.feedback_activity

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding.titleBar.ivBack.setOnClickListener(::onBackClicked)
        binding.titleBar.tvTitle.text = "问题反馈"

        // Created once and reused for every submit tap, so its text is set here rather than on
        // each click.
        val loadDialog = LoadingDialog(this).apply {
            setText("正在提交...")
        }
        binding.tvSubmit.setOnClickListener {
            val content = binding.etContent.text?.toString()

            when {
                // Elvis binds tighter than >, so null text counts as length 0 and falls through to
                // the empty check; text of 201 characters takes this branch.
                content?.length ?: 0 > 200 -> ToastUtils.show("字数超过限制")
                content.isNullOrEmpty() -> ToastUtils.show("反馈内容不能为空")
                else -> {
                    loadDialog.show()
                    MKMP.getInstance().api().submitFeedback(content!!) { success ->
                        loadDialog.dismiss()
                        if (success) {
                            ToastUtils.show("反馈成功")
                            finish()
                        } else {
                            ToastUtils.show("反馈失败")
                        }
                    }
                }
            }
        }
    }

    private fun onBackClicked(view: View) {
        finish()
    }
}
