/*
 * Membership purchase screen bound to PayViewModel. onCreate wires the title bar, the VIP status
 * text, the agreement and policy links and a three-column goods grid, then asks the ViewModel to
 * load goods. The grid is redrawn through the goods binding adapter whenever the layout rebinds
 * that data. Selecting an item checks it in the shared goods list, and the pay button hands the
 * payment off to the ViewModel. A single lazily created loading dialog reflects both the loading
 * and queryingResult states. The screen finishes on a pay-success or close event, and when it is
 * destroyed while the user is still not a VIP, a cancel action string is posted on the default
 * EventBus.
 */
package cn.lormetro.qingli.ui.pay

import android.graphics.Paint
import android.os.Bundle
import android.view.ViewGroup
import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.base.utils.ScreenUtils
import cn.lormetro.qingli.databinding.PayActivityBinding
import cn.lormetro.qingli.databinding.VipGoodsItemBinding
import cn.lormetro.qingli.navigation.AppNavigator
import cn.lormetro.qingli.ui.dialog.LoadingDialog
import com.github.authpay.pay.PayViewModel
import com.github.widget.recyclerview.RecyclerViewSpacesItemDecoration
import com.lagk.cleanking.R
import mymkmp.lib.entity.EventObserver
import mymkmp.lib.entity.Goods
import mymkmp.lib.ui.BaseBindingActivity
import mymkmp.lib.utils.AppUtils
import org.greenrobot.eventbus.EventBus

class PayActivity : BaseBindingActivity<PayViewModel, PayActivityBinding>() {

    /**
     * Lazy, so the dialog is created the first time either observer calls show or dismiss.
     */
    private val loadDialog: LoadingDialog by lazy { LoadingDialog(this@PayActivity) }

    override fun getViewModelClass(): Class<PayViewModel> = PayViewModel::class.java

    override fun getLayoutId(): Int = R.layout.pay_activity

    override fun useLightMode() = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.viewModel = viewModel
        binding.titleBar.ivBack.setOnClickListener { onBackPressed() }
        binding.titleBar.tvTitle.text = "开通会员"
        with(binding.tvVipStatus) {
            // Read once at creation and not refreshed after a successful payment, because the
            // screen finishes then.
            text = if (AppUtils.isVip()) "已开通" else "未开通"
        }
        viewModel.loadGoods()
        // Both a successful payment and a close request end the screen in the same way.
        viewModel.paySuccessEvent().observe(this, EventObserver { finish() })
        viewModel.closeEvent().observe(this, EventObserver { finish() })
        binding.goodsList.layoutManager = GridLayoutManager(this, 3)
        // Each cell gets 7 dp of spacing on its left and right and none above or below.
        binding.goodsList.addItemDecoration(RecyclerViewSpacesItemDecoration(HashMap<String, Int>().apply {
            this["top_decoration"] = 0
            this["bottom_decoration"] = 0
            this["left_decoration"] = ScreenUtils.dp2px(7f)
            this["right_decoration"] = ScreenUtils.dp2px(7f)
        }))
        binding.goodsList.adapter = GoodsAdapter()
        binding.agreementText.setOnClickListener {
            AppNavigator.openWebPage(
                this@PayActivity,
                AppUtils.getAgreementUrl(),
                "用户协议"
            )
        }
        binding.policyText.setOnClickListener {
            AppNavigator.openWebPage(
                this@PayActivity,
                AppUtils.getPolicyUrl(),
                "隐私政策"
            )
        }
        binding.tvUsername.text = AppUtils.getUsername()
        binding.payButton.setOnClickListener {
            viewModel.pay(this@PayActivity)
        }
        // Sizes the background view to the status bar height.
        binding.backgroundView.layoutParams.height = ScreenUtils.getStatusBarHeight()
        // The same dialog serves the query state as well, so whichever observer fires last decides
        // whether it is shown.
        viewModel.loading.observe(this) { if (it == true) loadDialog.show() else loadDialog.dismiss() }
        viewModel.queryingResult().observe(this) {
            if (it == true) {
                loadDialog.setText("支付结果查询中...")
                loadDialog.show()
            } else loadDialog.dismiss()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (!AppUtils.isVip()) {
            EventBus.getDefault().post("cn.mkcx.loc.ACTION_ON_PAY_CANCEL")
        }
    }

    override fun onResume() {
        super.onResume()
        // On returning to the screen the plain loading dialog is cleared, unless a payment result
        // query is still running, in which case that dialog stays up.
        if (viewModel.queryingResult().value != true) {
            viewModel.loading.value = false
        }
    }

    companion object {

        @BindingAdapter(value = ["goods"], requireAll = false)
        @JvmStatic
        fun updateAdapter(recyclerView: RecyclerView, data: List<Goods>?) {
            // The data argument is not read; the adapter pulls its items straight from
            // viewModel.goods, so this only triggers a full redraw.
            recyclerView.adapter?.notifyDataSetChanged()
        }
    }

    private inner class GoodsAdapter : RecyclerView.Adapter<GoodsViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GoodsViewHolder {
            val binding = VipGoodsItemBinding.inflate(layoutInflater, parent, false)
            binding.root.setOnClickListener {
                // Exactly one item ends up checked, namely the one whose id matches the tapped
                // row's bound goods; every other item is unchecked before the whole list is
                // redrawn.
                viewModel.goods.value?.forEach {
                    it.setChecked(it.id == binding.goods!!.id)
                }
                notifyDataSetChanged()
            }
            return GoodsViewHolder(binding)
        }

        override fun onBindViewHolder(holder: GoodsViewHolder, position: Int) {
            holder.binding.goods = viewModel.goods.value!![position]
            // The strike-through flag is ORed into the existing flags, so the other paint flags
            // are kept.
            holder.binding.originalPrice.paintFlags =
                holder.binding.originalPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            // Applies the new goods binding right away rather than on the next frame, so recycled
            // rows do not briefly show the old item.
            holder.binding.executePendingBindings()
        }

        /**
         * A null goods list yields zero rows, which keeps onBindViewHolder from indexing into it
         * before the goods are loaded.
         */
        override fun getItemCount() = viewModel.goods.value?.size ?: 0
    }

    private inner class GoodsViewHolder(val binding: VipGoodsItemBinding) : RecyclerView.ViewHolder(binding.root)
}
