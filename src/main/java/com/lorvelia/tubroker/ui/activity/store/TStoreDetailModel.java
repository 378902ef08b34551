/*
 * Empty class with no fields or methods, holding no state or behavior.
 */
package com.lorvelia.tubroker.ui.activity.store;

public class TStoreDetailModel {

}
