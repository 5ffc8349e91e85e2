package app.popup.redenvelope;

/** The buttons of the app's popups: confirm, go on (next) and close; a listener takes those it needs. */
public interface PopupListener {
    default void onConfirm() {
    }

    default void onNext() {
    }

    default void onClose() {
    }
}
