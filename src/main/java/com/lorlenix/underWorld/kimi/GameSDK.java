/*
 * Static entry points that Unity calls to drive the platform SDK. Each one posts a message to
 * SDKMainActivity.myHandler, either empty or carrying a data object, with a code from
 * SDKFunctionNameType. Pay and PrePay fire a tips callback and update static fields before
 * checking the handler, so they still change state when no handler exists. The other methods do
 * nothing at all in that case. CreateRole, UpdateRole and EnterGame each rebuild playerData and
 * stamp it with createRoleTime, which only CreateRole sets, so the other two send 0 until
 * CreateRole has run.
 */
package com.lorlenix.underWorld.kimi;

import static com.lorlenix.underWorld.kimi.GameSDKUtility.SDKFunctionNameType.*;

import android.util.Log;

import com.lorlenix.hycs.aligames.SDKMainActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Static bridge for Unity: each call stores its input in static fields, then posts a message whose
 * code picks the action and which carries that input, so a later call doesn't overwrite it.
 */
public class GameSDK {

    /**
     * Holds the last order built by PrePay, and is an empty PayData until PrePay first runs.
     */
    public static PayData payData = new PayData();
    /**
     * Holds the last role built by CreateRole, UpdateRole or EnterGame. Each of them assigns a new
     * object here rather than editing the old one.
     */
    public static PlayerData playerData = new PlayerData();

    /**
     * Set by Pay from its key argument before any parsing, so it changes even if that Pay call
     * then throws.
     */
    public static String buykeyStr;
    public static String account;
    public static int money;
    public static int gameMoney;
    public static int buykey;

    /**
     * Last vibration time passed to Vibrate, stored only when a handler exists.
     */
    public static int duration;



    /**
     * Creation time in whole seconds since the epoch, 0 until CreateRole runs in this process.
     */
    public static long createRoleTime;

    public static void InitSDK() {

        // The null check means calls made before SDKMainActivity sets myHandler are dropped, not
        // queued for later.
        if(SDKMainActivity.myHandler != null)
            SDKMainActivity.myHandler.sendEmptyMessage(InitSDK);
    }

    public static void ExitSDK(){
        if(SDKMainActivity.myHandler != null){
            SDKMainActivity.myHandler.sendEmptyMessage(ExitSDK);
        }
    }

    public static void Login() {
        if (SDKMainActivity.myHandler != null)
            SDKMainActivity.myHandler.sendEmptyMessage(Login);
    }

    public static void Logout() {
        if (SDKMainActivity.myHandler != null)
            SDKMainActivity.myHandler.sendEmptyMessage(Logout);
    }

    /**
     * buykeyStr is assigned before the number parsing. If money or gameMoney is not an integer, the
     * exception comes after buykeyStr has already changed, and no message is sent.
     */
    public static void Pay(String key, String money, String gameMoney, String account) {
        // The tip is sent before the amounts are parsed, so Unity sees it even when parsing then
        // throws.
        GameSDKUnity3DCallback.doTipsCallback("购买Id : " + key);

        buykeyStr = key;
        // Integer.valueOf throws NumberFormatException for input such as "9.99" or "", and the
        // exception reaches the Unity caller.
        GameSDK.money = Integer.valueOf(money);
        GameSDK.gameMoney = Integer.valueOf(gameMoney);
        GameSDK.account = account;

        // The handler receives an Object[] in the order key, money, gameMoney, account, and must
        // unpack it in that order.
        if (SDKMainActivity.myHandler != null)
            SDKMainActivity.myHandler.obtainMessage(Pay, new Object[]{key, GameSDK.money, GameSDK.gameMoney, account}).sendToTarget();
    }

    public static void PrePay(String myOrderId, String submitTime, String realPrice, String noticeUrl,
                              String serverId, String roleId, String roleName,
                              String productId, String productName, String description,
                              String accessKey, String outOrderId, String loginDataEx,
                              String userId, String loginAccount,
                              String userBalance, String userVip, String userLevel, String userPartyName) {

        GameSDKUnity3DCallback.doTipsCallback("预购买Id : " + productId);

        // realPrice is parsed before payData is replaced, so a non-integer price such as "6.5"
        // throws and leaves the previous order untouched.
        final int realPriceNum = Integer.valueOf(realPrice);

        payData = new PayData();
        payData.setSubmitTime(submitTime);
        payData.setMyOrderId(myOrderId);
        payData.setDescription(description);
        // Count is always 1 and the ideal price is always 100, whatever the caller passes; only
        // the real price comes from input.
        payData.setProductCount(1);
        payData.setProductId(productId);
        payData.setProductIdealPrice(100);
        payData.setProductRealPrice(realPriceNum);
        payData.setProductName(productName);

        // Most values are copied from the parameters. The server name and both game-money entries
        // are fixed literals instead.
        Map<String, String> exInfo = new HashMap<>();
        exInfo.put("UserBalance", userBalance);
        exInfo.put("UserGamerVip", userVip);
        exInfo.put("UserLevel", userLevel);
        exInfo.put("UserPartyName", userPartyName);
        exInfo.put("UserRoleName", roleName);
        exInfo.put("UserRoleId", roleId);
        exInfo.put("UserServerName", "服务器名称");
        exInfo.put("UserServerId", serverId);
        exInfo.put("GameMoneyAmount", "10");
        exInfo.put("GameMoneyName", "钻石");

        exInfo.put("UserId", userId);
        exInfo.put("LoginAccount", loginAccount);
        exInfo.put("LoginDataEx", loginDataEx);
        // The session is read from SDKMainActivity.token at call time, so it reflects whatever
        // login state exists right now.
        exInfo.put("LoginSession", SDKMainActivity.token);
        exInfo.put("AccessKey", accessKey);
        exInfo.put("OutOrderID", outOrderId);
        exInfo.put("NoticeUrl", noticeUrl);

        payData.setEx(exInfo);

        // The message carries the new payData object itself.
        if (SDKMainActivity.myHandler != null)
            SDKMainActivity.myHandler.obtainMessage(PrePay, payData).sendToTarget();
    }

    public static void UserCenter() {
        if (SDKMainActivity.myHandler != null)
            SDKMainActivity.myHandler.sendEmptyMessage(UserCenter);
    }


    public static void StartMicroPhone() {
        if (SDKMainActivity.myHandler != null)
            SDKMainActivity.myHandler.sendEmptyMessage(StartMicroPhone);
    }

    public static void StopMicroPhone() {
        if (SDKMainActivity.myHandler != null)
            SDKMainActivity.myHandler.sendEmptyMessage(StopMicroPhone);
    }

    public static void OpenFile()
    {

        if (SDKMainActivity.myHandler != null)
            SDKMainActivity.myHandler.sendEmptyMessage(OpenFile);

    }

    public static void Vibrate(int time)
    {
        if (SDKMainActivity.myHandler != null) {
            duration = time;
            // The time travels as arg1 with arg2 set to 0, so the handler reads msg.arg1 rather
            // than the duration field.
            SDKMainActivity.myHandler.obtainMessage(Vibrate, time, 0).sendToTarget();
        }
    }


    public static void CreateRole(String roleServerId, String roleServerName,
                                  String gamerId, String gamerName, String gamerLevel) {

        if (SDKMainActivity.myHandler != null) {
            // Milliseconds are cut to seconds by integer division, e.g. 12345678 ms gives 12345.
            createRoleTime = System.currentTimeMillis() / 1000L;

            playerData = new PlayerData();
            playerData.setServerNo(roleServerId);
            playerData.setServerName(roleServerName);
            playerData.setRoleId(gamerId);
            playerData.setRoleName(gamerName);
            // parseInt throws for a level such as "" or "5a". In that case playerData has already
            // been replaced by a half-filled object and no message is sent.
            playerData.setLevel(Integer.parseInt(gamerLevel));

            Map<String, String> exInfo = new HashMap<>();
            // Concatenating with "" turns the long into its decimal text, e.g. 12345 becomes
            // "12345".
            exInfo.put("roleCTime", "" + createRoleTime);
            playerData.setEx(exInfo);

            SDKMainActivity.myHandler.obtainMessage(CreateRole, playerData).sendToTarget();
        }
    }

    public static void UpdateRole(String roleServerId, String roleServerName,
                                  String gamerId, String gamerName, String gamerLevel) {

        if (SDKMainActivity.myHandler != null) {

            playerData = new PlayerData();
            playerData.setServerNo(roleServerId);
            playerData.setServerName(roleServerName);
            playerData.setRoleId(gamerId);
            playerData.setRoleName(gamerName);
            playerData.setLevel(Integer.parseInt(gamerLevel));

            Map<String, String> exInfo = new HashMap<>();
            // Reuses the timestamp from the last CreateRole, or 0 if none has run.
            exInfo.put("roleCTime", "" + createRoleTime);
            playerData.setEx(exInfo);

            SDKMainActivity.myHandler.obtainMessage(UpdateRole, playerData).sendToTarget();
        }
    }


    public static void EnterGame(String serverId, String serverName, String gamerId,
                                 String gamerName, String gamerLevel) {

        if (SDKMainActivity.myHandler != null) {

            playerData = new PlayerData();
            playerData.setServerNo(serverId);
            playerData.setServerName(serverName);
            playerData.setRoleId(gamerId);
            playerData.setRoleName(gamerName);
            playerData.setLevel(Integer.parseInt(gamerLevel));

            Map<String, String> exInfo = new HashMap<>();
            // Like UpdateRole, EnterGame sends the stored creation time and never sets it.
            exInfo.put("roleCTime", "" + createRoleTime);
            playerData.setEx(exInfo);

            SDKMainActivity.myHandler.obtainMessage(EnterGame, playerData).sendToTarget();
        }
    }


    /**
     * Logs the value under the "Unity" tag and then returns it unchanged from SDKMainActivity.
     */
    public static String GetUserId() {
        Log.i("Unity", "GetUserId:" + SDKMainActivity.userId);
        return SDKMainActivity.userId;
    }

    public static String GetToken() {
        Log.i("Unity", "GetToken:" + SDKMainActivity.token);
        return SDKMainActivity.token;
    }


}
