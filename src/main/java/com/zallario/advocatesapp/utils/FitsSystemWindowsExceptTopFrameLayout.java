package com.zallario.advocatesapp.utils;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.WindowInsets;
import android.widget.FrameLayout;

//Use this layout to skip system window insets in the top direction
public class FitsSystemWindowsExceptTopFrameLayout extends FrameLayout {

    public FitsSystemWindowsExceptTopFrameLayout(Context context) {
        super(context);
    }

    public FitsSystemWindowsExceptTopFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FitsSystemWindowsExceptTopFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public FitsSystemWindowsExceptTopFrameLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Example: with insets left 0, top 63, right 0, bottom 126, the padding becomes (0, 0, 0, 126)
     * and children still receive a top inset of 63, so they can handle the status bar themselves.
     */
    @Override
    public WindowInsets onApplyWindowInsets(WindowInsets insets) {
        // Window insets are only handled here from API level 21
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Pad by the system window insets except the top one
            setPadding(insets.getSystemWindowInsetLeft(), 0, insets.getSystemWindowInsetRight(),
                    insets.getSystemWindowInsetBottom());

            // Nullify the left/right/bottom system insets so we don't accidentally pass them down the
            // hierarchy.
            return insets.replaceSystemWindowInsets(0, insets.getSystemWindowInsetTop(),
                    0, 0);
        }
        // Below API 21 the default FrameLayout handling applies unchanged.
        return super.onApplyWindowInsets(insets);
    }
}
