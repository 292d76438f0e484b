/*
 * Keys are fully qualified interface names as strings. Each value repeats the path and group that
 * the app and order groups register for the same class, so lookup by type and lookup by path give
 * one implementation.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.galdefen.writing.ARouterPathReplacer;
import com.galdefen.writing.PayResultService;

import java.util.Map;

/** The app's services, found by their interface. */
public class ARouter$$Providers$$app implements IProviderGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> providers) {
        // Registering a PathReplaceService provider under this key is how ARouter finds the app's
        // path rewriter.
        providers.put("com.alibaba.android.arouter.facade.service.PathReplaceService", RouteMeta.build(RouteType.PROVIDER, ARouterPathReplacer.class, "/app/path_replace", "app", null, -1, -2147483648));
        providers.put("com.galdefen.android.order.pay.result.GaldefenPayResultService", RouteMeta.build(RouteType.PROVIDER, PayResultService.class, "/order/pay_result_service", "order", null, -1, -2147483648));
    }
}
