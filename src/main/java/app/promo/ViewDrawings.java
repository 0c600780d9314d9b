package app.promo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.TypedValue;

public class ViewDrawings {

	ViewDrawings() {
	}

	public static Paint createStrokePaint(Context context) {
		Paint paint = new Paint();
		paint.setColor(0xFF808080);
		// 1.5dp is 3px at density 2.0.
		paint.setStrokeWidth(ViewDrawings.dpToPx(context, 1.5f));
		paint.setStyle(Paint.Style.STROKE);
		paint.setAntiAlias(true);
		return paint;
	}

	/**
	 * Creates a fill {@link Paint} that tiles the checker background bitmap.
	 * 
	 * @param context
	 *            the context
	 */
	public static Paint createCheckerPaint(Context context) {
		Paint paint = new Paint();

		Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), ColorPickerResourceIds.Drawable.checker_background);
		// REPEAT on both axes lets the bitmap fill any area.
		BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);

		paint.setShader(shader);
		paint.setStrokeWidth(dpToPx(context, 1.5f));
		paint.setStyle(Paint.Style.FILL);
		paint.setAntiAlias(true);

		return paint;
	}

	/**
	 * Creates a circle path of radius 7dp centered at the origin.
	 * 
	 * @param context
	 *            the context
	 */
	public static Path createCirclePath(Context context) {
		Path mCirclePath = new Path();
		// A 7dp radius is 14px at density 2.0.
		mCirclePath.addCircle(0f, 0f, dpToPx(context, 7f), Path.Direction.CW);
		return mCirclePath;
	}

	/**
	 * Scales by screen density, so 7dp at density 2.0 is 14px.
	 */
	public static float dpToPx(Context context, float dp) {
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
	}
}
