package com.ixdemex.autotapper.meltatec.services;

import android.accessibilityservice.GestureDescription;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.ixdemex.autotapper.meltatec.R;

import java.util.ArrayList;

import app.actions.ActionUtils;
import app.listeners.SavedScriptsTypeToken;
import app.meltatec.listeners.AddViewClickListener;
import app.meltatec.listeners.DelayedClickListener;
import app.meltatec.listeners.DeleteTargetClickListener;
import app.meltatec.listeners.DismissDialogClickListener;
import app.meltatec.listeners.DismissDialogListener;
import app.meltatec.listeners.DragTouchListener;
import app.meltatec.listeners.DragTouchListener2;
import app.meltatec.listeners.DurationSpinnerListener;
import app.meltatec.listeners.ModeSelectedListener;
import app.meltatec.listeners.MultiValueSpinnerListener;
import app.meltatec.listeners.NextClickDurationWatcher;
import app.meltatec.listeners.OpenSettingsListener;
import app.meltatec.listeners.RemoveViewListener;
import app.meltatec.listeners.RepetitionWatcher;
import app.meltatec.listeners.ResetPositionListener;
import app.meltatec.listeners.SaveTimeListener;
import app.meltatec.listeners.ShowScriptsListener;
import app.meltatec.listeners.StopAndResetListener;
import app.meltatec.listeners.StopOverlayListener;
import app.meltatec.listeners.SwipeDurationWatcher;
import app.meltatec.listeners.TapDurationWatcher;
import app.meltatec.listeners.ToggleClockListener;
import app.meltatec.listeners.ToggleViewsListener;
import app.meltatec.listeners.ViewRepositionRunnable;
import dimens.OverlayDimens;
import model.ActionTarget;
import models.ActionItem;
import models.ItemEntry;
import models.ScriptItem;
import ui.lists.ClickSlotAdapter;
import ui.lists.SavedScriptsAdapter;
import v2.TargetViews;

/**
 * The floating controller: a foreground service that shows the bar of controls over other apps,
 * the timer window and the targets. Target positions are the top-left corners of their marker
 * windows in screen pixels; activeItems and overlayViews are index-parallel.
 */
public class MeltaTecOverlay extends Service {

    // ---- shared with the screens and the listeners ----
    public static ArrayList<ActionTarget> activeItems = new ArrayList<>();
    public static RecyclerView recyclerView;
    // index of the target a run starts from (set by the start dialogs' slot lists)
    public static int counter;
    // the running service, for the Saved Scripts screen's load
    public static MeltaTecOverlay instance;

    private static final long[] DURATION_UNITS = {1L, 1000L};
    private static final long[] DELAY_UNITS = {1L, 1000L, 60000L};

    public boolean isEnabled = true;
    public MeltaTecOverlay appContext;
    public Context homeActivity;
    public WindowManager windowManager;
    public Display display;
    public DisplayMetrics displayMetrics;
    public ArrayList<TargetViews> overlayViews = new ArrayList<>();
    // index of the last target, -1 when there is none
    public int repetitionCount = -1;
    // number shown on the last target, 0 when there is none
    public int clickCounter = 0;
    public FrameLayout targetFrame;
    public TextView targetLabel;
    public ImageView targetImage;
    public float targetAlpha;
    public boolean visibleFlag = true;

    // ---- drawing a curve ----
    public DrawingView curveOverlay;
    public LinearLayout bottomPanel;
    public ImageView closeIcon;

    // ---- the bar and the timer window ----
    public LinearLayout controlPanel;
    public WindowManager.LayoutParams barLayoutParams;
    public View handleView;
    public TextView titleText;
    // true while the timer window is shown
    public boolean hiddenFlag = true;
    public ImageView moveIcon;          // Move
    public ImageView menuIcon;          // Play
    public ImageView editIcon;          // Stop, shown while playing
    public ImageView customTargetIcon;  // Custom Target (records gestures)
    public ImageView arrowImage;        // Target
    public ImageView doneIcon;          // Swipe
    public ImageView bottomLeftIcon;    // Custom Swipe
    public ImageView backIcon;          // Remove
    public ImageView copyIcon;          // Setting
    public ImageView addIcon;           // Visibility
    public ImageView moveHandle;        // Timer
    public ImageView dragIcon;          // Resize
    public ImageView keyIconW;          // Save
    public ImageView closeServiceIcon;  // Close

    // ---- dialogs ----
    public Dialog settingsDialog;
    public ClickSlotAdapter appSettings;
    public Dialog dialog;
    public AlertDialog alertDialog;
    public EditText durationInput;
    public ArrayList<ItemEntry> actionList = new ArrayList<>();
    public SavedScriptsAdapter pathOverlay;
    public String pendingKey;
    public EditText repeatInput;
    public EditText clickDurationInput;
    public EditText swipeDurationInput;
    public EditText nameInput;
    public Spinner delayUnitSpinner;
    public Spinner durationUnitSpinner;
    public CheckBox repeatCheckBox;

    // ---- playback (driven by MeltaTecToggleListener and StopOverlayListener) ----
    public CountDownTimer repeatTimer;
    public Handler uiHandler;
    public Runnable currentItem;
    // elapsed seconds of the clock
    public int rotationAngle;
    public boolean confirmed;
    public Handler removeHandler;
    public Runnable clickRunnable;
    // stop mode: 1 until Stop, 2 after a duration, 3 after a number of rounds
    public int stopMode;
    public int stepSize = 1;

    // ---- dragging a target ----
    public int offsetY;
    public int dragStartY;

    // the windows added and not yet removed by removeWindow, so that Close removes them all
    private final ArrayList<View> windows = new ArrayList<>();

    public final BroadcastReceiver overlayReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case "quick_receiver_hide_view":
                    showAll("quick_hide_view_show".equals(intent.getStringExtra("quick_receiver_hide_view")));
                    break;
                case "quick_action_main_communication":
                    applyBarSettings();
                    break;
                case "quick_receiver_custom_view":
                    buildBar();
                    break;
            }
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        startInForeground();
        instance = this;
        appContext = this;
        homeActivity = getApplicationContext();
        uiHandler = new Handler(Looper.getMainLooper());
        removeHandler = new Handler(Looper.getMainLooper());
        // On API 31+ the windows are accessibility overlays, added through the accessibility
        // service, so that the gestures it dispatches are not blocked by them.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                windowManager = (WindowManager) AccessibilityMeltaTec.instance.getSystemService(Context.WINDOW_SERVICE);
            } else {
                windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            }
        } catch (Exception e) {
            Toast.makeText(this, "Make sure 'Accessibility Service' is working, if it's not working even after turning ON than please restart your phone", Toast.LENGTH_LONG).show();
            stopSelf();
            return;
        }
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        OverlayDimens.targetSize = prefs.getInt("quick_key_default_pointer_size", 80);
        OverlayDimens.targetOffset = OverlayDimens.targetSize / 2 - 10;
        targetAlpha = prefs.getInt("quick_key_default_pointer_opacity", 200) / 255.0f + 0.21568628f;
        activeItems.clear();

        createBar();
        createTimer();
        createDialogs();

        IntentFilter filter = new IntentFilter();
        filter.addAction("quick_receiver_hide_view");
        filter.addAction("quick_action_main_communication");
        filter.addAction("quick_receiver_custom_view");
        registerReceiver(overlayReceiver, filter);
    }

    @Override
    public void onDestroy() {
        // the receiver is registered only when the windows could be added
        if (windowManager != null) unregisterReceiver(overlayReceiver);
        removeOverlayWindows();
        instance = null;
        sendBroadcast(new Intent("quick_action_disabled_view"));
        super.onDestroy();
    }

    private void startInForeground() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("meltatec_overlay", getString(R.string.overlay_channel_name), NotificationManager.IMPORTANCE_LOW);
            ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(channel);
        }
        Notification notification = new NotificationCompat.Builder(this, "meltatec_overlay")
                .setSmallIcon(R.drawable.ic_play)
                .setContentTitle(getString(R.string.overlay_notification_title))
                .setOngoing(true)
                .build();
        startForeground(1, notification);
    }

    /**
     * Window params of an overlay window placed in screen pixels from the top-left corner, system
     * bars included, so that window positions and gesture points agree.
     */
    private WindowManager.LayoutParams newParams(int width, int height, int flags) {
        int type;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) type = WindowManager.LayoutParams.TYPE_ACCESSIBILITY_OVERLAY;
        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        else type = WindowManager.LayoutParams.TYPE_PHONE;
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(width, height, type,
                flags | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                        | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP | Gravity.LEFT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
            params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) params.setFitInsetsTypes(0);
        return params;
    }

    // ================================ the bar ================================

    private ImageView newIcon() {
        ImageView icon = new ImageView(this);
        icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        return icon;
    }

    private void createBar() {
        moveIcon = newIcon();
        menuIcon = newIcon();
        editIcon = newIcon();
        customTargetIcon = newIcon();
        arrowImage = newIcon();
        doneIcon = newIcon();
        bottomLeftIcon = newIcon();
        backIcon = newIcon();
        copyIcon = newIcon();
        addIcon = newIcon();
        moveHandle = newIcon();
        dragIcon = newIcon();
        keyIconW = newIcon();
        closeServiceIcon = newIcon();

        moveIcon.setOnTouchListener(new DragTouchListener2(this));
        menuIcon.setOnClickListener(new AddViewClickListener(this));
        editIcon.setImageResource(R.drawable.ic_pause);
        editIcon.setVisibility(View.GONE);
        editIcon.setOnClickListener(new StopOverlayListener(this));
        customTargetIcon.setOnClickListener(new AddFlaggedCurvePathListener(this));
        arrowImage.setOnClickListener(new ResetPositionListener(this));
        doneIcon.setOnClickListener(new AddSwipeTargetListener(this));
        bottomLeftIcon.setOnClickListener(new AddCurvePathListener(this));
        backIcon.setOnClickListener(new RemoveViewListener(this));
        copyIcon.setOnClickListener(new OpenSettingsListener(this));
        addIcon.setOnClickListener(new ToggleTargetVisibilityListener(this));
        moveHandle.setOnClickListener(new ToggleClockListener(this));
        dragIcon.setOnClickListener(new ToggleViewsListener(this));
        keyIconW.setOnClickListener(new ShowScriptsListener(this));
        closeServiceIcon.setOnClickListener(new StopAndResetListener(this));

        controlPanel = new LinearLayout(this);
        controlPanel.setOrientation(LinearLayout.VERTICAL);
        controlPanel.setBackgroundResource(R.drawable.bg_rounded_primary);
        buildBar();
        barLayoutParams = newParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0);
        barLayoutParams.y = getResources().getDisplayMetrics().heightPixels / 4;
        addWindow(controlPanel, barLayoutParams);
    }

    private ImageView iconFor(String name) {
        switch (name) {
            case "Move": return moveIcon;
            case "Play": return menuIcon;
            case "Custom Target": return customTargetIcon;
            case "Target": return arrowImage;
            case "Swipe": return doneIcon;
            case "Custom Swipe": return bottomLeftIcon;
            case "Remove": return backIcon;
            case "Setting": return copyIcon;
            case "Visibility": return addIcon;
            case "Timer": return moveHandle;
            case "Resize": return dragIcon;
            case "Save": return keyIconW;
            case "Close": return closeServiceIcon;
            default: return null;
        }
    }

    /**
     * Puts the controls on the bar in the order stored by the target settings screen (the default
     * order when nothing is stored); Stop sits beside Play.
     */
    private void buildBar() {
        ArrayList<ActionItem> items = ActionUtils.parseActions(PreferenceManager.getDefaultSharedPreferences(this).getString("quick_key_floating_bar_view", ""));
        if (items.isEmpty()) items = ActionUtils.defaultActions();
        controlPanel.removeAllViews();
        for (ActionItem item : ActionUtils.assignIcons(items)) {
            ImageView icon = iconFor(item.name);
            if (icon == null) continue;
            // Icons that a control has swapped keep their current image
            if (icon.getDrawable() == null) icon.setImageResource(item.iconRes);
            controlPanel.addView(icon);
            if (icon == menuIcon) controlPanel.addView(editIcon);
        }
        applyBarSettings();
    }

    /**
     * Icon size from quick_key_view_size (the target settings preview, about six icons wide) and
     * bar opacity from quick_key_bar_opacity (4..10 tenths).
     */
    private void applyBarSettings() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        int size = prefs.getInt("quick_key_view_size", (int) ((getResources().getDisplayMetrics().widthPixels - 100) / 1.4)) / 6;
        for (int i = 0; i < controlPanel.getChildCount(); i++) {
            View icon = controlPanel.getChildAt(i);
            icon.setLayoutParams(new LinearLayout.LayoutParams(size, size));
            icon.setPadding(size / 5, size / 5, size / 5, size / 5);
        }
        controlPanel.setAlpha(prefs.getInt("quick_key_bar_opacity", 10) / 10.0f);
    }

    private void createTimer() {
        titleText = new TextView(this);
        titleText.setText("00:00:00");
        titleText.setTextColor(Color.WHITE);
        titleText.setPadding(24, 12, 24, 12);
        LinearLayout timer = new LinearLayout(this);
        timer.setBackgroundResource(R.drawable.bg_rounded_primary);
        timer.addView(titleText);
        handleView = timer;
        WindowManager.LayoutParams timerParams = newParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0);
        timerParams.x = getResources().getDisplayMetrics().widthPixels / 3;
        timerParams.y = getResources().getDisplayMetrics().heightPixels / 10;
        handleView.setOnTouchListener(new DragTouchListener(this, timerParams));
        addWindow(handleView, timerParams);
    }

    /**
     * Shows or hides the bar, the timer window (if it is on) and the targets (if they are on).
     */
    private void showAll(boolean show) {
        controlPanel.setVisibility(show ? View.VISIBLE : View.GONE);
        handleView.setVisibility(show && hiddenFlag ? View.VISIBLE : View.GONE);
        int visibility = show && visibleFlag ? View.VISIBLE : View.GONE;
        for (int i = 0; i < activeItems.size(); i++) {
            for (View view : viewsOf(i)) view.setVisibility(visibility);
        }
    }

    // The windows of target i: its markers and, for a swipe, its path
    private ArrayList<View> viewsOf(int i) {
        ArrayList<View> views = new ArrayList<>();
        TargetViews targetViews = overlayViews.get(i);
        if (targetViews.clickView != null) views.add(targetViews.clickView);
        if (targetViews.fromView != null) views.add(targetViews.fromView);
        if (targetViews.toView != null) views.add(targetViews.toView);
        if (activeItems.get(i).view != null) views.add(activeItems.get(i).view);
        return views;
    }

    private void createDialogs() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        settingsDialog = new Dialog(this, R.style.ThemeDialog);
        settingsDialog.setContentView(R.layout.dialog_start_script);
        settingsDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // ThemeDialog sets no minimum width, and the layout's 0 dp groupTimer lets a wrap-content
        // window shrink to its padding
        settingsDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        settingsDialog.setCancelable(false);
        appSettings = new ClickSlotAdapter(this, 1, new ModeSelectedListener());
        RecyclerView slots = settingsDialog.findViewById(R.id.rvScriptNum);
        slots.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        slots.setAdapter(appSettings);
        // The timer fields go where groupTimer stands (the click-settings screen hides that group)
        View groupTimer = settingsDialog.findViewById(R.id.groupTimer);
        ViewGroup dialogRoot = (ViewGroup) groupTimer.getParent();
        View timerFields = LayoutInflater.from(this).inflate(R.layout.overlay_start_timer, dialogRoot, false);
        dialogRoot.addView(timerFields, dialogRoot.indexOfChild(groupTimer) + 1);
        EditText hour = timerFields.findViewById(R.id.etOverlayHour);
        EditText minute = timerFields.findViewById(R.id.etOverlayMin);
        EditText second = timerFields.findViewById(R.id.etOverlaySec);
        String[] time = ActionUtils.formatDuration(prefs.getLong("quick_key_script_time", 0L)).split(":");
        hour.setText(time[0]);
        minute.setText(time[1]);
        second.setText(time[2]);
        settingsDialog.findViewById(R.id.tvStartScriptDone).setOnClickListener(new SaveTimeListener(this, hour, minute, second, settingsDialog));
        settingsDialog.findViewById(R.id.tvStartScriptCancel).setOnClickListener(new DismissDialogListener(this, settingsDialog));

        dialog = new Dialog(this, R.style.ThemeDialog);
        dialog.setContentView(R.layout.overlay_saved_scripts);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    // Dialogs of the service are overlay windows; the type is set before show()
    void showOverlayDialog(Dialog overlayDialog) {
        overlayDialog.getWindow().setType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PRIORITY_PHONE);
        overlayDialog.show();
    }

    // ================================ touch gate ================================

    public void blockTouchFor(long millis) {
        isEnabled = false;
        new Handler(Looper.getMainLooper()).postDelayed(() -> isEnabled = true, millis);
    }

    // ================================ targets ================================

    /**
     * Window params of a target's view. With no target: the full screen (curve drawing and its
     * panel). Otherwise a marker at the target's start, or at its end for "quick_auto_swipe_to".
     * Unless onlyBuild, the view is also added to the window manager with these params.
     */
    public WindowManager.LayoutParams createLayoutParams(View view, ActionTarget target, String key, boolean onlyBuild) {
        WindowManager.LayoutParams params;
        if (target == null) {
            params = newParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 0);
        } else {
            params = newParams(OverlayDimens.targetSize, OverlayDimens.targetSize, 0);
            boolean end = key.equals("quick_auto_swipe_to");
            params.x = (int) (end ? target.endX : target.startX);
            params.y = (int) (end ? target.endY : target.startY);
        }
        if (!onlyBuild) addWindow(view, params);
        return params;
    }

    // A numbered marker: child 0 the image, child 1 the number
    private FrameLayout newMarker(int imageRes, String tag) {
        targetFrame = new FrameLayout(getApplicationContext());
        targetImage = new ImageView(this);
        targetImage.setImageResource(imageRes);
        targetImage.setScaleType(ImageView.ScaleType.FIT_XY);
        targetLabel = new TextView(getApplicationContext());
        targetLabel.setText(String.valueOf(clickCounter));
        targetLabel.setTextColor(Color.WHITE);
        targetLabel.setGravity(Gravity.CENTER);
        targetFrame.setTag(tag);
        targetFrame.setId(repetitionCount);
        targetFrame.setAlpha(targetAlpha);
        targetFrame.addView(targetImage);
        targetFrame.addView(targetLabel);
        return targetFrame;
    }

    // Adds a click or curve target with its marker at the target's start
    private void addMarkerTarget(ActionTarget target) {
        repetitionCount++;
        clickCounter++;
        TargetViews views = new TargetViews();
        views.clickView = newMarker(target.type.equals("quick_small_click") ? R.drawable.ic_swipe_tap_des_pos : R.drawable.ic_curve, target.type);
        views.clickView.setOnTouchListener(new CurveTouchListener(createLayoutParams(views.clickView, target, "quick_auto_click", false)));
        overlayViews.add(views);
        activeItems.add(target);
    }

    // Adds a swipe target at the target's points (loading a script; the Swipe control has its own)
    private void addSwipeTarget(ActionTarget target) {
        repetitionCount++;
        clickCounter++;
        TargetViews views = new TargetViews();
        views.fromView = newMarker(R.drawable.ic_swipe_tap_pos, "quick_tag_src");
        views.toView = newMarker(R.drawable.ic_swipe_tap_des_pos, "quick_tag_dest");
        showSwipePath(target);
        views.fromView.setOnTouchListener(new CurveTouchListener(createLayoutParams(views.fromView, target, "quick_auto_swipe_from", false)));
        views.toView.setOnTouchListener(new CurveTouchListener(createLayoutParams(views.toView, target, "quick_auto_swipe_to", false)));
        overlayViews.add(views);
        activeItems.add(target);
    }

    /**
     * Adds a click target with its marker at (x, y); (-1, -1) is the middle of the screen. Its
     * values are the stored defaults (the Target control passes true).
     */
    public void addClickTarget(float x, float y, boolean withDefaults) {
        if (repetitionCount == PreferenceManager.getDefaultSharedPreferences(this).getInt("quick_key_target_limit", 14)) {
            Toast.makeText(getApplicationContext(), "Targets limit reached, open app to increase targets limit", Toast.LENGTH_SHORT).show();
            return;
        }
        ActionTarget target = new ActionTarget();
        target.type = "quick_small_click";
        target.startX = x == -1.0f ? (getResources().getDisplayMetrics().widthPixels - OverlayDimens.targetSize) / 2.0f : x;
        target.startY = y == -1.0f ? (getResources().getDisplayMetrics().heightPixels - OverlayDimens.targetSize) / 2.0f : y;
        addMarkerTarget(target);
        loadScriptDefaults(target, withDefaults);
    }

    /**
     * The stored defaults of a new target: repetitions (quick_key_no_of_repetitions + index, else
     * quick_key_no_repetition), tap duration, swipe duration and next-click delay, all in ms.
     * Every caller passes true.
     */
    public void loadScriptDefaults(ActionTarget target, boolean newTarget) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        target.repeat = prefs.getInt("quick_key_no_of_repetitions" + activeItems.indexOf(target), prefs.getInt("quick_key_no_repetition", 1));
        target.duration = prefs.getLong("quick_key_default_tap_duration", 100L);
        target.interval = prefs.getLong("quick_key_default_swipe_duration", 1000L);
        target.delay = prefs.getLong("quick_key_next_click_duration", 1000L);
    }

    /**
     * Adds the full-screen, untouchable window that draws the line of a swipe target.
     */
    public void showSwipePath(ActionTarget target) {
        target.view = new PathView(getApplicationContext());
        target.view.setAlpha(targetAlpha);
        target.view.updateTarget(target);
        addWindow(target.view, newParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE));
    }

    private void addWindow(View view, WindowManager.LayoutParams params) {
        windowManager.addView(view, params);
        windows.add(view);
    }

    // A window that DeleteTargetClickListener removed is still listed, without a parent
    public void removeWindow(View view) {
        if (windows.remove(view) && view.getParent() != null) windowManager.removeView(view);
    }

    /**
     * Removes the last target with its windows.
     */
    public static void removeLast(MeltaTecOverlay overlay) {
        int last = activeItems.size() - 1;
        for (View view : overlay.viewsOf(last)) overlay.removeWindow(view);
        activeItems.remove(last);
        overlay.overlayViews.remove(last);
        overlay.repetitionCount--;
        overlay.clickCounter--;
    }

    public void lockTargets() {
        setTargetsTouchable(false);
    }

    public void unlockTargets() {
        setTargetsTouchable(true);
    }

    // Locked markers let touches (and dispatched gestures) through to the app below
    private void setTargetsTouchable(boolean touchable) {
        for (TargetViews views : overlayViews) {
            for (View view : new View[]{views.clickView, views.fromView, views.toView}) {
                if (view == null) continue;
                WindowManager.LayoutParams params = (WindowManager.LayoutParams) view.getLayoutParams();
                if (touchable) params.flags &= ~WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
                else params.flags |= WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
                windowManager.updateViewLayout(view, params);
            }
        }
    }

    /**
     * Moves every point of a curve's pathString so that its first point is (x, y).
     */
    public static void shiftPoints(MeltaTecOverlay overlay, ActionTarget target, String pathString, float x, float y) {
        String[] points = pathString.split(";");
        String[] first = points[0].split(",");
        float dx = x - Float.parseFloat(first[0]);
        float dy = y - Float.parseFloat(first[1]);
        StringBuilder shifted = new StringBuilder();
        for (String point : points) {
            String[] xy = point.split(",");
            if (shifted.length() > 0) shifted.append(';');
            shifted.append(Float.parseFloat(xy[0]) + dx).append(',').append(Float.parseFloat(xy[1]) + dy);
        }
        target.pathString = shifted.toString();
    }

    // ================================ per-target options ================================

    /**
     * The options dialog of the target whose marker was tapped: repetitions, tap or swipe
     * duration, next-click delay (each with its unit), Delete, Cancel, Save.
     */
    private void showTargetOptions(View targetView) {
        int index = targetView.getId();
        ActionTarget target = activeItems.get(index);
        View layout = LayoutInflater.from(this).inflate(R.layout.overlay_target_options, null);
        alertDialog = new AlertDialog.Builder(this).setView(layout).create();
        repeatInput = layout.findViewById(R.id.etRepeat);
        clickDurationInput = layout.findViewById(R.id.etTapDuration);
        swipeDurationInput = layout.findViewById(R.id.etSwipeDuration);
        nameInput = layout.findViewById(R.id.etNextDelay);
        delayUnitSpinner = layout.findViewById(R.id.spDelayUnit);
        durationUnitSpinner = layout.findViewById(R.id.spDurationUnit);
        boolean click = target.type.equals("quick_small_click");
        (click ? swipeDurationInput : clickDurationInput).setVisibility(View.GONE);
        ((TextView) layout.findViewById(R.id.tvDurationLabel)).setText(click ? R.string.overlay_tap_duration : R.string.overlay_swipe_duration);
        repeatInput.setText(String.valueOf(target.repeat));
        clickDurationInput.setText(String.valueOf(target.duration / DURATION_UNITS[target.hitRadius]));
        swipeDurationInput.setText(String.valueOf(target.interval / DURATION_UNITS[target.hitRadius]));
        nameInput.setText(String.valueOf(target.delay / DELAY_UNITS[target.mode]));
        delayUnitSpinner.setSelection(target.mode);
        durationUnitSpinner.setSelection(target.hitRadius);
        repeatInput.addTextChangedListener(new RepetitionWatcher(this));
        clickDurationInput.addTextChangedListener(new TapDurationWatcher(this));
        swipeDurationInput.addTextChangedListener(new SwipeDurationWatcher(this));
        nameInput.addTextChangedListener(new NextClickDurationWatcher(this));
        delayUnitSpinner.setOnItemSelectedListener(new MultiValueSpinnerListener(this, index));
        durationUnitSpinner.setOnItemSelectedListener(new DurationSpinnerListener(this, index));
        layout.findViewById(R.id.tvTargetDelete).setOnClickListener(new DelayedClickListener(alertDialog, targetView, target, this));
        layout.findViewById(R.id.tvTargetCancel).setOnClickListener(v -> alertDialog.dismiss());
        layout.findViewById(R.id.tvTargetSave).setOnClickListener(v -> saveTargetOptions(target, index));
        showOverlayDialog(alertDialog);
    }

    // The fields hold numbers in the chosen units; the target keeps milliseconds
    private void saveTargetOptions(ActionTarget target, int index) {
        target.repeat = Integer.parseInt(repeatInput.getText().toString());
        target.mode = delayUnitSpinner.getSelectedItemPosition();
        target.hitRadius = durationUnitSpinner.getSelectedItemPosition();
        target.duration = Long.parseLong(clickDurationInput.getText().toString()) * DURATION_UNITS[target.hitRadius];
        target.interval = Long.parseLong(swipeDurationInput.getText().toString()) * DURATION_UNITS[target.hitRadius];
        target.delay = Long.parseLong(nameInput.getText().toString()) * DELAY_UNITS[target.mode];
        PreferenceManager.getDefaultSharedPreferences(this).edit().putInt("quick_key_no_of_repetitions" + index, target.repeat).apply();
        alertDialog.dismiss();
    }

    /**
     * Confirmation: closing the whole controller (closeAll) or deleting one target.
     */
    public static void showDeleteDialog(View targetView, ActionTarget target, MeltaTecOverlay overlay, boolean closeAll) {
        Dialog confirm = new Dialog(overlay, R.style.ThemeDialog);
        confirm.setContentView(R.layout.overlay_confirm);
        confirm.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ((TextView) confirm.findViewById(R.id.tvConfirmText)).setText(closeAll ? R.string.overlay_confirm_close : R.string.overlay_confirm_delete);
        confirm.findViewById(R.id.tvConfirmYes).setOnClickListener(new DeleteTargetClickListener(confirm, targetView, target, overlay, closeAll));
        confirm.findViewById(R.id.tvConfirmNo).setOnClickListener(new DismissDialogClickListener(overlay, closeAll, confirm));
        overlay.showOverlayDialog(confirm);
    }

    // ================================ curves ================================

    /**
     * The close button of a curve drawing, on top of the drawing surface: it ends the drawing.
     */
    public static void addCloseButton(MeltaTecOverlay overlay) {
        overlay.closeIcon.setImageResource(R.drawable.ic_close_service);
        overlay.closeIcon.setOnClickListener(v -> overlay.endDrawing());
        WindowManager.LayoutParams params = overlay.newParams(OverlayDimens.targetSize, OverlayDimens.targetSize, 0);
        params.gravity = Gravity.TOP | Gravity.RIGHT;
        params.y = overlay.getResources().getDisplayMetrics().heightPixels / 10;
        overlay.addWindow(overlay.closeIcon, params);
    }

    private void endDrawing() {
        removeWindow(curveOverlay);
        removeWindow(bottomPanel);
        removeWindow(closeIcon);
    }

    /**
     * Makes the curve target of a finished drawing. A recording (Custom Target) then plays the
     * gesture on the app below and starts the next recording.
     */
    private void finishCurve(DrawingView drawing) {
        endDrawing();
        ActionTarget target = new ActionTarget();
        target.type = "quick_small_curve";
        target.pathString = drawing.points.toString();
        target.startX = drawing.firstX - OverlayDimens.targetOffset - 10;
        target.startY = drawing.firstY - OverlayDimens.targetOffset - 10;
        addMarkerTarget(target);
        loadScriptDefaults(target, true);
        if (drawing.replay) {
            lockTargets();
            uiHandler.postDelayed(new ApplySwipeRunnable(drawing, target), 200L);
            uiHandler.postDelayed(new ClearAndClickRunnable(drawing), 500L + target.interval);
        }
    }

    // ================================ gestures ================================

    /**
     * Dispatches one gesture of the target through AccessibilityMeltaTec. Reads target.type and
     * click: startX, startY + OverlayDimens.targetSize / 2 (the marker centre), held target.duration ms;
     * swipe: (startX, startY) -> (endX, endY), both + targetSize / 2, over target.interval ms;
     * curve: the points of target.pathString (screen px, taken as they are) over target.interval ms.
     */
    public void performGesture(ActionTarget target) {
        float centre = OverlayDimens.targetSize / 2.0f;
        Path path = new Path();
        long duration = target.interval;
        if (target.type.equals("quick_small_click")) {
            path.moveTo(onScreen(target.startX + centre), onScreen(target.startY + centre));
            duration = target.duration;
        } else if (target.type.equals("quick_small_swipe")) {
            path.moveTo(onScreen(target.startX + centre), onScreen(target.startY + centre));
            path.lineTo(onScreen(target.endX + centre), onScreen(target.endY + centre));
        } else {
            String[] points = target.pathString.split(";");
            for (int i = 0; i < points.length; i++) {
                String[] xy = points[i].split(",");
                if (i == 0) path.moveTo(onScreen(Float.parseFloat(xy[0])), onScreen(Float.parseFloat(xy[1])));
                else path.lineTo(onScreen(Float.parseFloat(xy[0])), onScreen(Float.parseFloat(xy[1])));
            }
        }
        GestureDescription.Builder builder = new GestureDescription.Builder();
        // a stroke needs a positive duration and no negative point
        builder.addStroke(new GestureDescription.StrokeDescription(path, 0L, Math.max(1L, duration)));
        AccessibilityMeltaTec.instance.dispatchGesture(builder.build(), null, null);
    }

    private static float onScreen(float value) {
        return Math.max(0.0f, value);
    }

    // ================================ scripts ================================

    /**
     * Replaces the current targets with those of a saved script (Gson JSON of ScriptItems), each
     * made as if placed by hand, with its saved values.
     */
    public void loadScript(String data) {
        ArrayList<ScriptItem> items = new Gson().fromJson(data, new SavedScriptsTypeToken());
        while (!activeItems.isEmpty()) removeLast(this);
        for (ScriptItem item : items) {
            ActionTarget target = new ActionTarget();
            target.type = item.type;
            target.startX = item.startX;
            target.startY = item.startY;
            target.endX = item.endX;
            target.endY = item.endY;
            target.pathString = item.pathString;
            target.delay = item.delay;
            target.duration = item.duration;
            target.repeat = item.repeat;
            target.interval = item.interval;
            target.hitRadius = item.hitRadius;
            target.mode = item.mode;
            if (target.type.equals("quick_small_swipe")) addSwipeTarget(target);
            else addMarkerTarget(target);
        }
    }

    // ================================ close ================================

    /**
     * Close: removes every window and stops the service.
     */
    public void dismissOverlay() {
        removeOverlayWindows();
        sendBroadcast(new Intent("quick_action_disabled_view"));
        stopSelf();
    }

    // Every window the service added and has not removed
    private void removeOverlayWindows() {
        if (repeatTimer != null) repeatTimer.cancel();
        uiHandler.removeCallbacksAndMessages(null);
        removeHandler.removeCallbacksAndMessages(null);
        while (!windows.isEmpty()) removeWindow(windows.get(windows.size() - 1));
        activeItems.clear();
        overlayViews.clear();
    }

    // ================================ nested views ================================

    /**
     * The line between the two ends of a swipe, in screen pixels.
     */
    public static class PathView extends View {
        public float fromX;
        public float fromY;
        public float toX;
        public float toY;
        public final Paint paint = new Paint();

        public PathView(Context context) {
            super(context);
            paint.setColor(Color.WHITE);
            paint.setStrokeWidth(6.0f);
            paint.setAntiAlias(true);
        }

        public void updateTarget(ActionTarget target) {
            float centre = OverlayDimens.targetSize / 2.0f;
            fromX = target.startX + centre;
            fromY = target.startY + centre;
            toX = target.endX + centre;
            toY = target.endY + centre;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawLine(fromX, fromY, toX, toY, paint);
        }
    }

    /**
     * Drags a marker window; a tap without a drag opens the target's options. After a drag the
     * new position is written into the target (ViewRepositionRunnable).
     */
    public class CurveTouchListener implements View.OnTouchListener {
        public MeltaTecOverlay overlay = MeltaTecOverlay.this;
        public WindowManager.LayoutParams layoutParams;
        public int startX;
        public int startY;
        public float downX;
        public float downY;
        public boolean moved;

        public CurveTouchListener(WindowManager.LayoutParams layoutParams) {
            this.layoutParams = layoutParams;
        }

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    startX = layoutParams.x;
                    startY = layoutParams.y;
                    downX = event.getRawX();
                    downY = event.getRawY();
                    moved = false;
                    return true;
                case MotionEvent.ACTION_MOVE:
                    float dx = event.getRawX() - downX;
                    float dy = event.getRawY() - downY;
                    if (Math.abs(dx) > 10 || Math.abs(dy) > 10) moved = true;
                    if (moved) {
                        layoutParams.x = startX + (int) dx;
                        layoutParams.y = startY + (int) dy;
                        windowManager.updateViewLayout(view, layoutParams);
                    }
                    return true;
                case MotionEvent.ACTION_UP:
                    if (moved) uiHandler.post(new ViewRepositionRunnable(this, view, view.getId()));
                    else showTargetOptions(view);
                    return true;
            }
            return false;
        }
    }

    /**
     * The full-screen surface on which a curve is drawn; points are kept in screen pixels as
     * "x,y;x,y;...". With replay (Custom Target) each drawing is played and recording goes on.
     */
    public class DrawingView extends View {
        public MeltaTecOverlay overlay = MeltaTecOverlay.this;
        public final boolean replay;
        public final Path path = new Path();
        public final Paint paint = new Paint();
        public final StringBuilder points = new StringBuilder();
        public float firstX;
        public float firstY;

        public DrawingView(Context context, boolean replay) {
            super(context);
            this.replay = replay;
            paint.setColor(Color.WHITE);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(8.0f);
            paint.setAntiAlias(true);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawPath(path, paint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    firstX = event.getRawX();
                    firstY = event.getRawY();
                    path.moveTo(event.getX(), event.getY());
                    points.append(firstX).append(',').append(firstY);
                    break;
                case MotionEvent.ACTION_MOVE:
                    path.lineTo(event.getX(), event.getY());
                    points.append(';').append(event.getRawX()).append(',').append(event.getRawY());
                    break;
                case MotionEvent.ACTION_UP:
                    finishCurve(this);
                    break;
            }
            invalidate();
            return true;
        }
    }
}
