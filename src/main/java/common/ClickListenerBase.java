package common;

import android.view.View;

/**
 * Base of the app's click listeners: onClick hands the view to handleClick.
 */
public abstract class ClickListenerBase implements View.OnClickListener {
    public abstract void handleClick(View v);

    @Override
    public void onClick(View v) {
        handleClick(v);
    }
}
