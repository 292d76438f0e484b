/*
 * The environments HostConfigManager picks hosts from; anything but RELEASE uses the PRE hosts.
 */
package com.galdefen.android.framework;

public enum HostType {
    RELEASE, PRE
}
