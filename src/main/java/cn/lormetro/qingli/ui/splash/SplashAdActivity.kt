/*
 * Shows only the splash ad, using the start screen's layout, and closes itself when the ad flow
 * ends. It has no policy, permission, login or navigation steps. The ad object is kept so that
 * resume, stop and destroy events reach it.
 */
package cn.lormetro.qingli.ui.splash

import android.os.Bundle
import android.view.KeyEvent
import app.common.base.utils.ScreenUtils
import cn.lormetro.qingli.databinding.SplashActivityBinding
import com.github.router.ad.SplashAd
import com.lagk.cleanking.R
import mymkmp.lib.helper.AdHelper
import mymkmp.lib.ui.BaseSimpleBindingActivity

/**
 * 仅开机广告
 */
class SplashAdActivity: BaseSimpleBindingActivity<SplashActivityBinding>() {
    /**
     * Set by the first callback of loadAndShowSplashAd. It stays null until an ad is delivered, so
     * the lifecycle calls below do nothing before then.
     */
    private var splashAd: SplashAd? = null


    override fun getLayoutId(): Int = R.layout.splash_activity

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        AdHelper.loadAndShowSplashAd(
            this,
            binding.container,
            ScreenUtils.getScreenHeight(),
            false,
            2000,
            { ad ->
                splashAd = ad.ad
            },
            {
                // Finishing returns to whichever screen lies beneath this one.
                finish()
            }
        )
    }

    override fun onDestroy() {
        splashAd?.destroy()
        super.onDestroy()
    }

    override fun onKeyDown(keyCode:Int, event: KeyEvent):Boolean {
        if(keyCode== KeyEvent.KEYCODE_HOME || keyCode== KeyEvent.KEYCODE_BACK){
            // Back and home are consumed, so those keys can't close the ad.
            return true
        }
        return super.onKeyDown(keyCode, event)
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
