/*
 * Hosts an HTML game in an X5WebView and connects it to the MLSDK login, payment and
 * data-reporting calls. initWebView must run before loadFirstUrl, because it is the only place the
 * webView field is set. The page calls the PhoneManLing JavaScript object, whose handlers call
 * MelreDorUser, MelreDorPay or GameInvoke and answer through window.MLSdk.nativeCallback(id,
 * status, payload) by loading javascript: URLs. The MelreDorListener set in initSDK receives SDK
 * events, updates static login flags and reloads firstUrl after logout or an account switch. On a
 * load error an inline retry page is shown while a Handler polls until the SDK public key exists,
 * then reloads the failed URL.
 */
package org.egret.launcher.lzjxjh;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.melredor.MelreDorPay;
import com.melredor.MelreDorUser;
import com.melredor.sdk.IScreenCapturerCallBack;
import com.melredor.sdk.MelreDorListener;
import com.melredor.sdk.MLInitResult;
import com.melredor.sdk.MLPayParams;
import com.melredor.sdk.MLPayResult;
import com.melredor.sdk.MLSDK;
import com.melredor.sdk.MLSDKTools;
import com.melredor.sdk.MLUserExtraData;
import com.melredor.sdk.plugin.MLAnalytics;
import com.melredor.sdk.verify.MelreDorToken;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

import org.egret.launcher.lzjxjh.utils.X5WebView;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every Activity lifecycle callback is forwarded to MLSDK, mostly before the super call, so the
 * SDK sees each event in the order Android delivers it.
 */
public class MLJsActivity extends Activity {
    /**
     * Window in milliseconds used by isFastClick: two calls less than 2000 ms apart count as a
     * fast click.
     */
    private static final int MIN_DELAY_TIME= 2000;
    /**
     * Static, so the click timing is shared by every instance in the process and is updated on
     * every isFastClick call.
     */
    private static long lastClickTime;

    private final String TAG = MLJsActivity.class.getSimpleName();
    private X5WebView webView;
    private Handler mHandler;
    /**
     * Callback id saved by openLogin and switchAccount, so that onAuthResult, which arrives later
     * and has no id of its own, can answer the same JavaScript request.
     */
    private String mCallbackId;

    //记录之前页面的可用高度, 初始值为0
    private int usableHeightPrevious;
    /**
     * Makes softInputFix attach its layout listener only once, although onPageFinished calls it
     * after every page load.
     */
    private boolean softInputFixed;

    /**
     * URL reported by the last onReceivedError; both the Handler retry and the error page's reload
     * button load it again.
     */
    private String failUrl;
    /**
     * Entry URL set by loadFirstUrl; logout, account switch and a failed charge reload it, which
     * restarts the game.
     */
    private String firstUrl;

    /**
     * Set once openLogin has started a login; together with isLogined it lets dispatchTouchEvent
     * start the login again after a tap. Both flags are static, so they live as long as the
     * process, not the activity.
     */
    private static boolean isLogining;
    private static boolean isLogined;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Message 1 is a retry loop: while MLSDK has no public key yet, it posts itself again
        // every 1000 ms; once a key exists it reloads failUrl and stops. Returning false leaves
        // unmatched or still-polling messages marked as not handled.
        mHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if(msg.what == 1){
                    if(TextUtils.isEmpty(MLSDK.getInstance().getPublicKey())){
                        mHandler.sendEmptyMessageDelayed(1, 1000);
                    } else {
                        Log.e("webView", "reload:" + failUrl);
                        webView.loadUrl(failUrl);
                        return true;
                    }
                }
                return false;
            }
        });
        // Registers the SDK listener and starts the SDK; the activity creates no WebView here,
        // that happens in initWebView.
        initSDK();
    }

    private void initSDK() {
        try {
            // The listener is set before init and onCreate are called, so results produced during
            // start-up already reach it. Any exception from setup is only printed, and the
            // activity keeps running without the SDK.
            MLSDK.getInstance().setSDKListener(new MelreDorListener() {

                @Override
                public void onInitResult(MLInitResult result) {
                    Log.d("MLSDK", "onInitResult:" + result.getExtension());
                }

                @Override
                public void onCustomData(String data) {
                }

                @Override
                public void onAuthResult(final MelreDorToken result) {
                    // SDK callbacks can arrive off the UI thread, so the WebView is touched only
                    // inside runOnUiThread.
                    runOnUiThread(new Runnable() {
                        public void run() {
                            if (result.isSuc()) {
                                isLogined = true;
                                Log.e(TAG, "login success");
                                // The payload is a JSON text with token and userID;
                                // JSONObject.quote turns it into an escaped JavaScript string
                                // literal, so the page receives it as a string and must parse it
                                // itself.
                                String res = "{" +
                                        "\"token\": \"" + result.getToken() + "\"" +
                                        "," +
                                        "\"userID\": \"" + result.getUserID() + "\"" +
                                        "}";
                                String url = "javascript:(function(){ window.MLSdk.nativeCallback( " + JSONObject.quote(mCallbackId) + ",'success', " + JSONObject.quote(res) + "); })()";
                                webView.loadUrl(url);
                            } else {
                                // On failure the page gets no nativeCallback reply; only a toast
                                // is shown.
                                Toast.makeText(MLJsActivity.this, "获取Token失败", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }

                @Override
                public void onLogout() {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            Toast.makeText(MLJsActivity.this, "退出帐号成功", Toast.LENGTH_SHORT).show();
                            // A logout answers no callback; the game restarts by loading the entry
                            // URL again.
                            webView.loadUrl(firstUrl);
                        }
                    });
                }

                @Override
                public void onLoginResult(Map map) {
                }

                @Override
                public void onSwitchAccount() {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            Toast.makeText(MLJsActivity.this, "切换成功，重启游戏", Toast.LENGTH_SHORT).show();
                            webView.loadUrl(firstUrl);
                        }
                    });
                }

                @Override
                public void onSwitchAccount(Map map) {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            Toast.makeText(MLJsActivity.this, "切换成功，重启游戏", Toast.LENGTH_SHORT).show();
                            webView.loadUrl(firstUrl);
                        }
                    });
                }

                @Override
                public void onPayResult(MLPayResult result) {
                }

                @Override
                public Bitmap onBitmap() {
                    return null;
                }

                @Override
                public void onScreenCapturer(final IScreenCapturerCallBack capturerCallBack) {
                }

                // Maps SDK result codes to user feedback: 1 and 2 show the init success and
                // failure toasts, 5 shows the login failure toast, 8 logs out of MLAnalytics, and
                // any other code is only logged.
                @Override
                public void onResult(final int code, final String message) {
                    MLSDK.getInstance().runOnMainThread(new Runnable() {
                        public void run() {
                            Log.d("MLSDK", "onResult:" + message);
                            switch (code) {
                                case 1:
                                    Toast.makeText(MLJsActivity.this, "初始化成功", Toast.LENGTH_SHORT).show();
                                    break;
                                case 2:
                                    Toast.makeText(MLJsActivity.this, "初始化失败", Toast.LENGTH_SHORT).show();
                                    break;
                                case 5:
                                    Toast.makeText(MLJsActivity.this, "登录失败", Toast.LENGTH_SHORT).show();
                                    break;
                                case 8:
                                    MLAnalytics.getInstance().logout();
                                    break;
                                default:
                                    Log.d("MLSDK", "message:" + message);
                            }

                        }
                    });
                }
            });

            Log.d("MLSDK", "onInit....");
            MLSDK.getInstance().init(this);
            MLSDK.getInstance().onCreate();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses the query part of a URL into a map. Example: "pay?price=6&name=a%20b&vip=" gives
     * price→"6", name→"a b", vip→"". Values are Uri-decoded but keys are not. In "a=b=c" only "b"
     * is kept, and a repeated key keeps its last value. Returns null when there is no query.
     */
    public static Map<String, String> URLRequest(String URL) {
        String strUrlpara = TruncateUrlPage(URL);
        if (strUrlpara == null) {
            return null;
        } else {
            Map<String, String> mapRequest = new HashMap<>();
            String[] arrSplit = strUrlpara.split("[&]");

            for (int index = 0; index < arrSplit.length; ++index) {
                String strSplit = arrSplit[index];
                // String.split drops trailing empty pieces, so "vip=" yields just ["vip"], and the
                // key is then stored with an empty value.
                String[] arrSplitEqual = strSplit.split("[=]");
                if (arrSplitEqual.length > 1) {
                    mapRequest.put(arrSplitEqual[0], Uri.decode(arrSplitEqual[1]));
                } else if (!"".equals(arrSplitEqual[0])) {
                    mapRequest.put(arrSplitEqual[0], "");
                }
            }
            return mapRequest;
        }
    }

    /**
     * Returns the text between the first and second "?" of the trimmed URL, so "x?a=1?b=2" gives
     * "a=1". It returns null when there is no "?" or nothing follows it: "x?" splits into just
     * ["x"].
     */
    private static String TruncateUrlPage(String strURL) {
        String strAllParam = null;

        String strUrl = strURL.trim();
        String[] splitUrl = strUrl.split("[?]");
        if (strUrl.length() > 1 && splitUrl.length > 1 && splitUrl[1] != null) {
            strAllParam = splitUrl[1];
        }
        return strAllParam;
    }

    /**
     * Reads a text file from the app's assets as UTF-8 and joins its lines with the line breaks
     * removed. On any read error it prints the exception and returns an empty string.
     */
    public static String getJson(String fileName, Context context) {
        String jsonStr = "";
        try {
            InputStreamReader inputStreamReader = new InputStreamReader(context.getAssets().open(fileName), "UTF-8");
            BufferedReader bufReader = new BufferedReader(inputStreamReader);
            String line = "";
            StringBuilder result = new StringBuilder();
            while ((line = bufReader.readLine()) != null)
                result.append(line);
            bufReader.close();
            inputStreamReader.close();
            return result.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonStr;
    }

    /**
     * Always records the current time, so taps that keep coming less than 2000 ms apart keep
     * returning true. Example: calls at 0 ms, 1500 ms and 3000 ms return false (when lastClickTime
     * is still 0), true, true.
     */
    public static boolean isFastClick(){
        long time = System.currentTimeMillis();
        boolean flag = (time - lastClickTime < MIN_DELAY_TIME);
        lastClickTime = time;
        return flag;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch(ev.getAction()){
            case MotionEvent.ACTION_DOWN:
                Log.d("dispatchTouchEvent", "ACTION_DOWN");
                if(!isLogined && isLogining && !isFastClick()){
                    Log.e("dispatchTouchEvent", "isLogined:" + isLogined);
                    MelreDorUser.getInstance().login();
                }
            case MotionEvent.ACTION_UP:
                Log.d("dispatchTouchEvent", "ACTION_UP");
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onStart() {
        MLSDK.getInstance().onStart();
        super.onStart();
    }

    @Override
    public void onResume() {
        MLSDK.getInstance().onResume();
        super.onResume();
        if (webView != null) {
            webView.onResume();
        }
    }

    @Override
    public void onPause() {
        MLSDK.getInstance().onPause();
        super.onPause();
        if (webView != null) {
            webView.onPause();
        }
    }

    @Override
    public void onStop() {
        MLSDK.getInstance().onStop();
        super.onStop();
    }

    @Override
    public void onRestart() {
        MLSDK.getInstance().onRestart();
        super.onRestart();
    }

    @Override
    public void onDestroy() {
        // Pending message 1 is removed so the retry loop cannot load a URL into the WebView that
        // is destroyed below.
        super.onDestroy();
        mHandler.removeMessages(1);
        MLSDK.getInstance().onDestroy();
        if (webView != null) {
            // Child views are removed before destroy() so the WebView is released without attached
            // children.
            webView.removeAllViews();
            webView.destroy();
        }
    }


    @Override
    public void onNewIntent(Intent intent) {
        MLSDK.getInstance().onNewIntent(intent);
        super.onNewIntent(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        MLSDK.getInstance().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        MLSDK.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        MLSDK.getInstance().onConfigurationChanged(newConfig);
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.d("MLSDK", "OnKeyDown:" + keyCode);
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @SuppressLint("JavascriptInterface")
    public void initWebView(X5WebView webView, final ImageView splashImage) {
        this.webView = webView;
        final WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // Wide viewport with overview mode and zoom turned off makes the page fit the screen
        // width, so the game layout cannot be pinched or scaled.
        webSettings.setSupportZoom(false);
        // 隐藏缩放按钮
        webSettings.setDisplayZoomControls(false);
        // 本地数据缓存
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // 本地应用缓存
        webSettings.setAppCacheEnabled(true);
        String appCachePath = MLSDK.getInstance().getContext().getCacheDir().getAbsolutePath();
        webSettings.setAppCachePath(appCachePath);
        webSettings.setAllowFileAccess(true);
        webSettings.setDefaultTextEncodingName("UTF-8");
        String mUserAgentString = webSettings.getUserAgentString();
        // Appends a marker to the default user agent so the page can tell that it runs inside this
        // app.
        webSettings.setUserAgentString(mUserAgentString + " SLandroidapp");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Called after every load, but the softInputFixed flag limits the work to the
                // first page that finishes.
                softInputFix();
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
                return super.shouldInterceptRequest(webView, url);
            }

            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                Log.e("webView", errorCode + ":" + description + " >> " + failingUrl);
                // Any queued retry is cancelled first, so several errors in a row still leave only
                // one polling loop running.
                mHandler.removeMessages(1);
                mHandler.sendEmptyMessageDelayed(1, 1000);
                failUrl = failingUrl;
                // Replaces the failed content with a local page whose click calls
                // PhoneManLing.reload, which loads failUrl again.
                loadErrorPage();
            }
        });

        Log.d("MLSDK", "initWebView....");
        splashImage.postDelayed(new Runnable(){
            @Override
            public void run() {
                splashImage.setVisibility(View.INVISIBLE);
            }
        }, 3000);
        // The PhoneManLing methods are called from page JavaScript; each handler does its WebView
        // or SDK work through MLSDK.runOnMainThread and answers with nativeCallback using the
        // callbackId the page passed in.
        webView.addJavascriptInterface(new PhoneManLing(new WebJsListener() {
            @Override
            public void getPhoneParam(final String callbackId) {
                MLSDK.getInstance().runOnMainThread(new Runnable() {
                    public void run() {
                        // Collects device identifiers and build data into one JSON object, which
                        // is sent as an escaped string with status 'success'.
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("imei", MLSDK.getInstance().getImei(MLJsActivity.this));
                            jsonObject.put("uuid", MLSDKTools.getAndroidUUID(MLJsActivity.this));
                            jsonObject.put("macAdress", MLSDKTools.getMacAddress(MLJsActivity.this));
                            jsonObject.put("deviceModel", Build.MODEL);
                            jsonObject.put("OSVersion", Build.VERSION.RELEASE);

                        } catch (JSONException e) {
                            String url = "javascript:(function(){ window.MLSdk.nativeCallback( " + JSONObject.quote(callbackId) + ",'fail', 'getPhoneParam is null'); })()";
                            webView.loadUrl(url);
                        }
                        String phoneParam = jsonObject.toString();
                        Log.d("MLJsActivity", phoneParam);
                        String url = "javascript:(function(){ window.MLSdk.nativeCallback( " + JSONObject.quote(callbackId) + ",'success', " + JSONObject.quote(phoneParam) + "); })()";
                        webView.loadUrl(url);
                    }
                });
            }

            @Override
            public void openLogin(String callbackId) {
                // Only the id is stored here; the answer comes later from onAuthResult.
                mCallbackId = callbackId;
                Log.d(TAG, "openLogin");
                MLSDK.getInstance().runOnMainThread(new Runnable() {
                    public void run() {
                        // The login starts 500 ms later, and only then is isLogining set, so taps
                        // during that delay do not retry the login.
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                isLogining = true;
                                MelreDorUser.getInstance().login();
                            }

                        }, 500);
                    }

                });
            }

            @Override
            public void switchAccount(String callbackId) {
                // The switch result arrives in onSwitchAccount, which reloads firstUrl instead of
                // answering this id.
                mCallbackId = callbackId;
                Log.d(TAG, "switchAccount");
                MLSDK.getInstance().runOnMainThread(new Runnable() {
                    public void run() {
                        MelreDorUser.getInstance().switchLogin();
                    }
                });
            }

            @Override
            public void logout(String callbackId) {
                // The callbackId is not used; completion is seen only through onLogout reloading
                // the entry URL.
                Log.d(TAG, "logout");
                MLSDK.getInstance().runOnMainThread(new Runnable() {
                    public void run() {
                        MelreDorUser.getInstance().logout();
                    }
                });
            }

            @Override
            public void userCenter(final String callbackId) {
                if(MelreDorUser.getInstance().isSupport("showAccountCenter")){
                    // 'success' is sent right after the account centre is asked to open, not when
                    // it closes; without support for it the page gets 'fail' instead.
                    MelreDorUser.getInstance().showAccountCenter();
                    MLSDK.getInstance().runOnMainThread(new Runnable() {
                        public void run() {
                            String url = "javascript:(function(){ window.MLSdk.nativeCallback( " + JSONObject.quote(callbackId) + ",'success', ''); })()";
                            webView.loadUrl(url);
                        }

                    });
                } else{
                    MLSDK.getInstance().runOnMainThread(new Runnable() {
                        public void run() {
                            String url = "javascript:(function(){ window.MLSdk.nativeCallback( " + JSONObject.quote(callbackId) + ",'fail', '不支持打开用户中心'); })()";
                            webView.loadUrl(url);
                        }

                    });
                }

            }

            @Override
            public void openCharge(String callbackId, String query) {
                // pay returns false when the query has no "?" or a number field fails to parse;
                // the game is then restarted from firstUrl. In no case does the page get a
                // nativeCallback answer.
                boolean state = pay(query);
                if (state == false) {
                    MLSDK.getInstance().runOnMainThread(new Runnable() {
                        public void run() {
                            loadFirstUrl(firstUrl);
                        }

                    });
                }
            }

            @Override
            public void submitExtraData(final String callbackId, String extraData) {
                // Calls the activity's private submitExtraData, not this bridge method, and
                // answers 'success' or 'fail' depending on whether the query could be parsed.
                final boolean state = MLJsActivity.this.submitExtraData(extraData);
                if (state == true) {
                    MLSDK.getInstance().runOnMainThread(new Runnable() {
                        public void run() {
                            String url = "javascript:(function(){ window.MLSdk.nativeCallback( " + JSONObject.quote(callbackId) + ",'success', ''); })()";
                            webView.loadUrl(url);
                        }

                    });
                } else {
                    MLSDK.getInstance().runOnMainThread(new Runnable() {
                        public void run() {
                            String url = "javascript:(function(){ window.MLSdk.nativeCallback( " + JSONObject.quote(callbackId) + ",'fail', '参数不正确'); })()";
                            webView.loadUrl(url);
                        }

                    });
                }
            }

            @Override
            public void reload() {
                // Used by the error page's click handler to load the URL that failed again.
                MLSDK.getInstance().runOnMainThread(new Runnable() {
                    public void run() {
                        webView.loadUrl(failUrl);
                    }

                });
            }
        }), "PhoneManLing");
    }

    private void loadErrorPage(){
        // Inline retry page: the whole body is clickable and calls PhoneManLing.reload. The large
        // padding makes the page tall enough that a tap almost anywhere hits it.
        String htmlData = "<!DOCTYPE html>\n" +
                "<html>\n" +
                "<head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=UTF-8\">\n" +
                "</head>\n" +
                "<body id=\"main\">\n" +
                "        <div id=\"result\" style=\"width:160px;  margin-left: auto; margin-right: auto; padding-top: 200px; padding-bottom: 200px;\">点击屏幕重新加载游戏</div>\n" +
                "        <div style=\"padding-top: 800px; padding-bottom: 800px;\"></div>\n" +
                "        <script>\n" +
                "                var divM = document.getElementById(\"main\");\n" +
                "    \t\t\tdivM.onclick = function () {\n" +
                "           \t\t\tPhoneManLing.reload();\n" +
                "       \t\t\t}\n" +
                "        </script>\n" +
                "\n" +
                "</body>\n" +
                "</html>";
        webView.loadDataWithBaseURL("", htmlData, "text/html", "UTF-8", "");
    }

    /**
     * Converts a query string into MLUserExtraData and passes it to GameInvoke. Example:
     * "x?dataType=3&serverID=1&roleID=9" sends eventName "enterGame". A missing or non-numeric
     * dataType makes parseInt throw, so the method returns false.
     */
    private boolean submitExtraData(String query) {
        if (!query.contains("?")) {
            return false;
        }

        Map<String, String> request = URLRequest(query);
        if (request == null) {
            return false;
        }
        try {
            String subType = "";
            MLUserExtraData extraData = new MLUserExtraData();

            int dataType = Integer.parseInt(request.get("dataType"));
            Log.e(TAG, "subType:" + dataType);

            // Types 2 to 5 map to event names. Type 1 and any other number leave subType empty, so
            // nothing is submitted, yet the method still returns true.
            switch (dataType) {
                case 2:
                    subType = "createRole";
                    break;
                case 3:
                    subType = "enterGame";
                    break;
                case 4:
                    subType = "upgrade";
                    break;
                case 5:
                    subType = "exitGame";
                    break;
                case 1:
                    subType = "";
                    break;
            }
            Log.e(TAG, "subType:" + subType);
            extraData.setParam("eventName", subType);
            // Missing query keys come back as null from the map and are passed on to setParam as
            // null.
            extraData.setParam("serverId", request.get("serverID"));
            extraData.setParam("serverName", request.get("serverName"));
            extraData.setParam("roleId", request.get("roleID"));
            extraData.setParam("roleName", request.get("roleName"));
            extraData.setParam("roleCTime", request.get("roleCTime"));
            extraData.setParam("roleLevel", request.get("roleLevel"));

            if (subType != null && subType.length() > 0) {
                GameInvoke.submitExtraData(extraData);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Builds MLPayParams from the query and starts MelreDorPay. buyNum defaults to 1 and coinNum
     * to 0 when missing or empty. price and roleLevel must be integers: for example "price=abc",
     * or no roleLevel, throws inside parseInt and returns false before pay is called.
     */
    public boolean pay(String query) {
        if (!query.contains("?")) {
            return false;
        }

        Map<String, String> request = URLRequest(query);
        if (request == null) {
            return false;
        }
        try {
            MLPayParams pay = new MLPayParams();
            pay.setProductId(request.get("productId"));
            pay.setProductName(request.get("productName"));
            pay.setProductDesc(request.get("productDesc"));
            pay.setBuyNum(null != request.get("buyNum") && request.get("buyNum").length() != 0 ? Integer.parseInt(request.get("buyNum")) : 1);
            pay.setCoinNum(null != request.get("coinNum") && request.get("coinNum").length() != 0 ? Integer.parseInt(request.get("coinNum")) : 0);
            pay.setExtension(request.get("extension"));
            pay.setPrice(Integer.parseInt(request.get("price")));
            pay.setRoleId(request.get("roleID"));
            pay.setRoleLevel(Integer.parseInt(request.get("roleLevel")));
            pay.setRoleName(request.get("roleName"));
            pay.setServerId(request.get("serverID"));
            pay.setServerName(request.get("serverName"));
            pay.setVip(request.get("vip"));
            // A true result only means the payment was started; the pay outcome goes to
            // onPayResult.
            MelreDorPay.getInstance().pay(this, pay);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    protected String getMainActivityUrl() {
        return firstUrl;
    }

    /**
     * Records the URL as the restart target before loading it, so logout and account switch return
     * here. Needs initWebView to have set webView.
     */
    public void loadFirstUrl(String url){
        this.firstUrl = url;
        webView.loadUrl(url);
    }

    // 解决webview中输入框被输入法遮挡的问题
    private void softInputFix() {
        if (softInputFixed) {
            return;
        }
        softInputFixed = true;
        final View mChildOfContent = ((FrameLayout) findViewById(android.R.id.content)).
                getChildAt(0);
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                //计算出可视化高度
                Rect r = new Rect();
                mChildOfContent.getWindowVisibleDisplayFrame(r);
                // Only the bottom edge is used, so the measured change is the space taken by the
                // keyboard at the bottom of the window.
                int usableHeightNow = r.bottom;
                if (usableHeightNow != usableHeightPrevious) {
                    int rootViewHeight = mChildOfContent.getRootView().getHeight();
                    int heightDifference = rootViewHeight - usableHeightNow;
                    // Example: root height 1920 and visible bottom 1100 give a difference of 820,
                    // which is over 480, so keyboard_show('820') is called. A visible bottom of
                    // 1900 gives 20, which is below the threshold, so keyboard_show(0) is called.
                    // The height is passed as a quoted string, the zero as a number.
                    if (heightDifference > (rootViewHeight / 4)) {
                        // evaluateJavascript is available only from KitKat on; older systems run
                        // the script through a javascript: URL instead.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                            webView.loadUrl("javascript:game.keyboard_show('"+heightDifference+"')");
                        } else {
                            webView.evaluateJavascript("javascript:game.keyboard_show('"+heightDifference+"')", null);
                        }
                    } else {
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                            webView.loadUrl("javascript:game.keyboard_show(0)");
                        } else {
                            webView.evaluateJavascript("javascript:game.keyboard_show(0)", null);
                        }
                    }
                    // Stored only when it changed, so layout passes without a height change send
                    // nothing to the page.
                    usableHeightPrevious = usableHeightNow;
                }
            }
        });
    }

    /**
     * Uses the SDK's own exit flow when it supports one. Otherwise a cancelable dialog opens: the
     * positive button only closes the dialog, while the neutral button finishes the activity and
     * ends the whole process with System.exit(0).
     */
    public void exit() {
        if(MelreDorUser.getInstance().isSupport("exit")){
            MLSDK.getInstance().runOnMainThread(new Runnable() {
                public void run() {
                    MelreDorUser.getInstance().exit();
                }
            });
        } else {
            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            dialog.setTitle("退出确认");
            dialog.setMessage("现在还早，要不要再玩一会？");
            dialog.setCancelable(true);
            dialog.setPositiveButton("好吧", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            dialog.setNeutralButton("一会再玩", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                    System.exit(0);
                }
            });
            dialog.create().show();
        }
    }
}
