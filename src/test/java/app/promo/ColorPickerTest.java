/*
 * Robolectric tests for ColorPickerActivity together with ColorModel and HexColorInput. The screen
 * starts from the INIT_COLOR extra or from white, the hex field and the picker view follow each
 * other, and the pick button finishes with result code 1 and the colour in PICKER_COLOR. start
 * builds the activity, shown reads the colour from the picker view that is the container's first
 * child, and pick presses the button and returns what it sent back.
 */
package app.promo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.rarepebble.colorpicker.ColorPickerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The colour picker screen, with ColorModel and HexColorInput. */
@RunWith(RobolectricTestRunner.class)
public class ColorPickerTest {

    private static ColorPickerActivity start(Intent intent) {
        return Robolectric.buildActivity(ColorPickerActivity.class, intent).setup().get();
    }

    private static int shown(ColorPickerActivity activity) {
        return ((ColorPickerView) ((RelativeLayout) activity.findViewById(R.id.picker_container)).getChildAt(0)).getColor();
    }

    /**
     * Returns 42 when the extra is missing, a value no assertion here expects.
     */
    private static int pick(ColorPickerActivity activity) {
        activity.findViewById(R.id.button_pick).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(1, shadowOf(activity).getResultCode());
        return shadowOf(activity).getResultIntent().getIntExtra("PICKER_COLOR", 42);
    }

    @Test
    public void startsAtTheInitColourOrWhiteAndThePickReturnsIt() {
        // With no intent, the field shows white as eight lower-case hex digits, alpha first.
        ColorPickerActivity activity = start(null);
        assertEquals("ffffffff", ((EditText) activity.findViewById(R.id.hexEdit)).getText().toString());
        assertEquals(Color.WHITE, pick(activity));

        activity = start(new Intent(RuntimeEnvironment.getApplication(), ColorPickerActivity.class)
                .putExtra("INIT_COLOR", 0x800000FF));
        assertEquals("800000ff", ((EditText) activity.findViewById(R.id.hexEdit)).getText().toString());
        assertEquals(0x800000FF, pick(activity));

        // Binding an empty field keeps the model's colour and shows it.
        ColorModel model = new ColorModel(0x800000FF);
        EditText field = new EditText(RuntimeEnvironment.getApplication());
        HexColorInput.bindHexInput(field, model);
        assertEquals(0x800000FF, model.toColor());
        assertEquals("800000ff", field.getText().toString());
    }

    @Test
    public void typedHexChangesTheColour() {
        ColorPickerActivity activity = start(null);
        EditText hex = activity.findViewById(R.id.hexEdit);

        hex.setText("80ff0000");
        assertEquals(0x80FF0000, shown(activity));
        // With alpha shown, six digits leave the alpha byte at zero.
        hex.setText("00ff00");
        assertEquals(0x0000FF00, shown(activity));
        // Text that is not hex leaves the picker at 0x00000000.
        hex.setText("no hex");
        assertEquals(0x00000000, shown(activity));

        // Six-digit mode keeps the last six of eight digits and makes the colour opaque.
        hex.setText("80ff0000");
        HexColorInput.setAlphaEnabled(hex, false);
        assertEquals("ff0000", hex.getText().toString());
        // The alpha digits 80 are dropped and alpha is forced to FF, so ff0000 gives 0xFFFF0000.
        assertEquals(0xFFFF0000, shown(activity));
        hex.setText("0000ff");
        assertEquals(0xFF0000FF, pick(activity));
    }
}
