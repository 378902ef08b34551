/*
 * Declares an empty bean type with no fields or methods.
 */
package com.lorvelia.tubroker.bean.message;

public class TMessageNumberBean {
}
