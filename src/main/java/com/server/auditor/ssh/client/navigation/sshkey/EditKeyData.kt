/*
 * Parcels a key for the editor's arguments. The model is written as a Serializable, then the
 * certificate, then the id, and createFromParcel reads them back in that same order.
 */
package com.server.auditor.ssh.client.navigation.sshkey

import android.os.Parcel
import android.os.Parcelable
import com.server.auditor.ssh.client.database.models.SshKeyDBModel

/** A key handed to an editor: its stored model (null: not stored yet), its certificate and its local id. */
class EditKeyData(
    val sshKeyDBModel: SshKeyDBModel?,
    val certificate: String = "",
    val id: Long = sshKeyDBModel?.idInDatabase ?: 0L,
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeSerializable(sshKeyDBModel)
        dest.writeString(certificate)
        dest.writeLong(id)
    }

    companion object CREATOR : Parcelable.Creator<EditKeyData> {
        /**
         * A null certificate reads back as empty. The id is read back as written, not taken from
         * the model again.
         */
        @Suppress("DEPRECATION")
        override fun createFromParcel(source: Parcel) =
            EditKeyData(source.readSerializable() as SshKeyDBModel?, source.readString().orEmpty(), source.readLong())

        override fun newArray(size: Int) = arrayOfNulls<EditKeyData>(size)
    }
}
