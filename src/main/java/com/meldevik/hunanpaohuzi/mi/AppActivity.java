/*
 * Hosts the Cocos2d-x game activity and links native Android features and the Xiaomi game SDK to
 * the Lua game layer. onCreate sets up immersive fullscreen and registers the Handler with
 * HelperAndroid, so that other code can post messages keyed by AppConstants codes. It also starts
 * location updates, attaches an SMS observer and creates the UpdateManager. The Handler sends each
 * message code to payment, web and QQ intents, ads, preferences, login, exit or voice recording. A
 * RecordThread records voice and posts SEND when its time limit runs out; SEND and CANCEL both
 * stop the shared AudioRecorder2Mp3Util, and SEND also passes the Base64-encoded MP3 to Lua on the
 * GL thread.
 */
package com.meldevik.hunanpaohuzi.mi;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.ContentObserver;
import android.database.Cursor;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Process;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.gartetor.org.Helper;
import com.gartetor.org.HelperAndroid;
import com.gartetor.org.PayResult;
import com.gartetor.org.UpdateManager;
import com.gartetor.org.common.AppConstants;
import com.gartetor.org.common.UMengUtils;
import com.gartetor.org.pay.Base64;
import com.gartetor.org.trinet.util.DialogHelper;
import com.meldevik.hunanpaohuzi.mi.sdk.SDKLogin;
import com.meldevik.hunanpaohuzi.mi.sdk.SDKMessage;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnExitListner;
import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

/**
 * Single activity of the game; public static fields and getCurActivity expose its state to other
 * classes.
 */
public class AppActivity extends Cocos2dxActivity {
    /**
     * Set in onCreate, so getCurActivity returns null until the activity has been created.
     */
    private static AppActivity app;
    /**
     * Filled in onCreate from the clipboard system service.
     */
    public static ClipboardManager clipboardManager;

    //屏幕宽度
    public static int ScreenWidth;

    /**
     * Raw price string of the most recent SDK_PAY message, copied before the payment starts.
     */
    public static String payMoney = "";

    /**
     * Written by setLocation as "latitude|longitude", e.g. 28.19|112.97; stays null until the
     * first fix arrives.
     */
    public static String locationStr;

    /**
     * Not assigned anywhere in this class.
     */
    public static String Usid;
    public static String Login;

    /**
     * Read by openQQChatWithQQNum as the uin of the chat URL; this class never assigns it.
     */
    public static String qqNum;

    /**
     * Kept so that requestLocationUpdates can keep delivering fixes while the activity lives.
     */
    private LocationManager locationManager;
    /**
     * Best enabled provider chosen in onCreate; may be null when no provider is enabled.
     */
    private String locationProvider;

    /**
     * Same object as this, exposed as a public field.
     */
    public Activity act;


    /**
     * Returns the activity stored in onCreate.
     */
    public static AppActivity getCurActivity() {
        return app;
    }



    /**
     * Runs the one-time setup: window flags, SDK hooks, overlay layout, deep link, update manager,
     * location and SMS observer.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The parent builds the game view first; topView is later layered over it through
        // addContentView.
        super.onCreate(savedInstanceState);
        //窗口全屏代码
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_FULLSCREEN);

        // 刘海兼容. android P（9.0）的实现方法
        if (Build.VERSION.SDK_INT >= 28) {
            // 设置页面全屏显示
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            // SHORT_EDGES lets the game draw into the display cutout area on API 28 and above.
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }

        // Gives HelperAndroid the handler, so messages it posts reach handleMessage below; this
        // must happen before any code posts them.
        HelperAndroid.init(handler, AppActivity.this);
        Helper.setActivity(this);


        if (getWindow() != null && getWindow().getDecorView() != null) {
            // The system shows the bars again after some user actions, so each visibility change
            // applies hideNavigation again.
            getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {

                @Override
                public void onSystemUiVisibilityChange(int visibility) {
                    hideNavigation();
                }
            });
        }
        // Applies the flags once now, because the listener only fires on later changes.
        hideNavigation();

        // Tells the Xiaomi SDK that the user has agreed, before the SDK is used for login, pay or
        // exit.
        MiCommplatform.getInstance().onUserAgreed(this);


        act = this;

        Display display = getWindowManager().getDefaultDisplay();
        // Pixel width of the default display at creation time; it is not updated on rotation.
        ScreenWidth = display.getWidth();

        // Overlay container above the game view; destroyWebView removes all its children.
        topView = new FrameLayout(this);
        addContentView(topView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));

        app = this;
        clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);


        //设置不锁屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        Intent intent = getIntent();
        String scheme = intent.getScheme();
        Log.i("sshd", "scheme1:" + scheme);
        Uri uri = intent.getData();
        if (uri != null) {
            String parameter = uri.getQueryParameter("parameter");
            Log.i("sshd", "parameter1:" + parameter);
            if (parameter != null) {
                Helper.setJumpGameRoom(parameter);
                // Clearing the data stops onRestart from applying the same room parameter again.
                intent.setData(null);
            }
        }


        // Needs the device UUID and version name, both computed without activity state.
        initSDK(); // 初始化SDK

        locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        // An empty Criteria with enabledOnly true picks any enabled provider, or returns null.
        locationProvider = locationManager.getBestProvider(new Criteria(), true);
        // Catches a missing location permission or a null provider, either of which makes the
        // calls below throw; location then stays unset.
        try {
            // Seeds locationStr with the last cached fix, if there is one.
            setLocation(locationManager.getLastKnownLocation(locationProvider));
            // Asks for fixes at least 2000 ms apart with no minimum distance; each one overwrites
            // locationStr.
            locationManager.requestLocationUpdates(locationProvider, 2000, 0, this::setLocation);
        } catch (Exception e) {
            Log.e("sshd", "no location: " + e);
        }
        getContentResolver().registerContentObserver(Uri.parse("content://sms"), true, new SmsContent(handler));
    }

    /**
     * A null location is ignored, so the previous coordinates are kept.
     */
    private void setLocation(Location location) {
        if (location != null) {
            locationStr = location.getLatitude() + "|" + location.getLongitude();
        }
    }

    //初始化SDK
    private void initSDK() {

        // Passes the derived device UUID, the fixed value "15242" and the version name to Helper.
        Helper.setParam(getDeviceUUID(), "15242", getAppVersionName(this));

        //检查更新
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());

        // Removes a leftover test.raw from external storage on each start.
        File f = new File("/sdcard/test.raw");
        if (f.exists()) {
            f.delete();
        }

        // appUpdateCb receives all update events; updateMan is also used by the DOWNLOAD_APK
        // message and the retry button.
        updateMan = new UpdateManager(this, appUpdateCb);
    }

    /**
     * onNewIntent stores a new deep-link intent with setIntent, and this method then reads its
     * "parameter" when the activity comes back to the front.
     */
    @Override
    protected void onRestart() {

        Log.i("sshd", "onRestart");
        Intent intent = getIntent();
        String scheme = intent.getScheme();
        Log.i("sshd", "scheme1:" + scheme);
        Uri uri = intent.getData();
        if (uri != null) {
            String parameter = uri.getQueryParameter("parameter");
            Log.i("sshd", "parameter1:" + parameter);
            if (parameter != null) {
                Helper.setJumpGameRoom(parameter);
                intent.setData(null);
            }
        }
        // Called last, after the room parameter has been handed to Helper.
        super.onRestart();
    }

    /**
     * Returns the UMENG_CHANNEL meta-data value, or "C_000" when it is absent or cannot be read.
     */
    public static String getChannelCode(Context aContext) {
        String code = getMetaData(aContext, "UMENG_CHANNEL");
        if (code != null)
            return code;
        return "C_000";
    }

    /**
     * Any failure returns null, including a missing meta-data bundle, whose NullPointerException
     * is caught.
     */
    private static String getMetaData(Context context, String key) {
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo appInfo = pm.getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            // Non-string meta-data, such as a number, is turned into text with toString.
            Object value = appInfo.metaData.get(key);
            if(value != null) {
                return value.toString();
            }
        } catch(Exception e) {}
        return null;
    }

    /**
     * Returns "" when the package lookup fails or the version name is null or empty; otherwise
     * returns the manifest versionName.
     */
    public static String getAppVersionName(Context context) {
        String versionName = "";
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;

            if (versionName == null || versionName.length() <= 0) {
                return "";
            }
        } catch (Exception e) {
            Log.e("VersionInfo", "Exception", e);
        }
        return versionName;
    }

    /**
     * Set by external code through setWebView; onBackPressed and destroyWebView both depend on it.
     */
    private WebView webView = null;
    /**
     * Must be set together with webView, because destroyWebView does nothing if either is null.
     */
    private LinearLayout webViewContainer = null;
    private FrameLayout topView;

    public WebView getWebView() {
        return webView;
    }


    public void setWebView(WebView webView) {
        this.webView = webView;
    }

    public LinearLayout getWebViewContainer() {
        return webViewContainer;
    }


    public void setWebViewContainer(LinearLayout webViewContainer) {
        this.webViewContainer = webViewContainer;
    }


    public FrameLayout getTopView() {
        return topView;
    }

    /**
     * Back never falls through to super, so without an embedded page the key is ignored and the
     * activity stays open.
     */
    @Override
    public void onBackPressed() {
        if (webView == null) {
            return;
        }
        // Steps back through the page history first, and closes the page only when there is no
        // history left.
        if (webView.canGoBack()) {
            webView.goBack();
            Log.d("物理按键","物理返回键 -- webView.goBack()");
        }else{
            Log.d("物理按键","物理返回键 -- 销毁-内置网页");
            destroyWebView();
        }
    }


    /**
     * Tears down the embedded page and clears both references, so later back presses are ignored
     * again.
     */
    public void destroyWebView(){
        Log.d("物理按键","销毁-内置网页");
        if (webViewContainer == null) {
            return;
        }
        if (webView == null) {
            return;
        }
        // The WebView is destroyed before it is removed, then the whole topView overlay is
        // emptied.
        webView.destroy();
        webViewContainer.destroyDrawingCache();
        webViewContainer.removeView(webView);
        topView.removeAllViews();

        webView = null;
        webViewContainer = null;
    }


    /**
     * Forwards results to the Cocos2d-x listeners first, including the settings screen opened with
     * request code 200.
     */
    @Override
    protected void onActivityResult( int requestCode, int resultCode, Intent data) {
        for (PreferenceManager.OnActivityResultListener listener : Cocos2dxHelper.getOnActivityResultListeners()) {
            listener.onActivityResult(requestCode, resultCode, data);
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Built by checkUpdateCompleted; until then it is null, which is why each callback checks it.
     */
    private ProgressDialog updateProgressDialog;
    private UpdateManager updateMan;



    private void setUpUmengFeedback() {
        Log.i("sshd", "haha");
    }

    public void checkUpdate() {
        Log.i("sshd", "显示对话框");
    }

    /**
     * Event order: checkUpdateCompleted opens the progress dialog and starts the download,
     * downloadProgressChanged moves the bar, and downloadCompleted installs the file or offers a
     * retry.
     */
    UpdateManager.UpdateCallback appUpdateCb = new UpdateManager.UpdateCallback() {
        public void downloadProgressChanged(int progress) {
            // Progress only updates while the dialog is showing.
            if (updateProgressDialog != null && updateProgressDialog.isShowing()) {
                updateProgressDialog.setProgress(progress);
            }
        }

        public void downloadCanceled() {
            // Cancelling the download ends the whole process.
            Process.killProcess(Process.myPid());
        }

        // Dismisses the dialog first, so that it is not left over the installer or the error
        // prompt.
        public void downloadCompleted(Boolean sucess, CharSequence errorMsg) {
            if (updateProgressDialog != null && updateProgressDialog.isShowing()) {
                updateProgressDialog.dismiss();
            }
            if (sucess) {

                updateApk();

            } else {
                // On failure, the first button shows the progress dialog again and restarts
                // downloadPackage; the second clears the builder's dismiss listener.
                DialogHelper.Confirm(AppActivity.this,
                        R.string.dialog_error_title,
                        R.string.dialog_downfailed_msg,
                        R.string.dialog_downfailed_btndown,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                updateProgressDialog.show();
                                updateMan.downloadPackage();
                            }
                        },
                        R.string.dialog_downfailed_btnnext,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                DialogHelper.builder.setOnDismissListener(null);
                            }
                        });
            }
        }

        // hasUpdate and updateMsg are not read; each call builds a new dialog and starts
        // downloadPackage.
        public void checkUpdateCompleted(Boolean hasUpdate, CharSequence updateMsg) {
            Log.i("sshd", " checkUpdateCompleted");
            updateProgressDialog = new ProgressDialog(AppActivity.this);
            updateProgressDialog.setMessage(AppActivity.this.getText(R.string.dialog_downloading_msg));
            updateProgressDialog.setIndeterminate(false);
            updateProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            // With max 100, the values passed to downloadProgressChanged are read as percent, e.g.
            // 45 fills 45% of the bar.
            updateProgressDialog.setMax(100);
            updateProgressDialog.setProgress(0);
            updateProgressDialog.setIcon(R.drawable.icon123);
            updateProgressDialog.setTitle(R.string.app_name);
            // Neither the back key nor an outside touch can close the dialog during the download.
            updateProgressDialog.setCancelable(false);
            updateProgressDialog.setCanceledOnTouchOutside(false);
            updateProgressDialog.show();
            updateMan.downloadPackage();
        }
    };

    @Override
    protected void onPause() {
        // UMeng is paused before super.onPause and resumed after super.onResume, so analytics
        // covers the whole time the activity is visible.
        UMengUtils.getInstance().onPause(app);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        UMengUtils.getInstance().onResume(app);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Last payment message taken from SDK_PAY.
     */
    SDKMessage payMsg;

    /**
     * Integer form of payMsg.price, passed on to doSDKPay.
     */
    int money;

    // 支付
    public void doSDKPay(String orderId, String appUserId, int money) {
        Log.i("sshd", "pay...");
        Log.i("sshd", orderId);
        Log.i("sshd", appUserId);
        Log.i("sshd", money + "");
        // The order id goes in as the CP order id, the app user id as user info and the integer
        // money as the amount.
        MiBuyInfo miBuyInfo = new MiBuyInfo();
        miBuyInfo.setCpOrderId(orderId);//订单号唯一
        miBuyInfo.setCpUserInfo(appUserId);
        miBuyInfo.setAmount(money);


        // The SDK reports the result code asynchronously.
        MiCommplatform.getInstance().miUniPay(AppActivity.this, miBuyInfo, new OnPayProcessListener() {

                    @Override
                    public void finishPayProcess(int code) {

                        Log.i("sshd", code + "");
                        // Code 0 reports "0" to Lua; -18003 and any code without its own case
                        // report "4"; -18004 and -18006 report nothing.
                        switch (code) {
                            case 0:
                                // 购买成功
                                Log.i("sshd", "购买成功");
                                Helper.androidToluasetSetPayResult("0");
                                Log.i("sshd", "ohyeah");
                                break;
                            case -18004:
                                Log.i("sshd", "取消购买");
                                break;
                            case -18006:
                                // 不处理
                                break;
                            case -18003:
                                // 购买失败
                                Log.i("sshd", "购买失败");
                                Helper.androidToluasetSetPayResult("4");
                                break;
                            default:
                                Log.i("sshd", "购买的其他方法");
                                Helper.androidToluasetSetPayResult("4");
                                break;
                        }

                    }
                });

    }

    // 获得动态密码
    public static String getDynamicPassword(String str) {
        // Finds runs of digits and dots and keeps the last run that is exactly 6 characters long.
        // Example: "code 123456, valid 5.00 min" gives the runs "123456" and "5.00", so the result
        // is "123456". Returns "" when no run qualifies.
        Pattern pattern = Pattern.compile("[0-9\\.]+");
        Matcher matcher = pattern.matcher(str);
        String code = "";
        while (matcher.find()) {
            if (matcher.group().length() == 6) {
                code = matcher.group();
            }
        }
        Log.i("sshd", code);
        return code;
    }

    /**
     * Reads the recorded MP3 at the fixed path into a buffer sized to the file length and
     * Base64-encodes it; it throws if the file cannot be opened.
     */
    public String readMp3AsBase64() throws Exception {
        FileInputStream inputStream = new FileInputStream("/sdcard/test_audio_recorder_for_mp3.mp3");
        String encode = null;
        int length = (int) new File("/sdcard/test_audio_recorder_for_mp3.mp3").length();

        byte[] buffer = new byte[length];
        while (inputStream.read(buffer) > 0) {

            encode = Base64.encode(buffer);
        }
        inputStream.close();
        return encode;

    }

    /**
     * Last code taken from an SMS, kept for reference after it is sent to Lua.
     */
    String smsCode;

    /**
     * Set from the START message's uri.
     */
    String filePath;

    /**
     * Watches the SMS provider; on each change it reads the newest unread message from one fixed
     * sender and passes its 6-character code to Lua.
     */
    class SmsContent extends ContentObserver {
        private Cursor cursor = null;

        public SmsContent(Handler handler) {

            super(handler);
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);

            // Only the body column is read afterwards; the other columns are part of the
            // projection.
            String[] projection = new String[]{"_id", "address", "read",
                    "body"};
            // Restricts the query to unread messages from the sender in selectionArgs.
            String selection = " address=? and read=?";//查询指定发信人发过来的未读短信
            String[] selectionArgs = new String[]{"1060000000000", "0"};
            // Sorting by _id descending puts the newest message in the first row; managedQuery
            // leaves the cursor's lifecycle to the activity.
            cursor = managedQuery(
                    Uri.parse("content://sms/inbox"), projection, selection,
                    selectionArgs, "_id desc");
            Log.i("sshd", "cursor.isBeforeFirst() " + cursor.isBeforeFirst() + " cursor.getCount()  " + cursor.getCount());

            if (cursor != null) {
                if (cursor.getCount() > 0) {

                    ContentValues values = new ContentValues();
                    //修改为已读
                    values.put("read", "1");
                    // Only the first, newest row is handled, even when several unread messages
                    // match.
                    if (cursor.moveToNext()) {
                        int smsBodyColumn = cursor
                                .getColumnIndex("body");
                        String smsBody = cursor.getString(smsBodyColumn);

                        Log.i("sshd", "smsBody = " + smsBody);

                        smsCode = AppActivity.getDynamicPassword(smsBody);
                        Log.i("sshd", "i = " + smsCode);

                        // Calls the Lua global setPhoneCheckCode with the extracted code; this
                        // gets "" if the body has no 6-character run.
                        Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("setPhoneCheckCode", smsCode);

                        Log.i("sshd", "11111111");

                    }
                }
            }
            // Below API 14 the cursor is closed here; on later versions the managed cursor is left
            // to the activity.
            if (Build.VERSION.SDK_INT < 14) {
                cursor.close();
            }
        }

    }


    /**
     * The current RecordThread; CANCEL and SEND interrupt it and set it to null.
     */
    Thread thread;
    /**
     * Volatile because RecordThread assigns it on its own thread while the main-thread handler
     * reads it.
     */
    volatile AudioRecorder2Mp3Util util = null;
    /**
     * False only before the first recording; each later START first calls cleanFile(3) on the new
     * recorder.
     */
    private boolean canClean = false;

    /**
     * Records for up to time seconds, then posts SEND so the main thread stops recording and sends
     * the audio.
     */
    class RecordThread extends Thread {
        private boolean running = true;
        String file;
        int time;

        /**
         * The file value is stored but run records to fixed raw and mp3 paths.
         */
        public RecordThread(String file, int time) {
            this.file = file;
            this.time = time;
        }

        public void stopThread(boolean running) {
            this.running = running;
        }


        /**
         * Runs off the main thread because it sleeps for the whole recording length.
         */
        @Override
        public void run() {
            Log.i("hmjd", "22");
            // Each run creates a new recorder and replaces the one in util.
            util = new AudioRecorder2Mp3Util(AppActivity.this, "/sdcard/test_audio_recorder_for_mp3.raw",
                    "/sdcard/test_audio_recorder_for_mp3.mp3");

            if (canClean) {
                util.cleanFile(3);
            }
            util.startRecording();
            canClean = true;

            try {

                // time is in seconds, e.g. a maxTime of 60 sleeps 60000 ms; an interrupt from
                // CANCEL or SEND ends the sleep and skips posting SEND.
                Thread.sleep(time * 1000);
                Log.i("hmjd", "33");
                // A timed-out recording goes through the same SEND path as a manual send.
                Message msg = handler.obtainMessage();
                msg.what = AppConstants.SEND;
                handler.sendMessage(msg);

            } catch (InterruptedException e) {
                e.printStackTrace();
            }

        }
    }


    /**
     * Base64 MP3 from the last SEND, kept in a field so the GL-thread Runnable can read it.
     */
    String mMp3 = "";

    /**
     * Created on the thread that constructs the activity, so handleMessage runs there;
     * HelperAndroid and RecordThread post to it.
     */
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                // The price must parse as an integer, e.g. "600" gives 600; non-numeric text
                // throws NumberFormatException.
                case AppConstants.SDK_PAY:
                    payMsg = (SDKMessage) msg.obj;
                    money = Integer.valueOf(payMsg.price);
                    payMoney = payMsg.price;
                    doSDKPay(payMsg.orderInfo, payMsg.userId, money);
                    break;
                case AppConstants.OPEN_VIEW:
                    break;
                // msg.obj carries the URL and msg.arg1 the orientation, both passed to
                // OpenUrlActivity; the transition animation is turned off.
                case AppConstants.OPEN_URL: {
                    String url = (String) msg.obj;
                    int orientation = msg.arg1;
                    Intent intent = new Intent(AppActivity.this, OpenUrlActivity.class);
                    intent.setFlags(
                            Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    intent.putExtra("openurl", url);
                    intent.putExtra("orientation", orientation);
                    startActivity(intent);
                    overridePendingTransition(0, 0);//取消页面切换动画
                    break;
                }
                case AppConstants.VERSION_CHECK:
                    checkUpdate();
                    break;
                case AppConstants.FEED_BACK: {
                    Log.i("sshd", "百川 = ====");
                    // Opens a chat with the fixed uin in openQQChat.
                    openQQChat();
                    break;
                }
                case AppConstants.ZFB_CHECK_FLAG:
                    Toast.makeText(AppActivity.this, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
                    break;
                // Parses the result string with PayResult; only status "9000" sends "0" to Lua,
                // other statuses send nothing.
                case AppConstants.ZFB_PAY_FLAG:
                    String resultStr = (String) msg.obj;
                    PayResult payResult = new PayResult(resultStr);
                    String resultStatus = payResult.getResultStatus();

                    if (TextUtils.equals(resultStatus, "9000")) {
                        Helper.androidToluasetSetPayResult("0");
                    }
                    break;
                case AppConstants.FEED_BACKQQ:
                    openQQChatWithQQNum();

                    break;
                // The ad starts only when storage permission is already granted; otherwise the
                // permission dialog appears and this request is dropped.
                case AppConstants.SHOW_AD:
                    if (checkStoragePermission()) {
                        InterstitialAD.getInstance().init(AppActivity.this, (String) msg.obj);
                    }
                    break;
                case AppConstants.SET_SPLASH:
                    // msg.obj is stored as SPLASH_SWITCH by setSplashState.
                    setSplashState((String) msg.obj);
                    break;
                case AppConstants.SHOW_JILI:
                    if (checkStoragePermission()) {
                        InterstitialVideo.getInstance().init(AppActivity.this);
                    }
                    break;
                case AppConstants.DOWNLOAD_APK:
                    // Hands the download request to updateMan.
                    updateMan.sendMsgToDownload();
                    break;

                // An obj of "1" opens the first policy page; any other value, null included, opens
                // the second.
                case AppConstants.PROTOCOL_WEB:
                    Intent intent=new Intent(AppActivity.this,ComWebActivity.class);
                    intent.setFlags(
                            Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    Log.e("sshd", "obj ==" + msg.obj);
                    if(TextUtils.equals((String) msg.obj, "1")){
                        intent.putExtra("url", "http://policy.example/PrivacyPolicy/%E6%B9%96%E5%8D%97%E8%B7%91%E8%83%A1%E5%AD%90%E9%9A%90%E7%A7%81%E6%94%BF%E7%AD%96.html");
                    }else{
                        intent.putExtra("url", "http://policy.example/PrivacyPolicy/yyb/%E7%94%A8%E6%88%B7%E5%8D%8F%E8%AE%AE.html");
                    }

                    startActivity(intent);

                    break;
                case AppConstants.SET_PROTOCOL:
                    // msg.obj is stored as PROTOCOL_MARK by setProtocolMark.
                    setProtocolMark((String) msg.obj);
                    break;

                case AppConstants.LOGIN_SDK:
                    // Starts the Xiaomi login through the SDKLogin singleton.
                    SDKLogin.getInstance(AppActivity.this).doSDKLogin();
                    break;
                case AppConstants.START:
                    // maxTime must be an integer number of seconds, or parseInt throws.
                    SDKMessage voiceMsg = (SDKMessage) msg.obj;
                    Log.i("hmjd", "11");

                    filePath = voiceMsg.uri;

                    int maxTime = Integer.parseInt(voiceMsg.maxTime);

                    // Each START makes a new thread and overwrites the reference to any earlier
                    // one.
                    thread = new RecordThread(filePath, maxTime);
                    thread.start();

                    break;
                // Acts only while recording: it stops and converts, cleans, closes and interrupts
                // the thread so that no SEND follows.
                case AppConstants.CANCEL:
                    Log.i("hmjd", "2");

                    if (util != null && util.isRecording) {
                        util.stopRecordingAndConvertFile();
                        util.cleanFile(1);
                        util.close();
                        thread.interrupt();
                        thread = null;
                    }
                    break;
                case AppConstants.EXIT_SDK:
                    // Shows the SDK exit flow and kills the process only when the SDK returns
                    // 10001.
                    MiCommplatform.getInstance().miAppExit(AppActivity.this, new OnExitListner() {

                        @Override
                        public void onExit(int code) {
                            if (code == 10001) {
                                Process.killProcess(Process.myPid());
                            }
                        }
                    });
                    break;
                // Reached from RecordThread's timeout or from another sender; nothing happens
                // unless util is still recording.
                case AppConstants.SEND:

                    if (util != null && util.isRecording) {
                        Log.i("hmjd", "3");
                        util.stopRecordingAndConvertFile();
                        util.cleanFile(1);
                        util.close();
                        // Interrupting here stops a manual send from being followed by a second
                        // SEND from the timeout.
                        thread.interrupt();
                        thread = null;

                        try {

                            // A read error or a null result ends the message without calling Lua.
                            mMp3 = readMp3AsBase64();
                        } catch (Exception e) {
                            e.printStackTrace();
                            break;
                        }
                        if (mMp3 == null) {
                            break;
                        }
                        Log.i("hmjd", "3.mMp3 的时候，String的大小:" + mMp3.length());

                        // Lua runs on the GL thread, so the overVoice callback is queued there and
                        // not run on the main thread.
                        runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("overVoice", mMp3);
                            }
                        });
                    }
                    break;
            }
        }

        ;

    };

    /**
     * 方法描述：打开手Q聊天
     */
    public void openQQChat() {

        // startActivity throws when no app handles the mqqwpa scheme; the catch shows a toast.
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=100000000"));// uin是发送过去的qq号码
            startActivity(intent);

        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "请检查是否安装QQ", Toast.LENGTH_SHORT).show();
        }

    }


    /**
     * Same as openQQChat, but the uin comes from the static qqNum.
     */
    public void openQQChatWithQQNum() {

        try {

            String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + qqNum;
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));// uin是发送过去的qq号码
            startActivity(intent);

        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(AppActivity.this, "请检查是否安装QQ", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * commit writes the value synchronously before returning.
     */
    private void setSplashState(String adState) {
        SharedPreferences splashStatePref = getBaseContext().getSharedPreferences("splashState", Context.MODE_PRIVATE);
        SharedPreferences.Editor spEditor = splashStatePref.edit();
        Log.e("sshd adState :::",adState);
        spEditor.putString("SPLASH_SWITCH",adState);
        spEditor.commit();

    }


    //安装APK
    public void updateApk() {
        // Opens the system installer for the APK saved at UpdateManager.APK_PATH.
        Log.e("sshd", "开始安装");
        File file = new File(UpdateManager.APK_PATH);

        Intent intent = new Intent(Intent.ACTION_VIEW);

        // From API 24, file URIs cannot be passed to other apps, so a FileProvider content URI is
        // used; the authority string must match the provider declared for this app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

            Uri contentUri = FileProvider.getUriForFile(
                    getApplicationContext()
                    , "com.meldevik.hunanpaohuzi.mi.fileprovider"
                    , file);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            //添加这一句表示对目标应用临时授权该Uri所代表的文件
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");

        } else {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }

        startActivity(intent);
    }

    /**
     * Applies immersive flags; IMMERSIVE_STICKY is added only on API 19 and above.
     */
    protected void hideNavigation() {
        int flags;
        int curApiVersion = Build.VERSION.SDK_INT;
        // This work only for android 4.4+
        if (curApiVersion >= Build.VERSION_CODES.KITKAT) {

            flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    // hide navigation bar
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    // hide status bar
                    | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

        } else {
            flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN;
        }

        // Guards against a window or decor view that is not there yet.
        if (getWindow() != null && getWindow().getDecorView() != null) {
            getWindow().getDecorView().setSystemUiVisibility(flags);
        }

    }

    /**
     * Builds "35" plus 13 digits, each being a Build field's length mod 10; e.g. a BOARD of
     * "msm8998" adds 7. The UUID then takes its high 64 bits from that string's hashCode and its
     * low 64 bits from the serial's hashCode, so the same device gives the same UUID each time.
     */
    public static String getDeviceUUID() {

        String number = "35";
        //根据Build信息构建 IMEI_13位数字  （双卡双待手机 会有两个 IMEI码） 双卡槽低版本手机有两个 IMEI码 高版本手机 只有一个IMEI码
        number = number + Build.BOARD.length() % 10 +
                Build.BRAND.length() % 10 +
                Build.CPU_ABI.length() % 10 +
                Build.DEVICE.length() % 10 +
                Build.DISPLAY.length() % 10 +
                Build.HOST.length() % 10 +
                Build.ID.length() % 10 +
                Build.MANUFACTURER.length() % 10 +
                Build.MODEL.length() % 10 +
                Build.PRODUCT.length() % 10 +
                Build.TAGS.length() % 10 +
                Build.TYPE.length() % 10 +
                Build.USER.length() % 10;//13位

        String serial;
        // If getSerial throws, e.g. without phone-state permission, the fixed text "serial" takes
        // the serial's place.
        try {
            if (Build.VERSION.SDK_INT >= 26) {
                serial = Build.getSerial();
            } else {
                serial = Build.SERIAL;
            }

            UUID deviceUUID = new UUID(number.hashCode(),
                    serial.hashCode());

            return deviceUUID.toString();
        } catch (Exception e) {
            serial = "serial";// 随便一个初始化
            UUID deviceUUID = new UUID(number.hashCode(),
                    serial.hashCode());
            return deviceUUID.toString();
        }

    }

    /**
     * Stores the value as PROTOCOL_MARK in the "protocol" preferences, committed synchronously.
     */
    private void setProtocolMark(String adState) {
        SharedPreferences splashStatePref = getApplicationContext().getSharedPreferences("protocol", Context.MODE_PRIVATE);
        SharedPreferences.Editor spEditor = splashStatePref.edit();
        spEditor.putString("PROTOCOL_MARK", adState);
        spEditor.commit();

    }

    /**
     * Returns true below API 23 or when write-storage permission is granted. Otherwise it shows an
     * explanation dialog and returns false; "allow" requests phone-state and storage permissions
     * with code 1024.
     */
    private boolean checkStoragePermission() {
        //当系统版本是6.0以上的就需要申请权限了
        if (Build.VERSION.SDK_INT >= 23 && checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            final CommonDialog dialog = new CommonDialog(this);
            dialog.setMessage("为了向您提供观看广告功能，请您允许使用存储以及电话权限")
                    .setTitle("权限申请")
                    .setPositive("允许")
                    .setNegtive("以后再说")
                    .setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                        @Override
                        public void onPositiveClick() {
                            dialog.dismiss();
                            requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1024);//帅选出重要的权限申请

                        }

                        @Override
                        public void onNegtiveClick() {
                            dialog.dismiss();

                        }
                    }).showDialog(this, false);
            return false;
        }
        return true;
    }

    /**
     * Collects display names of denied permissions between a result and its dialog;
     * onRequestPermissionsResult clears it.
     */
    public ArrayList<String> ListPermission = new ArrayList<String>();

    /**
     * Returns false if any permission is denied, adding a name for phone-state or storage denials
     * to ListPermission.
     */
    private boolean hasAllPermissionsGranted(String[] permissions) {
        boolean isRefuse = false;
        for (String permission : permissions) {
            if (checkSelfPermission(permission) == PackageManager.PERMISSION_DENIED) {
                if (permission.equals(Manifest.permission.READ_PHONE_STATE)) {
                    ListPermission.add("电话");
                } else if (permission.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    ListPermission.add("存储");
                }
                isRefuse = true;
            }
        }
        if (isRefuse) {
            return false;
        }

        return true;
    }

    /**
     * Code 1024 with everything granted only logs; any other outcome shows a dialog that links to
     * the app's settings page.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1024 && hasAllPermissionsGranted(permissions)) {
            Log.e("sshd", " 权限处理完成");
        } else {
            String mPermissionList = "";
            // With both denied, the list gives "\"电话\"、\"存储\"、", and the substring removes the
            // trailing 、.
            if (ListPermission != null && ListPermission.size() > 0) {
                for (String str : ListPermission) {
                    mPermissionList += "\"" + str + "\"、";
                }
                mPermissionList = mPermissionList.substring(0, mPermissionList.length() - 1);
            }
            String mFormat = "　　您未开启%1$s权限访问，为了使用观看广告功能，请前往手机设置-应用-%2$s-权限-打开%3$s权限。\n　";
            // %1$s and %3$s take the permission names and %2$s takes the app label.
            final String mMessage = String.format(mFormat, mPermissionList, getString(getApplicationInfo().labelRes), mPermissionList);
            ListPermission.clear();//记得清空，否则会一直累加，然后和上次的提醒权限名称一样，显示时就不直观

            final CommonDialog dialog = new CommonDialog(this);
            dialog.setMessage(mMessage)
                    .setTitle("温馨提示")
                    .setPositive("去设置")
                    .setNegtive("我知道了")
                    .setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                        @Override
                        public void onPositiveClick() {
                            dialog.dismiss();

                            // Opens this package's detail page in system settings; the result goes
                            // through onActivityResult.
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            intent.setData(Uri.parse("package:" + getPackageName()));
                            startActivityForResult(intent, 200);//此处的请求码存在也没多大卵用。。。。
                        }

                        @Override
                        public void onNegtiveClick() {
                            dialog.dismiss();
                        }
                    }).showDialog(this, false);
        }
    }

    /**
     * An intent with data is stored with setIntent so onRestart reads the new deep link; only
     * intents without data reach super.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        Log.i("sshd", "onNewIntent");
        if (intent.getData() == null) {
            super.onNewIntent(intent);

        } else {
            setIntent(intent);         //must store the new intent unless getIntent() will return the old one
        }
    }
}
