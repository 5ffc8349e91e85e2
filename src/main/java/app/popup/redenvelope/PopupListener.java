package app.popup.redenvelope;

/** What a popup's confirm and close buttons do. */
public interface PopupListener {
    void onConfirm();

    default void onClose() {
    }
}
