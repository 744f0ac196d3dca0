/*
 * Holds the server endpoints the app calls, as string constants. Most are relative paths with no
 * host, such as "v1/user/login", and are joined to the base address elsewhere. The agreement-page
 * entries are already full addresses, built by prefixing BASE_URL, and they differ only in their
 * type query parameter (1 to 5). ORDER_PROTOCOL ends in "&" so a caller can append further query
 * parameters. MY_QR_CODE_IMAGE is an absolute address on an outside QR service whose last
 * parameter is left open, so a username value is appended to it. All values are fixed once the
 * class has been initialised.
 */
package com.zalnerio.carowner.http;

/**
 * Has only public static final constants and no instance state, so its fields are read statically
 * as URL.NAME.
 */
public class URL {
    /**
     * Read once, when the class initialises, from the "carowner.baseUrl" system property, with the
     * built-in default used when the property is absent. The property must therefore be set before
     * anything touches this class, because a later change affects neither this field nor the
     * protocol constants concatenated from it. Since a method call produces the value, those
     * concatenations run in the static initialiser and are not inlined at compile time. The
     * trailing slash lets a relative path be appended directly: base + "v1/user/login" becomes
     * ".../driver/v1/user/login".
     */
    public static final String BASE_URL = System.getProperty("carowner.baseUrl", "http://203.0.113.10:6023/driver/");


    /**
     * 文件上传
     */
    public static final String UPLOAD_FILE = "v1/person/uploadFile";

    /**
     * 上传文件到数据库，返回相应信息
     */
    public static final String UPLOAD_FILE_FOR_DB = "v1/person/uploadFile4Db";

    /**
     * 默认登录接口
     */
    public static final String DEFAULT_LOGIN = "v1/user/defLogin";

    /**
     * 登录接口
     */
    public static final String LOGIN = "v1/user/login";

    /**
     * 注册接口
     */
    public static final String REGISTER = "v1/user/register";

    /**
     * 获取完善资料状态
     */
    public static final String USER_INFO = "v1/person/getInfoStatus";

    /**
     * 获取验证码
     */
    public static final String GET_VERIFY_CODE = "v1/user/smsCode";


    /**
     * 获取通知列表
     */
    public static final String MESSAGE_LIST = "v1/person/msgCore";

    /**
     * 获取完善资料密码验证码接口
     */
    public static final String GET_VERIFY_CODE_SIGNED_UP = "v1/person/smsCode";

    /**
     * 中华人民共和国电子签名法条约
     */
    public static final String CAR_POSITION_PROTOCOL = BASE_URL + "v1/info/agreement?type=5";


    /**
     * 获取认证信息
     */
    public static final String CERTIFICATION_INFO = "v1/person/getPersonInfo";

    /**
     * 设置认证信息
     */
    public static final String SET_CERTIFICATION_INFO = "v1/person/setPersonInfo";

    /**
     * 获取车辆字典
     */
    public static final String GET_CAR_DICT = "v1/person/getVehicleDict";

    /**
     * 获取车辆信息
     */
    public static final String GET_CAR_INFO = "v1/person/getVehicle";

    /**
     * 设置车辆信息
     */
    public static final String SET_CAR_INFO = "v1/person/setVehicle";

    /**
     * 获取副驾信息
     */
    public static final String GET_COPILOT_INFO = "v1/person/getDriver";

    /**
     * 设置副驾信息
     */
    public static final String SET_COPILOT_INFO = "v1/person/setCopilot";

    /**
     * 注册协议
     */
    public static final String REGISTER_PROTOCOL = BASE_URL + "v1/info/agreement?type=1";

    /**
     * 订单协议
     */
    public static final String ORDER_PROTOCOL = BASE_URL + "v1/info/agreement?type=2&";

    /**
     * 提现协议
     */
    public static final String WITHDRAW_PROTOCOL = BASE_URL + "v1/info/agreement?type=3";

    /**
     * 交易信息入网
     */
    public static final String DEAL_PROTOCOL = BASE_URL + "v1/info/agreement?type=4";

    /**
     * 获取我的二维码
     */
    public static final String MY_QR_CODE_IMAGE = "http://qr.liantu.com/api.php?&logo=http://cdn.vendor-assets.example/images/logo.png&text=http://portal.vendor-app.example/page/register.html?username=";

    /**
     * 获取车辆变更信息
     */
    public static final String CAR_CHANGELIST = "v1/person/vehicleRecord";

    /**
     * 获取副驾变更信息
     */
    public static final String COPILOT_CHANGELIST = "v1/person/copilotRecord";

    /**
     * 获取车头变更信息
     */
    public static final String MAIN_CHANGELIST = "v1/person/mainRecord";

    /**
     * 获取车辆、副驾或主挂认证状态
     */
    public static final String GET_SETTINGS_INFO = "v1/person/getSetting";

    /**
     * 设置车辆发布
     */
    public static final String TOGGLE_CAR_PUBLISH = "v1/person/changeOperateStatus";

    /**
     * 获取副驾资料变更信息
     */
    public static final String COPILOT_MESSAGE = "v1/person/loginMsg";

    /**
     * 副驾资料变更确认
     */
    public static final String CONFIRM_INVITE = "v1/person/confirmInvite";

    /**
     * 副驾解绑车辆
     */
    public static final String COPILOT_UNBIND_CAR = "v1/person/unbindMainDriver";

    /**
     * 获取货源筛选条件
     */
    public static final String GOODS_FILTER_DATA = "v1/supply/getSupplyDict";

    /**
     * 设置支付密码
     */
    public static final String SET_PAY_PWD = "v1/person/setPayPwd";

    /**
     * 按筛选条件获取货源
     */
    public static final String SEARCH_GOODS = "v1/supply/searchSupply";

    /**
     * 货源详情
     */
    public static final String GET_GOODS_DETAIL = "v1/supply/getSupplyDetail";

    /**
     * 获取货源坐标
     */
    public static final String GET_GOODS_LAT_LONG = "v1/supply/getSupplyLngLat";

    /**
     * 获取客服电话
     */
    public static final String GET_CUSTOMER_PHONE = "v1/info/getCustPhone";

    /**
     * 抢单
     */
    public static final String TAKE_GOODS_CARRY = "v1/supply/carrySupply";

    /**
     * 获取订单列表
     */
    public static final String GET_ORDER_LIST = "v1/order/getOrderList";

    /**
     * 获取订单详情
     */
    public static final String GET_ORDER_DETAIL = "v1/order/getOrderDetail";

    /**
     * 上传回单
     */
    public static final String UPLOAD_RECEIPT = "v1/order/uploadReceipt";

    /**
     * 获取订单轨迹
     */
    public static final String GET_LOCATION_LIST = "v1/order/getOrderTrajectory";

    /**
     * 上传位置
     */
    public static final String UPLOAD_LOCATION = "v1/order/uploadPosition";

    /**
     * 变更状态
     */
    public static final String CHANGE_ORDER_STATUS = "v1/order/changeOrderStatus";

    /**
     * 邮寄回单
     */
    public static final String POST_ORDER_RECEIPT = "v1/order/mailReceipt";

    /**
     * 异常提交
     */
    public static final String ABNORMAL_REPORT = "v1/order/abnormalReport";

    /**
     * 校验短信验证码
     */
    public static final String VALIDATE_SMS_CODE = "v1/person/checkSmsCode";

    /**
     * 获取钱包信息
     */
    public static final String GET_WALLET_INFO = "v1/account/getWalletInfo";

    /**
     * 获取提现信息
     */
    public static final String GET_WITHDRAW_ACCOUNT = "v1/account/getWithdrawAccount";

    /**
     * 获取账户收支明细
     */
    public static final String GET_ACCOUNT_BILL_LIST = "v1/account/getBalancePayment";

    /**
     * 获取银行列表
     */
    public static final String GET_BANK_DICT = "v1/account/getBankDict";

    /**
     * 添加支付宝卡
     */
    public static final String ADD_ALIPAY_CARD = "v1/account/addAlipaycard";

    /**
     * 添加银行卡
     */
    public static final String ADD_BANK_CARD = "v1/account/addBankcard";

    /**
     * 添加路线
     */
    public static final String ADD_ROUTE = "v1/supply/addDriverLine";

    /**
     * 删除路线
     */
    public static final String DELETE_ROUTE = "v1/supply/deleteDriverLine";

    /**
     * 获取订阅的路线
     */
    public static final String GET_ROUTE_OF_SUBSCRIPTION = "v1/supply/getDriverLine";

    /**
     * 我的支付宝卡列表
     */
    public static final String MY_ALIPAY_CARD_LIST = "v1/account/getAlipayCard";

    /**
     * 我的银行卡列表
     */
    public static final String MY_BANK_CARD_LIST = "v1/account/getBankCard";

    /**
     * 提现信息列表
     */
    public static final String GET_WITHDRAW_INFO = "v1/account/getDelBankCard";

    /**
     * 注销
     */
    public static final String LOG_OUT = "v1/person/logout";

    /**
     * 解绑支付宝卡
     */
    public static final String UNBIND_ALIPAY_CARD = "v1/account/unbindAlipaycard";

    /**
     * 解绑银行卡
     */
    public static final String UNBIND_BANK_CARD = "v1/account/unbindBankcard";

    /**
     * 提现
     */
    public static final String WITHDRAW = "v1/account/withdrawals";

    /**
     * 修改登陆密码
     */
    public static final String CHANGE_PWD = "v1/person/changePwd";

    /**
     * 获取油卡卡号
     */
    public static final String GET_MY_OIL_CARD = "v1/account/getMyOilCard";

    /**
     * 绑定油卡
     */
    public static final String BIND_OIL_CARD = "v1/account/bindOilCard";

    /**
     * 解绑油卡
     */
    public static final String UNBIND_OIL_CARD = "v1/account/unbindOilCard";

    /**
     * 获取油卡账户
     */
    public static final String GET_OILCARD_ACCOUNT = "v1/account/getOilCardAccount";

    /**
     * 获取油卡账户订单列表
     */
    public static final String GET_OIL_CARD_ORDER_LIST = "v1/account/getOrderOilCard";

    /**
     * 忘记密码
     */
    public static final String FORGET_PWD = "v1/user/forgetPwd";

    /**
     * 重置密码
     */
    public static final String RESET_PWD = "v1/user/resetPwd";

    /**
     * 查看提现情况
     */
    public static final String CHECK_WITHDRAW = "v1/account/checkWithdrawals";

    /**
     * 检查版本更新
     */
    public static final String CHECK_VERSION = "v1/info/checkVersion";

    /**
     * 修改手机号码
     */
    public static final String CHANGE_PHONE = "v1/person/changePhone";

    /**
     * 推荐码注册
     */
    public static final String REGISTER_INVITE = "v1/person/inviteRegister";

    /**
     * 获取启动图片
     */
    public static final String GET_SPLASH = "v1/info/getStartimg";

    /**
     * 获取货主端应用信息
     */
    public static final String GET_SHIPPER_APP = "v1/info/getShipperApp";

    /**
     * 获取服务费信息
     */
    public static final String GET_SERVICE_FEE = "v1/supply/getServiceFee";

    /**
     * 获取引导图
     */
    public static final String GET_GUIDE = "v1/info/getGuideimg";
    /**
     * 支付服务费
     */
    public static final String PAY_SERVICEFEE = "v1/supply/payServicefee";

    /**
     * 全部消息已读
     */
    public static final String ALL_MESSAGE_READ = "v1/person/msgRead";

    /**
     * 消息详情
     */
    public static final String MESSAGE_DETAIL = "v1/person/getMsgDetail";

    /**
     * 消息已读
     */
    public static final String MESSAGE_READ = "v1/person/msgOneRead";

}
