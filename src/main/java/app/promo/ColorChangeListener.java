package app.promo;

/**
 * ColorModel calls this after every setter, except on the listener passed as sender.
 */
public interface ColorChangeListener {

	void onColorModelChanged(ColorModel model);
}
