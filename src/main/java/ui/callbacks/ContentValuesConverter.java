/*
 * Turns an entity into Android ContentValues, the column-to-value map that database writes take.
 */
package ui.callbacks;

import android.content.ContentValues;

import data.Entity;

public interface ContentValuesConverter {
    ContentValues toContentValues(Entity entity);
}
