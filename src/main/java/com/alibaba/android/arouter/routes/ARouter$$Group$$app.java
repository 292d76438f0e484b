/*
 * Registers the one route of the "app" group into the map that loadInto is given: a provider at
 * /app/path_replace backed by ARouterPathReplacer, with no typed extras.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.galdefen.writing.ARouterPathReplacer;

import java.util.Map;

public class ARouter$$Group$$app implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        atlas.put("/app/path_replace", RouteMeta.build(RouteType.PROVIDER, ARouterPathReplacer.class, "/app/path_replace", "app", null, -1, -2147483648));
    }
}
