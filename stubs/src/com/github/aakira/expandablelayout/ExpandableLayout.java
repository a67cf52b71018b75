// Stand-in for the expandable-layout library (com.github.aakira), which can't be had here:
// a layout that opens and closes.
package com.github.aakira.expandablelayout;

public interface ExpandableLayout {

    void toggle();
}
