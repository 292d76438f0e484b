// Plain stand-in for the MSA device id service (com.bun.miitmdid), which is not rebuilt: nothing to load.
package com.bun.miitmdid.core;

import android.content.Context;

public final class JLibrary {
    private JLibrary() {
    }

    public static void InitEntry(Context context) {
    }
}
