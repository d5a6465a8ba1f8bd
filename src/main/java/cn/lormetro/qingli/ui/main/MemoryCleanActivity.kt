/*
 * Runs a cleaning pass through MemoryCleanViewModel, showing its changing icon, and blocks leaving
 * the screen until cleaning reports done. When cleaning turns false an interstitial ad is
 * requested and exit is unlocked, after a 1000 ms delay if an ad is already held at that moment.
 * The stored ad is destroyed when it is dismissed and when the activity is destroyed.
 */
package cn.lormetro.qingli.ui.main

import android.os.Bundle
import android.view.View
import cn.lormetro.qingli.databinding.MemoryCleanActivityBinding
import com.github.router.ad.AdStateListener
import com.github.router.ad.InstlAd
import com.lagk.cleanking.R
import mymkmp.lib.entity.EventObserver
import mymkmp.lib.helper.AdHelper
import mymkmp.lib.ui.BaseBindingActivity

class MemoryCleanActivity : BaseBindingActivity<MemoryCleanViewModel, MemoryCleanActivityBinding>() {
    /**
     * Gates both the back key and the close button, which routes through onBackPressed; presses
     * before it is true are ignored entirely.
     */
    private var canExit = false

    private val onCloseClick = { _: View ->
        onBackPressed()
    }

    override fun getLayoutId(): Int {
        return R.layout.memory_clean_activity
    }

    override fun getViewModelClass(): Class<MemoryCleanViewModel> {
        return MemoryCleanViewModel::class.java
    }

    override fun onBackPressed() {
        if (canExit) super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.viewModel = viewModel
        binding.negativeButton.setOnClickListener(onCloseClick)
        viewModel.cleaning.observe(this) {
            // Only an explicit false unlocks; null or true leaves the screen locked.
            if (it == false) {
                showInstlAd()
                // instlAd is read right after the load call returns, so the delay applies only
                // when the load callback has already stored an ad by then.
                if (instlAd != null) binding.negativeButton.postDelayed({
                    canExit = true
                }, 1000)
                else canExit = true
            }
        }
        viewModel.iconEvent.observe(this, EventObserver {
            binding.icon.setImageDrawable(it)
        })
        viewModel.startClean(this)
    }

    private var instlAd: InstlAd? = null

    /**
     * 加载并展示插页广告
     */
    private fun showInstlAd() {
        AdHelper.loadAndShowInstlAd(this, true, true, false, 2000, {
            // Kept so onDismiss and onDestroy can destroy the same ad.
            this.instlAd = it.ad
        }, object: AdStateListener {
            override fun onClicked() {}
            override fun onDismiss() {
                instlAd?.destroy()
            }
            override fun onLoad() {
                super.onLoad()
            }
            override fun onLoadFail() {}
            override fun onShow() {}
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        this.instlAd?.destroy()
    }
}
