/*
 * Adds nothing to TBaseStoreInfoBean; it gives collection rows their own type.
 */
package com.lorvelia.tubroker.bean.collection;

import com.lorvelia.tubroker.bean.base.TBaseStoreInfoBean;

public class TCollectionListItemBean extends TBaseStoreInfoBean{

}
