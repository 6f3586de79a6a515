/*
 * Shared constants for the Unity bridge. The string constants become the callbackType field that
 * GameSDKUnity3DCallback sends to Unity. SUCCESS, FAIL and SDK_EXIT are result codes. The nested
 * class holds the Message.what codes that GameSDK posts to SDKMainActivity.myHandler.
 */
package com.lorlenix.underWorld.kimi;

public class GameSDKUtility {
    public static final String ACTION_LOGIN_SDK_SUCCESS = "cn.qytx.ldyx.ACTION_LOGIN_SDK_SUCCESS";
    public static final String ACTION_TO_START_LOGIN = "cn.qytx.ldyx.ACTION_TO_START_LOGIN";
    public static final String ACTION_TO_EXIT_GAME = "cn.qytx.ldyx.ACTION_TO_EXIT";
    /**
     * These texts are exactly what Unity reads in callbackType, so changing one changes what the
     * Unity script must match.
     */
    public static final String CALLBACKTYPE_EnterUI = "EnterUI";
    public static final String CALLBACKTYPE_InitSDK = "InitSDK";
    public static final String CALLBACKTYPE_Login = "Login";
    public static final String CALLBACKTYPE_Logout = "Logout";
    public static final String CALLBACKTYPE_ExitSDK = "ExitSDK";
    public static final String CALLBACKTYPE_Pay = "Pay";
    public static final String CALLBACKTYPE_UserCenter = "UserCenter";

    public static final String Callback_HitCommand = "HitCommand";
    public static final String Callback_StartMicroPhone = "StartMicroPhone";
    public static final String Callback_StopMicroPhone = "StopMicroPhone";
    public static final String Callback_TIPS = "TIPS";
    public static final String Callback_OpenFile = "OpenFile";
    public static final String Callback_doGetSafeInsetRects = "GetSafeInsetRects";
    public static final String Callback_Vibrate = "Vibrate";
    public static final String Callback_UpdateRole = "UpdateRole";
    public static final String Callback_CreateRole = "CreateRole";
    public static final String Callback_EnterGame = "EnterGame";


    /**
     * Matches the fixed code 0 that doTipsCallback, doFilePathCallback and doGetSafeInsetRects
     * send.
     */
    public static final int SUCCESS = 0;
    public static final int FAIL = -2;
    public static final int SDK_EXIT = -702;

    /**
     * Message codes for SDKMainActivity.myHandler. Each value must be unique.
     */
    public static final class SDKFunctionNameType 
    {

        /**
         * GameSDK imports these statically, so inside a method such as GameSDK.InitSDK the bare
         * name InitSDK is this int, because Java keeps field and method names apart.
         */
        public static final int InitSDK = 0;
        public static final int ExitSDK = 1;
        public static final int Login = 2;
        public static final int Logout = 3;
        public static final int Pay = 4;
        public static final int UserCenter = 5;
        public static final int StartMicroPhone = 6;
        public static final int StopMicroPhone = 7;
        public static final int OpenFile = 8;
        public static final int Vibrate = 9;
        public static final int PrePay = 10;
        public static final int CreateRole = 11;
        public static final int UpdateRole = 12;
        public static final int EnterGame = 13;
    }
}
