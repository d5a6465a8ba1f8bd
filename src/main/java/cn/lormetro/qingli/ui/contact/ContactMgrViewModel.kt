/*
 * Holds the contact list, a loading flag and the manage-mode flag for the contact screen.
 * refreshContacts reads contacts on the app executor and posts the results back. deleteSelected
 * collects the ids of checked items, deletes them through ContactRepository and then reloads the
 * list.
 */
package cn.lormetro.qingli.ui.contact

import android.content.Context

import androidx.lifecycle.MutableLiveData

import cn.lormetro.qingli.MyApplication
import cn.lormetro.qingli.entity.ContactItem
import cn.lormetro.qingli.data.ContactRepository

import mymkmp.lib.ui.BaseViewModel

class ContactMgrViewModel : BaseViewModel() {

    /**
     * Every field starts with a value, so reads in the activity, such as `mgrMode.value!!`, never
     * see null.
     */
    val contactItems = MutableLiveData<ArrayList<ContactItem>>().apply { value = ArrayList() }
    val loading = MutableLiveData<Boolean>().apply { value = false }
    val mgrMode = MutableLiveData<Boolean>().apply { value = false }

    fun refreshContacts(context: Context) {
        loading.value = true
        // The work runs off the main thread, so results are published with postValue; loading goes
        // false only after the list has been posted.
        MyApplication.instance.getExecutor().execute {
            // The list is rebuilt with new ContactItem objects, so the earlier items and their
            // checked flags are replaced.
            contactItems.postValue(ArrayList<ContactItem>().apply {
                ContactRepository.getContacts(context).forEach {
                    add(ContactItem(it))
                }
            })
            loading.postValue(false)
        }
    }

    fun deleteSelected(context: Context) {
        val toDelete = ArrayList<String>()
        contactItems.value?.forEach {
            if (it.checked) {
                toDelete.add(it.contact.id)
            }
        }
        // This runs on the calling thread; for example, two checked rows send exactly their two
        // ids before the reload.
        ContactRepository.deleteContacts(context, toDelete)
        refreshContacts(context)
    }

}
