package com.galdefen.android.framework;

import android.content.Context;
import android.content.Intent;

/** App-level navigation: the home page and the in-app browser. */
public interface AppComponent extends Component {
    Intent getHomePageIntent(Context context);

    void startBrowser(Context context, String url);

    void startHomePage(Context context);
}
