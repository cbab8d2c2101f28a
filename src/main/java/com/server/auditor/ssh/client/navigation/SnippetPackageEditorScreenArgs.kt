/*
 * Reads the package editor's argument from a bundle: a missing "snippetPackage" key casts to null,
 * which is the new-package case, while a value of another type throws ClassCastException.
 */
package com.server.auditor.ssh.client.navigation

import android.os.Bundle
import androidx.navigation.NavArgs
import com.server.auditor.ssh.client.database.models.SnippetPackageDBModel

/** The arguments of the snippet package editor (res/navigation/snippets_flow.xml); no package: a new one. */
data class SnippetPackageEditorScreenArgs(val snippetPackage: SnippetPackageDBModel?) : NavArgs {

    companion object {
        /**
         * The suppression covers the deprecated one-argument getSerializable.
         */
        @Suppress("DEPRECATION")
        @JvmStatic
        fun fromBundle(bundle: Bundle) =
            SnippetPackageEditorScreenArgs(bundle.getSerializable("snippetPackage") as SnippetPackageDBModel?)
    }
}
