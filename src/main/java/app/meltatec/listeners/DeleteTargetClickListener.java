/*
 * Handles the confirm button of a delete dialog: it closes the dialog, then either dismisses the
 * whole overlay or removes one target's window and renumbers the targets that remain. After the
 * removal, overlayViews and the static activeItems list are copied, cleared and rebuilt. Each
 * remaining target's view id then equals its new list index, and its label shows a 1-based
 * counter. Both lists are read by the same index, so they must stay parallel. repetitionCount and
 * clickCounter on the overlay are recomputed in the same pass.
 */
package app.meltatec.listeners;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.ixdemex.autotapper.meltatec.services.AccessibilityMeltaTec;
import com.ixdemex.autotapper.meltatec.services.MeltaTecOverlay;

import java.util.ArrayList;

import model.ActionTarget;
import v2.TargetViews;

public final class DeleteTargetClickListener implements View.OnClickListener {
    public final MeltaTecOverlay overlay;

    public final Dialog dialog;

    /**
     * When true, confirming closes the entire overlay instead of deleting a single target.
     */
    public final boolean shouldDismiss;

    public final View targetView;

    public final ActionTarget target;

    public DeleteTargetClickListener(Dialog dialog, View targetView, ActionTarget target, MeltaTecOverlay overlay, boolean shouldDismiss) {
        this.overlay = overlay;
        this.dialog = dialog;
        this.shouldDismiss = shouldDismiss;
        this.targetView = targetView;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        MeltaTecOverlay overlay = this.overlay;

        // The dialog is closed first on both paths.
        dialog.dismiss();
        if (shouldDismiss) {
            overlay.dismissOverlay();

        } else {

            // A swipe owns two endpoint windows plus the target's own view. That view and the
            // endpoint that was not tapped are removed here, and the tapped one is removed further
            // down along with the other target types.
            if (target.type.equals("quick_small_swipe")) {
                overlay.windowManager.removeView(target.view);
                // so is the end that was not tapped
                TargetViews ends = overlay.overlayViews.get(targetView.getId());
                // Looking the pair up by getId relies on each view's id being its index in
                // overlayViews; the reference comparison with fromView picks the opposite end.
                overlay.removeWindow(ends.fromView == targetView ? ends.toView : ends.fromView);
            }

            WindowManager manager;
            try {
                // From API level 31 the window manager comes from the accessibility service's
                // static instance, otherwise from the overlay itself; either way it is stored back
                // on the overlay for later calls.
                int sdk = Build.VERSION.SDK_INT;
                if (sdk >= 31) {
                    manager = (WindowManager) AccessibilityMeltaTec.instance.getSystemService(Context.WINDOW_SERVICE);
                    overlay.windowManager = manager;
                } else {
                    manager = (WindowManager) overlay.getSystemService(Context.WINDOW_SERVICE);
                    overlay.windowManager = manager;
                }
            } catch (Exception e) {
                // If that lookup throws, for example because the service instance is not
                // available, the user is told to check the accessibility service and the overlay
                // is dismissed instead of a single target being deleted.
                Toast.makeText(overlay.appContext, "Make sure 'Accessibility Service' is working, if it's not working even after turning ON than please restart your phone", Toast.LENGTH_LONG).show();
                overlay.dismissOverlay();
                Toast.makeText(overlay.homeActivity, "Target Deleted", Toast.LENGTH_SHORT).show();
                return;
            }

            manager = overlay.windowManager;
            View deletedView = targetView;
            manager.removeView(deletedView);

            // Both lists are indexed by the view's id, which is its position; removing the same
            // index from each keeps them aligned.
            overlay.overlayViews.remove(deletedView.getId());
            MeltaTecOverlay.activeItems.remove(deletedView.getId());

            // Copies are taken before clearing so that both lists can be refilled in order below.
            ArrayList<TargetViews> old_view = new ArrayList<>(overlay.overlayViews);
            ArrayList<ActionTarget> old_target = new ArrayList<>(MeltaTecOverlay.activeItems);

            MeltaTecOverlay.activeItems.clear();
            overlay.overlayViews.clear();

            overlay.repetitionCount--;
            if (deletedView.getTag().toString().equals("quick_small_click")) {
                overlay.clickCounter--;
            } else if (deletedView.getTag().toString().equals("quick_small_swipe")) {
                overlay.clickCounter--;
            }else if (deletedView.getTag().toString().equals("quick_small_curve")){
                overlay.clickCounter--;
            }

            // renumber the remaining targets from scratch
            overlay.repetitionCount=-1;
            // repetitionCount starts at -1 so it ends as the last index, and clickCounter starts
            // at 0 so it ends as the count; three remaining targets, for example, give 2 and 3.
            overlay.clickCounter = 0;

            int i=0;
            // Walks the copied views and reads the target at the same index to decide which child
            // views to relabel. A target of any other type is neither relabelled nor added back to
            // overlayViews, while activeItems gets all of old_target back below.
            while (i<old_view.size()){

                if(old_target.get(i).type.equals("quick_small_click")){
                    overlay.repetitionCount++;
                    overlay.clickCounter++;
                    // The label is the click view's second child; it receives the new 1-based
                    // number.
                    TextView textView = (TextView) old_view.get(i).clickView.getChildAt(1);
                    textView.setText(String.valueOf(overlay.clickCounter));

                    // The id is reset to the new index so that later lookups by getId keep
                    // matching list positions.
                    old_view.get(i).clickView.setId(i);
                    overlay.overlayViews.add(old_view.get(i));

                }else if(old_target.get(i).type.equals("quick_small_swipe")){
                    overlay.repetitionCount++;
                    overlay.clickCounter++;
                    // Both swipe endpoints show the same number and get the same id, because they
                    // belong to one target.
                    TextView textView = (TextView) old_view.get(i).fromView.getChildAt(1);
                    TextView textView2 = (TextView) old_view.get(i).toView.getChildAt(1);
                    textView.setText(String.valueOf(overlay.clickCounter));
                    textView2.setText(String.valueOf(overlay.clickCounter));

                    old_view.get(i).fromView.setId(i);
                    old_view.get(i).toView.setId(i);
                    overlay.overlayViews.add(old_view.get(i));

                }else if(old_target.get(i).type.equals("quick_small_curve")){
                    overlay.repetitionCount++;
                    overlay.clickCounter++;

                    // A curve view may hold several children; every TextView among them gets the
                    // new number.
                    for (int j = 0; j<old_view.get(i).clickView.getChildCount(); j++){
                        if(old_view.get(i).clickView.getChildAt(j) instanceof TextView){
                            TextView textView = (TextView) old_view.get(i).clickView.getChildAt(j);
                            textView.setText(""+overlay.clickCounter);
                        }
                    }

                    old_view.get(i).clickView.setId(i);
                    overlay.overlayViews.add(old_view.get(i));
                }
                i++;
            }

            int index = 0;
            // The targets are restored in their original order, so index i in activeItems still
            // pairs with index i in overlayViews.
            MeltaTecOverlay.activeItems.addAll(old_target);


            // Makes the views of every remaining target visible again; for a swipe, the view held
            // by the target itself is shown too.
            while (index < MeltaTecOverlay.activeItems.size()) {

                if (MeltaTecOverlay.activeItems.get(index).type.equals("quick_small_click")) {

                    overlay.overlayViews.get(index).clickView.setVisibility(View.VISIBLE);


                } else if (MeltaTecOverlay.activeItems.get(index).type.equals("quick_small_swipe")) {

                    overlay.overlayViews.get(index).fromView.setVisibility(View.VISIBLE);
                    overlay.overlayViews.get(index).toView.setVisibility(View.VISIBLE);

                    MeltaTecOverlay.activeItems.get(index).view.setVisibility(View.VISIBLE);



                } else if (MeltaTecOverlay.activeItems.get(index).type.equals("quick_small_curve")) {

                    overlay.overlayViews.get(index).clickView.setVisibility(View.VISIBLE);
                }

                ++index;
            }

            // The control panel comes back and the overlay's own alertDialog is dismissed before
            // the confirming toast.
            overlay.controlPanel.setVisibility(View.VISIBLE);
            Log.e("deletedView", "" + deletedView.getId());
            overlay.alertDialog.dismiss();
            Toast.makeText(overlay.homeActivity, "Target Deleted", Toast.LENGTH_SHORT).show();
        }
    }
}
