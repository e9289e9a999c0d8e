// Stand-in for net.cachapa.expandablelayout (ExpandableLayout); written for this project, not the
// library's code. Expanding and collapsing show and hide the children at once, without animation.
package net.cachapa.expandablelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ExpandableLayout extends FrameLayout {
    /** state: 0 collapsed, 1 collapsing, 2 expanding, 3 expanded */
    public int g;

    public ExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** starts collapsed */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        a(false);
    }

    /** setExpanded */
    public void a(boolean expand) {
        g = expand ? 3 : 0;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(expand ? VISIBLE : GONE);
        }
    }
}
