// Stand-in for MaterialChipView (com.robertlevonyan.views), which can't be had here:
// told when a Chip's close mark is tapped.
package com.robertlevonyan.views.chip;

import android.view.View;

public interface OnCloseClickListener {

    void onCloseClick(View v);
}
