package lib.app.core.popup.listener;

/** What a withdraw or bind popup's buttons do; onConfirm(String) passes on a text the popup holds. */
public interface BindPopupListener {
    void onConfirm();

    void onConfirm(String str);

    void onClose();
}
