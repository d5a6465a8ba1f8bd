/*
 * Password login screen backed by LoginByPasswordViewModel, which it hands to the layout through
 * binding.viewModel. The login button runs the view model's login. On success the callback calls
 * AppHolder's finishAll and then opens the main screen; on failure it shows the returned message.
 * Two text links open registration and password reset on top of this screen.
 */
package cn.lormetro.qingli.ui.login

import android.content.Intent
import android.os.Bundle
import base.common.app.util.ToastUtils
import cn.lormetro.qingli.databinding.LoginActivityBinding
import cn.lormetro.qingli.navigation.AppNavigator
import com.github.commons.base.AppHolder
import com.github.user.login.LoginByPasswordViewModel
import com.lagk.cleanking.R
import mymkmp.lib.ui.BaseBindingActivity

class LoginActivity : BaseBindingActivity<LoginByPasswordViewModel, LoginActivityBinding>() {

    override fun getLayoutId() = R.layout.login_activity
    override fun getViewModelClass(): Class<LoginByPasswordViewModel> = LoginByPasswordViewModel::class.java

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.viewModel = viewModel
        binding.btnLogin.setOnClickListener {
            viewModel.login { ok, msg ->
                if (ok) {
                    // finishAll runs before the main screen is started, so the new screen is not
                    // among those being finished.
                    AppHolder.getInstance().finishAll()
                    AppNavigator.toMain(this)
                } else ToastUtils.show(msg)
            }
        }
        binding.tvRegister.setOnClickListener { startActivity(Intent(this, RegisterActivity::class.java)) }
        binding.tvResetPassword.setOnClickListener { startActivity(Intent(this, ResetPasswordActivity::class.java)) }
    }
}
