// Stand-in for mymkmp.lib.helper.AdHelper: no ads here; the splash ends at once, a reward ad is never watched.
package mymkmp.lib.helper

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import com.github.router.ad.AdResult
import com.github.router.ad.AdStateListener
import com.github.router.ad.ILoadingDialog
import com.github.router.ad.InstlAd
import com.github.router.ad.SplashAd

object AdHelper {
    private fun post(block: () -> Unit) {
        Handler(Looper.getMainLooper()).post(block)
    }

    @JvmStatic
    fun loadAndShowSplashAd(
        activity: Activity, container: ViewGroup, height: Int, fullScreen: Boolean, timeout: Int,
        onLoaded: (AdResult<SplashAd>) -> Unit, onFinish: () -> Unit
    ) = post(onFinish)

    @JvmStatic
    fun loadAndShowInstlAd(
        activity: Activity, b1: Boolean, b2: Boolean, b3: Boolean, timeout: Int,
        onLoaded: (AdResult<InstlAd>) -> Unit, listener: AdStateListener
    ) = post { listener.onLoadFail() }

    /** The callback gets true: the ad was not watched to the end. */
    @JvmStatic
    fun loadAndShowRewardVideoAd(
        activity: Activity, loading: ILoadingDialog, b1: Boolean, b2: Boolean, callback: (Boolean) -> Unit
    ) = post { callback(true) }

    @JvmStatic
    fun hasRewardVideoAd(): Boolean = false
}
