// Stand-in for Umeng Share's SHARE_MEDIA: only the platforms this app offers.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE
}
