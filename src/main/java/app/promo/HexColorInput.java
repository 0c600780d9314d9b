package app.promo;

import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.widget.EditText;

public class HexColorInput {

	/**
	 * isAlphaHidden compares arrays by identity, so this exact array instance is what marks
	 * six-digit mode.
	 */
	private static InputFilter [] sixDigitFilters = new InputFilter [] { new AlphaHexFilter() };
	private static InputFilter [] eightDigitFilters = new InputFilter [] { new InputFilter.LengthFilter(8) };

	HexColorInput() {
	}

	public static void bindHexInput(final EditText editText, final ColorModel model) {
		class HexTextListener implements ColorChangeListener, TextWatcher {

			@Override
			public void onColorModelChanged(ColorModel x) {
				String hex = formatHex(x.toColor());
				// Detaching while setting text stops onTextChanged from writing the formatted
				// value back into the model.
				editText.removeTextChangedListener(this);
				editText.setText(hex);
				editText.addTextChangedListener(this);
			}

			private String formatHex(int color) {
				if (isAlphaHidden()) {
					// Drops the alpha byte, so 0x80FF0000 becomes "ff0000".
					return String.format("%06x", color & 0x00FFFFFF);
				}
				else {
					return String.format("%08x", color);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				// ignore
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				try {
					// Parsing as a long lets "ffffffff" fit. The mask keeps the low 32 bits.
					int color = (int) (Long.parseLong(s.toString(), 16) & 0x00000000FFFFFFFFL);

					if (isAlphaHidden()) {
						// Six-digit input is forced opaque, so "ff0000" gives 0xFFFF0000.
						color = color | 0xFF000000;
					}

					model.setColor(color, this);
				}
				catch (NumberFormatException e) {
					// Empty or non-hex text sets fully transparent black.
					model.setColor(0x00000000, this);
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
				// ignore
			}

			private boolean isAlphaHidden() {
				return editText.getFilters() == sixDigitFilters;
			}
		}

		HexTextListener listener = new HexTextListener();

		editText.addTextChangedListener(listener);
		model.addListener(listener);
		// The field starts with the model's colour, so resetting its text below keeps that colour.
		listener.onColorModelChanged(model);

		setAlphaEnabled(editText, true);
	}

	public static void setAlphaEnabled(EditText hexInput, boolean enabled) {
		hexInput.setFilters(enabled ? eightDigitFilters : sixDigitFilters);
		// Setting the text again runs it through the new filters and onTextChanged.
		hexInput.setText(hexInput.getText());
	}

	private static class AlphaHexFilter implements InputFilter {

		private final InputFilter lengthFilter = new InputFilter.LengthFilter(6);

		@Override
		public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int destStart, int destEnd) {
			// An 8-digit paste that replaces the whole text keeps its last six digits, so
			// "80ff0000" becomes "ff0000".
			if (end - start == 8 && destEnd - destStart == dest.length()) {
				return source.subSequence(2, 8);
			}
			else {
				return lengthFilter.filter(source, start, end, dest, destStart, destEnd);
			}
		}
	}
}
