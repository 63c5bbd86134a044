package app.lock.flow;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A 3x3 grid of dots. A finger drawn across it picks the dots it passes, each once; lifting the
 * finger hands the picked cells (0 to 8, row by row) to the listener as a string such as "0124".
 */
public class PatternView extends View {

	public interface OnPatternListener {
		void onPatternDetected(String pattern);
	}

	private final List<Integer> cells = new ArrayList<Integer>();
	private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private OnPatternListener listener;

	public PatternView(Context context, AttributeSet attrs) {
		super(context, attrs);
		dotPaint.setColor(Color.DKGRAY);
		linePaint.setColor(Color.rgb(0x1E, 0x88, 0xE5));
		linePaint.setStrokeWidth(12);
	}

	public void setOnPatternListener(OnPatternListener listener) {
		this.listener = listener;
	}

	public void clearPattern() {
		cells.clear();
		invalidate();
	}

	private float centerX(int cell) {
		return getWidth() * (cell % 3 * 2 + 1) / 6f;
	}

	private float centerY(int cell) {
		return getHeight() * (cell / 3 * 2 + 1) / 6f;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			cells.clear();
		}
		// A dot is hit within a third of a cell's size from its centre.
		float radius = Math.min(getWidth(), getHeight()) / 9f;
		for (int cell = 0; cell < 9; cell++) {
			if (!cells.contains(cell) && Math.abs(event.getX() - centerX(cell)) < radius
					&& Math.abs(event.getY() - centerY(cell)) < radius) {
				cells.add(cell);
			}
		}
		if (event.getAction() == MotionEvent.ACTION_UP && listener != null && !cells.isEmpty()) {
			StringBuilder pattern = new StringBuilder();
			for (int cell : cells) {
				pattern.append(cell);
			}
			listener.onPatternDetected(pattern.toString());
		}
		invalidate();
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		for (int i = 1; i < cells.size(); i++) {
			canvas.drawLine(centerX(cells.get(i - 1)), centerY(cells.get(i - 1)),
					centerX(cells.get(i)), centerY(cells.get(i)), linePaint);
		}
		for (int cell = 0; cell < 9; cell++) {
			canvas.drawCircle(centerX(cell), centerY(cell), Math.min(getWidth(), getHeight()) / 24f, dotPaint);
		}
	}
}
