/*
 * One checklist line in the note editor, made of a checkbox, an editable text field and a delete
 * icon, kept in a small JSON object with checked and content keys. setComponent looks up the views
 * and wires their listeners. The delete icon is visible only while the text has focus, and
 * checking the box strikes the text through. Done/Enter and the delete icon are passed on to the
 * listener given to the constructor. setText and getText both swallow JSON errors, so bad input
 * leaves the views unchanged and a failed build returns an empty string.
 */
package app.note;

import app.main.R;

import android.app.Activity;
import android.graphics.Paint;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.ui.ScalableViewWrapper;
import app.util.StringUtils;

import org.json.JSONObject;

public class ChecklistView extends ScalableViewWrapper implements NoteListener.OnActionNoteRequestListener, View.OnClickListener {

    private EditText editText;
    private CheckBox checkBox;
    private ImageView deletedImage;

    private NoteListener.OnActionNoteRequestListener actionNoteRequestListener;

    /**
     * The listener may be null; both forwarding methods check before calling it.
     */
    public ChecklistView(Activity activity, NoteListener.OnActionNoteRequestListener actionNoteRequestListener) {
        super(activity, R.layout.note_checklist);

        this.actionNoteRequestListener = actionNoteRequestListener;
    }

    /**
     * Superclass hook; editText, checkBox and deletedImage stay null until it runs.
     */
    @Override
    protected void setComponent() {
        editText = (EditText) findViewById(R.id.nc_edittext);
        checkBox = (CheckBox) findViewById(R.id.nc_checkbox);
        deletedImage = (ImageView) findViewById(R.id.nc_deleted_button);
        deletedImage.setOnClickListener(this);
        setEvent();
    }

    private void setEvent() {
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // GONE rather than INVISIBLE, so the hidden icon takes no space in the row.
                if (b) {
                    deletedImage.setVisibility(View.VISIBLE);
                } else {
                    deletedImage.setVisibility(View.GONE);
                }
            }
        });
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                Log.d(ChecklistView.class.getName(), "actionId(" + EditorInfo.IME_ACTION_DONE + ") = " + actionId);
                if (event != null) {
                    Log.d(ChecklistView.class.getName(), "; getKeyCode(" + KeyEvent.KEYCODE_ENTER + ") = " + event.getKeyCode());
                    Log.d(ChecklistView.class.getName(), "; action(" + KeyEvent.ACTION_DOWN + ") = " + event.getAction());
                } else {
                    Log.d(ChecklistView.class.getName(), "event null");
                }

                boolean handled = false;
                // Accepts the soft keyboard's Done action or a hardware Enter key-down. Checking
                // ACTION_DOWN means one Enter press, which sends both down and up, adds only one
                // line. Returning true consumes the event so the editor's default action does not
                // also run.
                if (actionId == EditorInfo.IME_ACTION_DONE ||
                        (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    onActionAddNoteListener();
                    handled = true;
                }
                return handled;
            }
        });

        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    // OR sets the strike-through bit and AND with its complement clears it, so
                    // other paint flags are kept either way.
                    editText.setPaintFlags(editText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                } else {
                    editText.setPaintFlags(editText.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
                }
            }
        });
    }


    /**
     * Expects a JSON object such as {"checked":true,"content":"milk"}. Empty input is ignored.
     * Both keys are read before any view changes, so a missing key or bad JSON leaves the views as
     * they were.
     */
    public void setText(String jsonValueCheckBox) {
        if (!StringUtils.isEmpty(jsonValueCheckBox)) {
            try {
                JSONObject jsonObject = new JSONObject(jsonValueCheckBox);
                boolean checked = jsonObject.getBoolean("checked");
                String content = jsonObject.getString("content");
                checkBox.setChecked(checked);
                editText.setText(content);
                // setChecked notifies the listener only when the state changes. If the box was
                // already checked, the listener does not run, so the strike-through is set here
                // directly.
                if (checked) {
                    editText.setPaintFlags(editText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                }
            } catch (Exception exc) {

            }
        }
    }

    /**
     * Serializes the current state, e.g. a checked box with text milk gives
     * {"checked":true,"content":"milk"}; returns an empty string if building the object fails.
     */
    public String getText() {
        String value = "";

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("checked", checkBox.isChecked());
            jsonObject.put("content", editText.getText().toString());
            value = jsonObject.toString();
        } catch (Exception exc) {

        }

        return value;
    }

    /**
     * Returns the text without the checked state, unlike getText.
     */
    public String getOnlyText() {
        return editText.getText().toString();
    }

    public void requestFocus() {
        editText.requestFocus();
    }

    @Override
    public void onActionDeleteNoteListener() {
        if (actionNoteRequestListener != null) {
            actionNoteRequestListener.onActionDeleteNoteListener();
        }
    }

    @Override
    public void onActionAddNoteListener() {
        if (actionNoteRequestListener != null) {
            actionNoteRequestListener.onActionAddNoteListener();
        }
    }

    @Override
    public void onClick(View view) {
        if (deletedImage.equals(view)) {
            onActionDeleteNoteListener();
        }
    }
}
