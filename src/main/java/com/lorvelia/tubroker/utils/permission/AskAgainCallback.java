/*
 * Hook that explains a permission before it is asked for again; its answer decides whether asking
 * continues.
 */
package com.lorvelia.tubroker.utils.permission;

/**
 * 用户拒绝过权限后再次申请前的提示；提示后调用 response.result(true) 才会再次申请
 */
public interface AskAgainCallback {
    void showRequestPermission(UserResponse response);

    interface UserResponse {
        void result(boolean askAgain);
    }
}
