// Stand-in for the expandable-layout library (com.github.aakira), which can't be had here:
// told just before an ExpandableLinearLayout opens or closes through toggle().
package com.github.aakira.expandablelayout;

public abstract class ExpandableLayoutListenerAdapter {

    public void onPreOpen() {
    }

    public void onPreClose() {
    }
}
