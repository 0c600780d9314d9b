package app.promo;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds a color as HSV plus a separate alpha, and notifies listeners after each change.
 */
public class ColorModel {

	private final float[] hsv = new float[] { 0f, 0f, 0f };
	private int alpha;

	private final List<ColorChangeListener> listeners = new ArrayList<ColorChangeListener>();

	public ColorModel(int color) {
		Color.colorToHSV(color, hsv);
		this.alpha = Color.alpha(color);
	}

	/**
	 * out needs at least three elements.
	 */
	public void copyHsvInto(float[] out) {
		out[0] = hsv[0];
		out[1] = hsv[1];
		out[2] = hsv[2];
	}

	public int toColor() {
		return Color.HSVToColor(alpha, hsv);
	}

	public float getHue() {
		return hsv[0];
	}

	public float getSaturation() {
		return hsv[1];
	}

	public float getValue() {
		return hsv[2];
	}

	public int getAlpha() {
		return alpha;
	}

	public float getLuminance() {
		return luminanceForValue(hsv[2]);
	}

	/**
	 * Luminance at another value with the current hue and saturation. The model itself is not
	 * changed.
	 */
	public float luminanceForValue(float value) {
		return luminance(new float[] { hsv[0], hsv[1], value });
	}

	private static float luminance(float[] hsv) {
		int color = Color.HSVToColor(hsv);
		// The weights sum to 1, so the result is in 0..1. White gives 1.0 and black gives 0.
		return (Color.red(color) * 0.2126f + Color.green(color) * 0.7152f + Color.blue(color) * 0.0722f) / 255f;
	}

	public void addListener(ColorChangeListener x) {
		listeners.add(x);
	}

	public void setHueSaturation(float hue, float saturation, ColorChangeListener sender) {
		hsv[0] = hue;
		hsv[1] = saturation;
		notifyListeners(sender);
	}

	public void setValue(float value, ColorChangeListener sender) {
		hsv[2] = value;
		notifyListeners(sender);
	}

	public void setAlpha(int alpha, ColorChangeListener sender) {
		this.alpha = alpha;
		notifyListeners(sender);
	}

	public void setColor(int color, ColorChangeListener sender) {
		Color.colorToHSV(color, hsv);
		alpha = Color.alpha(color);
		notifyListeners(sender);
	}

	/**
	 * Skipping the sender keeps the change's origin from being called back. Passing null notifies
	 * everyone.
	 */
	private void notifyListeners(ColorChangeListener sender) {
		for (ColorChangeListener listener : listeners) {
			if (listener != sender) {
				listener.onColorModelChanged(this);
			}
		}
	}
}
