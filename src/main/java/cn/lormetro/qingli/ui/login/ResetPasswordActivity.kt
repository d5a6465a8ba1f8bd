/*
 * Password reset screen that reacts only to the view model's resetEvent. Each result shows its
 * message, and a successful reset closes the screen.
 */
package cn.lormetro.qingli.ui.login

import android.os.Bundle
import base.common.app.util.ToastUtils
import cn.lormetro.qingli.databinding.ResetPasswordActivityBinding
import com.lagk.cleanking.R
import mymkmp.lib.entity.EventObserver
import mymkmp.lib.ui.BaseBindingActivity

class ResetPasswordActivity : BaseBindingActivity<ResetPasswordViewModel, ResetPasswordActivityBinding>() {

    override fun getLayoutId() = R.layout.reset_password_activity
    override fun getViewModelClass(): Class<ResetPasswordViewModel> = ResetPasswordViewModel::class.java

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.viewModel = viewModel
        // The Pair inside the event is destructured into the success flag and the message.
        viewModel.resetEvent.observe(this, EventObserver { (ok, msg) ->
            ToastUtils.show(msg)
            if (ok) finish()
        })
    }
}
