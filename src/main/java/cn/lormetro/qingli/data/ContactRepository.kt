/*
 * Reads every system contact along with its phone numbers, and deletes contacts by contact id.
 * getContacts runs one query for the contact rows plus one phone query per contact, so its cost
 * grows with the number of contacts. deleteContacts removes every raw contact that belongs to each
 * given contact id.
 */
package cn.lormetro.qingli.data

import android.content.ContentUris
import android.content.Context
import android.provider.ContactsContract.CommonDataKinds.Phone
import android.provider.ContactsContract.Contacts
import android.provider.ContactsContract.RawContacts
import cn.lormetro.qingli.entity.Contact

/**
 * 读取与删除系统通讯录
 */
object ContactRepository {

    fun getContacts(context: Context): List<Contact> {
        val list = ArrayList<Contact>()
        val resolver = context.contentResolver
        // A null cursor leaves the list empty. Columns 0 and 1 follow the projection order: id,
        // then display name.
        resolver.query(Contacts.CONTENT_URI, arrayOf(Contacts._ID, Contacts.DISPLAY_NAME), null, null, null)?.use {
            while (it.moveToNext()) {
                val id = it.getString(0)
                val phones = ArrayList<String>()
                resolver.query(Phone.CONTENT_URI, arrayOf(Phone.NUMBER), "${Phone.CONTACT_ID}=?", arrayOf(id), null)?.use { p ->
                    while (p.moveToNext()) phones.add(p.getString(0))
                }
                list.add(Contact(id, it.getString(1), ContentUris.withAppendedId(Contacts.CONTENT_URI, id.toLong()), phones))
            }
        }
        return list
    }

    fun deleteContacts(context: Context, ids: List<String>) {
        ids.forEach {
            context.contentResolver.delete(RawContacts.CONTENT_URI, "${RawContacts.CONTACT_ID}=?", arrayOf(it))
        }
    }
}
