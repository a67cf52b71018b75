// Stand-in for the expandable-layout library (com.github.aakira), which can't be had here:
// gives an interpolator for a number (1: accelerate-decelerate, 8: linear, others: decelerate).
package com.github.aakira.expandablelayout;

import android.animation.TimeInterpolator;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

public class Utils {

    public static TimeInterpolator createInterpolator(int type) {
        switch (type) {
            case 1:
                return new AccelerateDecelerateInterpolator();
            case 8:
                return new LinearInterpolator();
            default:
                return new DecelerateInterpolator();
        }
    }
}
