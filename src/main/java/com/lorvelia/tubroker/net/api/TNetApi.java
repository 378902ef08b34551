/*
 * Holds endpoint strings: a base URL and, in Path, the relative paths named by TBrokerApi's @POST
 * annotations. Retrofit resolves each path against the base URL the client was built with, which
 * is why no path starts with a slash; a leading slash would drop the base URL's own path segments.
 * The paths under tuManagerIncomeForUI back the withdrawal, card and income calls.
 */
package com.lorvelia.tubroker.net.api;

public interface TNetApi {

    /**
     * The trailing slash keeps cgi/ as a directory when relative paths are resolved. Without it,
     * resolving LOGIN would replace the cgi segment instead of appending after it.
     */
    String BASE_URL = "https://apigw.example/cgi/";

    interface Path {
        //验证码
        String GET_VERIFY_CODE = "oos/tumanager/tuManagerLoginService/sendVerificationCode";
        //登录
        String LOGIN = "oos/tumanager/tuManagerLoginService/logIn";
        //banner图Url接口
        String DISCOVER_BANNER = "oos/tumanager/tumanagerIndexForUI/bannerUrlList";
        //分类列表
        String DISCOVER_STORE_CATE = "oos/tumanager/tumanagerIndexForUI/shopFirstClassifyList";
        //推荐商家列表
        String DISCOVER_RECOMMEND_STORE_LIST = "oos/tumanager/tumanagerIndexForUI/shopList";
        // 二级分类
        String CATE_DETAIL_SECOND_CLASSFIED = "oos/tumanager/tuManagerClassifyForUI/secondClassifyList";
        //推广商家列表
        String USER_PROMOTE_STORE_LIST = "oos/tumanager/tuManagerSpreadShopForUI/shopList";
        //推广商家详情
        String USER_PROMOTE_STORE_DETAIL = "oos/tumanager/tuManagerSpreadShopDetailForUI/spreadShopDetail";
        //获取地区列表
        String GET_DISTRICT_CODE = "dst/standardDistrict/get/byPid";
        // 商家详情 红包列表
        String GET_COUPON_LIST = "oos/tumanager/tuManagerDetailForUI/getCouponsList";
        //搜索列表
        String DIM_SEARCH_STORE_LIST = "oos/tumanager/tumanagerIndexForUI/dimSearchNameList";
        //我的收藏列表
        String USER_COLLECTION_STORE_LIST = "oos/tumanager/tuManagerLikeForUI/getShopList";


        //信息列表
        String SHOP_ZONE_LIST = "oos/tumanager/tuManagerCustomerInfoForUI/getShopInfoList";
        // 信息获取商家Id
        String SHOP_NUMBER = "oos/tumanager/tuManagerCustomerInfoForUI/getShopInfoNum";
        //信息 阅读
        String READ = "oos/tumanager/tuManagerCustomerInfoForUI/setReadType";
        //信息 获取未读消息
        String GET_MSG_AMOUNT = "oos/tumanager/tuManagerCustomerInfoForUI/getNoReadInfoAmount";
        //系统信息
        String FETCH_SYSTEM_MESSAGE = "oos/tumanager/tuManagerCustomerInfoForUI/sysInfoList";
        //订单详情
        String ORDER_DETAIL = "oos/tumanager/tuManagerOrderDetailForUI/getOrderDetail";
        //订单未完成原因
        String ORDER_REASON = "oos/tumanager/tuManagerOrderDetailForUI/getOrderReason";
        //历史账单列表
        String INCOME_HISTROY = "oos/tumanager/tuManagerIncomeForUI/getIncomeHistory";
        //收入详情
        String INCOME_DETAIL = "oos/tumanager/TuManagerIncomeDetailForUI/getIncomeDetailInfo";
        //记录微信或朋友圈信息
        String RECORD_SHARE_INFO = "oos/tumanager/tuManangerRecordService/recordSpread";
        //更新APP
        String UPDATE_APP = "oos/tumanager/tuManagerVersionUpdate/update";
        //商户详情 收藏
        String SHOP_DETAIL_STORE = "oos/tumanager/tuManagerDetailForUI/likeShop";
        //商户详情
        String SHOP_DETAIL = "oos/tumanager/tuManagerDetailForUI/getShopDetailInfo";
        //商户收藏状态
        String STORE_STATUS = "oos/tumanager/tuManagerDetailForUI/likeOrNot";
        /**
         * Used by bindCardVerify. It hits validateVerificationCode, a different endpoint from
         * CHECK_PWD_VERIFY_CODE, which checkVerifyCode uses.
         */
        String BIND_CARD_VERIFY = "oos/tumanager/tuManagerIncomeForUI/validateVerificationCode";
        //设置提现密码验证
        String CHECK_PWD_VERIFY_CODE = "oos/tumanager/tuManagerIncomeForUI/checkVerifCode";

        // 绑定银行卡
        String BIND_CARD = "oos/tumanager/tuManagerIncomeForUI/bindBankCard";
        //银行卡列表
        String SUPPORT_BANKCARD_LIST = "oos/tumanager/tuManagerIncomeForUI/getBankList";
        /**
         * Same path string as SUPPORT_BANKCARD_LIST, so getBankCardList and getSupportBankcardList
         * POST to one endpoint. They differ only in how the response is parsed: TBankCard versus
         * TBankcardInfoBean elements inside TBaseArrayBean.
         */
        String FETCH_CARD_LIST = "oos/tumanager/tuManagerIncomeForUI/getBankList";
        //提现绑卡信息
        String WITHDRAW_BIND_CARD_MSG = "oos/tumanager/tuManagerIncomeForUI/getUserBindCardInfo";
        //获取短信验证码
        String FETCH_SET_BANK_MONEY_VERIFY_CODE="oos/tumanager/tuManagerIncomeForUI/getVerifCode";
        //收入信息
        String INCOME_INFO = "oos/tumanager/tuManagerIncomeForUI/getIncomeBasicInfo";
        //设置提现密码
        String SET_MONEY_PWD = "oos/tumanager/tuManagerIncomeForUI/withdrawCashSetPaySecret";
        //提现
        String WITHDRAW_MONEY="oos/tumanager/tuManagerIncomeForUI/withdraw";
        //查询账户可提现
        String CHECK_USER_ACCOUNT="oos/tumanager/tuManagerIncomeForUI/withdrawCashPredict";
    }

}
