package app.paint.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Shows the current radius as a filled circle in the current colour.
 */
public class BrushIndicator extends View {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int radius;

	public BrushIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * The largest radius that fits the view; 0 until it is laid out.
	 */
	public int getMaxRadius() {
		return Math.min(getWidth(), getHeight()) / 2;
	}

	public void setRadius(int radius) {
		this.radius = radius;
		invalidate();
	}

	public void setColor(int color) {
		paint.setColor(color);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(radius, getMaxRadius()), paint);
	}
}
