/*
 * Holds the fixed base URLs and the client secret of one server environment. HostConfigManager
 * keeps one instance per HostType, and when a debug host is set it asks that instance for a
 * redirected copy through at.
 */
package com.galdefen.android.framework;

/** The hosts of one environment. Every http host ends in "/". */
public class HostConfig {
    private final String httpHost;
    private final String appHost;
    private final String wordHost;
    private final String positionUrl;
    private final String recordUrl;
    private final String imageHost;
    private final String clientSecret;

    public HostConfig(String httpHost, String appHost, String wordHost, String positionUrl, String recordUrl,
                      String imageHost, String clientSecret) {
        this.httpHost = httpHost;
        this.appHost = appHost;
        this.wordHost = wordHost;
        this.positionUrl = positionUrl;
        this.recordUrl = recordUrl;
        this.imageHost = imageHost;
        this.clientSecret = clientSecret;
    }

    /** The same environment with every host at base (the debug host setting). */
    HostConfig at(String base) {
        // The base must end in "/" because the position and record paths are appended to it: base
        // B/ gives B/position/ and B/record/. The client secret is carried over unchanged.
        return new HostConfig(base, base, base, base + "position/", base + "record/", base, clientSecret);
    }

    public String getHttpHost() { return httpHost; }
    public String getAppHost() { return appHost; }
    public String getWordHost() { return wordHost; }
    public String getPositionUrl() { return positionUrl; }
    public String getRecordUrl() { return recordUrl; }
    public String getImageHost() { return imageHost; }
    public String getClientSecret() { return clientSecret; }
}
