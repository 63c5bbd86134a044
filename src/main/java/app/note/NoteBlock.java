/*
 * Holds one block of a note, its content string and its type, and builds the matching view on
 * demand. buildView creates a text, photo or checklist view the first time, choosing the read-only
 * kind if setReadOnly(true) came before; later calls only attach that same view to a layout.
 * getContent reads edited text back from editable views, and getJsonObject packs content, type and
 * index for storage. The listener callbacks pass delete, add and slider requests from the views up
 * to the listeners set on this block.
 */
package app.note;

import android.app.Activity;
import android.widget.LinearLayout;

import app.ui.ScalableViewWrapper;

import org.json.JSONObject;

public class NoteBlock implements NoteListener.OnActionNoteRequestListener,
		SliderListener.OnActionRequestShowSlider {

	private String content;
	private String type;
	private NoteListener noteRequestListener;
	private ScalableViewWrapper contentView;
	private int index;
	private SliderListener requestShowSlider;

	/**
	 * Becomes true when buildView creates the view, and false again in finish.
	 */
	private boolean isBuildFirst = false;
	private boolean isReadOnly = false;

	public NoteBlock(String content, String type) {
		super();
		this.content = content;
		this.type = type;
	}

	public NoteBlock(String content, String type, int index) {
		super();
		this.content = content;
		this.type = type;
		this.index = index;
	}

	public void setNoteRequestListener(NoteListener noteRequestListener) {
		this.noteRequestListener = noteRequestListener;
	}

	public void setRequestShowSlider(SliderListener requestShowSlider) {
		this.requestShowSlider = requestShowSlider;
	}

	public String getType() {
		return type;
	}

	/**
	 * Editable text and checklist views are read back into content first, so the result reflects
	 * edits; photo and read-only views return the stored string unchanged.
	 */
	public String getContent() {
		if (contentView instanceof NoteEditTextView)
			content = ((NoteEditTextView) contentView).getText();
		else if (contentView instanceof ChecklistView)
			content = ((ChecklistView) contentView).getText();

		return content;
	}

	/**
	 * Like getContent, but a ChecklistView gives only its item text through getOnlyText, and that
	 * value also replaces the stored content.
	 */
	public String getOnlyText() {
		if (contentView instanceof NoteEditTextView)
			content = ((NoteEditTextView) contentView).getText();
		else if (contentView instanceof ChecklistView)
			content = ((ChecklistView) contentView).getOnlyText();

		return content;
	}

	public String getOriginalContent() {
		return content;
	}

	/**
	 * Has effect only after buildView made a NoteEditTextView; with any other view, or before a
	 * view exists, the call is ignored.
	 */
	public void setContent(String content) {
		if (contentView instanceof NoteEditTextView) {
			this.content = content;
			((NoteEditTextView) contentView).setText(content);
		}
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	/**
	 * The view kind is fixed on the first call by type and isReadOnly; a type matching none of the
	 * three constants builds nothing and leaves contentView null.
	 */
	public void buildView(Activity mActivity, LinearLayout layout) {
		if (isBuildFirst) {
			this.addParent(layout);
		} else {
			isBuildFirst = true;
			if (type.equalsIgnoreCase(NoteConstants.TYPE_NOTE_TEXT)) {
				if (isReadOnly) {
					NoteTextView textView = new NoteTextView(mActivity);
					textView.setText(content);
					textView.addParent(layout);
					contentView = textView;
				} else {
					NoteEditTextView editText = new NoteEditTextView(mActivity);
					editText.setText(content);
					editText.addParent(layout);
					contentView = editText;
				}
			} else if (type.equalsIgnoreCase(NoteConstants.TYPE_NOTE_PHOTO)) {
				NoteImageView imageView = new NoteImageView(mActivity, this,
						this);
				imageView.addParent(layout);
				imageView.setPhotoPath(content);
				contentView = imageView;
			} else if (type.equalsIgnoreCase(NoteConstants.TYPE_NOTE_CHECKLIST)) {
				if (isReadOnly) {
					NoteChecklistView checklistView = new NoteChecklistView(
							mActivity);
					checklistView.addParent(layout);
					checklistView.setText(content);
					contentView = checklistView;
				} else {
					ChecklistView checklistView = new ChecklistView(mActivity,
							this);
					checklistView.addParent(layout);
					checklistView.setText(content);
					contentView = checklistView;
				}
			}
		}
	}

	public void removeParent() {
		contentView.removeParent();
	}

	public void addParent(LinearLayout layout) {
		contentView.addParent(layout);
	}

	/**
	 * Only an editable text block can report itself empty; every other view kind gives false.
	 */
	public boolean isEmpty() {
		boolean isEmpty = false;
		if (contentView instanceof NoteEditTextView)
			isEmpty = ((NoteEditTextView) contentView).isEmpty();
		return isEmpty;
	}

	public boolean isFocus() {
		boolean isFocus = false;
		if (contentView instanceof NoteEditTextView) {
			isFocus = ((NoteEditTextView) contentView).hasFocus();
		}
		return isFocus;
	}

	public String getTextFromCursorPosition() {
		String text = null;
		if (contentView instanceof NoteEditTextView) {
			text = ((NoteEditTextView) contentView).getTextFromCursorPositionToEnd();
		}
		return text;
	}

	public void requestFocus() {
		if (contentView instanceof NoteEditTextView) {
			((NoteEditTextView) contentView).requestFocus();
		} else if (contentView instanceof ChecklistView) {
			((ChecklistView) contentView).requestFocus();
		}
	}

	public void finish() {
		contentView.onDestroy();
		contentView = null;
		noteRequestListener = null;
		requestShowSlider = null;
		content = null;
		type = null;
		index = 0;
		isBuildFirst = false;
	}

	/**
	 * Returns null if building the object fails, so callers must check before using it.
	 */
	public JSONObject getJsonObject() {
		JSONObject object = null;
		try {
			object = new JSONObject();
			object.put("content", this.getContent());
			object.put("type", this.getType());
			object.put("index", this.getIndex());
		} catch (Exception e) {
			object = null;
		}
		return object;
	}

	@Override
	public void onActionDeleteNoteListener() {
		if (noteRequestListener != null) {
			noteRequestListener.onDeleteNoteListener(this);
		}
	}

	@Override
	public void onActionAddNoteListener() {
		if (noteRequestListener != null) {
			noteRequestListener.onAddNoteListener(getType(), getIndex() + 1);
		}
	}

	@Override
	public void onActionRequestShowSlider() {
		if (requestShowSlider != null) {
			requestShowSlider.onRequestShowSlider(this);
		}
	}

	public boolean isReadOnly() {
		return isReadOnly;
	}

	public void setReadOnly(boolean isReadOnly) {
		this.isReadOnly = isReadOnly;
	}

}
