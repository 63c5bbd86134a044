/*
 * Callbacks asking to show a slider for a note block.
 */
package app.note;

public interface SliderListener {
    void onRequestShowSlider(NoteBlock noteModel);

    public static interface OnActionRequestShowSlider {
        void onActionRequestShowSlider();
    }
}
