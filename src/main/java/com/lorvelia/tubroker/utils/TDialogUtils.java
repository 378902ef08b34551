package com.lorvelia.tubroker.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public  class TDialogUtils {

    /**
     * The listener receives the index of the clicked entry in itemNames.
     */
    public void showSelectDialog(Context context, String[] itemNames, DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setItems(itemNames, listener);
        builder.create().show();
    }
}
