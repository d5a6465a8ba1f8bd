// Stand-in for the ad router's load result: the loaded ad, if any.
package com.github.router.ad

class AdResult<T>(val ad: T?)
