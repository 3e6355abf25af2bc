package com.qualerix.android.meeting.im.pick

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

/**
 * One picture or video from the media store, as MediaPickActivity lists it and returns the picked
 * ones (extra "media_list"). size is in bytes, addTime in seconds since the epoch (the store's
 * DATE_ADDED), width and height in pixels (0 when the store does not know them), duration in
 * milliseconds (0 for a picture).
 *
 * Two entities are equal when they name the same file (path), so a picked item is found again in
 * the grid's list after it went through a Parcel.
 */
class MediaEntity() : Parcelable {
    var name: String? = null
    var path: String = ""
    /**
     * content:// uri of the store's row. Transient: it is carried in the Parcel, but Gson (which
     * logs the list) leaves it out.
     */
    @Transient
    var uri: Uri? = null
    var size: Long = 0
    var mimeType: String? = null
    var addTime: Long = 0
    var width: Int = 0
    var height: Int = 0
    var duration: Long = 0

    private constructor(parcel: Parcel) : this() {
        name = parcel.readString()
        path = parcel.readString() ?: ""
        uri = parcel.readParcelable(Uri::class.java.classLoader)
        size = parcel.readLong()
        mimeType = parcel.readString()
        addTime = parcel.readLong()
        width = parcel.readInt()
        height = parcel.readInt()
        duration = parcel.readLong()
    }

    /**
     * True for a video (mimeType video/...).
     */
    val isVideo: Boolean
        get() = mimeType?.startsWith("video") == true

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(path)
        parcel.writeParcelable(uri, flags)
        parcel.writeLong(size)
        parcel.writeString(mimeType)
        parcel.writeLong(addTime)
        parcel.writeInt(width)
        parcel.writeInt(height)
        parcel.writeLong(duration)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MediaEntity) return false
        return path == other.path
    }

    override fun hashCode(): Int {
        return path.hashCode()
    }

    override fun toString(): String {
        return "MediaEntity[name($name),path($path),size($size),${width}x$height,type($mimeType)]"
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MediaEntity> = object : Parcelable.Creator<MediaEntity> {
            override fun createFromParcel(parcel: Parcel): MediaEntity {
                return MediaEntity(parcel)
            }

            override fun newArray(size: Int): Array<MediaEntity?> {
                return arrayOfNulls(size)
            }
        }
    }
}
