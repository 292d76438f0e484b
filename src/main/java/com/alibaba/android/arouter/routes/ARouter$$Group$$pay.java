/*
 * Registers the "pay" group's only route, the product pay-result activity. Its single parcelable
 * extra "result" is declared through ARouter$$Group$$order.params, so this class depends on that
 * helper in the same package.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.enums.TypeKind;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.galdefen.writing.pay.ProductPayResultActivity;

import java.util.Map;

public class ARouter$$Group$$pay implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        atlas.put("/pay/result/product", RouteMeta.build(RouteType.ACTIVITY, ProductPayResultActivity.class, "/pay/result/product", "pay", ARouter$$Group$$order.params("result", TypeKind.PARCELABLE), -1, -2147483648));
    }
}
