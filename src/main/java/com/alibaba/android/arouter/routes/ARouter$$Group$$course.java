package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.enums.TypeKind;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.galdefen.writing.pay.PaySuccessActivity;

import java.util.Map;

public class ARouter$$Group$$course implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        atlas.put("/course/paySuccess", RouteMeta.build(RouteType.ACTIVITY, PaySuccessActivity.class, "/course/paySuccess", "course", ARouter$$Group$$order.params("result", TypeKind.PARCELABLE), -1, -2147483648));
    }
}
