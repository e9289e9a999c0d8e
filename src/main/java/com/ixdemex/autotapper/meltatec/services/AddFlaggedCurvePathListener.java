package com.ixdemex.autotapper.meltatec.services;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.ixdemex.autotapper.meltatec.R;
import androidx.core.content.ContextCompat;
import android.preference.PreferenceManager;

/**
 * Same as AddCurvePathListener, except the DrawingView is built with the flag set to true.
 */
public final class AddFlaggedCurvePathListener implements View.OnClickListener {
    public final MeltaTecOverlay owner;

    @Override
    public final void onClick(View view) {
        int counterValue = MeltaTecOverlay.counter;
        this.owner.getClass();
        MeltaTecOverlay meltaTecOverlay = this.owner;
        if (meltaTecOverlay.isEnabled) {
            meltaTecOverlay.blockTouchFor(350L);
            // Adding is refused once repetitionCount equals the stored limit, 14 by default. The
            // count is not advanced here.
            if (this.owner.repetitionCount != PreferenceManager.getDefaultSharedPreferences(this.owner.appContext).getInt("quick_key_target_limit", 14)) {
                MeltaTecOverlay meltaTecOverlay2 = this.owner;
                // The true flag is the only difference from the unflagged listener. This replaces
                // any earlier curveOverlay reference.
                meltaTecOverlay2.curveOverlay = meltaTecOverlay2.new DrawingView(meltaTecOverlay2.getApplicationContext(), true);
                this.owner.bottomPanel = new LinearLayout(this.owner.getApplicationContext());
                MeltaTecOverlay meltaTecOverlay3 = this.owner;
                LinearLayout linearLayout = meltaTecOverlay3.bottomPanel;
                MeltaTecOverlay meltaTecOverlay4 = meltaTecOverlay3.appContext;
                linearLayout.setBackgroundColor(ContextCompat.getColor(meltaTecOverlay4, R.color.bg_swipe));
                // 53 is Gravity.TOP | Gravity.RIGHT.
                this.owner.bottomPanel.setGravity(53);
                MeltaTecOverlay meltaTecOverlay7 = this.owner;
                new LinearLayout.LayoutParams(-2, -2);
                meltaTecOverlay7.getClass();
                this.owner.getClass();
                Log.v("bitmapImage", "null");
                this.owner.closeIcon = new ImageView(this.owner.getApplicationContext());
                this.owner.closeIcon.setImageBitmap(null);
                MeltaTecOverlay meltaTecOverlay5 = this.owner;
                // Both views use the "quick_auto_curve_path" key with no target, and the close
                // button follows them.
                meltaTecOverlay5.createLayoutParams(meltaTecOverlay5.bottomPanel, null, "quick_auto_curve_path", false);
                MeltaTecOverlay meltaTecOverlay6 = this.owner;
                meltaTecOverlay6.createLayoutParams(meltaTecOverlay6.curveOverlay, null, "quick_auto_curve_path", false);
                MeltaTecOverlay.addCloseButton(this.owner);
                this.owner.getClass();
                return;
            }
            Toast.makeText(meltaTecOverlay.getApplicationContext(), "Targets limit reached, open app to increase targets limit", 0).show();
        }
    }

    public AddFlaggedCurvePathListener(MeltaTecOverlay meltaTecOverlay) {
        this.owner = meltaTecOverlay;
    }
}
