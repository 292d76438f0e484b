package com.galdefen.android.framework;

/**
 * The hosts the app talks to. The host type follows the build; the debug host setting (system property
 * "galdefen.debugHost", or setDebugHost) points every host at one server, e.g. a local test server.
 */
public final class HostConfigManager {
    public static final String DEBUG_HOST_PROPERTY = "galdefen.debugHost";

    private static final HostConfig RELEASE = new HostConfig("https://api.service.example/",
            "https://app.service.example/", "https://toefl-word.service.example/",
            "https://www.learning-site.example/appPosition/", "https://record.service.example/",
            "https://static-image.vendor.example/", "galdefen-android");
    private static final HostConfig PRE = new HostConfig("https://pre-api.service.example/",
            "https://pre-app.service.example/", "https://pre-toefl-word.service.example/",
            "https://www.learning-site.example/appPosition_pre/", "https://pre-record.service.example/",
            "https://static-image.vendor.example/", "galdefen-android");

    private static HostType hostType = HostType.RELEASE;
    private static String debugHost = System.getProperty(DEBUG_HOST_PROPERTY);

    private HostConfigManager() {
    }

    public static HostType getHostType() {
        return hostType;
    }

    public static void setHostType(HostType type) {
        hostType = type;
    }

    /** @param host base URL ending in "/", or null for the environment's own hosts */
    public static void setDebugHost(String host) {
        debugHost = host;
    }

    public static String getDebugHost() {
        return debugHost;
    }

    public static HostConfig getHostConfig() {
        HostConfig config = hostType == HostType.RELEASE ? RELEASE : PRE;
        return debugHost == null || debugHost.isEmpty() ? config : config.at(debugHost);
    }
}
