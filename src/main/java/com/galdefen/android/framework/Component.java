package com.galdefen.android.framework;

import android.content.Context;

/** A part of the app that ComponentLoader holds and starts. */
public interface Component {
    void init(Context context);
}
