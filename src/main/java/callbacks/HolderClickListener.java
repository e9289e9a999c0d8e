package callbacks;

import android.view.View;

/**
 * Tap on a saved script's title; it does nothing.
 */
public final class HolderClickListener implements View.OnClickListener {
    public HolderClickListener(Object holder, int kind) {
    }

    @Override
    public final void onClick(View view) {
    }
}
