package app.popup.redenvelope;

/** What the red envelope dialog reports: opened or closed. */
public interface RedEnvelopeListener {
    void onOpen();

    void onClose();
}
