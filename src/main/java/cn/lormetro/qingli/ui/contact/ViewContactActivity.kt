/*
 * Shows one contact passed in the intent: its name, a vertical list of its phone numbers, and a
 * delete action. The contact arrives as a Parcelable extra under "contact", and the screen closes
 * at once without it. Deleting asks for confirmation first, then removes the contact by id through
 * ContactRepository, posts a string event on the default EventBus and closes.
 */
package cn.lormetro.qingli.ui.contact

import android.os.Bundle
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.lormetro.qingli.data.ContactRepository
import cn.lormetro.qingli.databinding.PhoneItemBinding
import cn.lormetro.qingli.databinding.ViewContactActivityBinding
import cn.lormetro.qingli.entity.Contact
import cn.lormetro.qingli.ui.dialog.MessageDialog
import com.lagk.cleanking.R
import mymkmp.lib.ui.BaseSimpleBindingActivity
import org.greenrobot.eventbus.EventBus

class ViewContactActivity : BaseSimpleBindingActivity<ViewContactActivityBinding>() {
    override fun getLayoutId(): Int {
        return R.layout.view_contact_activity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding.ivBack.setOnClickListener {
            finish()
        }

        // With no extra, finish() runs and onCreate returns here, so no view is bound to contact
        // data and no delete listener is set.
        val contact: Contact = intent.getParcelableExtra<Contact>("contact") ?: run {
            finish()
            return
        }

        binding.tvName.text = contact.name

        binding.tvDelete.setOnClickListener {
            MessageDialog(this).setContent("确定删除联系人吗？")
                .setPositiveButton("确定") {
                    // Removal runs before the event is posted and before finish(), in that order.
                    ContactRepository.deleteContacts(this, listOf(contact.id))
                    // The event object is this plain String, so subscribers tell it apart from
                    // other String events by its exact text.
                    EventBus.getDefault().post("cn.mkcx.loc.ACTION_ON_CONTACT_DELETED")
                    finish()
                }
                .setNegativeButton("取消", null)
                .show()
        }

        binding.recyclerView.layoutManager =
            LinearLayoutManager(this@ViewContactActivity, RecyclerView.VERTICAL, false)
        binding.recyclerView.adapter = PhoneAdapter(contact.phones)
    }

    /**
     * One row per phone string, in list order; the list is kept as given and never changed here.
     */
    private inner class PhoneAdapter(private val phones: List<String>) :
        RecyclerView.Adapter<PhoneViewHolder>() {
        override fun getItemCount(): Int {
            return phones.size
        }

        override fun onBindViewHolder(holder: PhoneViewHolder, position: Int) {
            holder.binding.phone = phones[position]
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PhoneViewHolder {
            // Rows use the activity's layoutInflater, which is why the adapter is an inner class;
            // attachToRoot is false because RecyclerView attaches each row itself.
            return PhoneViewHolder(PhoneItemBinding.inflate(layoutInflater, parent, false))
        }
    }

    private inner class PhoneViewHolder(val binding: PhoneItemBinding) :
        RecyclerView.ViewHolder(binding.root)
}
