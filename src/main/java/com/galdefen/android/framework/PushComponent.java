package com.galdefen.android.framework;

/** Push registration. The app carries no push SDK, so there is no device id. */
public final class PushComponent {
    private static final PushComponent INSTANCE = new PushComponent();

    public static PushComponent getInstance() {
        return INSTANCE;
    }

    public String getDeviceId() {
        return null;
    }
}
