// Hand-on class for androidx.core's TextViewCompat under the shrunk name the app uses: c_2.f hands on to
// TextViewCompat.setCompoundDrawableTintList.
package q0;

import android.content.res.ColorStateList;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;

public final class m_2 {
    public static final class c_2 {
        public static void f(TextView textView, ColorStateList tint) {
            TextViewCompat.setCompoundDrawableTintList(textView, tint);
        }
    }
}
