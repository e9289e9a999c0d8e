/*
 * Tints the privacy screen's start text to follow the checkbox. Checked sets both its text colour
 * and its compound drawable tint to colorPrimary. Unchecked sets both to txt_main_sub. The colour
 * is resolved from the activity's context on each change.
 */
package app.listeners;

import android.content.res.ColorStateList;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.TextViewCompat;

import com.ixdemex.autotapper.meltatec.R;
import com.ixdemex.autotapper.meltatec.activities.ActivityPrivacyPolicy;
import b0.a_2;
import m9.c_2;

public final class PrivacyCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final ActivityPrivacyPolicy activity;

    public PrivacyCheckListener(ActivityPrivacyPolicy activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (isChecked) {
            TextView textView = activity.tvStart;
            // The listener must not fire before tvStart is assigned. A null field leads to c_2.h
            // and then throw null, so the call always ends in an exception.
            if (textView == null) {
                c_2.h("tvStart");
                throw null;
            }
            textView.setTextColor(a_2.c_2.a(activity.context, R.color.colorPrimary));
            // The field is read a second time rather than reusing textView, so it is null-checked
            // again before the tint is set.
            AppCompatTextView appCompatTextView = activity.tvStart;
            if (appCompatTextView != null) {
                TextViewCompat.setCompoundDrawableTintList(appCompatTextView, ColorStateList.valueOf(a_2.c_2.a(activity.context, R.color.colorPrimary)));
            } else {
                c_2.h("tvStart");
                throw null;
            }
        } else {
            TextView textView2 = activity.tvStart;
            if (textView2 == null) {
                c_2.h("tvStart");
                throw null;
            }
            // The same two steps as the checked branch, with the secondary text colour in place of
            // the primary one.
            textView2.setTextColor(a_2.c_2.a(activity.context, R.color.txt_main_sub));
            AppCompatTextView appCompatTextView2 = activity.tvStart;
            if (appCompatTextView2 != null) {
                TextViewCompat.setCompoundDrawableTintList(appCompatTextView2, ColorStateList.valueOf(a_2.c_2.a(activity.context, R.color.txt_main_sub)));
            } else {
                c_2.h("tvStart");
                throw null;
            }
        }
    }
}
