/*
 * Registers the two activity routes of the "home" group, the position test and the preparation
 * plan, neither with typed extras.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.galdefen.writing.home.PositionTestActivity;
import com.galdefen.writing.home.PreparationPlanActivity;

import java.util.Map;

public class ARouter$$Group$$home implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        // In each entry the group string equals the path's first segment, which is how ARouter
        // files the path under this group.
        atlas.put("/home/position", RouteMeta.build(RouteType.ACTIVITY, PositionTestActivity.class, "/home/position", "home", null, -1, -2147483648));
        atlas.put("/home/plan", RouteMeta.build(RouteType.ACTIVITY, PreparationPlanActivity.class, "/home/plan", "home", null, -1, -2147483648));
    }
}
