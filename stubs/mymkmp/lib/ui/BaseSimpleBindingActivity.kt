// Stand-in for mymkmp.lib.ui.BaseSimpleBindingActivity: sets the data-bound layout and its lifecycle owner.
package mymkmp.lib.ui

import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

abstract class BaseSimpleBindingActivity<B : ViewDataBinding> : AppCompatActivity() {
    protected lateinit var binding: B

    abstract fun getLayoutId(): Int

    open fun useFullScreenMode() = false

    open fun useLightMode() = true

    @Suppress("DEPRECATION")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (useFullScreenMode()) window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        if (useLightMode() && Build.VERSION.SDK_INT >= 23) {
            window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
        binding = DataBindingUtil.setContentView(this, getLayoutId())
        binding.setLifecycleOwner(this)
    }
}
