/*
 * Reports SDK results back to Unity. Every callback wraps its values in a JSON object with
 * callbackType, code and data, and sends the string to the OnGameSDKCallback method of the Unity
 * object named "Script". The typed helpers choose the callbackType constant from GameSDKUtility.
 * Helpers with several values first nest them in an inner JSONObject that becomes data. Errors
 * while building JSON are logged and swallowed, so Unity then receives nothing.
 */
package com.lorlenix.underWorld.kimi;

import android.util.Log;

import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;

public class GameSDKUnity3DCallback {
    private static final String TAG = "Unity3DCallback";

    public static void unity3dSendMessage(String message) {
        Log.d(TAG, "send message to Unity3D, message data=" + message.toString());
        // UnitySendMessage addresses the receiver by object and method name, so renaming either on
        // the Unity side breaks every callback.
        UnityPlayer.UnitySendMessage("Script", "OnGameSDKCallback", message);
    }

    /**
     * Example: callback("Login", 0, "abc") sends {"callbackType":"Login","code":0,"data":"abc"}. A
     * JSONObject argument is nested as an object, not as text, and a null value removes the data
     * key.
     */
    public static void callback(String callbackType, int resultCode, Object eventInfo) {
        try {
            JSONObject unity3dJsonObject = new JSONObject();
            unity3dJsonObject.put("callbackType", callbackType);
            unity3dJsonObject.put("code", resultCode);
            unity3dJsonObject.put("data", eventInfo);

            unity3dSendMessage(unity3dJsonObject.toString());
        } catch (Throwable t) {
            t.printStackTrace();
            Log.e(TAG, t.getMessage(), t);
        }
    }

    public static void doInitResultCallback(int resultCode,String data) {
        callback(GameSDKUtility.CALLBACKTYPE_InitSDK, resultCode, data);
    }

    public static void doLoginResultCallback(int resultCode, String data) {
        callback(GameSDKUtility.CALLBACKTYPE_Login, resultCode, data);
    }

    public static void doLogoutCallback(int resultCode,String data) {
        callback(GameSDKUtility.CALLBACKTYPE_Logout, resultCode, data);
    }

    public static void doStartMicroPhoneCallback(int resultCode, String text){
        callback(GameSDKUtility.Callback_StartMicroPhone, resultCode, text);
    }

    public static void doStopMicroPhoneCallback(int resultCode, String filePath){
        callback(GameSDKUtility.Callback_StopMicroPhone, resultCode, filePath);
    }

    public static void doHitCommandCallback(int resultCode, String commandId){

        try {
            JSONObject unity3dJsonObject = new JSONObject();
            unity3dJsonObject.put("commandID", commandId);
            // Unity receives data as a nested object, e.g. {"commandID":"7"}, not as a plain
            // string.
            callback(GameSDKUtility.Callback_HitCommand, resultCode, unity3dJsonObject);
        } catch (Throwable t) {
            t.printStackTrace();
            Log.e(TAG, t.getMessage(), t);
        }
    }

    public static void doPayCallback(int resultCode, String originalJson, String signature, String orderId, String sku) {

        try {
            JSONObject unity3dJsonObject = new JSONObject();
            unity3dJsonObject.put("OriginalJson", originalJson);
            unity3dJsonObject.put("Signature", signature);
            unity3dJsonObject.put("OrderId", orderId);
            // payWayName is a fixed literal and does not depend on any argument.
            unity3dJsonObject.put("payWayName", "googlePay");
            unity3dJsonObject.put("Sku", sku);
            callback(GameSDKUtility.CALLBACKTYPE_Pay, resultCode, unity3dJsonObject);
        } catch (Throwable t) {
            t.printStackTrace();
            Log.e(TAG, t.getMessage(), t);
        }
    }

    public static void doUserCenterCallback(int resultCode,String data){
        callback(GameSDKUtility.CALLBACKTYPE_UserCenter,resultCode,data);
    }

    public static void doExitSDKCallback(int resultCode,String data){
        callback(GameSDKUtility.CALLBACKTYPE_ExitSDK,resultCode,data);
    }

    public static void doTipsCallback(String resultInfo){
        // The code is always 0 and the text gets an "[AS]" prefix, e.g. doTipsCallback("x") sends
        // data "[AS]x".
        callback(GameSDKUtility.Callback_TIPS, 0, "[AS]"+resultInfo);
    }

    public static void doFilePathCallback(String path)
    {
        Log.i("Unity", "doFilePathCallback " + path);
        // The code is always 0, so this callback cannot signal a failure.
        callback(GameSDKUtility.Callback_OpenFile, 0, path);
    }

    public static void doGetSafeInsetRects(String rectsInfo)
    {
        Log.i("Unity", "doGetSafeInsetRects " + rectsInfo);
        callback(GameSDKUtility.Callback_doGetSafeInsetRects, 0, rectsInfo);
    }
}
