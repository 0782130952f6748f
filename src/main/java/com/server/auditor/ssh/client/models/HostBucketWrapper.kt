package com.server.auditor.ssh.client.models

import android.os.Parcel
import android.os.Parcelable
import com.server.auditor.ssh.client.sftp.fragments.SftpFragment

/** An S3 bucket offered where hosts are picked: titled with the bucket's name, which is also its header text. */
class HostBucketWrapper(val s3Connection: SftpFragment.S3Connection) :
    Host(s3Connection.bucket.name, s3Connection.bucket.name), Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(s3Connection, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HostBucketWrapper> = object : Parcelable.Creator<HostBucketWrapper> {
            override fun createFromParcel(source: Parcel): HostBucketWrapper = HostBucketWrapper(
                source.readParcelable(SftpFragment.S3Connection::class.java.classLoader)!!
            )

            override fun newArray(size: Int): Array<HostBucketWrapper?> = arrayOfNulls(size)
        }
    }
}
