/*
 * Bridges the MLSDK host framework to the Quick channel SDK through one lazily created instance.
 * initSDK reads the product code and key and registers an activity callback. That callback
 * forwards lifecycle events to the channel and starts channel init once phone-state and storage
 * permissions are granted. initSDK also registers notifiers that turn channel events into MLSDK
 * result codes and into login, switch-account and logout calls. The shared state field moves from
 * initing to inited to login to logined, and back to inited on logout; pay proceeds only once it
 * reports logged in. switch_type, set by logout, decides whether a channel logout is passed on to
 * MLSDK.
 */
package com.melredor.sdk;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.widget.Toast;

import com.melredor.MelreDorPay;
import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.quicksdk.User;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;

import java.util.HashMap;
import java.util.Map;

public class QuickUSDK {
    /**
     * Declaration order matters: isLogined compares ordinals, so only constants declared at or
     * after StateLogined count as logged in.
     */
    enum SDKState{
        StateDefault,
        StateIniting,
        StateInited,
        StateLogin,
        StateLogined
    }

    /**
     * Set to StateIniting by initSDK, StateInited on init or logout success, StateLogin when login
     * starts, StateLogined on login or switch success, and StateDefault if callback registration
     * throws; init, login or pay failures leave it unchanged.
     */
    private SDKState state = SDKState.StateDefault;
    private static QuickUSDK instance = null;
    private int rate = 10;
    // 渠道SDK的常规信息
    private String productCode;
    private String productKey;
    private String uid;
    private String TAG ="QuickGameSDK";
    /**
     * 1 while a logout was requested as part of an account switch, 0 otherwise; the logout
     * notifier reads it and a login or switch success resets it.
     */
    private int switch_type=0;
    private QuickUSDK(){
    }

    /**
     * Created on the first call; later calls return the same object, so state and the switch flag
     * are shared by every caller.
     */
    public static QuickUSDK getInstance(){
        if(instance == null){
            instance = new QuickUSDK();
        }
        return instance;
    }
    /**
     * Must run before channel init in the onCreate callback, since that call reads productCode and
     * productKey.
     */
    private void parseSDKParams(MLSDKParams sdkParams){
        productCode = sdkParams.getString("quickProductCode");
        productKey = sdkParams.getString("quickProductKey");
    }
    // 初始化操作
    public void initSDK(MLSDKParams p_params){
        // Params are parsed first so the keys are in place before any registered callback can use
        // them.
        parseSDKParams(p_params);
        this.initSDK();
    }

    /**
     * Only registers callbacks; the channel init call itself happens later, inside the onCreate or
     * permission-result callback registered below, so the state stays StateIniting until the init
     * notifier fires.
     */
    private void initSDK(){
        this.state = SDKState.StateIniting;
        //执行初始化的代码
        try{
            Log.d(TAG, "init --------------");
            // Each overridden lifecycle method calls super first, then the matching channel Sdk
            // method with the MLSDK activity.
            MLSDK.getInstance().setActivityCallback(new MLActivityCallbackAdapter() {
                @Override
                public void onCreate()
                {
                    super.onCreate();


                    try
                    {
                        // Sdk.onCreate always runs first. Init runs only when both permissions are
                        // granted; otherwise it waits for onRequestPermissionsResult.
                        Sdk.getInstance().onCreate(MLSDK.getInstance().getContext());
                        if ((ContextCompat.checkSelfPermission(MLSDK.getInstance().getContext(), Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) && (ContextCompat.checkSelfPermission(MLSDK.getInstance().getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)){
                            Sdk.getInstance().init(MLSDK.getInstance().getContext(), productCode, productKey);
                        }else{
                            ActivityCompat.requestPermissions(MLSDK.getInstance().getContext(), new String[] {Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE }, 1);
                        }
                    }
                    catch (Exception e) {
                        // Any exception from the channel onCreate, the permission check or init
                        // falls back to asking for both permissions, so init is retried from
                        // onRequestPermissionsResult.
                        ActivityCompat.requestPermissions(MLSDK.getInstance().getContext(), new String[] {Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE }, 1);
                    }
                }
                @Override
                public void onStart() {
                    super.onStart();
                    Sdk.getInstance().onStart(MLSDK.getInstance().getContext());
                }

                @Override
                public void onRestart() {
                    super.onRestart();
                    Log.e(TAG, "onRestart.....");
                    Sdk.getInstance().onRestart(MLSDK.getInstance().getContext());
                }

                @Override
                public void onPause() {
                    super.onPause();
                    Log.e(TAG, "onPause.....");
                    Sdk.getInstance().onPause(MLSDK.getInstance().getContext());
                }

                @Override
                public void onResume() {
                    super.onResume();
                    Sdk.getInstance().onResume(MLSDK.getInstance().getContext());
                }

                @Override
                public void onStop() {
                    super.onStop();
                    Log.e(TAG, "onStop.....");
                    Sdk.getInstance().onStop(MLSDK.getInstance().getContext());
                }

                @Override
                public void onDestroy() {
                    super.onDestroy();
                    Sdk.getInstance().onDestroy(MLSDK.getInstance().getContext());
                }

                @Override
                public void onNewIntent(Intent intent) {
                    super.onNewIntent(intent);
                    Sdk.getInstance().onNewIntent(intent);
                }
                @Override
                public void onActivityResult(int requestCode, int resultCode, Intent data) {
                    super.onActivityResult(requestCode, resultCode, data);
                    Sdk.getInstance().onActivityResult(MLSDK.getInstance().getContext(), requestCode, resultCode, data);
                }

                //申请权限的回调
                @Override
                public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
                    // Only the answer to this request (code 1) decides, by its first result
                    // (READ_PHONE_STATE); an empty result is a cancelled request. On denial the
                    // request is made again while Android still shows its prompt.
                    if (requestCode != 1 || grantResults.length == 0) {
                        return;
                    }
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        Sdk.getInstance().init(MLSDK.getInstance().getContext(), productCode, productKey);
                    } else {
                        Toast.makeText(MLSDK.getInstance().getContext(), "请打开读写储存权限和读取手机状态权限后重试", Toast.LENGTH_LONG).show();
                        // If the user has blocked further prompts this returns false, no new
                        // request is made and init does not run from this callback.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(MLSDK.getInstance().getContext(), Manifest.permission.READ_PHONE_STATE)) {
                            ActivityCompat.requestPermissions(MLSDK.getInstance().getContext(), new String[] { Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE }, 1);
                        }
                    }
                }
            });
            //初始化Notifier。
            QuickSDK.getInstance().setInitNotifier(new InitNotifier() {

                @Override
                public void onSuccess() {
                    // Init success reports code 1; failure reports code 2 and leaves the state at
                    // StateIniting.
                    state = SDKState.StateInited;
                    MLSDK.getInstance().onResult(1,"init success");
                }

                @Override
                public void onFailed(String message, String trace) {
                    Log.e(TAG,"quick初始化失败");
                    MLSDK.getInstance().onResult(2,"init fail");
                }

            });
            //登录Notifier。
            QuickSDK.getInstance().setLoginNotifier(new LoginNotifier() {

                @Override
                public void onSuccess(UserInfo userInfo) {
                    /**
                     * 渠道登录验证成功时回调此部分。
                     * 通过userInfo 得到用户信息。
                     */
                  switch_type=0;// 重置切换账号标记
                    // State moves to StateLogined before MLSDK is told, so isLogined is already
                    // true when code 4 and the user map arrive.
                    state = SDKState.StateLogined;
                    MLSDK.getInstance().onResult(4,"login suc");

                    // The map carries UID, username and token under those exact keys; the
                    // switch-account path builds the same map but hands it to onSwitchAccount.
                    Map<String,String>userMap= new HashMap<String, String>();
                    userMap.put("UID",userInfo.getUID());
                    userMap.put("username",userInfo.getUserName());
                    userMap.put("token",userInfo.getToken());
                    MLSDK.getInstance().onLoginResult(userMap);
                }

                @Override
                public void onCancel() {
                    Log.e(TAG,"登录取消");
                    // Cancel and failure both report code 5 and leave the state at StateLogin.
                    MLSDK.getInstance().onResult(5,"login fail");
                }

                @Override
                public void onFailed(String message, String trace) {
                    Log.e(TAG,"登录失败:"+message+""+trace);

                    MLSDK.getInstance().onResult(5,"login fail");
                }

            });

            QuickSDK.getInstance().setLogoutNotifier(new LogoutNotifier() {
                //登出Notifier。

                @Override
                public void onSuccess() {
                    // Returning to StateInited makes isLogined false, so pay is refused until the
                    // next login.
                    state = SDKState.StateInited;
                    // 切换账号时不通知登出
                    if(switch_type!=1) {
                        MLSDK.getInstance().onLogout();
                    }
                }

                @Override
                public void onFailed(String message, String trace) {
                }
            });
            //切换账号Notifier。
            QuickSDK.getInstance().setSwitchAccountNotifier(new SwitchAccountNotifier() {
                @Override
                public void onSuccess(UserInfo userInfo) {
                    Log.d(TAG,"SwitchAccount---------");
                    // A switch done inside the channel clears the flag and ends in the same
                    // logged-in state as a normal login.
                    switch_type=0;
                    state = SDKState.StateLogined;
                    MLSDK.getInstance().onResult(4,"login suc");

                    Map<String,String>userMap= new HashMap<String, String>();
                    userMap.put("UID",userInfo.getUID());
                    userMap.put("username",userInfo.getUserName());
                    userMap.put("token",userInfo.getToken());
                    MLSDK.getInstance().onSwitchAccount(userMap);
                }


                @Override
                public void onCancel() {
                }

                @Override
                public void onFailed(String message, String trace) {

                }
            });
            //支付Notifier。
            QuickSDK.getInstance().setPayNotifier(new PayNotifier() {
                @Override
                public void onSuccess(String sdkOrderID,String cpOrderID, String extrasParams) {
                    Log.d(TAG,"支付成功");
                    // Success reports code 10; failure and cancel both send code 11 with the same
                    // message.
                    MLSDK.getInstance().onResult(10,"pay suc");
                }
                @Override
                public void onFailed(String cpOrderID, String message, String trace) {
                    Log.e(TAG,"支付失败");
                    MLSDK.getInstance().onResult(11,"pay fail");

                }
                @Override
                public void onCancel(String cpOrderID) {
                    Log.d(TAG,"支付取消");
                    MLSDK.getInstance().onResult(11,"pay fail");
                }
            });

            //退出Notifier。
            QuickSDK.getInstance().setExitNotifier(new ExitNotifier() {
                @Override
                public void onSuccess() {
                    // The host activity is finished and then the process ends with System.exit(0).
                    MLSDK.getInstance().getContext().finish();
                    System.exit(0);
                }

                @Override
                public void onFailed(String message, String trace) {
                }

            });

        }catch(Exception ex){
            // An exception while registering callbacks resets the state and reports code 2, the
            // same code as a channel init failure.
            state = SDKState.StateDefault;
            ex.printStackTrace();
            MLSDK.getInstance().onResult(2,"init failed." + ex.getMessage());
        }
    }

    // 登录
    public void login(){
        // Without network, code 0 is reported and the state is left as it was.
        if(!MLSDKTools.isNetworkAvailable(MLSDK.getInstance().getContext())){
            MLSDK.getInstance().onResult(0,"The network now is unavailable");
            return ;
        }
        // Set before the channel login is posted; it stays StateLogin until a login or switch
        // notifier changes it.
        this.state = SDKState.StateLogin;
        // 在主线程中执行
        MLSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                User.getInstance().login(MLSDK.getInstance().getContext());
            }
        });
    }
    public void logout(int type){
        Log.d("quick","quick sdk logout");
        // The type is stored before the logout is posted, so the logout notifier sees it;
        // QuickUUser passes 1 for switchLogin and 0 for a plain logout.
        switch_type =type;
        MLSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                  User.getInstance().logout(MLSDK.getInstance().getContext());
            }
        });
    }
 /**
  * Delegates order creation to MelreDorPay; Payment.pay is not used on this path.
  */
 public void toChannelPayExt(final Activity activity,MLPayParams payParams, Map payMap){
     MelreDorPay.getInstance().toGetOrder(activity,payParams,payMap);
 }
    public void sendExtraData(MLUserExtraData extraData){
        Map<String, String> params = extraData.getMapUserExtraData();
        if(params == null || params.size() == 0){
            Log.e(TAG,"sendExtraData params 未设置");
            return;
        }
        String roleCTime = params.get("roleCTime");
        long roleCTimeSeconds = 0L;
        if(roleCTime != null && roleCTime.length() > 0){
            // roleCTime is read as milliseconds and sent in seconds, e.g. "12345678" becomes
            // 12345. An absent or empty value sends 0, and non-numeric text makes Long.parseLong
            // throw a NumberFormatException, which this method does not catch.
            roleCTimeSeconds = Long.parseLong(roleCTime)/1000;
        }

        Log.d(TAG,"roleId:"+params.get("roleId"));

        // 游戏数据，在setGameRoleInfo时赋值。

        GameRoleInfo gameRoleInfo = new GameRoleInfo();
        // Only serverId, serverName, roleName, roleId and roleLevel come from the params; the
        // other fields are fixed values.
        gameRoleInfo.setServerID(params.get("serverId"));
        gameRoleInfo.setServerName(params.get("serverName"));
        gameRoleInfo.setGameRoleName(params.get("roleName"));
        gameRoleInfo.setGameRoleID(params.get("roleId"));
        gameRoleInfo.setGameBalance("0"); // 游戏内玩家虚拟币余额
        gameRoleInfo.setVipLevel("0"); // vip等级
        gameRoleInfo.setGameUserLevel(params.get("roleLevel"));
        gameRoleInfo.setPartyName(""); // 帮派，工会。
        gameRoleInfo.setRoleCreateTime(roleCTimeSeconds+""); // 创建角色的时间
        gameRoleInfo.setPartyId("1"); // 帮派Id
        gameRoleInfo.setGameRoleGender("男"); // 游戏角色性别
        gameRoleInfo.setGameRolePower("1"); // 角色战力
        gameRoleInfo.setPartyRoleId(""); // 角色在帮派中的Id
        gameRoleInfo.setPartyRoleName(""); // 角色在帮派中的名称
        gameRoleInfo.setProfessionId("1");
        gameRoleInfo.setProfession("");
        gameRoleInfo.setFriendlist("无"); // 好友关系列表

        // eventName must be present, since equals is called on it directly. createRole is reported
        // with true, enterGame and upgrade with false, and any other event sends nothing to the
        // channel.
        if(params.get("eventName").equals("createRole")){
            User.getInstance().setGameRoleInfo(MLSDK.getInstance().getContext(), gameRoleInfo, true);
        }else if(params.get("eventName").equals("enterGame") || params.get("eventName").equals("upgrade")){
            User.getInstance().setGameRoleInfo(MLSDK.getInstance().getContext(), gameRoleInfo, false);
        }
    }

    public void exit(){
        MLSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // When the channel shows its own exit dialog, exit is called directly; otherwise a
                // local confirm dialog comes first and its cancel button does nothing. Either way
                // the process only ends in the exit notifier.
                if (QuickSDK.getInstance().isShowExitDialog()) {
                    Sdk.getInstance().exit(MLSDK.getInstance().getContext());
                } else {
                    new AlertDialog.Builder(MLSDK.getInstance().getContext()).setTitle("退出").setMessage("是否退出游戏?").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface arg0, int arg1) {
                            Sdk.getInstance().exit(MLSDK.getInstance().getContext());
                        }
                    }).setNegativeButton("取消", null).show();
                }
            }
        });
    }
    // 支付
    public void pay(MLPayParams data){
        // Login is checked before network, so a logged-out user gets code 5 even when offline.
        if(!this.isLogined()){
            MLSDK.getInstance().onResult(5,"The sdk is not logined.");
            return ;
        }
        if(!MLSDKTools.isNetworkAvailable(MLSDK.getInstance().getContext())){
            MLSDK.getInstance().onResult(0,"The network now is unavailable");
            return ;
        }
        try{

            GameRoleInfo gameRoleInfo = new GameRoleInfo();
            gameRoleInfo.setServerID(data.getServerId());
            gameRoleInfo.setServerName(data.getServerName());
            gameRoleInfo.setGameRoleName(data.getRoleName());
            gameRoleInfo.setGameRoleID(data.getRoleId());
            gameRoleInfo.setGameUserLevel(data.getRoleLevel() + "");
            gameRoleInfo.setVipLevel(data.getVip()); // vip等级
            gameRoleInfo.setGameBalance(data.getCoinNum() + ""); // 用户余额
            gameRoleInfo.setPartyName(""); // 工会、帮派
            // 设置游戏角色信息

            OrderInfo orderInfo = new OrderInfo();
            // The CP order id is sent both as the order id and as the extras parameter.
            orderInfo.setCpOrderID(data.getOrderID()); // CP订单号

            orderInfo.setGoodsName("元宝");
            // The price is divided by 10 for the count and by 100.0 for the amount in yuan, e.g. a
            // price of 600 gives a count of 60 and an amount of 6.0.
            orderInfo.setCount(data.getPrice() / 10);
            orderInfo.setAmount(data.getPrice() / 100.0); // 单位：元
            orderInfo.setGoodsID(data.getProductId()); // 商品ID
            orderInfo.setExtrasParams(data.getOrderID()); // 支付的参数

            Payment.getInstance().pay(MLSDK.getInstance().getContext(),orderInfo,gameRoleInfo);
        }catch(Exception ex){
            ex.printStackTrace();
            // Exceptions while building or starting the payment report code 11, the same code the
            // pay notifier uses for failure and cancel.
            MLSDK.getInstance().onResult(11,"pay failed."+"exception:"+ex.getMessage());
        }
    }

    // 判断用户是否登录
    public boolean isLogined(){

        // StateLogined is the last constant, so this holds only in StateLogined.
        if(this.state.ordinal() >= SDKState.StateLogined.ordinal()){
            return true;
        }
        return false;
    }
}
