// Stand-in for com.github.authpay.pay.PayViewModel: goods from the settings file; no payment channel, so pay stays unpaid.
package com.github.authpay.pay

import android.app.Activity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import base.common.app.util.ToastUtils
import mymkmp.lib.MKMP
import mymkmp.lib.entity.Event
import mymkmp.lib.entity.Goods
import mymkmp.lib.ui.BaseViewModel

class PayViewModel : BaseViewModel() {
    val loading = MutableLiveData(false)
    val goods = MutableLiveData<List<Goods>>()
    private val paySuccess = MutableLiveData<Event<Unit>>()
    private val close = MutableLiveData<Event<Unit>>()
    private val querying = MutableLiveData(false)

    fun loadGoods() {
        val array = MKMP.getInstance().settings.optJSONArray("goods")
        goods.value = (0 until (array?.length() ?: 0)).map {
            val o = array!!.getJSONObject(it)
            Goods(o.optString("id"), o.optString("name"), o.optDouble("price"), o.optDouble("originalPrice"))
        }
    }

    fun paySuccessEvent(): LiveData<Event<Unit>> = paySuccess

    fun closeEvent(): LiveData<Event<Unit>> = close

    fun queryingResult(): MutableLiveData<Boolean> = querying

    /** No payment channel here: the order is never paid and the user stays non-VIP. */
    fun pay(activity: Activity) {
        loading.value = false
        ToastUtils.show("支付未完成")
    }
}
