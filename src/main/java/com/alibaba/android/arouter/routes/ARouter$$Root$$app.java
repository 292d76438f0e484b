/*
 * Tells ARouter which group class holds the routes of each group name, with eight entries, one per
 * group. Each key must equal the group string in that class's RouteMeta entries and the first
 * segment of their paths, or routes in that group are not found.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/** The app's route groups (what ARouter's annotation processor would write from the @Route paths). */
public class ARouter$$Root$$app implements IRouteRoot {
    @Override
    public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
        routes.put("app", ARouter$$Group$$app.class);
        routes.put("web", ARouter$$Group$$web.class);
        routes.put("user", ARouter$$Group$$user.class);
        routes.put("course", ARouter$$Group$$course.class);
        routes.put("target", ARouter$$Group$$target.class);
        routes.put("order", ARouter$$Group$$order.class);
        routes.put("pay", ARouter$$Group$$pay.class);
        routes.put("home", ARouter$$Group$$home.class);
    }
}
