/*
 * Static methods with string and int parameters that forward requests from Lua into the Android
 * side. Most of them take a Message from mHandler, set its what code from AppConstants, optionally
 * attach obj or arg1, and send it. The handler then does the actual work on its own thread.
 * Because of this, init must run before any method that uses mHandler. The other methods delegate
 * directly to Helper, MethodCom.INSTANCE or UMengUtils, or write static fields on AppActivity
 * before posting a message.
 */
package com.gartetor.org;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.gartetor.org.common.AppConstants;
import com.gartetor.org.common.MethodCom;
import com.gartetor.org.common.UMengUtils;
import com.meldevik.hunanpaohuzi.mi.AppActivity;
import com.meldevik.hunanpaohuzi.mi.sdk.SDKMessage;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

public class HelperAndroid {
    public static AppActivity m_Activity;
    public static Handler mHandler;
    public static String orderID = "";

    static String s_device;
    static String s_channel;
    static String s_version;

    /**
     * The cast throws ClassCastException unless the activity passed in is an AppActivity. Every
     * posting method dereferences mHandler, so this must run first.
     */
    public static  void init( Handler handler, Activity activity){
        mHandler = handler;
        m_Activity = (AppActivity)activity;
    }

    public static String test1(String str,int n){
        Log.e("test1", "ssssaaaa");
        // Calls the Lua global luaFuncT with "success" and returns a fixed string to the caller,
        // whatever the arguments are.
        Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("luaFuncT",  "success");
        return "I am Android";
    }

    public static void jniGetDevice(String device, int loginMode){
        // The values Lua receives come from Helper.setParam, not from device or loginMode.
        Helper.androidToluaSetParam();
    }

    public static void checkUpdate(){
        // obtainMessage takes a Message from the pool and sets mHandler as its target, so
        // sendMessage delivers it back to this handler.
        Message msg = mHandler.obtainMessage();
        msg.what = AppConstants.VERSION_CHECK;
        mHandler.sendMessage(msg);
    }

    public static void jniSetFeedBack(String usid, String login) {
        Message message = mHandler.obtainMessage();
        message.what = AppConstants.FEED_BACK;
        // The static fields are written before sendMessage so that they are already set when the
        // handler processes the message.
        AppActivity.Usid = usid;
        AppActivity.Login = login;
        mHandler.sendMessage(message);

    }

    public static void jniSetFeedBackQQ(String usid, String login,String qq) {
        Message message = mHandler.obtainMessage();
        message.what = AppConstants.FEED_BACKQQ;
        AppActivity.Usid = usid;
        AppActivity.Login = login;
        AppActivity.qqNum = qq;
        //将工具的对象回调到handler.handlerMessage中
        mHandler.sendMessage(message);
    }

    //调用微信
    public static void setJniSdkLogin(String mode, int luaID) {
        // The Lua id is stored before mode is parsed. A non-numeric mode makes parseInt throw
        // NumberFormatException after the id has already been saved.
        Helper.setLuaFuncId(luaID);
        int nMode = Integer.parseInt(mode);
        Message message = mHandler.obtainMessage();
        // Maps mode to a handler code: for example "2" becomes LOGIN_360, "0" LOGIN_SDK, "4"
        // LOGIN_QQ and "5" LOGIN_WX. An unlisted mode such as "7" returns without sending
        // anything.
        switch (nMode){
            case 2:{//微信
                message.what = AppConstants.LOGIN_360;
            }break;
            case 3:{//账号登录
            }break;
            case 0:{//切换账号
                message.what = AppConstants.LOGIN_SDK;
            }break;
            case 4:{//手机登录
                message.what = AppConstants.LOGIN_QQ;
            }break;
            case 5:{//商店
                message.what = AppConstants.LOGIN_WX;
            }break;
            default:
                return;
        }
        mHandler.sendMessage(message);
    }

    //调用微信分享
    public static void jniDoShare(String contet, String mode){
        int nMode = Integer.parseInt(mode);
        Message message = mHandler.obtainMessage();
        Log.e("", "shareType=" + nMode);
        // "1" selects QQ_SHARE and "2" selects WX_SHARE. Any other value returns before the
        // content is attached or sent.
        switch (nMode){
            case 1:
                message.what = AppConstants.QQ_SHARE;
                break;
            case 2:
                message.what = AppConstants.WX_SHARE;
                break;
            default:
                return;
        }
        message.obj = contet;
        mHandler.sendMessage(message);
    }

    public static void JniOpenWeb(String web) {
        Log.i("sshd", web);
        Message message = mHandler.obtainMessage();
        message.what = AppConstants.OPEN_VIEW;
        // The handler receives this fixed address in obj; the web argument is only logged.
        message.obj = "http://www.game-portal.example:8028/gameMore.aspx?gameID=1001";
        mHandler.sendMessage(message);
    }
    /**
     * java调用友盟统计
     */
    public static void setJavaButtonStatistics(String ID){
        // Integer.valueOf throws NumberFormatException for a non-numeric ID. For example, "9" and
        // "50" both map to SHOP_UMENG, while "4" returns without counting or logging anything.
        int value = Integer.valueOf(ID);
        String event;
        switch (value){
            case 1:
                event = AppConstants.LOGIN_PHONE_UMENG;
                break;
            case 2:
                event = AppConstants.LOGIN_QQ_UMENG;
                break;
            case 3:
                event = AppConstants.LOGIN_WEIXIN_UMENG;
                break;
            case 8:
            case 9:
            case 50:
                event = AppConstants.SHOP_UMENG;
                break;
            case 51:
                event = AppConstants.RECHARGE;
                break;
            case 30:
                event = AppConstants.GAME_SHUANGWANG_UMENG;
                break;
            case 31:
                event = AppConstants.GAME_ZIPAI_UMENG;
                break;
            case 32:
                event = AppConstants.GAME_LIUHUQIANG_UMENG;
                break;
            case 33:
                event = AppConstants.GAME_QUANMINGTANG_UMENG;
                break;
            default:
                return;
        }
        // The count is recorded through UMengUtils, with AppActivity's static context cast to an
        // Activity.
        UMengUtils.getInstance().umengCount((Activity) AppActivity.getContext(), event);
        Log.e("HelperAndroid", "value=" + ID);
    }
    //支付
    public static void jniDoPay(String orderInfo, String orderId, String payCode, String userId, String price, String billingIndex){

        Log.i("sshd", "支付");
        Message message = mHandler.obtainMessage();
        message.what = AppConstants.SDK_PAY;
        // All the payment fields are bundled into one SDKMessage so the handler gets them through
        // a single obj.
        SDKMessage messagePay = new SDKMessage();
        messagePay.payCode = payCode;
        messagePay.userId = userId;
        messagePay.orderInfo = orderInfo;
        messagePay.price = price;
        messagePay.billingIndex = billingIndex;
        message.obj = messagePay;
        mHandler.sendMessage(message);
    }

    public static void systemKeyBack(){
        Log.i("sshd", "11111");
        Message message = mHandler.obtainMessage();
        message.what = AppConstants.EXIT_SDK;
        mHandler.sendMessage(message);
    }

    public static void startVoice(String uri, String maxTime){
        Log.i("hmjd", "开始录音");
        Message message = mHandler.obtainMessage();
        // The recording uri and maxTime travel as strings inside SDKMessage. cancelVoice and
        // overVoice send CANCEL and SEND, which end the recording that START begins.
        SDKMessage voiceMessage = new SDKMessage();
        message.what = AppConstants.START;
        voiceMessage.uri = uri;
        voiceMessage.maxTime = maxTime;
        message.obj = voiceMessage;
        mHandler.sendMessage(message);
    }

    public static void cancelVoice(){
        Message message = mHandler.obtainMessage();
        message.what = AppConstants.CANCEL;
        mHandler.sendMessage(message);
    }

    public static void overVoice() {
        Message message = mHandler.obtainMessage();
        message.what = AppConstants.SEND;
        mHandler.sendMessage(message);
    }

    public static String androidGetLocation(){
        Log.i("sshd", "androidGetLocation");
        String l = "-1|-1";
        // Falls back to "-1|-1" when locationStr is null or shorter than two characters. For
        // example, "" or "5" both yield "-1|-1".
        if (AppActivity.locationStr != null && AppActivity.locationStr.length() >= 2){
            l = AppActivity.locationStr;
        }
        return l;
    }


    //获取跳转游戏场
    public static void jniGetJumpGameRoom(){
        Log.i("sshd", "jniGetJumpGameRoom");
        // Goes through Helper, so a pending room is sent only once and then cleared.
        Helper.androidToluasetJumpGameRoom();

    }

    //lua通知apk下载地址
    public static void gotoDownloadAPK(){
        Log.i("sshd", "downapk");
        Message message = mHandler.obtainMessage();
        message.what = AppConstants.DOWNLOAD_APK;
        mHandler.sendMessage(message);
    }
    //lua通知复制数据
    public static void jniCopyText(String param) {
        // These MethodCom calls run directly on the caller's thread; they do not go through
        // mHandler.
        MethodCom.INSTANCE.setContentClipborad(param);
    }

    //lua调用复制图片
    public static void jniCopyImage(String param) {
        MethodCom.INSTANCE.CopyImage(param);
    }

    //lua调用页面开始，友盟统计
    public static void jnionPageStartTD(String param) {
        MethodCom.INSTANCE.onPageStartTD(param);
    }

    //lua调用页面结束，友盟统计
    public static void jnionPageEndTD(String param) {
        MethodCom.INSTANCE.onPageEndTD(param);
    }
    //lua调用，友盟统计
    public static void jnionClickable(String param) {
        MethodCom.INSTANCE.onClicklable(param);
    }
    //lua调用，金色银行
    public static void jnionGoldBank(String param1,String param2,String param3,String param4) {
        MethodCom.INSTANCE.onGoldBank(param1,param2,param3,param4);
    }


    //double击"一键启用微信"
    public static void jnitoWX(){
        MethodCom.INSTANCE.jumpToWX();
    }

    //显示全屏广告
    public static void showADByType(String type) {
        Message message = mHandler.obtainMessage();
        message.what = AppConstants.SHOW_AD;
        // The ad type string is passed through unchanged for the handler to interpret.
        message.obj = type;
        mHandler.sendMessage(message);
    }
    //设置闪屏广告是否显示
    public static void setSplashADState(String hide) {

        Message message = mHandler.obtainMessage();
        message.what = AppConstants.SET_SPLASH;
        message.obj = hide;
        mHandler.sendMessage(message);
    }

    public static void openSdkAD(String nChannel){

        // Example: "1" posts SHOW_AD and "2" posts SHOW_JILI. In both cases the original string
        // goes in obj.
        int nCha = Integer.parseInt(nChannel);
        Message message = mHandler.obtainMessage();
        switch (nCha){
            case 1://插屏
                message.what = AppConstants.SHOW_AD;
                message.obj = nChannel;
                break;

            case 2://激励视频
                message.what = AppConstants.SHOW_JILI;
                message.obj = nChannel;
                break;
            default:
                break;
        }
        mHandler.sendMessage(message);
    }

    public static void jniOpenGame(String gameName, String index){
        Log.i("sshd", "jniopengame");
        Message message = mHandler.obtainMessage();
        message.what = AppConstants.OPEN_URL;
        message.obj = gameName;
        // index is parsed into arg1. A non-numeric value throws before the message is sent.
        message.arg1 = Integer.parseInt(index);
        mHandler.sendMessage(message);
    }
    //属性
    public static void setProxy(String proxyProperty){

    }
    //打开协议网页
    public static void openProtocolWeb(String url){
        Message message = mHandler.obtainMessage();
        message.what = AppConstants.PROTOCOL_WEB;
        message.obj = url;
        mHandler.sendMessage(message);
    }
    //设置协议同意状态
    public static void setProtocolMark(String state){
        Message message = mHandler.obtainMessage();
        message.what = AppConstants.SET_PROTOCOL;
        // The state string is passed through unchanged; the handler decides what the agreement
        // state means.
        message.obj = state;
        mHandler.sendMessage(message);
    }
}
