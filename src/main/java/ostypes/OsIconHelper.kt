/*
 * Maps an OsModel type to its drawable by the enum constant's name.
 */
package ostypes

import android.content.Context
import android.graphics.drawable.Drawable
import icons.OsIcon

object OsIconHelper {
    fun getOsIcon(type: OsModel.Type, context: Context): Drawable = OsIcon.fromOsModelType(type.name).getDrawable(context)
}
