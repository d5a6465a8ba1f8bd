// Stand-in for com.github.router.ad.SplashAd: a splash ad following its activity.
package com.github.router.ad

interface SplashAd {
    fun destroy()

    fun onActivityPause()

    fun onActivityResume()

    fun onActivityStop()
}
