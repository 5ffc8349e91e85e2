package app.event;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.cy.hengyou.ShuaApplication;

/** Device facts the requests carry. */
public final class DeviceHelper {
    /** The "_sc" request value: "1" when a ready SIM card is in, else "0". */
    public static String getScValue() {
        Context context = ShuaApplication.getContext();
        TelephonyManager tm = context == null ? null : (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm != null && tm.getSimState() == TelephonyManager.SIM_STATE_READY ? "1" : "0";
    }

    public static String getDeviceId() {
        return getDeviceId(ShuaApplication.getContext());
    }

    /** The id the app start filled in (ShuaApplication.deviceId), else the Android id. */
    public static String getDeviceId(Context context) {
        return !TextUtils.isEmpty(ShuaApplication.deviceId) ? ShuaApplication.deviceId : ShuaApplication.androidId;
    }
}
