/*
 * Adds nothing to TBaseStoreInfoBean; it types the rows of the recommended-store list.
 */
package com.lorvelia.tubroker.bean.discover;

import com.lorvelia.tubroker.bean.base.TBaseStoreInfoBean;

public class TRecommendStoreItemBean extends TBaseStoreInfoBean{

}
