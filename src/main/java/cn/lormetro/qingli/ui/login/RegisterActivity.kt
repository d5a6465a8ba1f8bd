/*
 * Registration screen backed by RegisterByPasswordViewModel. The register button runs register,
 * and the callback's message is shown whatever the outcome. On success the screen follows the same
 * route as login: finishAll, then the main screen.
 */
package cn.lormetro.qingli.ui.login

import android.os.Bundle
import base.common.app.util.ToastUtils
import cn.lormetro.qingli.databinding.RegisterActivityBinding
import cn.lormetro.qingli.navigation.AppNavigator
import com.github.commons.base.AppHolder
import com.github.user.login.RegisterByPasswordViewModel
import com.lagk.cleanking.R
import mymkmp.lib.ui.BaseBindingActivity

class RegisterActivity : BaseBindingActivity<RegisterByPasswordViewModel, RegisterActivityBinding>() {

    override fun getLayoutId() = R.layout.register_activity
    override fun getViewModelClass(): Class<RegisterByPasswordViewModel> = RegisterByPasswordViewModel::class.java

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.viewModel = viewModel
        binding.registerButton.setOnClickListener {
            viewModel.register { ok, msg ->
                ToastUtils.show(msg)
                // Closes the login screen too, so back from main does not return to it.
                if (ok) {
                    AppHolder.getInstance().finishAll()
                    AppNavigator.toMain(this)
                }
            }
        }
    }
}
