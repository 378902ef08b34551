/*
 * Shared constants, grouped by use. Top-level defaults and codes come first, then nested
 * interfaces for jump-target codes, action names, intent extra keys and city-picker types,
 * preference keys, and income status codes. Callers read them as static fields, with no instance
 * needed.
 */
package com.lorvelia.tubroker.utils;

public interface TConstant {

    String TUJINGJI = "tujingji";

    String WX_APPID = "YOUR_WX_APPID";

    String DEFAULT_LOCATION_CITY = "深圳市";

    String DEFAULT_LOCATION_CITY_CID = "440300000000";

    // 签约协议地址
    String TUSER_AGREEMENT = "https://m.broker-app.example/promotion/user.html";

    // 签约说明地址
    String TUSER_GUIDE = "https://mp.weixin.qq.com/s/UNrhfsnJvuTDKq5_ekVQig";

    int PARAMS_SIZE = 12;

    int DEFAULT_SIZE = 20;

    int NOT_STORE = 0;
    int STROE = 1;

    // 网络类型
    int NETWORK_WIFI = 1;
    /**
     * Derived from NETWORK_WIFI, so it equals 2 and stays distinct from NO_NETWORK and
     * NETWORK_WIFI.
     */
    int NETWORK_MOBILE = NETWORK_WIFI + 1;
    int NO_NETWORK = 0;

    long DEFAULT_CACHE_DISTRICT_TIMEOUT = -1702967296L;

    /**
     * Jump codes are strings and each value is distinct here, e.g. JUMP_TO_H5 "1" and
     * JUMP_TO_SECOND_CLASSIFY "1001" differ as whole strings despite the shared start.
     */
    interface Router {

        // 跳转到h5页面
        String JUMP_TO_H5 = "1";

        // 跳转到Toast
        String JUMP_TO_TOAST = "2";

        // 跳分类二级页面
        String JUMP_TO_SECOND_CLASSIFY = "1001";

        // 跳店铺详情
        String JUMP_TO_STORE_DETAIL = "1002";

        // 跳转到推广版店铺详情
        String JUMP_TO_PROMOTE_STORE_DETAIL = "5005";

        // 成单详情
        String JUMP_TO_ORDER_DETAIL = "2001";

        // 成单失败详情
        String JUMP_TO_ORDER_FAILED_DETAIL = "2002" ;
    }

    interface  Action {
        String  SHARE_SUCCESS = "share_success";
    }

    interface intent{

        // 选取城市的类型
        String SELECT_CITY_TYPE = "select_city_type";

        /**
         * The select types 100–102 and the search types 103–105 below do not overlap, so each int
         * names exactly one screen and one mode.
         */
        int SELECT_CITY_TYPE_DISCOVER = 100;

        int SELECT_CITY_TYPE_CATE_DETAIL = 101;

        int SELECT_CITY_TYPE_SEARCH_RESULT = 102;

        String SEARCH_CITY_TYPE =  "search_city_type" ;

        int SEARCH_CITY_TYPE_DISCOVER = 103;

        int SEARCH_CITY_TYPE_CATE_DETAIL = 104;

        int SEARCH_CITY_TYPE_SEARCH_RESULT = 105;

        // 跳转到商家详情页面的key
        String KEY_SHOP_ID_DETAIL_EXTRA = "key_shop_id";

        // 二级页面分类
        String CATE_CLASSIFY_ID = "cate_classify_id";

        // 到店推广详情页面需要的店铺id
        String KEY_PROMOTE_STORE_DETAIL_SHOP_ID = "key_promote_store_detail_shop_id";
        // 到店推广详情页面需要的店铺logo的url
        String KEY_PROMOTE_STORE_DETAIL_SHOP_LOGO_URL = "key_promote_store_detail_shop_logo_url";
        // 到店推广详情页面需要的店铺名称
        String KEY_PROMOTE_STORE_DETAIL_SHOP_NAME = "key_promote_store_detail_shop_name";

        /**
         * Keys for passing bank card number, bank code and account name between screens as intent
         * extras.
         */
        String KEY_BANK_CARD_NUMBER_EXTRA = "key_bank_card_number_extra";

        String KEY_BANK_CODE_EXTRA = "key_bank_code_extra";

        String KEY_BANK_CARD_OPENNING_ACCOUNT_NAME_EXRRA = "key_openning_account_name_extra";
    }

    interface  SP {
        String  BANK_CARD_SP_KEY_EXTRA = "bank_card_sp_key_extra";
        String  WITHDRAW_MONEY_AVALIBLE = "withdraw_money_avalible" ;
    }

    /**
     * Negative codes mark a step still missing (password, card binding); 0 means no money to
     * withdraw and 1 means withdrawal can go ahead.
     */
    interface  Income {
        int NOT_SET_PWD  = -1;
        int go_BIND_CARD = -2;
        int go_WITHDRAW = 1;
        int NO_MONEY = 0;
    }
}
