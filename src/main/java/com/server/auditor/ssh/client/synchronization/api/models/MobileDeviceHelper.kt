/*
 * Describes this device: model, maker, Android release and app version name. Each value is read on
 * every access and is never null, thanks to orEmpty.
 */
package com.server.auditor.ssh.client.synchronization.api.models

import android.os.Build
import com.server.auditor.ssh.client.app.TermiusApplication

/** Describes this mobile device to the sync API. */
class MobileDeviceHelper {

    val name: String
        get() = Build.MODEL.orEmpty()

    val subName: String
        get() = Build.MANUFACTURER.orEmpty()

    val osVersion: String
        get() = Build.VERSION.RELEASE.orEmpty()

    val appVersion: String
        get() = TermiusApplication.getTermiusAppContext().let {
            // Reads this app's own package info; a null versionName becomes an empty string.
            it.packageManager.getPackageInfo(it.packageName, 0).versionName.orEmpty()
        }
}
