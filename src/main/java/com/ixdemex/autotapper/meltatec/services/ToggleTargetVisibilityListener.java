package com.ixdemex.autotapper.meltatec.services;

import android.view.View;
import android.widget.Toast;

import com.ixdemex.autotapper.meltatec.R;

/**
 * Shows or hides every target's views, flipping visibleFlag and swapping the button icon.
 */
public final class ToggleTargetVisibilityListener implements View.OnClickListener {
    public final MeltaTecOverlay owner;

    @Override
    public final void onClick(View view) {
        int counterValue = MeltaTecOverlay.counter;
        this.owner.getClass();
        MeltaTecOverlay meltaTecOverlay = this.owner;
        int index = 0;
        if (meltaTecOverlay.isEnabled) {
            meltaTecOverlay.blockTouchFor(350L);
            // With no overlay views, nothing is toggled and a toast is shown instead.
            if (this.owner.overlayViews.size() > 0) {
                if (this.owner.visibleFlag) {
                    this.owner.visibleFlag = Boolean.FALSE;
                    // overlayViews is read at activeItems' index, so both lists must stay aligned
                    // and overlayViews must be at least as long. 8 is View.GONE, which also
                    // removes the view from layout.
                    while (index < MeltaTecOverlay.activeItems.size()) {
                        if (MeltaTecOverlay.activeItems.get(index).type.equals("quick_small_click")) {
                            this.owner.overlayViews.get(index).clickView.setVisibility(8);
                        } else if (MeltaTecOverlay.activeItems.get(index).type.equals("quick_small_swipe")) {
                            // Swipes hide both ends and the path. Clicks and curves hide only
                            // clickView, and other types are skipped.
                            this.owner.overlayViews.get(index).fromView.setVisibility(8);
                            this.owner.overlayViews.get(index).toView.setVisibility(8);
                            MeltaTecOverlay.activeItems.get(index).view.setVisibility(8);
                        } else if (MeltaTecOverlay.activeItems.get(index).type.equals("quick_small_curve")) {
                            this.owner.overlayViews.get(index).clickView.setVisibility(8);
                        }
                        index++;
                    }
                    // The icon now offers to unhide.
                    this.owner.addIcon.setImageResource(R.drawable.ic_unhide_clicks);
                } else {
                    this.owner.visibleFlag = Boolean.TRUE;
                    while (index < MeltaTecOverlay.activeItems.size()) {
                        if (MeltaTecOverlay.activeItems.get(index).type.equals("quick_small_click")) {
                            // 0 is View.VISIBLE.
                            this.owner.overlayViews.get(index).clickView.setVisibility(0);
                        } else if (MeltaTecOverlay.activeItems.get(index).type.equals("quick_small_swipe")) {
                            this.owner.overlayViews.get(index).fromView.setVisibility(0);
                            this.owner.overlayViews.get(index).toView.setVisibility(0);
                            MeltaTecOverlay.activeItems.get(index).view.setVisibility(0);
                        } else if (MeltaTecOverlay.activeItems.get(index).type.equals("quick_small_curve")) {
                            this.owner.overlayViews.get(index).clickView.setVisibility(0);
                        }
                        index++;
                    }
                    this.owner.addIcon.setImageResource(R.drawable.ic_turn_visibility);
                }
            } else {
                Toast.makeText(meltaTecOverlay.getApplicationContext(), "No target added", 0).show();
            }
        }
    }

    public ToggleTargetVisibilityListener(MeltaTecOverlay meltaTecOverlay) {
        this.owner = meltaTecOverlay;
    }
}
