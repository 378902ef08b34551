/*
 * Converts dp to pixels using the default display's density, read through TApplication's window
 * service.
 */
package com.lorvelia.tubroker.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.lorvelia.tubroker.TApplication;

public class TUnitUtil {

    private TUnitUtil(){}


    /**
     * 将dp转为像素
     * @param dp
     * @return
     */
    public static int dp2Px(int dp){
        float scale = 0f;
        WindowManager manager = (WindowManager) TApplication.getAppContext().
                getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(dm);
        scale = dm.density;
        // Adding 0.5 before the int cast rounds to nearest for positive values: 3 dp at density
        // 1.5 gives 4.5 + 0.5, which is 5.
        int px = (int) (dp * scale + 0.5f);
        return px;
    }

}
