// Stand-in for com.github.router.ad.InstlAd: an interstitial ad.
package com.github.router.ad

interface InstlAd {
    fun destroy()
}
