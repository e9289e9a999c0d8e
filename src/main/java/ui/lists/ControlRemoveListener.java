/*
 * Click handler for a control row's remove button. It keeps the adapter and the row position
 * captured at bind time, and reads the item at that position when clicked.
 */
package ui.lists;

import android.view.View;

import common.ClickListenerBase;
import models.ActionItem;

public final class ControlRemoveListener extends ClickListenerBase {

    public final int position;
    public final ControlsAdapter owner;

    public ControlRemoveListener(ControlsAdapter owner, int position) {
        super();
        this.owner = owner;
        this.position = position;
    }

    @Override
    public final void handleClick(View view) {
        ActionItem item = this.owner.controls.get(this.position);
    }
}
