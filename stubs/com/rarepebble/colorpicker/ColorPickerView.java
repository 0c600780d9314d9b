/*
 * Stand-in for the colour-picker library's ColorPickerView (the library is not served here): the
 * app's picker layout, a swatch showing the colour over the checker background and a hex field,
 * both bound to one ColorModel that holds the colour.
 */
package com.rarepebble.colorpicker;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.widget.EditText;
import android.widget.FrameLayout;

import app.promo.ColorModel;
import app.promo.HexColorInput;
import app.promo.ColorPickerResourceIds;
import app.promo.ViewDrawings;

public class ColorPickerView extends FrameLayout {
    private final ColorModel model = new ColorModel(Color.WHITE);

    public ColorPickerView(Context context) {
        super(context);
        inflate(context, ColorPickerResourceIds.Layout.picker, this);

        ShapeDrawable checker = new ShapeDrawable();
        checker.getPaint().set(ViewDrawings.createCheckerPaint(context));
        final ColorDrawable swatch = new ColorDrawable(model.toColor());
        findViewById(ColorPickerResourceIds.Id.swatchView).setBackground(new LayerDrawable(new Drawable[] { checker, swatch }));
        model.addListener(changed -> swatch.setColor(changed.toColor()));

        HexColorInput.bindHexInput((EditText) findViewById(ColorPickerResourceIds.Id.hexEdit), model);
    }

    public void setColor(int color) {
        model.setColor(color, null);
    }

    public int getColor() {
        return model.toColor();
    }
}
