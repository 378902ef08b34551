/*
 * Read-only banner data: an image address and a jump address. Neither has a setter.
 */
package com.lorvelia.tubroker.bean.discover;

/**
 * Function: 发现页Banner
 */
public class TBannerBean {
    private String imageUrl;
    // 路由地址，见 TBaseFragment.jump2SomeWhere
    private String jumpUrl;

    public String getImageUrl() {
        return imageUrl;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }
}
