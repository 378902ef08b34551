/*
 * Empty class with no fields or methods, so an instance carries no data.
 */
package com.lorvelia.tubroker.bean;

public class TLoginSucess {
}
