/*
 * A white-background splash screen that, when the channel splash ends, opens the next activity by
 * class name and closes itself.
 */
package com.melredor.sdk;

import android.content.Intent;
import android.graphics.Color;
import android.util.Log;

import com.quicksdk.QuickSdkSplashActivity;

public class QuickUSplashActivity extends QuickSdkSplashActivity {
    // 修改启动图的背景颜色
    // 白色
    @Override
    public int getBackgroundColor() {
        Log.e("SplashActivity","getBackgroundColor");
        return Color.WHITE;

    }

    // 闪图停止时会调用该方法
    @Override
    public void onSplashStop() {
        try {
            Log.e("SplashActivity","endOfSplash");
            // The target is looked up by name at runtime; if it cannot be loaded, only the stack
            // trace is printed and this activity stays open.
            Class c=Class.forName("org.egret.launcher.lzjxjh.WebActivity");
            Intent intent =new Intent(this, c);
            startActivity(intent);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
