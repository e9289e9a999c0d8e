package app.meltatec.listeners;

import android.content.SharedPreferences;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.View;

import app.actions.ActionUtils;
import com.ixdemex.autotapper.meltatec.services.MeltaTecOverlay;

import java.util.Random;

import model.ActionTarget;

/**
 * Starts a run (Play, fired by SaveTimeListener): the countdown of quick_key_script_time, then the
 * clock and the targets in turn until the stop condition of the click settings or Stop
 * (StopOverlayListener) ends it. The listener is also the overlay's clickRunnable: each run is one
 * gesture.
 */
public final class MeltaTecToggleListener implements View.OnClickListener, Runnable {

    public final MeltaTecOverlay overlay;

    public final Random random = new Random();

    // Click settings, read when the run starts
    public long loopDelay;
    public long antiDetection;
    public long antiDetectionDistance;
    public int cycles;
    // Stop mode 2 ends the run at this uptime, counted from the end of the countdown
    public long deadline;

    // The target of the next gesture, how many times it has run in a row, and whether the last
    // round is done
    public int index;
    public int repetition;
    public boolean finished;

    public MeltaTecToggleListener(MeltaTecOverlay overlay) {
        this.overlay = overlay;
    }

    @Override
    public final void onClick(View view) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(overlay.appContext);
        long scriptTime = preferences.getLong("quick_key_script_time", 0L);
        overlay.stopMode = preferences.getInt("quick_key_stop_multi_value", 1);
        loopDelay = preferences.getLong("quick_key_default_loop_delay", 1000L);
        antiDetection = preferences.getLong("quick_key_default_anti_detection", 0L);
        antiDetectionDistance = preferences.getLong("quick_key_default_anti_detection_distance", 0L);
        cycles = preferences.getInt("quick_key_cycle_multi_number", 10);
        deadline = SystemClock.uptimeMillis() + scriptTime
                + ActionUtils.parseDuration(preferences.getString("quick_key_duration_multi_time", "00:00:05"));

        // A start slot beyond the current targets falls back to the first, as the slot list in
        // AddViewClickListener does.
        index = MeltaTecOverlay.counter < MeltaTecOverlay.activeItems.size() ? MeltaTecOverlay.counter : 0;
        repetition = 0;
        finished = false;

        // The markers let the gestures through to the app below
        overlay.lockTargets();
        overlay.menuIcon.setVisibility(View.GONE);
        overlay.editIcon.setVisibility(View.VISIBLE);

        // StopOverlayListener enables these nine again
        overlay.copyIcon.setEnabled(false);
        overlay.dragIcon.setEnabled(false);
        overlay.backIcon.setEnabled(false);
        overlay.doneIcon.setEnabled(false);
        overlay.customTargetIcon.setEnabled(false);
        overlay.keyIconW.setEnabled(false);
        overlay.arrowImage.setEnabled(false);
        overlay.addIcon.setEnabled(false);
        overlay.bottomLeftIcon.setEnabled(false);

        // A script time of 0 finishes the countdown at once, which starts the clock
        overlay.repeatTimer = new OverlayCountdownTimer(overlay, scriptTime);
        overlay.repeatTimer.start();
        overlay.clickRunnable = this;
        overlay.removeHandler.postDelayed(this, scriptTime);
    }

    @Override
    public final void run() {
        long now = SystemClock.uptimeMillis();
        // The last round (stop mode 3) or the run time (stop mode 2) is over: the bar is left as
        // Stop leaves it. Stop ignores taps for a moment after a control was used, so it is tried
        // again after that.
        if (finished || overlay.stopMode == 2 && now >= deadline) {
            if (overlay.isEnabled) overlay.editIcon.performClick();
            else overlay.removeHandler.postDelayed(this, 350L);
            return;
        }

        ActionTarget target = MeltaTecOverlay.activeItems.get(index);
        overlay.performGesture(moved(target));

        // The next gesture waits until this one has ended: a tap lasts its tap duration, a swipe
        // or a curve its swipe duration.
        long wait = target.type.equals("quick_small_click") ? target.duration : target.interval;
        if (++repetition >= target.repeat) {
            repetition = 0;
            index++;
        }
        if (index < MeltaTecOverlay.activeItems.size()) {
            wait += target.delay + upTo(antiDetection);
        } else {
            // stepSize counts the rounds; every round after the first starts from the first target
            index = 0;
            if (overlay.stopMode == 3 && overlay.stepSize >= cycles) {
                finished = true;
            } else {
                overlay.stepSize++;
                wait += loopDelay + upTo(antiDetection);
            }
        }
        overlay.removeHandler.postDelayed(this, overlay.stopMode == 2 ? Math.min(wait, deadline - now) : wait);
    }

    // A copy of the target with each point moved by up to quick_key_default_anti_detection_distance
    // px; a curve moves as a whole.
    private ActionTarget moved(ActionTarget target) {
        ActionTarget copy = new ActionTarget();
        copy.type = target.type;
        copy.duration = target.duration;
        copy.interval = target.interval;
        copy.startX = target.startX + offset();
        copy.startY = target.startY + offset();
        copy.endX = target.endX + offset();
        copy.endY = target.endY + offset();
        if (target.type.equals("quick_small_curve")) {
            String[] first = target.pathString.split(";")[0].split(",");
            MeltaTecOverlay.shiftPoints(overlay, copy, target.pathString, Float.parseFloat(first[0]) + offset(), Float.parseFloat(first[1]) + offset());
        }
        return copy;
    }

    private float offset() {
        return (float) ((random.nextDouble() * 2 - 1) * antiDetectionDistance);
    }

    // A random time from 0 up to max ms
    private long upTo(long max) {
        return (long) (random.nextDouble() * max);
    }
}
