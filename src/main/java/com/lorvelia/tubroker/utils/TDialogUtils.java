package com.lorvelia.tubroker.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public  class TDialogUtils {

    /**
     * The listener receives the index of the clicked entry in manifactureNameList.
     */
    public void showSelectDialog(Context context, String[] manifactureNameList, DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setItems(manifactureNameList, listener);
        builder.create().show();
    }
}
