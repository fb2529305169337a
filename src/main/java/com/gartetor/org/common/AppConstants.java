/*
 * Holds only compile-time constants and no methods, so the class works as a shared lookup table:
 * integer codes naming actions such as payment, login, sharing, opening a view or URL, version
 * check and SDK start, cancel, exit and send; account and app ID and key strings; string result
 * codes for login outcomes; short key names; and event ID strings of the form prefix_number for
 * recharge, shop, login, game and share. Every field is a static final primitive or string, so
 * code that reads them compiles the value in, and a changed value only takes effect once each user
 * is rebuilt.
 */
package com.gartetor.org.common;

public class AppConstants {
    /**
     * The integer action codes in this file are all distinct, so callers can dispatch on them by
     * value. This first block runs from 1 to 31 but skips 6 to 9 and 20 to 21, so a new code
     * should take a value that no other field uses.
     */
    public static final int WP_PAY = 1;
    public static final int SDK_PAY = 2;
    public static final int MDS_PAY = 3;
    public static final int WX_PAY = 4;
    public static final int OPEN_VIEW = 5;
    public static final int OPEN_URL = 10;
    public static final int VERSION_CHECK = 11;
    public static final int FEED_BACK = 12;
    public static final int LOGIN_QQ = 13;
    public static final int LOGIN_360 = 14;
    public static final int DO_SHARE = 15;
    public static final int QQ_SHARE = 16;
    public static final int QZ_SHARE = 17;
    public static final int WX_SHARE = 18;
    public static final int LOGIN_WX = 19;
    public static final int ZFB_CHECK_FLAG = 22;
    public static final int ZFB_PAY_FLAG = 23;
    public static final int RECHARGE_HUAWEI = 24;
    public static final int RECHARGE_ND = 25;
    public static final int RECHARGE_Oppo = 26;
    public static final int LOGIN_SDK = 27;
    public static final int START = 28;
    public static final int CANCEL = 29;
    public static final int EXIT_SDK = 30;
    public static final int SEND = 31;

    /**
     * This second block uses values of 99 and up and is not listed in numeric order (114, 115,
     * 102, 100, 104, 141, 99), so a field's position here says nothing about its value.
     */
    public static final int PROTOCOL_WEB = 114;
    public static final int SET_PROTOCOL = 115;
    public static final int SET_SPLASH = 102;
    public static final int SHOW_AD = 100;
    public static final int SHOW_JILI = 104;
    public static final int DOWNLOAD_APK = 141;
    public static final int FEED_BACKQQ = 99;

    public static final String RSA_PRIVATE = "YOUR_RSA_PRIVATE_KEY";

    public static final String RSA_PUBLIC = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCnxj/9qwVfgoUh/y2W89L6BkRAFljhNhgPdyPuBV64bfQNN1PjbCzkIM6qRdKBoLPXmKKMiFYnkd6rAoprih3/PrQEB/VsW8OoM8fxn67UDYuyBTqA23MML9q1+ilIZwBC2AQ2UBVOrFXfFl75p6/B5KsiNG9zpgmLCUYuLkxpLQIDAQAB";


    // 商户PID
    public static final String PARTNER = "YOUR_PARTNER_ID";
    // 商户收款账号
    public static final String SELLER = "YOUR_PARTNER_ID";

    //微信
    public static final String WX_APP_ID = "YOUR_WX_APP_ID";
    public static final String WX_APP_KEY = "YOUR_WX_APP_KEY";

    /**
     * Login results are the strings "1" to "4", not ints, so they are matched as text: the string
     * "1" here never equals the int 1 of WP_PAY.
     */
    public static final String LOGIN_SUCESS = "1";
    public static final String LOGIN_FAILD = "2";
    public static final String LOGIN_CANCEL = "3";
    public static final String WX_NotInstall = "4";

    //QQ分享
    public static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
    public static final String QQ_APP_KEY = "YOUR_QQ_APP_KEY";

    public static final String WX_ACTION = "action";
    public static final String WX_ACTION_INVITE = "invite";
    public static final String WX_RESULT_CODE = "ret";
    public static final String WX_RESULT_MSG = "msg";
    public static final String WX_RESULT = "result";


    /**
     * 充值
     */
    public static final String RECHARGE = "recharge_0";
    /**
     * 商城
     */
    public static final String SHOP_UMENG = "shop_0";

    /**
     * 登录 1 手机号登录 2 QQ登录 3 微信登录
     */
    public static final String LOGIN_PHONE_UMENG = "login_1";
    /**
     * The login event IDs continue the login_n pattern with n from 2 to 4, then jump to 7 and 8,
     * so no login_5 or login_6 is defined here.
     */
    public static final String LOGIN_QQ_UMENG = "login_2";
    public static final String LOGIN_WEIXIN_UMENG = "login_3";
    public static final String LOGIN_HUAWEI_UMENG = "login_4";
    public static final String LOGIN_ND_UMENG = "login_7";
    public static final String LOGIN_Oppo_UMENG = "login_8";

    /**
     * 游戏玩法统计
     */
    public static final String GAME_SHUANGWANG_UMENG = "game_1";
    public static final String GAME_ZIPAI_UMENG = "game_2";
    public static final String GAME_LIUHUQIANG_UMENG = "game_3";
    public static final String GAME_QUANMINGTANG_UMENG = "game_4";


    /**
     * 分享 1 微信分享 2 朋友圈分享
     */
    public static final String SHARE_1_UMENG = "share_1";
    public static final String SHARE_2_UMENG = "share_2";

}
