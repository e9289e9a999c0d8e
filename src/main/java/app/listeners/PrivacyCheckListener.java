package app.listeners;

import android.content.res.ColorStateList;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.ixdemex.autotapper.meltatec.R;
import com.ixdemex.autotapper.meltatec.activities.ActivityPrivacyPolicy;
import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;

/**
 * Colors the start button's text and its tint to match the state of the privacy checkbox.
 */
public final class PrivacyCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final ActivityPrivacyPolicy activity;

    public PrivacyCheckListener(ActivityPrivacyPolicy activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Checked uses colorPrimary, unchecked uses txt_main_sub. Both the text color and the
        // ColorStateList tint get the same color.
        if (isChecked) {
            TextView textView = activity.tvStart;
            textView.setTextColor(ContextCompat.getColor(activity.context, R.color.colorPrimary));
            AppCompatTextView appCompatTextView = activity.tvStart;
            TextViewCompat.setCompoundDrawableTintList(appCompatTextView, ColorStateList.valueOf(ContextCompat.getColor(activity.context, R.color.colorPrimary)));
        } else {
            // The unchecked branch mirrors the checked branch, only with a different color.
            TextView textView2 = activity.tvStart;
            textView2.setTextColor(ContextCompat.getColor(activity.context, R.color.txt_main_sub));
            AppCompatTextView appCompatTextView2 = activity.tvStart;
            TextViewCompat.setCompoundDrawableTintList(appCompatTextView2, ColorStateList.valueOf(ContextCompat.getColor(activity.context, R.color.txt_main_sub)));
        }
    }
}
