// Stand-in for MaterialChipView (com.robertlevonyan.views), which can't be had here.
// A row with the chip's text and a close mark "×" (content description "Remove"); tapping the
// mark tells the OnCloseClickListener, passing the mark's view.
package com.robertlevonyan.views.chip;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class Chip extends LinearLayout {

    private TextView chipText;
    private TextView closeMark;

    public Chip(Context context) {
        this(context, null);
    }

    public Chip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Chip(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad / 2, pad, pad / 2);
        chipText = new TextView(context);
        addView(chipText);
        closeMark = new TextView(context);
        closeMark.setText("\u00d7");
        closeMark.setContentDescription("Remove");
        closeMark.setPadding(pad, 0, 0, 0);
        addView(closeMark);
    }

    public void setChipText(String text) {
        chipText.setText(text);
    }

    public void setOnCloseClickListener(final OnCloseClickListener listener) {
        closeMark.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCloseClick(v);
            }
        });
    }
}
