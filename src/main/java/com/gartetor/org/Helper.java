/*
 * Stores login settings, a pending game-room value and the activity in static fields, and forwards
 * values to Lua global functions through Cocos2dxLuaJavaBridge. Some methods call the bridge
 * directly on the calling thread. The rest wrap the call in a Runnable queued with runOnGLThread
 * on the stored activity, so setActivity must run before any of those. The game-room value is
 * delivered to Lua at most once for each time it is set.
 */
package com.gartetor.org;

import android.util.Log;

import com.meldevik.hunanpaohuzi.mi.AppActivity;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

public class Helper {
    static int s_luaFuncId = 0;
    static AppActivity m_AppActivity = null;
    static String s_device;
    static String s_channel;
    static String s_version;
    /**
     * An empty string means no room is pending; androidToluasetJumpGameRoom resets the field to
     * this after sending it.
     */
    static String s_gameroom = "";
    /**
     * Must run before androidToluaSetParam; otherwise that method sends the fields' default null
     * values to Lua.
     */
    public static void setParam(String device, String chanid, String version){
        s_device = device;
        s_channel = chanid;
        s_version = version;
    }

    public static void setJumpGameRoom(String jumpGameRoom){
        s_gameroom = jumpGameRoom;
    }
    public static void setLuaFuncId(int luaFuncId){
        s_luaFuncId = luaFuncId;
    }

    public static void setActivity(AppActivity activity) {
        m_AppActivity = activity;
    }


    //android端设置登录参数
    public static void androidToluaSetParam() {
        // Unlike the methods below that use runOnGLThread, these bridge calls run on whatever
        // thread calls this method.
        Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("setDeviceId", s_device);
        Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("setChannel", s_channel);
        Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("setVersion", s_version);
        // Fixed values are sent here; only the three fields above come from setParam.
        Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("setLoginMode", "8");
        Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("setMoregame", "1");
        Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("setGameName", "闪闪跑得快");
    }

    //通知lua设置openid
    public static void androidToluaSetOpenId(String param) {
        // Queues the Lua call onto the GL thread. If setActivity has not run yet, m_AppActivity is
        // null and this line throws a NullPointerException.
        m_AppActivity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("setOpenId", param);
            }
        });
    }
    //调用access_token、appid
    public static void androidToluaSetTokenAppId(String strAccessToken, String strAppId) {
        // Both values go straight to the bridge on the caller's thread, in this order.
        Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("setAccessToken", strAccessToken);
        Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("setAppKey", strAppId);
    }

    //SDK登录完成
    public static void androidToluaSetSDKLoginOver(String param) {
        m_AppActivity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("setSDKLoginOver", param);
            }
        });
    }
    public static void androidToluasetSetPayResult(String param) {
        Log.i("sshd", param);
        // Same pattern as above: param is captured by the Runnable and handed to Lua later, on the
        // GL thread.
        m_AppActivity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("setPayResult", param);
            }
        });
    }

    public static void androidToluasetSetWeShareResult(String param) {

        m_AppActivity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("setWeShareResult", param);
            }
        });
    }

    public static void setLuaCallback(AppActivity appActivity){
        Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("luaFuncT",  "success");
    }


    /**
     * lua层跳转到游戏场
     */
    public static void androidToluasetJumpGameRoom() {
        Log.i("sshd", "androidToluasetJumpGameRoom:" + s_gameroom);
        // Example: after setJumpGameRoom("12"), the first call sends "12" to jumpGameRoom and
        // clears the field, so a second call sends nothing until a new room is set.
        if (!"".equals(s_gameroom)) {
            Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("jumpGameRoom",  s_gameroom);
            s_gameroom = "";
        }
    }
    //通知lua广告关闭
    public static void androidToluaADClose(String param) {
        Log.i("sshd", "androidToluaADClose:"+param);
        m_AppActivity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("closeAdNoctice",  param);
            }
        });

    }


    //发送激励广视频奖励
    public static void androidToluasetRewardAD() {
        Log.i("sshd", "androidToluasetRewardAD：激励视频奖励");
        m_AppActivity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                // The reward notice carries no data, so an empty string is passed as the argument.
                Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("RewardAD",  "");
            }
        });

    }
}
