package com.ixdemex.autotapper.meltatec.services;

import android.accessibilityservice.AccessibilityService;
import android.content.Intent;
import android.view.accessibility.AccessibilityEvent;

/**
 * The accessibility service through which the overlay dispatches its gestures. On API 31+ the
 * overlay also adds its windows through this service's WindowManager.
 */
public class AccessibilityMeltaTec extends AccessibilityService {

    // Set while the system has the service connected
    public static AccessibilityMeltaTec instance;

    @Override
    protected void onServiceConnected() {
        super.onServiceConnected();
        instance = this;
    }

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
    }

    @Override
    public void onInterrupt() {
    }

    @Override
    public boolean onUnbind(Intent intent) {
        instance = null;
        return super.onUnbind(intent);
    }
}
