/*
 * Empty marker interface with no methods, for model classes to implement.
 */
package com.lorvelia.tubroker.ui.base;

public interface TBaseModel {

}
