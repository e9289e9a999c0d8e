// Hand-on class for androidx.core's ContextCompat under the shrunk names the app uses: b_2.b hands on to
// ContextCompat.getDrawable, c_2.a to ContextCompat.getColor, e_2.b to ContextCompat.startForegroundService;
// a is the object that the app's lines read and never use.
package b0;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

public final class a_2 {
    public static final Object a = new Object();

    public static final class b_2 {
        public static Drawable b(Context context, int id) {
            return ContextCompat.getDrawable(context, id);
        }
    }

    public static final class c_2 {
        public static int a(Context context, int id) {
            return ContextCompat.getColor(context, id);
        }
    }

    public static final class e_2 {
        public static void b(Context context, Intent intent) {
            ContextCompat.startForegroundService(context, intent);
        }
    }
}
