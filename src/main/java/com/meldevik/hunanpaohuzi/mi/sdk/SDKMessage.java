package com.meldevik.hunanpaohuzi.mi.sdk;

/**
 * What a Lua call hands to AppActivity's handler in a message's obj.
 */
public class SDKMessage {
    public String payCode;
    public String userId;
    public String orderInfo;
    public String price;
    public String billingIndex;
    public String uri;
    public String maxTime;
}
