/*
 * Gives access to the registered provider of the shared OkHttpClient.
 */
package com.galdefen.android.framework.net;

import android.content.Context;

import com.galdefen.android.framework.Component;
import com.galdefen.android.framework.ComponentLoader;

import okhttp3.OkHttpClient;

/** The one HTTP client the app shares. */
public interface OkHttpProvider extends Component {
    /**
     * Looks the provider up in ComponentLoader, which throws IllegalStateException if none is
     * registered.
     */
    static OkHttpProvider getInstance(Context context) {
        return ComponentLoader.getInstance().get(OkHttpProvider.class);
    }

    OkHttpClient provideOkHttpClient();
}
