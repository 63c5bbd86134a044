package app.note;

import app.main.R;

import android.app.Activity;
import android.util.Log;
import android.widget.EditText;

import app.ui.ScalableViewWrapper;
import app.util.StringUtils;

public class NoteEditTextView extends ScalableViewWrapper {

	private EditText editText;
	
	public NoteEditTextView(Activity activity) {
		super(activity, R.layout.note_edit_text);
	}
	
	@Override
	protected void setComponent() {
		editText = (EditText)findViewById(R.id.net_edit_text);
	}
	
	/**
	 * Shown as the plain text it is stored as. txt must not be null.
	 */
	public void setText(String txt) {
		editText.setText(txt);
	}
	
	public boolean isEmpty() {
		return StringUtils.isEmpty( editText.getText().toString() );
	}
	
	public boolean hasFocus() {
		return editText.hasFocus();
	}

	/**
	 * Splits at the cursor: the text before it stays in this field, and the text after it is
	 * returned. For example, "ab\ncd" with the cursor at 2 keeps "ab" and returns "\ncd".
	 */
	public String getTextFromCursorPositionToEnd() {
		int cursorPos = editText.getSelectionStart();
		String entireText = editText.getText().toString();
		CharSequence remainText = entireText.subSequence(cursorPos, entireText.length());
		CharSequence firstText = entireText.subSequence(0, cursorPos); 
		String keptText = firstText.toString();
		editText.setText(keptText);
		Log.d(NoteBlock.class.getName(), keptText);
		Log.d(NoteBlock.class.getName(), remainText.toString());
		return remainText.toString();
	}
	
	public void requestFocus() {
		editText.requestFocus();
	}
	
	public String getText() {
		return editText.getText().toString();
	}
	
}
