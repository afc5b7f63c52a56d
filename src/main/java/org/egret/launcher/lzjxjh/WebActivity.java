/*
 * Shows a web page in an X5WebView inside a full-screen activity that keeps the screen on.
 * onCreate starts the X5 environment, sets up the window, inflates the layout and hands the web
 * view and image view to the inherited initWebView. On Android 6.0 and later it asks for missing
 * base permissions. A background thread then requests the fixed page address without following
 * redirects, and loadUrl hands either the Location target or the original address back to the main
 * thread for loadFirstUrl.
 */
package org.egret.launcher.lzjxjh;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.melredor.sdk.MLSDK;
import com.tencent.smtt.sdk.QbSdk;

import java.net.HttpURLConnection;
import java.net.URL;

import org.egret.launcher.lzjxjh.H5Permission.PermissionManager;
import org.egret.launcher.lzjxjh.utils.X5WebView;

public class WebActivity extends MLJsActivity {
    private static final String TAG = WebActivity.class.getSimpleName();
    ImageView imageview;
    String url;
    X5WebView webView;
    private Window window;
    /**
     * Can be called from any thread, because it posts loadFirstUrl to the main thread; the worker
     * thread in onCreate relies on this.
     */
    private void loadUrl(final String targetUrl) {
        MLSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                loadFirstUrl(targetUrl);
            }
        });
    }

    @Override
    protected String getMainActivityUrl() {
        // With no intent this shows a toast and returns an empty string instead of reading the
        // "url" extra.
        Intent intent = getIntent();
        if (intent == null) {
            Toast.makeText(this, "intent is null", Toast.LENGTH_LONG).show();
            return "";
        }
        String mainUrl = intent.getStringExtra("url");
        Log.e("WebView", mainUrl);
        return  mainUrl;
    }
    /**
     * Returns early until onCreate has stored the window, so calls made before then do nothing.
     */
    protected void hideBottomUIMenu() {
        if (window == null) {
            return;
        }
        //隐藏虚拟按键，并且全屏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // for new api versions.
            int uiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            View decorView = window.getDecorView();
            decorView.setSystemUiVisibility(uiOptions);
        } else {
            int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LOW_PROFILE;
            View decorView = window.getDecorView();
            decorView.setSystemUiVisibility(uiOptions);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {
            @Override
            public void onCoreInitFinished() {

            }

            @Override
            public void onViewInitFinished(boolean isX5Core) {
                Log.d("app", " onViewInitFinished is "+ isX5Core);
            }
        };

        // The callback only logs whether the X5 core was chosen; startup goes on without waiting
        // for it.
        QbSdk.initX5Environment(this.getApplication(), cb);
        // 半透明背景
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        window = getWindow();
        //去除标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //保持屏幕常亮
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(R.layout.activity_web);
        imageview = findViewById(R.id.imageView);
        webView = findViewById(R.id.webView);
        // Runs after findViewById so that both views exist when initWebView receives them.
        initWebView(webView,imageview);

        url = "http://game.example/ag_patch/mini/h5/web/indexlz4.html";

        // 申请运行时权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){// 版本不低于6.0
            // When base permissions are missing this only sends the request; the page load below
            // does not wait for the result.
            if (!PermissionManager.checkBasePermission(this)) {//缺少基础权限时申请
                PermissionManager.requestPermission(this);
            }
        }

        // A non-null extension means the X5 kernel backs this view; either branch only logs.
        if(webView.getX5WebViewExtension()!= null){
            Log.e("webView","X5 suc:");
        }else{
            Log.e("webView","x5 fail:");
        }

        // 请求页面地址，有重定向时加载重定向后的地址
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs off the main thread because Android does not allow network calls on it.
                try{
                    HttpURLConnection connection = (HttpURLConnection)new URL(url).openConnection();
                    connection.setRequestMethod("GET");
                    // Redirects are turned off so a 3xx response keeps its Location header instead
                    // of being followed silently.
                    connection.setInstanceFollowRedirects(false);
                    connection.connect();
                    String strLocation = connection.getHeaderField("Location");
                    connection.disconnect();
                    Log.e("webView","Location:"+strLocation);
                    // With no redirect, such as a plain 200 response, the header is empty and the
                    // original address is loaded.
                    if(TextUtils.isEmpty(strLocation)){
                        loadUrl(url);
                    } else{
                        loadUrl(strLocation);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    // Any failure to connect or read falls back to loading the original address,
                    // so a page is still requested.
                    loadUrl(url);
                }
            }
        }).start();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
