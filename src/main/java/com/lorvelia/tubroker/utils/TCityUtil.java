/*
 * Gives city beans index values and groups them by section label so a list can be shown by letter.
 * One method sets each city's index to the uppercase, toneless pinyin of its first character.
 * Another walks a fixed label list, collects the cities whose index starts with each label and
 * overwrites the index with that label. A third makes the same walk but collects the labels
 * instead of the cities. All three change the passed-in items in place.
 */
package com.lorvelia.tubroker.utils;

import android.util.Log;

import com.lorvelia.tubroker.bean.city.TCityBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class TCityUtil {

    private static final String TAG = "TCityUtil";

    /**
     * Section labels in display order; the first is a Chinese label that only items whose index
     * already starts with it will match.
     */
    private static String[] mCityLetters = {"热门城市", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J",
            "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    /**
     * Builds the result label by label, so cities come out grouped in label order and keep their
     * input order within a group; a city whose index matches no label is left out. Example:
     * indexes BEI, CHENG, BAO come out as BEI, BAO, CHENG, reset to B, B, C.
     */
    public static final List<TCityBean.TCityItemBean> getSortedCityList(List<TCityBean.TCityItemBean> allCityList) {
        List<TCityBean.TCityItemBean> result = new ArrayList<>();

        for (String letter : mCityLetters) {
            Iterator<TCityBean.TCityItemBean>  iterator  = allCityList.iterator();
            
            while (iterator.hasNext()){
                TCityBean.TCityItemBean item =  iterator.next();
                if (item.getIndex().startsWith(letter)) {
                    item.setIndex(letter);
                    result.add(item);
                }
            }
        }

        return result;
    }

    public static final List<TCityBean.TCityItemBean> getLatestIndexedCityList(List<TCityBean>
                                                                                      allCityList) throws BadHanyuPinyinOutputFormatCombination {
        HanyuPinyinOutputFormat hanyuPinyinOutputFormat = new HanyuPinyinOutputFormat();
        hanyuPinyinOutputFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        hanyuPinyinOutputFormat.setCaseType(HanyuPinyinCaseType.UPPERCASE);

        List<TCityBean.TCityItemBean> result = new ArrayList<>();

        Iterator<TCityBean> iterator = allCityList.iterator();
        while (iterator.hasNext()) {
            TCityBean cityBean = iterator.next();

            List<TCityBean.TCityItemBean> tmpList = cityBean.getChildren();

            Iterator<TCityBean.TCityItemBean> itemIterator = tmpList.iterator();
            while (itemIterator.hasNext()){
                TCityBean.TCityItemBean item = itemIterator.next();
                // Only the first character counts, and the first reading is taken when a character
                // has several; for example 北京市 gives BEI, which later matches label B.
                String[] stringArray = PinyinHelper.toHanyuPinyinStringArray(item.getName().charAt(0),hanyuPinyinOutputFormat);
                String index = stringArray[0];
                item.setIndex(index);
                result.add(item);
            }
        }

        return result ;
    }


    public static final List<String> getIndexedCityList(List<TCityBean.TCityItemBean> allCityList) {
        List<String> result = new ArrayList<>();

        long time = System.currentTimeMillis();


        // 检索所有城市中每个城市所属的letter
        for (String letter : mCityLetters) {
            // 某个letter属性包含的city
            Iterator<TCityBean.TCityItemBean> iterator = allCityList.iterator();
            while (iterator.hasNext()) {
                TCityBean.TCityItemBean item = iterator.next();
                // One label is added per matching city, in the same order getSortedCityList
                // yields, so indexes BEI, CHENG, BAO give B, B, C.
                if (item.getIndex().startsWith(letter)){
                    item.setIndex(letter);
                    result.add(letter);
                }
            }
        }

        Log.i(TAG, "耗时:" + (System.currentTimeMillis() - time));

        return result;
    }
}
