// Plain stand-in for the MSA device id service (com.bun.miitmdid), which is not rebuilt: reports that the device is not supported.
package com.bun.miitmdid.core;

import android.content.Context;
import com.bun.supplier.IIdentifierListener;

public final class MdidSdkHelper {
    private static final int UNSUPPORTED_DEVICE = 1008612;

    private MdidSdkHelper() {
    }

    public static int InitSdk(Context context, boolean isGetOAID, IIdentifierListener listener) {
        if (listener != null) listener.OnSupport(false, null);
        return UNSUPPORTED_DEVICE;
    }
}
