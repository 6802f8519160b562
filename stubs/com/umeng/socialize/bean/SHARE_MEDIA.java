// Stand-in for Umeng share's SHARE_MEDIA (com.umeng.socialize.bean), not served here.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    /**
     * Only WeChat is listed, while Umeng's enum names many more platforms.
     */
    WEIXIN
}
