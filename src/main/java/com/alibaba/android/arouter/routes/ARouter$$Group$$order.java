/*
 * Fills the "order" group with five activity routes for addresses, orders and payment, plus the
 * pay-result provider. It also offers params, a helper that turns alternating name and TypeKind
 * arguments into the name-to-ordinal map that RouteMeta.build takes. The course and pay groups
 * call that helper too.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.enums.TypeKind;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.galdefen.android.order.address.AddAddressActivity;
import com.galdefen.android.order.address.AddressListActivity;
import com.galdefen.android.order.orderlist.MyOrderActivity;
import com.galdefen.android.order.pay.OrderPayActivity;
import com.galdefen.android.order.pay.goods.GoodsOrderPayActivity;
import com.galdefen.writing.PayResultService;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$order implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        atlas.put("/order/address/list", RouteMeta.build(RouteType.ACTIVITY, AddressListActivity.class, "/order/address/list", "order", null, -1, -2147483648));
        atlas.put("/order/address/add", RouteMeta.build(RouteType.ACTIVITY, AddAddressActivity.class, "/order/address/add", "order", params("address", TypeKind.PARCELABLE), -1, -2147483648));
        atlas.put("/order/list", RouteMeta.build(RouteType.ACTIVITY, MyOrderActivity.class, "/order/list", "order", null, -1, -2147483648));
        atlas.put("/order/pay", RouteMeta.build(RouteType.ACTIVITY, GoodsOrderPayActivity.class, "/order/pay", "order", params("productId", TypeKind.STRING, "idType", TypeKind.STRING), -1, -2147483648));
        atlas.put("/order/course/pay", RouteMeta.build(RouteType.ACTIVITY, OrderPayActivity.class, "/order/course/pay", "order", params("courseId", TypeKind.STRING), -1, -2147483648));
        // Path and group match this class's entry in ARouter$$Providers$$app, so lookup by path
        // and lookup by interface reach the same class.
        atlas.put("/order/pay_result_service", RouteMeta.build(RouteType.PROVIDER, PayResultService.class, "/order/pay_result_service", "order", null, -1, -2147483648));
    }

    /**
     * Takes arguments in name, kind pairs: params("productId", STRING, "idType", STRING) gives two
     * entries, each kind stored as its ordinal.
     */
    static Map<String, Integer> params(Object... keyKinds) {
        Map<String, Integer> map = new HashMap<>();
        // An odd argument count reads past the end and throws ArrayIndexOutOfBoundsException. A
        // wrong type in either slot throws ClassCastException. A repeated name keeps its last
        // kind.
        for (int i = 0; i < keyKinds.length; i += 2) map.put((String) keyKinds[i], ((TypeKind) keyKinds[i + 1]).ordinal());
        return map;
    }
}
