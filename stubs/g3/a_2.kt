// Stands for androidx.documentfile's DocumentFile (R8-renamed g3.a_2): h is fromTreeUri.
package g3

import android.content.Context
import android.net.Uri
import androidx.documentfile.provider.DocumentFile

object a_2 {
    @JvmStatic
    fun h(context: Context, treeUri: Uri): DocumentFile? = DocumentFile.fromTreeUri(context, treeUri)
}
