package app.storage

import android.os.Parcel
import android.os.Parcelable
import app.attrs.AppContextHolder
import java.io.File

/**
 * Lists of parcelable records kept across runs, one file per key under the app's files dir. A
 * list is read back with the CREATOR of the class it was written from.
 */
class LocalStore private constructor() {

    private fun fileFor(key: String): File {
        val dir = File(AppContextHolder.getContext().filesDir, "local_store")
        dir.mkdirs()
        return File(dir, key)
    }

    /** Replaces what the key held. */
    @Synchronized
    fun putList(key: String, list: List<Parcelable>) {
        val parcel = Parcel.obtain()
        try {
            parcel.writeInt(list.size)
            list.forEach { it.writeToParcel(parcel, 0) }
            fileFor(key).writeBytes(parcel.marshall())
        } finally {
            parcel.recycle()
        }
    }

    /** The list last put under the key, or null when there is none or it can't be read. */
    @Synchronized
    fun <T : Parcelable> getList(key: String, type: Class<T>): List<T>? {
        val file = fileFor(key)
        if (!file.exists()) return null
        val parcel = Parcel.obtain()
        return try {
            @Suppress("UNCHECKED_CAST")
            val creator = type.getField("CREATOR").get(null) as Parcelable.Creator<T>
            val bytes = file.readBytes()
            parcel.unmarshall(bytes, 0, bytes.size)
            parcel.setDataPosition(0)
            List(parcel.readInt()) { creator.createFromParcel(parcel) }
        } catch (e: Exception) {
            null
        } finally {
            parcel.recycle()
        }
    }

    companion object {
        private val instance = LocalStore()

        @JvmStatic
        fun getInstance(): LocalStore = instance
    }
}
