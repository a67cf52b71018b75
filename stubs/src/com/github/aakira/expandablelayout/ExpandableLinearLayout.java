// Stand-in for the expandable-layout library (com.github.aakira), which can't be had here.
// A LinearLayout that starts collapsed (GONE); toggle() opens it at once (VISIBLE) or closes it
// (GONE), telling the listener first (onPreOpen / onPreClose).
// setExpanded sets the state without telling the listener.
package com.github.aakira.expandablelayout;

import android.animation.TimeInterpolator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class ExpandableLinearLayout extends LinearLayout implements ExpandableLayout {

    private boolean expanded;
    private ExpandableLayoutListenerAdapter listener;

    public ExpandableLinearLayout(Context context) {
        this(context, null);
    }

    public ExpandableLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpandableLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setVisibility(GONE);
    }

    // The stand-in measures nothing ahead, so whether it sits in a RecyclerView makes no difference.
    public void setInRecyclerView(boolean inRecyclerView) {
    }

    // The stand-in opens and closes at once, without an animation to interpolate.
    public void setInterpolator(TimeInterpolator interpolator) {
    }

    public void setListener(ExpandableLayoutListenerAdapter listener) {
        this.listener = listener;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        setVisibility(expanded ? VISIBLE : GONE);
    }

    @Override
    public void toggle() {
        if (expanded) {
            if (listener != null) {
                listener.onPreClose();
            }
            setExpanded(false);
        } else {
            if (listener != null) {
                listener.onPreOpen();
            }
            setExpanded(true);
        }
    }
}
