/*
 * Registers the "target" group's single route, /target/score, to ScoreTargetActivity with no typed
 * extras; ARouter$$Root$$app lists this class under "target".
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.edu.todo.ielts.business.target.ScoreTargetActivity;

import java.util.Map;

public class ARouter$$Group$$target implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        atlas.put("/target/score", RouteMeta.build(RouteType.ACTIVITY, ScoreTargetActivity.class, "/target/score", "target", null, -1, -2147483648));
    }
}
