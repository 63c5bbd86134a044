/*
 * Touch-driven canvas that records each stroke or shape as a Drawable in visibleDrawables. It
 * renders them into an offscreen RGB_565 bitmap sized on the first onDraw. onTouch chooses by
 * currShape: brush and eraser build a smoothed Path, while oval and rectangle stretch a
 * ShapeDrawable from the touch-down point to the finger. A fresh drawable is made on each
 * ACTION_DOWN, so path strokes keep the color and radius current at that moment. clear drops both
 * the list and the bitmap.
 */
package app.paint.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.graphics.drawable.shapes.PathShape;
import android.graphics.drawable.shapes.RectShape;
import android.graphics.drawable.shapes.Shape;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;

import app.paint.ui.PaintConstants.ShapeType;

import java.util.ArrayList;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class PaintView extends View implements View.OnTouchListener{

	/**
	 * Created lazily in onDraw at the canvas size. It is null before the first draw and after
	 * clear.
	 */
	private Bitmap bitmap;
	private Canvas currentCanvas;
	private int backgroundColor = Color.WHITE;
	private int canvasWidth, canvasHeight;
	/**
	 * Drawn in insertion order on each onDraw, so later items cover earlier ones. PaintActivity
	 * adds picked photos to this list directly.
	 */
	private ArrayList<Drawable> visibleDrawables = new ArrayList<Drawable>();
	private Shape currentShape = new OvalShape();
	private ShapeDrawable currentDrawable = new ShapeDrawable(currentShape);
	private ShapeType currShape = ShapeType.BRUSH;
	private int color = Color.RED;
	private int brushRadius = PaintConstants.BRUSH_RADIUS;
	private int eraseRadius = PaintConstants.ERASE_RADIUS;
	/**
	 * startX and startY anchor a shape's corner at touch-down. prevX and prevY hold the last point
	 * fed into the path smoothing.
	 */
	private float x, y, startX, startY, prevX, prevY;
	private Path currentPath;

	public PaintView(Context context) {
		super(context);
		setOnTouchListener(this);
		setLayerType(View.LAYER_TYPE_SOFTWARE, null);
	}

	@Override
	protected void onDraw(Canvas canvas) {

		// After clear the bitmap is null again, so a new one is made and filled with the current
		// background color. This is the only place the background color is painted.
		if (bitmap == null) {
			canvasWidth = canvas.getWidth();
			canvasHeight = canvas.getHeight();
			bitmap = Bitmap.createBitmap(canvasWidth, canvasHeight,
					Bitmap.Config.RGB_565);
			currentCanvas = new Canvas(bitmap);
			currentCanvas.drawColor(backgroundColor);
		}

		// Every drawable, finished ones included, is painted again onto the same bitmap on each
		// draw, without wiping it first.
		for (int i = 0; i < visibleDrawables.size(); i++) {
			visibleDrawables.get(i).draw(currentCanvas);
		}

		canvas.drawBitmap(bitmap, 0, 0, null);
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public void clear() {
		visibleDrawables.clear();
		bitmap = null;
		invalidate();
	}

	public int getCanvasWidth() {
		return canvasWidth;
	}

	public int getCanvasHeight() {
		return canvasHeight;
	}

	public int getBackgroundColor() {
		return backgroundColor;
	}

	public int getColor() {
		return color;
	}

	public int getBrushRadius() {
		return brushRadius;
	}

	public int getEraseRadius() {
		return eraseRadius;
	}

	public ShapeType getCurrShape() {
		return currShape;
	}

	public ArrayList<Drawable> getVisibleDrawables() {
		return visibleDrawables;
	}

	public void setCurrShape(ShapeType currShape) {
		this.currShape = currShape;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		x = event.getX();
		y = event.getY();

		switch (currShape) {
		case BRUSH:

			handlePath(event, x, y, false);
			break;
		case ERASER:

			handlePath(event, x, y, true);
			break;
		case OVAL:
		case RECTANGLE:
			handleShape(event, x, y);
			break;
		default:
			break;
		}

		// Returning true consumes the event, so the view keeps getting the MOVE and UP events of
		// the gesture.
		return true;
	}

	private void setCurrentShape() {
		switch (currShape) {
		case BRUSH:

			setPath(false);
			break;
		case ERASER:

			setPath(true);
			break;
		case OVAL:
			currentShape = new OvalShape();
			currentDrawable = new ShapeDrawable(currentShape);
			break;
		case RECTANGLE:
			currentShape = new RectShape();
			currentDrawable = new ShapeDrawable(currentShape);
			break;
		default:
			break;
		}
	}

	private void setPath(boolean erase) {

		currentPath = new Path();
		// The PathShape's standard size equals the bounds set below, so path coordinates map one
		// to one onto view pixels.
		currentShape = new PathShape(currentPath, canvasWidth, canvasHeight);
		currentDrawable = new ShapeDrawable(currentShape);
		currentDrawable.setBounds(0, 0, canvasWidth, canvasHeight);
		Paint curr = currentDrawable.getPaint();

		curr.setColor(color);
		curr.setStyle(Paint.Style.STROKE);
		curr.setStrokeWidth(brushRadius);
		curr.setStrokeJoin(Paint.Join.ROUND);
		curr.setStrokeCap(Paint.Cap.ROUND);
		curr.setAntiAlias(true);
		curr.setDither(true);

		// the eraser paints with the background color
		if (erase) {
			// Erasing overrides width and color, painting with the background color at
			// eraseRadius. It therefore hides marks only against the background that is current
			// when the stroke starts.
			curr.setStrokeWidth(eraseRadius);
			curr.setColor(backgroundColor);
		}
	}

	private void handlePath(MotionEvent event, float x, float y, boolean erase) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			setCurrentShape();
			// The drawable is added once, at touch-down. Later events only extend the path that
			// the PathShape holds.
			visibleDrawables.add(currentDrawable);
			currentPath.moveTo(x, y);
			prevX = x;
			prevY = y;
			break;
		case MotionEvent.ACTION_MOVE:
		case MotionEvent.ACTION_UP:
			int historySize = event.getHistorySize();

			// Batched historical points are replayed first, so fast moves keep their intermediate
			// points. Each quadTo uses the previous point as control and the midpoint to the next
			// point as end. For example, prev (10,10) and next (20,30) curve to (15,20).
			for (int i = 0; i < historySize; i++) {
				float historicalX = event.getHistoricalX(i);
				float historicalY = event.getHistoricalY(i);

				currentPath.quadTo(prevX, prevY, (prevX + historicalX) / 2,
						(prevY + historicalY) / 2);

				prevX = historicalX;
				prevY = historicalY;

			}
			currentPath.quadTo(prevX, prevY, (prevX + x) / 2, (prevY + y) / 2);
			prevX = x;
			prevY = y;
			invalidate();

			if (erase && event.getAction()== MotionEvent.ACTION_UP) {

			}

			break;
		default:
			break;
		}

	}

	private void handleShape(MotionEvent event, float x, float y) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			setCurrentShape();
			visibleDrawables.add(currentDrawable);

			startX = x;
			startY = y;

		}
		// On DOWN the bounds run from the start point to itself, giving an empty shape until the
		// finger moves. Color is set again on every event.
		if (event.getAction() == MotionEvent.ACTION_DOWN
				|| event.getAction() == MotionEvent.ACTION_UP
				|| event.getAction() == MotionEvent.ACTION_MOVE) {

			setBounds((int) startX, (int) startY, (int) x, (int) y);
			Paint p = currentDrawable.getPaint();
			p.setColor(color);
			invalidate();
		}

	}

	/**
	 * Sorts the corners so that dragging up or left still gives a valid rect. For example, start
	 * (100,200) and finger (40,50) give left 40, top 50, right 100, bottom 200.
	 */
	private void setBounds(int left, int top, int right, int bottom) {

		currentDrawable.setBounds(Math.min(left, right), Math.min(top, bottom),
				Math.max(left, right), Math.max(top, bottom));
	}

	public void setBrushRadius(int brushRadius) {
		this.brushRadius = brushRadius;
	}

	public void setColor(int color) {
		this.color = color;
	}

	public void setEraseRadius(int eraseRadius) {
		this.eraseRadius = eraseRadius;
	}

	public void setPaintBackgroundColor(int backgroundColor) {
		this.backgroundColor = backgroundColor;
	}

}
