// Hand-on class for a served call under the shrunk name the app uses: a(Context) hands on to the framework's
// PreferenceManager.getDefaultSharedPreferences (the app's default preference file).
package c1;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public final class a_2 {
    public static SharedPreferences a(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }
}
