/*
 * Lets the user choose a color and returns it to the caller. The picker starts at the INIT_COLOR
 * extra, or white if the extra is absent. Pressing the pick button finishes with result code 1 and
 * the chosen color in the PICKER_COLOR extra. The picker view is created in code and added to
 * picker_container.
 */
package app.promo;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.rarepebble.colorpicker.ColorPickerView;

public class ColorPickerActivity extends AppCompatActivity {

    private ColorPickerView colorPicker;
    private RelativeLayout pickerContainer;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        setContentView(R.layout.color_picker_activity);

        Bundle bundle = getIntent().getExtras();

        colorPicker = new ColorPickerView(this);

        // containsKey is checked because getInt would otherwise return 0.
        if (bundle != null && bundle.containsKey("INIT_COLOR")) {
            colorPicker.setColor(bundle.getInt("INIT_COLOR"));
        } else {
            colorPicker.setColor(Color.WHITE);
        }

        final Button pickButton = (Button) findViewById(R.id.button_pick);
        // Java asserts are normally disabled on Android, so a missing view fails at the next line
        // instead.
        assert pickButton != null;
        pickButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent returnIntent = new Intent();
                returnIntent.putExtra("PICKER_COLOR", colorPicker.getColor());

                // The caller must check for 1; this is not RESULT_OK, which is -1.
                setResult(1, returnIntent);
                finish();
            }
        });

        pickerContainer = (RelativeLayout) findViewById(R.id.picker_container);
        assert pickerContainer != null;
        pickerContainer.addView(colorPicker);
    }
}
