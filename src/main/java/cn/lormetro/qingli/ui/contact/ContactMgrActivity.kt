package cn.lormetro.qingli.ui.contact

import android.content.Context
import android.graphics.BitmapFactory
import android.os.Bundle
import android.provider.ContactsContract
import android.view.View
import android.widget.AdapterView
import android.widget.ListView

import androidx.databinding.BindingAdapter

import cn.lormetro.qingli.databinding.ContactItemBinding
import cn.lormetro.qingli.databinding.ContactMgrActivityBinding
import cn.lormetro.qingli.entity.ContactItem
import cn.lormetro.qingli.navigation.AppNavigator
import cn.lormetro.qingli.ui.dialog.MessageDialog

import com.github.router.ad.AdStateListener
import com.github.router.ad.InstlAd
import com.github.widget.listview.BaseListAdapter
import com.github.widget.listview.ItemHolder
import com.lagk.cleanking.R

import mymkmp.lib.helper.AdHelper
import mymkmp.lib.ui.BaseBindingActivity
import mymkmp.lib.utils.AppUtils

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * Lists the device's contacts and offers a manage mode for multi-select deletion.
 * ContactMgrViewModel holds contactItems and mgrMode; updateAdapter, the "contacts" binding
 * adapter, pushes each emitted list into ContactAdapter. When an item's checked flag or the mode
 * changes, contactItems is reassigned to its own value, which re-emits the list so the rows
 * redraw. When the contact-deleted action arrives over EventBus, the list is reloaded, and for
 * non-VIP users an interstitial ad is shown while the back key is blocked.
 */
class ContactMgrActivity : BaseBindingActivity<ContactMgrViewModel, ContactMgrActivityBinding>() {

    /**
     * The ad is kept so it can be destroyed when it is dismissed or when the activity is
     * destroyed.
     */
    private var interstitialAd: InstlAd? = null
    /**
     * Set when an ad is requested and cleared when the load callback delivers the ad, so repeated
     * delete events do not start a second request.
     */
    private var adRequested: Boolean = false
    /**
     * While this is false, the back key does nothing; each ad callback sets it back to true.
     */
    private var canExit: Boolean = true

    override fun getLayoutId() = R.layout.contact_mgr_activity

    override fun getViewModelClass() = ContactMgrViewModel::class.java

    override fun onBackPressed() {
        // The `!!` relies on the view model starting mgrMode as false; in manage mode, back only
        // leaves the mode.
        if (viewModel.mgrMode.value!!) {
            viewModel.mgrMode.value = false
            // Reassigning the same list re-emits it, so the rows hide their check marks.
            viewModel.contactItems.value = viewModel.contactItems.value
        } else if (canExit) {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.viewModel = viewModel
        // EventBus throws if an object registers twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        binding.ivBack.setOnClickListener { finish() }
        // The list arrives later through postValue, so the adapter can be installed after this
        // call.
        viewModel.refreshContacts(this)
        binding.lv.adapter = ContactAdapter(this)
        binding.lv.setOnItemClickListener {
                parent: AdapterView<*>,
                v: View,
                position: Int,
                id: Long ->
            val contactItem = viewModel.contactItems.value?.get(position) ?: return@setOnItemClickListener
            if (viewModel.mgrMode.value!!) {
                // The item is changed in place, and only the reassignment below redraws it.
                contactItem.checked = !contactItem.checked
                viewModel.contactItems.value = viewModel.contactItems.value
            } else {
                //展示联系人详情
                AppNavigator.openContact(this@ContactMgrActivity, contactItem.contact)
            }
        }
        binding.lv.setOnItemLongClickListener {
                parent: AdapterView<*>,
                v: View,
                position: Int,
                id: Long ->
            val contactItem = viewModel.contactItems.value?.get(position) ?: return@setOnItemLongClickListener true
            // A long press enters manage mode with only the pressed contact checked; for example,
            // long-pressing the third row checks it and clears every other row.
            if (!viewModel.mgrMode.value!!) {
                viewModel.mgrMode.value = true
                viewModel.contactItems.value?.forEach {
                    it.checked = it.contact == contactItem.contact
                }
                viewModel.contactItems.value = viewModel.contactItems.value
            }
            // Returning true consumes the long press, so no item click follows it.
            true
        }

        binding.tvCancel.setOnClickListener {
            viewModel.mgrMode.value = false
            viewModel.contactItems.value = viewModel.contactItems.value
        }
        binding.tvDelete.setOnClickListener {
            MessageDialog(this)
                .setContent("确定删除选中的联系人吗？")
                .setPositiveButton("确定") {
                    // Deletion happens only after the user confirms; deleteSelected reloads the
                    // list itself.
                    viewModel.deleteSelected(this)
                }
                .setNegativeButton("取消", null)
                .show()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        interstitialAd?.destroy()
    }

    @Subscribe
    fun onEvent(action: String) {
        when (action) {
            "cn.mkcx.loc.ACTION_ON_CONTACT_DELETED" -> {
                // The list is reloaded on every deletion event, VIP or not.
                viewModel.refreshContacts(this)
                // 展示贴片广告并阻断回退
                if (!AppUtils.isVip()) {
                    if (!adRequested) {
                        // Back is blocked before the request starts, so the user cannot leave
                        // while the ad loads.
                        canExit = false
                        showInterstitialAd()
                    }
                }
            }
        }
    }

    private fun showInterstitialAd() {
        adRequested = true
        // The first callback stores the loaded ad. Each AdStateListener callback re-enables back,
        // so back stays blocked only until the ad is shown, clicked, dismissed or fails to load.
        AdHelper.loadAndShowInstlAd(this, true, true, false, 2000, {
            interstitialAd = it.ad
            adRequested = false
        }, object : AdStateListener {
            override fun onClicked() {
                canExit = true
            }

            override fun onDismiss() {
                canExit = true
                interstitialAd?.destroy()
            }

            override fun onLoadFail() {
                canExit = true
            }

            override fun onShow() {
                canExit = true
            }
        })
    }

    private inner class ContactAdapter(context: Context) : BaseListAdapter<ContactItem>(context) {
        override fun createItemHolder(position: Int): ItemHolder<ContactItem> = ContactItemHolder(this@ContactMgrActivity)

        private inner class ContactItemHolder(private val activity: ContactMgrActivity) :
            ItemHolder<ContactItem> {

            // This binding is assigned in createView, so bind must run after createView on the
            // same holder.
            private lateinit var itemBinding: ContactItemBinding

            override fun createView(): View {
                itemBinding = ContactItemBinding.inflate(this.activity.layoutInflater, null, false)
                return itemBinding.root
            }

            override fun bind(item: ContactItem, index: Int) {
                itemBinding.tvName.text = item.contact.name
                // The manage-mode state is read on every bind, so a mode change appears only after
                // the list is re-emitted.
                itemBinding.ivCheck.visibility =
                    if (activity.viewModel.mgrMode.value == true) View.VISIBLE else View.GONE
                itemBinding.ivCheck.isSelected = item.checked
                // A contact without a photo gives a null stream and gets the default avatar (rows are reused).
                val bitmap = item.contact.uri?.let {
                    // `use` closes the photo stream after the bitmap is decoded.
                    ContactsContract.Contacts.openContactPhotoInputStream(
                        activity.contentResolver, it)?.use { s -> BitmapFactory.decodeStream(s) }
                }
                if (bitmap != null) itemBinding.ivAvatar.setImageBitmap(bitmap)
                else itemBinding.ivAvatar.setImageResource(R.drawable.contact_avatar)
            }
        }
    }

    companion object {
        /**
         * The safe cast makes this a no-op until onCreate installs a ContactAdapter on the list.
         */
        @JvmStatic
        @BindingAdapter(value = ["contacts"], requireAll = false)
        fun updateAdapter(lv: ListView, data: List<ContactItem>) {
            (lv.adapter as? ContactAdapter)?.refresh(data)
        }
    }
}
