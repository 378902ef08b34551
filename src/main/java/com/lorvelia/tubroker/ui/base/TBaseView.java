/*
 * Callbacks a view implements to show an error message or expired login.
 */
package com.lorvelia.tubroker.ui.base;

public interface TBaseView {

    void showErrorWithStatus(String msg);

    void showLoginInvalidate();

}
