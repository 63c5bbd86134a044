/*
 * Shows one checklist item read-only. setText parses JSON with "checked" and "content", shows the
 * content, and marks checked items with strike-through text and the check icon.
 */
package app.note;

import app.main.R;

import android.app.Activity;
import android.graphics.Paint;
import android.widget.ImageView;
import android.widget.TextView;

import app.ui.ScalableViewWrapper;
import app.util.StringUtils;

import org.json.JSONObject;

public class NoteChecklistView extends ScalableViewWrapper {

	private TextView textView;
	private ImageView checkBox;
	
	public NoteChecklistView(Activity activity) {
		super(activity, R.layout.note_checklist_readonly);
	}
	
	@Override
	protected void setComponent() {
		textView =  (TextView)findViewById(R.id.ncr_text_view);
		checkBox =  (ImageView)findViewById(R.id.ncr_checkbox);
	}
	
	/**
	 * Empty input leaves the view as it was, and bad JSON or missing keys are ignored. The text
	 * may already be set when the exception occurs. The strike-through flag is only ever added
	 * here.
	 */
	public void setText(String txt) {
		if(StringUtils.isEmpty(txt)) {
			return;
		}
		try {
			JSONObject json = new JSONObject(txt);
			boolean isCheck = json.getBoolean("checked");
			String content = json.getString("content");
			textView.setText(content);
			if(isCheck) {
				textView.setPaintFlags(textView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
				checkBox.setImageResource(R.drawable.note_widget_check_icon);
			}
			else {
				checkBox.setImageResource(R.drawable.note_widget_uncheck_icon);
			}
		} catch (Exception e) {
			
		}
	}
}
