/*
 * Subclasses do all their work in the constructor: it stores the context and category, opens the
 * default preferences and then calls addPreferences.
 */
package settings;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceManager;

/**
 * Sets up the preferences of one category of the settings screen. The preferences' values live in
 * the default SharedPreferences, where the settings screen stores them.
 */
public abstract class BasePreferenceController {

    protected final Context context;

    protected final SharedPreferences sharedPreferences;

    private final PreferenceCategory root;

    public BasePreferenceController(Context context, PreferenceCategory root) {
        this.context = context;
        this.root = root;
        this.sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // This runs from the base constructor, before the subclass's own field initialisers and
        // constructor body, so it may rely only on the fields set above.
        addPreferences();
    }

    /** The category's preference whose key is the string resource keyId. */
    protected Preference findPreference(int keyId) {
        // Keys are string resources, looked up in this category only; the result is null when no
        // preference there has that key.
        return root.findPreference(context.getString(keyId));
    }

    protected abstract void addPreferences();
}
