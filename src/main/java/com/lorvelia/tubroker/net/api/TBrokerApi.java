package com.lorvelia.tubroker.net.api;

import com.lorvelia.tubroker.TPromoteStoreInfoBean;
import com.lorvelia.tubroker.bean.TBankcardInfoBean;
import com.lorvelia.tubroker.bean.TBindcardInfoBean;
import com.lorvelia.tubroker.bean.TCateSecondClassifyBean;
import com.lorvelia.tubroker.bean.TDimSearchBean;
import com.lorvelia.tubroker.bean.TDistrictBean;
import com.lorvelia.tubroker.bean.TOrderDetailAllBean;
import com.lorvelia.tubroker.bean.TShopDetailBean;
import com.lorvelia.tubroker.bean.TUpdateApkBean;
import com.lorvelia.tubroker.bean.base.TBaseArrayBean;
import com.lorvelia.tubroker.bean.base.TBaseBean;
import com.lorvelia.tubroker.bean.collection.TCollectionListBean;
import com.lorvelia.tubroker.bean.detail.TCouponBean;
import com.lorvelia.tubroker.bean.discover.TBannerBean;
import com.lorvelia.tubroker.bean.discover.TCateBean;
import com.lorvelia.tubroker.bean.discover.TRecommendStoreListBean;
import com.lorvelia.tubroker.bean.income.TCardMsg;
import com.lorvelia.tubroker.bean.income.TIncomHistroy;
import com.lorvelia.tubroker.bean.income.TIncomeDetailBean;
import com.lorvelia.tubroker.bean.income.TIncomeInfo;
import com.lorvelia.tubroker.bean.me.TLoginBean;
import com.lorvelia.tubroker.bean.me.TUserPromoteStoreDetailBean;
import com.lorvelia.tubroker.bean.message.TMessageZoneListBean;
import com.lorvelia.tubroker.bean.message.TPushMessageBean;
import com.lorvelia.tubroker.bean.money.TBankCard;
import com.lorvelia.tubroker.bean.money.TCheckVerifyBean;

import java.util.HashMap;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Every method POSTs its map as the request body, encoded by the client's converter. Each path is
 * relative and resolved against the base URL given to TRetrofitClient. Nothing is sent until the
 * returned Observable is subscribed. Callers pass raw maps whose "args" value is itself a map.
 * Because of erasure, the declared HashMap values are never checked at run time.
 */
public interface TBrokerApi {

    /**
     * These are key names, not values. Interface fields are implicitly public static final.
     */
    String KEY_APP_NAME = "appName";

    String KEY_UID = "uid";

    String KEY_TICKET = "ticket";

    /**
     * 获取短信验证码
     *
     * @param params
     * @return
     */
    @POST(TNetApi.Path.GET_VERIFY_CODE)
    Observable<TBaseBean<Integer>> getVerifyCode(@Body Map<String, HashMap> params);


    /**
     * 登录
     *
     * @param params
     * @return
     */
    @POST(TNetApi.Path.LOGIN)
    Observable<TBaseBean<TLoginBean>> login(@Body Map<String, HashMap> params);


    /**
     * 获取banner图Url
     *
     * @param params
     * @return
     */
    @POST(TNetApi.Path.DISCOVER_BANNER)
    Observable<TBaseArrayBean<TBannerBean>> getBannerList(@Body Map<String, HashMap> params);

    /**
     * 主页 分类列表
     *
     * @param params
     * @return
     */
    @POST(TNetApi.Path.DISCOVER_STORE_CATE)
    Observable<TBaseArrayBean<TCateBean>> getCateList(@Body Map<String, HashMap> params);


    /**
     * 主页 推荐列表
     *
     * @param params
     * @return
     */
    @POST(TNetApi.Path.DISCOVER_RECOMMEND_STORE_LIST)
    Observable<TBaseBean<TRecommendStoreListBean>> getRecommendStoreList(@Body Map<String, HashMap> params);


    /**
     * 分类 二级列表
     *
     * @param params
     * @return
     */
    @POST(TNetApi.Path.CATE_DETAIL_SECOND_CLASSFIED)
    Observable<TBaseArrayBean<TCateSecondClassifyBean>> getSecondClassifyCateList(@Body Map<String, HashMap> params);

    /**
     * 推广商家
     *
     * @param params
     * @return
     */
    @POST(TNetApi.Path.USER_PROMOTE_STORE_LIST)
    Observable<TBaseBean<TPromoteStoreInfoBean>> getPromoteStoreList(@Body Map<String, HashMap> params);


    /**
     * 推广商家详情
     *
     * @param params
     * @return
     */
    @POST(TNetApi.Path.USER_PROMOTE_STORE_DETAIL)
    Observable<TBaseBean<TUserPromoteStoreDetailBean>> getPromoteStoreDetail(@Body Map<String, HashMap> params);

    /**
     * 商家详情 红包列表
     *
     * @param params
     * @return
     */
    @POST(TNetApi.Path.GET_COUPON_LIST)
    Observable<TBaseArrayBean<TCouponBean>> getCouponList(@Body Map<String, HashMap> params);

    /**
     * Searches stores by name. The response is a list of TDimSearchBean.
     */
    @POST(TNetApi.Path.DIM_SEARCH_STORE_LIST)
    Observable<TBaseArrayBean<TDimSearchBean>> getDimStoreList(@Body Map<String, HashMap> params);

    /**
     * 个人收藏列表
     *
     * @param params
     * @return
     */
    @POST(TNetApi.Path.USER_COLLECTION_STORE_LIST)
    Observable<TBaseBean<TCollectionListBean>> getCollectionList(@Body Map<String, HashMap> params);

    /**
     * 获取地区列表
     *
     * @param params
     * @return
     */
    @POST(TNetApi.Path.GET_DISTRICT_CODE)
    Observable<TBaseArrayBean<TDistrictBean>> getDistrictList(@Body Map<String, HashMap> params);


    /**
     * 信息 商家列表
     *
     * @param params
     * @return
     */
    @POST(TNetApi.Path.SHOP_ZONE_LIST)
    Observable<TBaseArrayBean<TMessageZoneListBean>> getMessageZoneList(@Body Map<String, HashMap> params);

    /**
     * 信息 获取红点数字
     *
     * @param params
     * @return
     */
    @POST(TNetApi.Path.GET_MSG_AMOUNT)
    Observable<TBaseBean<String>> getMsgAmount(@Body Map<String, HashMap> params);

    /**
     * 信息 阅读
     *
     * @param params
     * @return
     */
    @POST(TNetApi.Path.READ)
    Observable<TBaseBean<String>> read(@Body Map<String, HashMap> params);

    /**
     * 信息 获取商家 客户数量
     *
     * @param params
     * @return
     */
    @POST(TNetApi.Path.SHOP_NUMBER)
    Observable<TBaseBean<String>> getMessageNumer(@Body Map<String, HashMap> params);

    /**
     * 信息 系统信息列表
     *
     * @param params
     * @return
     */
    @POST(TNetApi.Path.FETCH_SYSTEM_MESSAGE)
    Observable<TBaseBean<TPushMessageBean>> getPushMsg(@Body Map<String, HashMap> params);


    /**
     * 订单详情
     *
     * @param params
     * @return
     */
    @POST(TNetApi.Path.ORDER_DETAIL)
    Observable<TBaseBean<TOrderDetailAllBean>> getIncomeOrderDetail(@Body Map<String, HashMap> params);

    /**
     * 收入 历史账单
     *
     * @param params
     * @return
     */
    @POST(TNetApi.Path.INCOME_HISTROY)
    Observable<TBaseBean<TIncomHistroy>> getIncomeHistroy(@Body Map<String, HashMap> params);

    /**
     * 收入 详情
     *
     * @param params
     * @return
     */
    @POST(TNetApi.Path.INCOME_DETAIL)
    Observable<TBaseBean<TIncomeDetailBean>> getIncomeDetail(@Body Map<String, HashMap> params);

    /**
     * 记录微信或朋友圈分享信息
     *
     * @param params
     * @return
     */
    @POST(TNetApi.Path.RECORD_SHARE_INFO)
    Observable<TBaseBean<String>> recordShareInfo(@Body Map<String, HashMap> params);

    /**
     * Fetches app update info.
     */
    @POST(TNetApi.Path.UPDATE_APP)
    Observable<TBaseBean<TUpdateApkBean>> getUpdateAppInfo(@Body Map<String, HashMap> params);

    /**
     * Collects a shop from its detail page. The reply is a String.
     */
    @POST(TNetApi.Path.SHOP_DETAIL_STORE)
    Observable<TBaseBean<String>> shopStore(@Body Map<String, HashMap> params);

    /**
     * Reads whether the shop is already collected.
     */
    @POST(TNetApi.Path.STORE_STATUS)
    Observable<TBaseBean<String>> getStoreStatus(@Body Map<String, HashMap> params);

    /**
     * Fetches shop detail info.
     */
    @POST(TNetApi.Path.SHOP_DETAIL)
    Observable<TBaseBean<TShopDetailBean>> getShopDetail(@Body Map<String, HashMap> params);


    /**
     * 获取银行卡验证码
     *
     * @param params
     * @return
     */
    @POST(TNetApi.Path.FETCH_SET_BANK_MONEY_VERIFY_CODE)
    Observable<TBaseBean<String>> getBankVerifyCode(@Body Map<String, HashMap> params);

    /**
     * 校验验证码
     *
     * @param params
     * @return
     */
    @POST(TNetApi.Path.CHECK_PWD_VERIFY_CODE)
    Observable<TBaseBean<TCheckVerifyBean>> checkVerifyCode(@Body Map<String, HashMap> params);


    /**
     * Fetches the bound-card info shown before withdrawing. The withdraw model calls it with an
     * empty args object.
     */
    @POST(TNetApi.Path.WITHDRAW_BIND_CARD_MSG)
    Observable<TBaseBean<TCardMsg>> bindCardMsg(@Body Map<String, HashMap> params);


    /**
     * Validates a verification code while binding a card. The result comes back as a String.
     */
    @POST(TNetApi.Path.BIND_CARD_VERIFY)
    Observable<TBaseBean<String>> bindCardVerify(@Body Map<String, HashMap> params);
    /**
     * 绑定银行卡
     * @param params
     * @return
     */
    @POST(TNetApi.Path.BIND_CARD)
    Observable<TBaseBean<TBindcardInfoBean>> bindCard(@Body Map<String, HashMap> params);

    /**
     * 支持绑定的银行卡列表
     * @param params
     * @return
     */
    @POST(TNetApi.Path.SUPPORT_BANKCARD_LIST)
    Observable<TBaseArrayBean<TBankcardInfoBean>> getSupportBankcardList(@Body Map<String, HashMap> params);

    /**
     * Uses the same path as getSupportBankcardList, but maps the response to TBankCard instead of
     * TBankcardInfoBean. The same response is therefore parsed into two different bean types.
     */
    @POST(TNetApi.Path.FETCH_CARD_LIST)
    Observable<TBaseArrayBean<TBankCard>> getBankCardList(@Body Map<String, HashMap> params);

   /**
     * 获取收入信息
     *
     * @param params
     * @return
     */
    @POST(TNetApi.Path.INCOME_INFO)
    Observable<TBaseBean<TIncomeInfo>> getIncomeInfo(@Body Map<String, HashMap> params);


    /**
     * Sets the withdrawal pay secret. The reply is a String.
     */
    @POST(TNetApi.Path.SET_MONEY_PWD)
    Observable<TBaseBean<String>> setMoneyPwd(@Body Map<String, HashMap> params);


    /**
     * 提现
     *
     * @param params
     * @return
     */
    @POST(TNetApi.Path.WITHDRAW_MONEY)
    Observable<TBaseBean<String>> withDrawMoney(@Body Map<String, HashMap> params);


    /**
     * Asks whether the account can withdraw. The answer comes back as a String.
     */
    @POST(TNetApi.Path.CHECK_USER_ACCOUNT)
    Observable<TBaseBean<String>> checkUserAccount(@Body Map<String, HashMap> params);


    /**
     * 获取订单未完成原因
     *
     * @param params
     * @return
     */
    @POST(TNetApi.Path.ORDER_REASON)
    Observable<TBaseBean<TOrderDetailAllBean.RowsBean>> getOrderReason(@Body Map<String, HashMap> params);



}
