// Stands for Material's MaterialAlertDialogBuilder (R8-renamed ed.b_2).
package ed;

import android.content.Context;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

/**
 * Stands for Material's MaterialAlertDialogBuilder (R8 name ed.b_2).
 */
public class b_2 extends MaterialAlertDialogBuilder {

    public b_2(Context context) {
        super(context);
    }
}
