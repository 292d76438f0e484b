package com.galdefen.android.framework;

/** The app's identity as sent to the server. */
public interface AppConfig extends Component {
    static AppConfig getInstance() {
        return ComponentLoader.getInstance().get(AppConfig.class);
    }

    String getAppname();

    String getAppType();

    default String getAppHost() {
        return HostConfigManager.getHostConfig().getAppHost();
    }
}
