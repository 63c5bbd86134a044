package app.note;

import app.main.R;

import android.app.Activity;
import android.widget.TextView;

import app.ui.ScalableViewWrapper;

public class NoteTextView extends ScalableViewWrapper {

	private TextView textView;
	
	public NoteTextView(Activity activity) {
		super(activity, R.layout.note_text_view);
	}

	@Override
	protected void setComponent() {
		textView = (TextView)findViewById(R.id.ntv_text_view);
	}
	
	/**
	 * Shown as the plain text it is stored as. txt must not be null.
	 */
	public void setText(String txt) {
		textView.setText(txt);
	}
	
	/**
	 * Returns the rendered plain text, not the HTML it was built from.
	 */
	public String getText() {
		return textView.getText().toString();
	}
}
