package com.ixdemex.autotapper.meltatec.services;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixdemex.autotapper.meltatec.R;
import androidx.core.content.ContextCompat;
import android.preference.PreferenceManager;
import model.ActionTarget;
import v2.TargetViews;

/**
 * Adds one swipe target as two overlay frames, a numbered source and a destination, then shows its
 * path.
 */
public final class AddSwipeTargetListener implements View.OnClickListener {
    public final MeltaTecOverlay owner;

    @Override
    public final void onClick(View view) {
        int counterValue = MeltaTecOverlay.counter;
        this.owner.getClass();
        MeltaTecOverlay meltaTecOverlay = this.owner;
        if (meltaTecOverlay.isEnabled) {
            // This runs before the limit check, so a refused add still triggers the 350 ms touch
            // block.
            meltaTecOverlay.blockTouchFor(350L);
            // Adding is refused once repetitionCount equals the stored "quick_key_target_limit".
            // If the key is absent, the limit is 14.
            if (this.owner.repetitionCount != PreferenceManager.getDefaultSharedPreferences(this.owner.appContext).getInt("quick_key_target_limit", 14)) {
                MeltaTecOverlay meltaTecOverlay2 = this.owner;
                // The count is raised before the key is built, so keys are 1-based: from 0, the
                // first swipe writes "quick_key_no_of_repetitions1".
                meltaTecOverlay2.repetitionCount++;
                // New targets start with a single repetition
                String repetitionsKey = "quick_key_no_of_repetitions" + this.owner.repetitionCount;
                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(meltaTecOverlay2.appContext).edit();
                editor.putInt(repetitionsKey, 1);
                editor.apply();
                ActionTarget actionTarget = new ActionTarget();
                TargetViews targetViews = new TargetViews();
                actionTarget.type = "quick_small_swipe";
                MeltaTecOverlay meltaTecOverlay3 = this.owner;
                meltaTecOverlay3.getClass();
                // targetFrame, targetLabel and targetImage are owner fields reused for each end.
                // The source frame must be stored in targetViews before they are rebuilt for the
                // destination.
                meltaTecOverlay3.targetFrame = new FrameLayout(meltaTecOverlay3.getApplicationContext());
                meltaTecOverlay3.targetLabel = new TextView(meltaTecOverlay3.getApplicationContext());
                meltaTecOverlay3.targetImage = new ImageView(meltaTecOverlay3);
                meltaTecOverlay3.targetImage.setImageResource(R.drawable.ic_swipe_tap_pos);
                meltaTecOverlay3.targetImage.setScaleType(ImageView.ScaleType.FIT_XY);
                meltaTecOverlay3.targetFrame.setTag("quick_tag_src");
                // Both frames get the same id, the repetition slot, and are told apart only by
                // their tag.
                meltaTecOverlay3.targetFrame.setId(meltaTecOverlay3.repetitionCount);
                meltaTecOverlay3.targetFrame.setAlpha(meltaTecOverlay3.targetAlpha);
                // Pre-increment, so the source label shows the advanced counter value.
                int targetNumber = ++meltaTecOverlay3.clickCounter;
                meltaTecOverlay3.targetLabel.setText(String.valueOf(targetNumber));
                TextView label = meltaTecOverlay3.targetLabel;
                Context applicationContext = meltaTecOverlay3.getApplicationContext();
                label.setTextColor(ContextCompat.getColor(applicationContext, R.color.white));
                // 17 is Gravity.CENTER.
                meltaTecOverlay3.targetLabel.setGravity(17);
                meltaTecOverlay3.targetFrame.addView(meltaTecOverlay3.targetImage);
                meltaTecOverlay3.targetFrame.addView(meltaTecOverlay3.targetLabel);
                targetViews.fromView = meltaTecOverlay3.targetFrame;
                // Default geometry is start (500, 500) and end (500, 300), a vertical swipe 200
                // upward.
                actionTarget.startX = 500.0f;
                actionTarget.startY = 500.0f;
                MeltaTecOverlay meltaTecOverlay4 = this.owner;
                meltaTecOverlay4.getClass();
                meltaTecOverlay4.targetFrame = new FrameLayout(meltaTecOverlay4.getApplicationContext());
                meltaTecOverlay4.targetLabel = new TextView(meltaTecOverlay4.getApplicationContext());
                meltaTecOverlay4.targetImage = new ImageView(meltaTecOverlay4);
                meltaTecOverlay4.targetImage.setImageResource(R.drawable.ic_swipe_tap_des_pos);
                meltaTecOverlay4.targetImage.setScaleType(ImageView.ScaleType.FIT_XY);
                meltaTecOverlay4.targetFrame.setTag("quick_tag_dest");
                meltaTecOverlay4.targetFrame.setId(meltaTecOverlay4.repetitionCount);
                meltaTecOverlay4.targetFrame.setAlpha(meltaTecOverlay4.targetAlpha);
                // The destination shares the number of its source
                meltaTecOverlay4.targetLabel.setText(String.valueOf(meltaTecOverlay4.clickCounter));
                meltaTecOverlay4.targetLabel.setTextColor(ContextCompat.getColor(meltaTecOverlay4.getApplicationContext(), R.color.white));
                meltaTecOverlay4.targetLabel.setGravity(17);
                meltaTecOverlay4.targetFrame.addView(meltaTecOverlay4.targetImage);
                meltaTecOverlay4.targetFrame.addView(meltaTecOverlay4.targetLabel);
                targetViews.toView = meltaTecOverlay4.targetFrame;
                actionTarget.endX = 500.0f;
                actionTarget.endY = 300.0f;
                this.owner.showSwipePath(actionTarget);
                this.owner.createLayoutParams(targetViews.fromView, actionTarget, "quick_auto_swipe_from", false);
                View view3 = targetViews.fromView;
                MeltaTecOverlay meltaTecOverlay5 = this.owner;
                // Each end gets its own drag listener, built from the params of the call with
                // true.
                view3.setOnTouchListener(meltaTecOverlay5.new CurveTouchListener(meltaTecOverlay5.createLayoutParams(view3, actionTarget, "quick_auto_swipe_from", true)));
                targetViews.fromView.setEnabled(true);
                this.owner.createLayoutParams(targetViews.toView, actionTarget, "quick_auto_swipe_to", false);
                View view5 = targetViews.toView;
                MeltaTecOverlay meltaTecOverlay7 = this.owner;
                view5.setOnTouchListener(meltaTecOverlay7.new CurveTouchListener(meltaTecOverlay7.createLayoutParams(view5, actionTarget, "quick_auto_swipe_to", true)));
                targetViews.toView.setEnabled(true);
                // overlayViews and activeItems grow together, so index i names the same target in
                // both. ToggleTargetVisibilityListener relies on this.
                this.owner.overlayViews.add(targetViews);
                MeltaTecOverlay.activeItems.add(actionTarget);
                this.owner.loadScriptDefaults(actionTarget, true);
            } else {
                // 0 is Toast.LENGTH_SHORT.
                Toast.makeText(meltaTecOverlay.getApplicationContext(), "Targets limit reached, open app to increase targets limit", 0).show();
            }
        }
    }

    public AddSwipeTargetListener(MeltaTecOverlay meltaTecOverlay) {
        this.owner = meltaTecOverlay;
    }
}
