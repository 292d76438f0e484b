/*
 * Fills the "course" group with three activity routes: the course intro, the enrolled-course list,
 * and a pay-success page whose class lives in another package. Each params map tells ARouter which
 * TypeKind each named extra carries. The trailing -1 and -2147483648 (Integer.MIN_VALUE) fill
 * RouteMeta.build's priority and extra arguments.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.enums.TypeKind;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.jalranix.android.course.courseintro.CourseIntroActivity;
import com.jalranix.android.course.enrolllist.EnrolledCourseListActivity;

import com.galdefen.writing.pay.PaySuccessActivity;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$course implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        Map<String, Integer> intro = new HashMap<>();
        // The map stores the enum's ordinal, not the enum itself, so "id" is declared as a string
        // extra.
        intro.put("id", TypeKind.STRING.ordinal());
        atlas.put("/course/intro/normal", RouteMeta.build(RouteType.ACTIVITY, CourseIntroActivity.class, "/course/intro/normal", "course", intro, -1, -2147483648));
        atlas.put("/course/enrolled", RouteMeta.build(RouteType.ACTIVITY, EnrolledCourseListActivity.class, "/course/enrolled", "course", null, -1, -2147483648));
        // Reuses the order group's package-private params helper to declare one parcelable
        // "result" extra, so this class must stay in that package.
        atlas.put("/course/paySuccess", RouteMeta.build(RouteType.ACTIVITY, PaySuccessActivity.class, "/course/paySuccess", "course", ARouter$$Group$$order.params("result", TypeKind.PARCELABLE), -1, -2147483648));
    }
}
