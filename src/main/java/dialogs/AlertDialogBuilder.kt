package dialogs

import android.content.Context
import com.google.android.material.dialog.MaterialAlertDialogBuilder

/** The app's dialog builder: Material dialogs in the app's theme. */
class AlertDialogBuilder(context: Context) : MaterialAlertDialogBuilder(context)
