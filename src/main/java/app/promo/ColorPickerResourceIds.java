package app.promo;

/**
 * These ids must match the built resources. A mismatch loads the wrong resource or none.
 */
public final class ColorPickerResourceIds {

    public static final class Id {
        public static final int colorPreview = 2131558572;
        public static final int thumbnail = 2131558571;
        public static final int alphaView = 2131558607;
        public static final int hexEdit = 2131558608;
        public static final int hueSatView = 2131558605;
        public static final int swatchView = 2131558604;
        public static final int valueView = 2131558606;
    }

    public static final class Drawable {
        public static final int checker_background = 2130837596;
        public static final int thumbnail_border = 2130837858;
    }

    public static final class Layout {
        public static final int color_preference_thumbnail = 2130903082;
        public static final int color_preference_thumbnail_disabled = 2130903083;
        public static final int picker = 2130903100;
    }

    public static final class Styleable {
        public static final int ColorPicker_colorpicker_noneSelectedSummaryText = 1;
        public static final int ColorPicker_colorpicker_selectNoneButtonText = 0;
        /**
         * The index constants point into this array: 0 is select-none text, 1 none-selected
         * summary, 2 showAlpha, 3 showHex. Reordering the array breaks them.
         */
        public static final int[] ColorPicker = new int[]{ 2130772128, 2130772129, 2130772130, 2130772131 };
        public static final int ColorPicker_colorpicker_showAlpha = 2;
        public static final int ColorPicker_colorpicker_showHex = 3;
        public static final int SwatchView_radialMargin = 0;
        /**
         * SwatchView_radialMargin is index 0 of this one-element array.
         */
        public static final int[] SwatchView = new int[]{ 2130772198 };
    }
}
