/*
 * Stand-in for the colour picker library's ColorPickerView (the library is not served here). TODO helper
 */
package com.rarepebble.colorpicker;

import android.content.Context;
import android.widget.FrameLayout;

public class ColorPickerView extends FrameLayout {
    private int color;

    public ColorPickerView(Context context) {
        super(context);
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }
}
