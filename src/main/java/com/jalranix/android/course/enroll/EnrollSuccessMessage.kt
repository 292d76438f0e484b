package com.jalranix.android.course.enroll

/**
 * 报名成功的通知，由 EventBus 发送，以便注册的订阅者获取
 */
class EnrollSuccessMessage
