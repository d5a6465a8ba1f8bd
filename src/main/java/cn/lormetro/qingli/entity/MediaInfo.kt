/*
 * Describes one media file and can travel in a Parcel, as the "media_info" extra to the image and
 * video viewers. All fields are mutable and default to null or zero. The no-argument constructor
 * lets CREATOR build an empty instance and fill it in.
 */
package cn.lormetro.qingli.entity

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

class MediaInfo() : Parcelable {
    var uri: Uri? = null
    var realPath: String? = null
    var name: String? = null
    var size = 0L
    var addedTime = 0L
    var modifiedTime = 0L

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(uri, flags)
        dest.writeString(realPath)
        dest.writeString(name)
        dest.writeLong(size)
        dest.writeLong(addedTime)
        dest.writeLong(modifiedTime)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<MediaInfo> {
            // Reads must follow writeToParcel's order exactly: uri, realPath, name, then the three
            // longs.
            override fun createFromParcel(source: Parcel) = MediaInfo().apply {
                uri = source.readParcelable(Uri::class.java.classLoader)
                realPath = source.readString()
                name = source.readString()
                size = source.readLong()
                addedTime = source.readLong()
                modifiedTime = source.readLong()
            }

            override fun newArray(size: Int) = arrayOfNulls<MediaInfo>(size)
        }
    }
}
