// Plain stand-in for the Umeng share service (com.umeng.socialize), which is not rebuilt: the share targets the app names.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, SINA
}
