package com.bun.miitmdid.core;
// Stand-in for MSA (OAID): there is no vendor id service here, so the OAID comes from the
// setting "msa.oaid"; without it the supplier reports unsupported.

import android.content.Context;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

public class MdidSdkHelper {
    public static int InitSdk(Context context, boolean logEnabled, IIdentifierListener listener) {
        String oaid = System.getProperty("msa.oaid");
        listener.OnSupport(oaid != null, new IdSupplier() {
            @Override
            public boolean isSupported() {
                return oaid != null;
            }

            @Override
            public String getOAID() {
                return oaid;
            }
        });
        return 0;
    }
}
