/*
 * Reads a JSON city list from an app asset and parses it with Gson. Each public method reads and
 * parses the asset again on every call. One returns the top-level groups as parsed; the other
 * flattens each group's children into one list.
 */
package com.lorvelia.tubroker.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorvelia.tubroker.TApplication;
import com.lorvelia.tubroker.bean.city.TCityBean;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class TCityHelper {

    /**
     * Keeps group order, and child order inside each group, so the result runs through every
     * group's child cities in asset order.
     */
    public static List<TCityBean.TCityItemBean> getCityList() {
        List<TCityBean.TCityItemBean> result = new ArrayList<>();
        String cityListStr = getGsonStyring("latest_city.txt");
        List<TCityBean> cityList = new Gson().fromJson(cityListStr,
                new TypeToken<List<TCityBean>>() {}.getType());

        for (TCityBean tCityBean : cityList) {
            List<TCityBean.TCityItemBean> tmpList =tCityBean.getChildren();

            for (TCityBean.TCityItemBean tCityItemBean: tmpList) {
                result.add(tCityItemBean);
            }
        }

        return result;
    }

    public static List<TCityBean> getLatestCityList() {
        String jsonString = getGsonStyring("latest_city.txt");
        return new Gson().fromJson(jsonString, new TypeToken<List<TCityBean>>() {
        }.getType());
    }

    /**
     * Decodes the asset as GBK and joins its lines with no separator, which leaves JSON intact
     * because line breaks between tokens are only whitespace. On an I/O error it prints the stack
     * trace and returns null.
     */
    private static String getGsonStyring(String fileName) {
        try {
            String jsonString = "";
            InputStream is = TApplication.getAppContext().getAssets().open(fileName);
            InputStreamReader isr = new InputStreamReader(is, "gbk");
            BufferedReader bufferedReader = new BufferedReader(isr);
            StringBuffer stringBuffer = new StringBuffer();
            String line ;
            while ((line = bufferedReader.readLine()) != null) {
                stringBuffer.append(line);
            }
            jsonString = stringBuffer.toString();
            is.close();
            return jsonString;
        }catch (IOException e){
            e.printStackTrace();
            return null;
        }
    }
}
