/*
 * Asks the input method to show the soft keyboard for the script name field whenever that field's
 * focus changes.
 */
package app.listeners;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethod;
import android.view.inputmethod.InputMethodManager;

import com.ixdemex.autotapper.meltatec.activities.ActivitySavedScripts;

public final class ScriptNameFocusListener implements View.OnFocusChangeListener {
    public final ActivitySavedScripts scripts;

    public ScriptNameFocusListener(ActivitySavedScripts activitySavedScripts) {
        scripts = activitySavedScripts;
    }

    @Override
    public void onFocusChange(final View view, boolean z) {
        // Posting defers the request until the current focus event has been handled; the flag z is
        // not checked, so losing focus also triggers it.
        scripts.nameInput.post(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm =
                        (InputMethodManager) scripts.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(scripts.nameInput, InputMethodManager.SHOW_IMPLICIT);
            }
        });
    }
}
