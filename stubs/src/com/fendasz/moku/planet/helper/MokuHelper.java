package com.fendasz.moku.planet.helper;

// Stand-in for Moku's task wall: starting it needs the app id and user id set, or it throws.
import android.content.Context;
import com.fendasz.moku.planet.entity.MokuOptions;
import com.fendasz.moku.planet.exception.MokuException;

public class MokuHelper {
    public static void startSdk(Context c, MokuOptions o) throws MokuException {
        if (o.get("appId") == null || o.get("userId") == null) throw new MokuException("appId and userId are required");
    }
}
