/*
 * Shared tool kinds, the settings request code and default stroke widths.
 */
package app.paint.ui;

public interface PaintConstants {
	public static enum ShapeType {
		BRUSH, ERASER, OVAL, RECTANGLE
	}

	static final int REQUEST_OPEN_SETTING = 100;
	static final int BRUSH_RADIUS = 10;
	static final int ERASE_RADIUS = 10;

}
