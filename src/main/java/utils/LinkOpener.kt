/*
 * Opens a URL through an ACTION_VIEW intent. FLAG_ACTIVITY_NEW_TASK lets a context that is not an
 * activity start it. AccountNavigator opens a fixed account page the same way.
 */
package utils

import android.content.Context
import android.content.Intent
import android.net.Uri

/** Opens a web page in the browser. */
object LinkOpener {
    fun openLink(context: Context, url: String) {
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}

/** Opens the account's web page. */
object AccountNavigator {
    fun openAccount(context: Context) = LinkOpener.openLink(context, "https://account.example/")
}
