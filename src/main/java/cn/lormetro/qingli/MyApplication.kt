/*
 * Sets up the app-wide singletons in onCreate and holds back the MKMP refresh until the user has
 * agreed to the policy. The agreement flag is read from MMKV at start and can be changed through
 * setPolicyAgreed. initAfterPolicyAgreed then refreshes at most once per process, and only while
 * that flag is true.
 */
package cn.lormetro.qingli

import android.app.Application
import com.github.commons.base.AppHolder
import com.tencent.mmkv.MMKV
import mymkmp.lib.MKMP
import java.util.concurrent.Executor
import java.util.concurrent.Executors

class MyApplication : Application() {
    private val executor: Executor = Executors.newCachedThreadPool()
    private var policyAgreed = false
    private var initialized = false

    override fun onCreate() {
        super.onCreate()
        instance = this
        // MMKV must be initialized before defaultMMKV is read a few lines below.
        MMKV.initialize(this)
        AppHolder.getInstance().init(this)
        MKMP.getInstance().init(this)
        policyAgreed = MMKV.defaultMMKV().decodeBool("policy_shown")
    }

    fun getExecutor(): Executor = executor

    /**
     * 配置加载后，已同意隐私政策时才初始化依赖配置的功能
     */
    fun onAppConfigLoaded() {
        if (policyAgreed) initAfterPolicyAgreed()
    }

    fun setPolicyAgreed(agreed: Boolean) {
        policyAgreed = agreed
    }

    fun initAfterPolicyAgreed() {
        if (!policyAgreed || initialized) return
        initialized = true
        MKMP.getInstance().api().refresh()
    }

    companion object {
        lateinit var instance: MyApplication
    }
}
