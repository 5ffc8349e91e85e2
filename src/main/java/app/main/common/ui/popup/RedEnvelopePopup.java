package app.main.common.ui.popup;

import android.annotation.SuppressLint;
import android.content.Context;

import com.cy.hengyou.ui.popup.AdCenterPopup;

/** After a withdrawal: asks to turn notifications on, so the payout is announced. */
@SuppressLint("ViewConstructor")
public class RedEnvelopePopup extends AdCenterPopup {
    public RedEnvelopePopup(Context context) {
        super(context, "开启通知", "开启消息通知，提现到账第一时间告诉你", "去开启");
    }
}
