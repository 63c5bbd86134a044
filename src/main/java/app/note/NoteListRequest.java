/*
 * A request whose defaults describe a new note opened from inside the app: noteId -1 and
 * invokedByWidget false. categoryId starts at Category.TYPE_GENERAL, not at the -1 that means all
 * notes.
 */
package app.note;

import android.app.Activity;
import android.view.ViewGroup;

import app.activity.container.ActivityContainer;

/**
 * Request to NoteModule. An id of -1 means none: no note (a new one) or no category (all notes).
 */
public class NoteListRequest extends ActivityContainer {

	private int requestCode;
	/**
	 * An untouched request names Category.TYPE_GENERAL; callers set -1 themselves for no category.
	 */
	private int categoryId = Category.TYPE_GENERAL;
	/**
	 * Stays -1, a new note, until a caller sets an existing note's id.
	 */
	private int noteId = -1;
	private boolean invokedByWidget = false;

	public NoteListRequest(Activity activity, ViewGroup containerLayout) {
		super(activity, containerLayout);
	}

	public int getRequestCode() {
		return requestCode;
	}

	public void setRequestCode(int requestCode) {
		this.requestCode = requestCode;
	}

	public int getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(int categoryId) {
		this.categoryId = categoryId;
	}

	public int getNoteId() {
		return noteId;
	}

	public void setNoteId(int noteId) {
		this.noteId = noteId;
	}

	public boolean isInvokedByWidget() {
		return invokedByWidget;
	}

	public void setInvokedByWidget(boolean invokedByWidget) {
		this.invokedByWidget = invokedByWidget;
	}
}
