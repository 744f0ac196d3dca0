/*
 * Declares the app's HTTP calls for Retrofit, each taking its full endpoint address through @Url
 * when called, so no path is fixed in the annotations. Every method except downloadApk is a POST
 * that returns an Observable of BaseEntity wrapping the payload type, which is the type
 * BaseObserver subscribes to and unpacks into its success or error callbacks. Methods with a @Body
 * parameter send a RequestBody built by the caller; the rest declare no body. downloadApk alone is
 * a streamed GET returning a raw Call of ResponseBody, so it bypasses BaseEntity and BaseObserver
 * and the caller reads the bytes itself.
 */
package com.zalnerio.carowner.http;

import com.zalnerio.carowner.bean.AccountBillList;
import com.zalnerio.carowner.bean.AlipayCardList;
import com.zalnerio.carowner.bean.BankCardList;
import com.zalnerio.carowner.bean.BankList;
import com.zalnerio.carowner.bean.CarChangelist;
import com.zalnerio.carowner.bean.CarInfo;
import com.zalnerio.carowner.bean.CarInfoDict;
import com.zalnerio.carowner.bean.CheckVersionData;
import com.zalnerio.carowner.bean.CopilotChangelist;
import com.zalnerio.carowner.bean.CustomerPhone;
import com.zalnerio.carowner.bean.DefaultData;
import com.zalnerio.carowner.bean.FileUrl;
import com.zalnerio.carowner.bean.GoodFilterDict;
import com.zalnerio.carowner.bean.Goods;
import com.zalnerio.carowner.bean.GoodsList;
import com.zalnerio.carowner.bean.GuideImage;
import com.zalnerio.carowner.bean.LocationList;
import com.zalnerio.carowner.bean.Message;
import com.zalnerio.carowner.bean.MessageList;
import com.zalnerio.carowner.bean.NeedPayServicefee;
import com.zalnerio.carowner.bean.OilCardAccount;
import com.zalnerio.carowner.bean.OilCardList;
import com.zalnerio.carowner.bean.OilCardOrderList;
import com.zalnerio.carowner.bean.Order;
import com.zalnerio.carowner.bean.OrderList;
import com.zalnerio.carowner.bean.PayInfo;
import com.zalnerio.carowner.bean.Pilot;
import com.zalnerio.carowner.bean.RealNameCertificationInfo;
import com.zalnerio.carowner.bean.RouteList;
import com.zalnerio.carowner.bean.Servicefee;
import com.zalnerio.carowner.bean.SettingsInfo;
import com.zalnerio.carowner.bean.Token;
import com.zalnerio.carowner.bean.User;
import com.zalnerio.carowner.bean.WalletInfo;

import io.reactivex.Observable;

import java.math.BigDecimal;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * <pre>
 *     desc   : 接口请求集合
 * </pre>
 */
public interface RetrofitService {

    // 发送验证码
    @POST
    Observable<BaseEntity<DefaultData>> sendCode(@Url String url, @Body RequestBody params);

    // 默认登录接口
    @POST
    Observable<BaseEntity<Token>> defaultLogin(@Url String url, @Body RequestBody params);

    // 登录接口
    @POST
    Observable<BaseEntity<Token>> login(@Url String url, @Body RequestBody params);

    // 注册接口
    @POST
    Observable<BaseEntity<Token>> register(@Url String url, @Body RequestBody params);

    // 获取客服电话
    @POST
    Observable<BaseEntity<CustomerPhone>> getCustomerPhone(@Url String url);

    // 忘记密码
    @POST
    Observable<BaseEntity<DefaultData>> resetPassword(@Url String url, @Body RequestBody params);

    // 登出
    @POST
    Observable<BaseEntity<DefaultData>> logout(@Url String url);

    // 设置支付密码
    @POST
    Observable<BaseEntity<DefaultData>> setPayPassword(@Url String url, @Body RequestBody params);

    // 修改密码
    @POST
    Observable<BaseEntity<DefaultData>> changePassword(@Url String url, @Body RequestBody params);

    // 邀请注册
    @POST
    Observable<BaseEntity<DefaultData>> inviteRegister(@Url String url, @Body RequestBody params);

    // 获取用户信息
    @POST
    Observable<BaseEntity<User>> getUserInfo(@Url String url);

    // 验证手机号
    @POST
    Observable<BaseEntity<DefaultData>> verifyPhone(@Url String url, @Body RequestBody params);

    // 获取个人中心数据
    @POST
    Observable<BaseEntity<SettingsInfo>> getSettingsInfo(@Url String url);

    // 获取已绑定银行卡列表
    @POST
    Observable<BaseEntity<BankCardList>> getBankCardList(@Url String url);

    // 解绑银行卡
    @POST
    Observable<BaseEntity<DefaultData>> unbindBankCard(@Url String url, @Body RequestBody params);

    // 获取银行列表
    @POST
    Observable<BaseEntity<BankList>> getBankList(@Url String url);

    // 检查提现状态
    @POST
    Observable<BaseEntity<DefaultData>> checkWithdraw(@Url String url, @Body RequestBody params);

    /**
     * The payload is a bare BigDecimal rather than a bean, so an observer typed on BigDecimal gets
     * the number itself in onHandleSuccess; no request body is sent.
     */
    @POST
    Observable<BaseEntity<BigDecimal>> getWithdrawInfo(@Url String url);

    // 提现
    @POST
    Observable<BaseEntity<DefaultData>> withdraw(@Url String url, @Body RequestBody params);

    // 获取个人路线
    @POST
    Observable<BaseEntity<RouteList>> getRouteList(@Url String url);

    // 删除个人路线
    @POST
    Observable<BaseEntity<DefaultData>> deleteRoute(@Url String url, @Body RequestBody params);

    // 新增个人路线
    @POST
    Observable<BaseEntity<DefaultData>> addRoute(@Url String url, @Body RequestBody params);

    // 设置车辆信息
    @POST
    Observable<BaseEntity<DefaultData>> setCarInfo(@Url String url, @Body RequestBody params);

    // 获取车型字典
    @POST
    Observable<BaseEntity<CarInfoDict>> getCarInfoDict(@Url String url);

    // 获取车辆信息
    @POST
    Observable<BaseEntity<CarInfo>> getCarInfo(@Url String url);

    // 获取车源修改记录
    @POST
    Observable<BaseEntity<CarChangelist>> getCarChangeList(@Url String url);

    // 获取副卡变更记录
    @POST
    Observable<BaseEntity<CopilotChangelist>> getCopilotChangeList(@Url String url);

    /**
     * Returns a Pilot payload and takes no body, while getCopilotInfo below returns a User.
     */
    @POST
    Observable<BaseEntity<Pilot>> getCopilotMessage(@Url String url);

    // 绑定副卡
    @POST
    Observable<BaseEntity<DefaultData>> setCopilot(@Url String url, @Body RequestBody params);

    // 解绑副卡
    @POST
    Observable<BaseEntity<DefaultData>> unbindCopilot(@Url String url);

    // 查询副卡
    @POST
    Observable<BaseEntity<User>> getCopilotInfo(@Url String url);

    // 解绑主卡
    @POST
    Observable<BaseEntity<DefaultData>> unbindMain(@Url String url);

    // 同意绑定
    @POST
    Observable<BaseEntity<DefaultData>> beCopilotConfirm(@Url String url, @Body RequestBody params);

    /**
     * Takes a caller-built body and returns DefaultData, so the caller learns only whether
     * BaseEntity reports success, or which code it failed with.
     */
    @POST
    Observable<BaseEntity<DefaultData>> toggleCarPublish(@Url String url, @Body RequestBody params);

    // 获取货源列表
    @POST
    Observable<BaseEntity<GoodsList>> searchGoods(@Url String url, @Body RequestBody params);

    // 上传文件
    @POST
    Observable<BaseEntity<FileUrl>> uploadFile(@Url String url, @Body RequestBody params);

    // 上传文件
    @POST
    Observable<BaseEntity<FileUrl>> uploadFile4DB(@Url String url, @Body RequestBody params);

    // 获取货源信息字典
    @POST
    Observable<BaseEntity<GoodFilterDict>> getFilterDict(@Url String url);

    // 已读消息
    @POST
    Observable<BaseEntity<DefaultData>> msgRead(@Url String url, @Body RequestBody params);

    // 获取消息列表
    @POST
    Observable<BaseEntity<MessageList>> getMessageList(@Url String url, @Body RequestBody params);

    // 一键已读
    @POST
    Observable<BaseEntity<DefaultData>> allMessageRead(@Url String url);

    // 获取消息详情
    @POST
    Observable<BaseEntity<Message>> getMessageDetail(@Url String url, @Body RequestBody params);

    // 获取引导页介绍图片
    @POST
    Observable<BaseEntity<GuideImage>> getGuideImage(@Url String url, @Body RequestBody params);

    // 升级检测
    @POST
    Observable<BaseEntity<CheckVersionData>> checkVersion(@Url String url, @Body RequestBody params);

    // 获取运单列表
    @POST
    Observable<BaseEntity<OrderList>> getOrderList(@Url String url, @Body RequestBody params);

    // 获取运单详情
    @POST
    Observable<BaseEntity<Order>> getOrderDetail(@Url String url, @Body RequestBody params);

    // 获取货物详情
    @POST
    Observable<BaseEntity<Goods>> getGoodsDetail(@Url String url, @Body RequestBody params);

    // 运单定位上传
    @POST
    Observable<BaseEntity<DefaultData>> uploadLocation(@Url String url, @Body RequestBody params);

    // 获取定位列表
    @POST
    Observable<BaseEntity<LocationList>> getLocationList(@Url String url, @Body RequestBody params);


    // 下载Apk
    @Streaming
    @GET
    Call<ResponseBody> downloadApk(@Url String url);

    // 修改运单状态
    @POST
    Observable<BaseEntity<DefaultData>> changeOrderStatus(@Url String url, @Body RequestBody params);

    // 获取服务费
    @POST
    Observable<BaseEntity<Servicefee>> getServicefee(@Url String url, @Body RequestBody params);

    // 货物揽件
    @POST
    Observable<BaseEntity<NeedPayServicefee>> takeGoodsCarry(@Url String url, @Body RequestBody params);

    // 支付服务费
    @POST
    Observable<BaseEntity<PayInfo>> payServicefee(@Url String url, @Body RequestBody params);

    /**
     * Like uploadReceipt just below, this sends a caller-built body and gets back only
     * DefaultData, so its result is the success flag or error code of the BaseEntity.
     */
    @POST
    Observable<BaseEntity<DefaultData>> expressReceipt(@Url String url, @Body RequestBody params);

    // 上传回单
    @POST
    Observable<BaseEntity<DefaultData>> uploadReceipt(@Url String url, @Body RequestBody params);

    // 上传/更新实名认证信息
    @POST
    Observable<BaseEntity<DefaultData>> setCertificationInfo(@Url String url, @Body RequestBody params);

    // 获取实名认证信息
    @POST
    Observable<BaseEntity<RealNameCertificationInfo>> getCertificationInfo(@Url String url);

    // 获取已绑定的支付宝列表
    @POST
    Observable<BaseEntity<AlipayCardList>> getAlipayCardList(@Url String url);

    // 解绑支付宝
    @POST
    Observable<BaseEntity<DefaultData>> unbindAlipayCard(@Url String url, @Body RequestBody params);

    // 获取已绑定的油卡列表
    @POST
    Observable<BaseEntity<OilCardList>> getOilCardList(@Url String url, @Body RequestBody params);

    // 绑定油卡
    @POST
    Observable<BaseEntity<DefaultData>> bindOilCard(@Url String url, @Body RequestBody params);

    // 解绑油卡
    @POST
    Observable<BaseEntity<DefaultData>> unbindOilCard(@Url String url, @Body RequestBody params);

    // 获取油卡加油记录
    @POST
    Observable<BaseEntity<OilCardOrderList>> getOrderOilCardList(@Url String url, @Body RequestBody params);

    // 获取油卡账户
    @POST
    Observable<BaseEntity<OilCardAccount>> getOilCardAccount(@Url String url);

    // 获取账单列表
    @POST
    Observable<BaseEntity<AccountBillList>> getAccountBillList(@Url String url, @Body RequestBody params);

    // 获取钱包信息
    @POST
    Observable<BaseEntity<WalletInfo>> getWalletInfo(@Url String url);

}
