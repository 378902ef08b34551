/*
 * Dialog that shows a fixed layout explaining a missing verification code. Its only button
 * dismisses it.
 */
package com.lorvelia.tubroker.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.lorvelia.tubroker.R;

/**
 * 收不到验证码时的说明, "知道了" 关闭.
 */
public class TNotReceiveVerifyCodeDialog extends Dialog {

    public TNotReceiveVerifyCodeDialog(@NonNull Context context) {
        super(context);
        setContentView(R.layout.dialog_not_receive_verify_code);
        // Lookup runs right after setContentView. A layout without this id would make the call on
        // null throw.
        findViewById(R.id.dialog_not_receive_verify_code_btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
