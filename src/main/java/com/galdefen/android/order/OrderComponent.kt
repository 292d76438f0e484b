/*
 * Holds the order module's pay-type codes and log tag, and opens each order screen by its route
 * path through ARouter's singleton.
 */
package com.galdefen.android.order

import com.alibaba.android.arouter.launcher.ARouter

object OrderComponent {

    /** 支付方式 */
    const val PAY_TYPE_WECHAT = 1
    /**
     * The WeChat and Alipay prepay params in OrderApiService use these values as their payType
     * defaults.
     */
    const val PAY_TYPE_ALIPAY = 2

    const val LOG_TAG = "订单模块"

    /*** 启动地址列表页 */
    fun startAddressPage() {
        ARouter.getInstance().build("/order/address/list").navigation()
    }


    /*** 启动添加地址页 */
    fun startAddAddressPage(addressEntity: AddressEntity? = null) {
        // A null addressEntity is passed on as is under the "address" key.
        ARouter.getInstance().build("/order/address/add").withParcelable("address", addressEntity).navigation()
    }


    /*** 启动订单列表页 */
    fun startOrderListPage() {
        ARouter.getInstance().build("/order/list").navigation()
    }

    /*** 启动支付页面 */
    fun startOrderPayPage(orderNo: String, idType: String) {
        // The order number is sent under the key "productId", so the pay page must read it by that
        // name.
        ARouter.getInstance().build("/order/pay")
                .withString("productId", orderNo)
                .withString("idType", idType)
                .navigation()
    }

    /**
     * 直接购买课程
     */
    fun startCoursePayPage(courseId: String) {
        ARouter.getInstance().build("/order/course/pay")
                .withString("courseId", courseId)
                .navigation()
    }
}
