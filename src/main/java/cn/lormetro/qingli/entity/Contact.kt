/*
 * A contact that can be passed between screens in a Parcel, as AppNavigator does with the
 * "contact" extra. writeToParcel and CREATOR must keep the same field order: id, name, uri,
 * phones.
 */
package cn.lormetro.qingli.entity

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

/**
 * 联系人：id、姓名、头像所用的联系人uri、电话号码
 */
class Contact(val id: String, val name: String?, val uri: Uri?, val phones: List<String>) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(name)
        dest.writeParcelable(uri, flags)
        dest.writeStringList(phones)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Contact> {
            // id and the phone list are never null when written, so the !! reads hold for parcels
            // made by writeToParcel. The uri is read with the Uri class loader.
            override fun createFromParcel(source: Parcel) = Contact(source.readString()!!, source.readString(),
                source.readParcelable(Uri::class.java.classLoader), source.createStringArrayList()!!)

            override fun newArray(size: Int) = arrayOfNulls<Contact>(size)
        }
    }
}
