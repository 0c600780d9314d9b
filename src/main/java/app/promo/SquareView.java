package app.promo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class SquareView extends View {

	private final int sizePx;

	public SquareView(Context context, AttributeSet attrs) {
		super(context, attrs);
		sizePx = (int) ViewDrawings.dpToPx(context, 200f);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int w = MeasureSpec.getSize(widthMeasureSpec);
		int h = MeasureSpec.getSize(heightMeasureSpec);
		int wMode = MeasureSpec.getMode(widthMeasureSpec);
		int hMode = MeasureSpec.getMode(heightMeasureSpec);
		int hSize = sizePx;

		int d;
		// If the width is unspecified, the height sets the side, and the reverse. Otherwise the
		// smaller side wins.
		if (wMode == MeasureSpec.UNSPECIFIED) {
			d = h;
		}
		else if (hMode == MeasureSpec.UNSPECIFIED) {
			d = w;
		}
		else {
			d = Math.min(w, h);
		}
		// The side is never below 200dp, even when that exceeds the parent's limit.
		d = Math.max(d, hSize);

		setMeasuredDimension(d, d);
	}

}
