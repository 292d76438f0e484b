/*
 * Registers the "user" group's two activity routes, both without typed extras: sign-in and account
 * cancellation.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.edu.todo.ielts.business.user.cancellation.AccountCancellationActivity;
import com.edu.todo.ielts.business.user.login.ShanYanActivity;

import java.util.Map;

public class ARouter$$Group$$user implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        // The login path opens ShanYanActivity. LoginActivity has no route here and is opened
        // through its companion start.
        atlas.put("/user/login", RouteMeta.build(RouteType.ACTIVITY, ShanYanActivity.class, "/user/login", "user", null, -1, -2147483648));
        atlas.put("/user/cancellation", RouteMeta.build(RouteType.ACTIVITY, AccountCancellationActivity.class, "/user/cancellation", "user", null, -1, -2147483648));
    }
}
