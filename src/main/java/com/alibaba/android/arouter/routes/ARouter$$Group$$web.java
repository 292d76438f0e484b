/*
 * Registers the "web" group's one route, /web/activity, to BrowserActivity. It declares two typed
 * extras: url and fullScreen.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.enums.TypeKind;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.galdefen.android.browser.BrowserActivity;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$web implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        Map<String, Integer> params = new HashMap<>();
        params.put("url", TypeKind.STRING.ordinal());
        // Values are TypeKind ordinals, so fullScreen is typed as an int, not a boolean.
        params.put("fullScreen", TypeKind.INT.ordinal());
        atlas.put("/web/activity", RouteMeta.build(RouteType.ACTIVITY, BrowserActivity.class, "/web/activity", "web", params, -1, -2147483648));
    }
}
