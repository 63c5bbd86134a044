/*
 * Callbacks for deleting a note block or adding a block of some type at an index.
 */
package app.note;

public interface NoteListener {
    void onDeleteNoteListener(NoteBlock noteModel);

    void onAddNoteListener(String type, int index);

    public static interface OnActionNoteRequestListener {
        void onActionDeleteNoteListener();

        void onActionAddNoteListener();
    }
}
