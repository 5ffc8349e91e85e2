package app.popup.redenvelope;

/** What a popup's confirm and close buttons do. */
public interface PopupListener extends RedEnvelopeListener {
    void onConfirm();

    /** Opening a red envelope confirms it. */
    @Override
    default void onOpen() {
        onConfirm();
    }

    @Override
    default void onClose() {
    }
}
