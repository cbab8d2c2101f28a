package om

import android.content.SharedPreferences

/** Puts the value, or removes the key when the value is null. */
fun SharedPreferences.Editor.putNullableBoolean(key: String, value: Boolean?): SharedPreferences.Editor =
    if (value == null) remove(key) else putBoolean(key, value)
