/*
 * Passes Unity's requests to the platform SDK on Android's main thread and sends each answer back
 * to Unity. onCreate puts a main-looper Handler in the static myHandler, so GameSDK posts a
 * message whose what selects the request and whose obj or arg1 carries its input. handle runs the
 * request and replies through GameSDKUnity3DCallback, usually from inside the PlatformSdk
 * listener. The static token and userId hold the session between Login and Logout. The recorder
 * stays alive from StartMicroPhone to StopMicroPhone, and OpenFile's answer comes later, from
 * onActivityResult.
 */
package com.lorlenix.hycs.aligames;

import static com.lorlenix.underWorld.kimi.GameSDKUtility.FAIL;
import static com.lorlenix.underWorld.kimi.GameSDKUtility.SUCCESS;

import android.content.Intent;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Vibrator;

import com.lorlenix.underWorld.kimi.GameSDKUnity3DCallback;
import com.lorlenix.underWorld.kimi.GameSDKUtility;
import com.lorlenix.underWorld.kimi.GameSDKUtility.SDKFunctionNameType;
import com.lorlenix.underWorld.kimi.PayData;
import com.lorlenix.underWorld.kimi.PlayerData;
import com.unity3d.player.UnityPlayerActivity;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;
import java.util.Map;

import sdk.platform.PlatformSdk;

/**
 * Unity's main activity: does what each code that GameSDK posts to myHandler asks, on the main
 * thread, with the input that the message carries, and answers Unity through GameSDKUnity3DCallback.
 */
public class SDKMainActivity extends UnityPlayerActivity {
    /**
     * Null until onCreate runs; the tests show that while it is null, GameSDK calls post nothing.
     */
    public static Handler myHandler;
    /**
     * Set by a successful Login, where token is the data the login listener returns and userId is
     * the platform account id; every Logout clears both, whatever its result.
     */
    public static String token;
    public static String userId;

    /**
     * Request code that links OpenFile's startActivityForResult to onActivityResult; results with
     * any other code are ignored.
     */
    private static final int PICK_FILE = 1;

    /**
     * Non-null only between a successful StartMicroPhone and the next StopMicroPhone;
     * StopMicroPhone answers FAIL when it is null.
     */
    private MediaRecorder recorder;
    private File recordFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Main-looper handler, so every request runs on the UI thread whatever thread posts it;
        // each onCreate replaces it, so requests reach the newest activity.
        myHandler = new Handler(Looper.getMainLooper(), this::handle);
    }

    private static int code(boolean ok) {
        return ok ? SUCCESS : FAIL;
    }

    /**
     * Used as the Handler.Callback: returns true for a known request code, and false for any other
     * code so the Handler's own handleMessage gets it.
     */
    private boolean handle(Message msg) {
        switch (msg.what) {
            case SDKFunctionNameType.InitSDK:
                PlatformSdk.init((ok, data) -> GameSDKUnity3DCallback.doInitResultCallback(code(ok), data));
                break;
            case SDKFunctionNameType.ExitSDK:
                // Unity hears back only when the exit is confirmed, getting SDK_EXIT before the
                // activity finishes; a refusal sends no callback at all.
                PlatformSdk.exit((ok, data) -> {
                    if (ok) {
                        GameSDKUnity3DCallback.doExitSDKCallback(GameSDKUtility.SDK_EXIT, data);
                        finish();
                    }
                });
                break;
            case SDKFunctionNameType.Login:
                PlatformSdk.login((ok, data) -> {
                    if (ok) {
                        // accountId is read after the platform reports success, so it names the
                        // account that just signed in; a failed login keeps the previous token and
                        // userId but still reports FAIL with its data.
                        userId = PlatformSdk.accountId();
                        token = data;
                    }
                    GameSDKUnity3DCallback.doLoginResultCallback(code(ok), data);
                });
                break;
            case SDKFunctionNameType.Logout:
                PlatformSdk.logout((ok, data) -> {
                    // The session is cleared before the result is checked, so even a failed logout
                    // leaves token and userId null.
                    userId = null;
                    token = null;
                    GameSDKUnity3DCallback.doLogoutCallback(code(ok), data);
                });
                break;
            case SDKFunctionNameType.UserCenter:
                PlatformSdk.userCenter((ok, data) -> GameSDKUnity3DCallback.doUserCenterCallback(code(ok), data));
                break;
            case SDKFunctionNameType.Pay: {
                // obj is an array of productId, money, gameMoney and account, in that order;
                // concatenating with "" turns money and gameMoney into text, e.g. 6 becomes "6".
                Object[] pay = (Object[]) msg.obj;
                Map<String, String> order = new HashMap<>();
                order.put("productId", (String) pay[0]);
                order.put("money", "" + pay[1]);
                order.put("gameMoney", "" + pay[2]);
                order.put("account", (String) pay[3]);
                // Pay carries no order id, so the callback gets null for it and the product id as
                // the sku.
                pay(order, null, (String) pay[0]);
                break;
            }
            case SDKFunctionNameType.PrePay: {
                PayData payData = (PayData) msg.obj;
                // Starts from a copy of the extra map, so the fixed keys put next overwrite any ex
                // entry of the same name, and payData's own map is left as it was.
                Map<String, String> order = new HashMap<>(payData.getEx());
                order.put("orderId", payData.getMyOrderId());
                order.put("productId", payData.getProductId());
                order.put("productName", payData.getProductName());
                // Only the real price goes to billing; the ideal price, count, description and
                // submit time stay out of the order.
                order.put("price", "" + payData.getProductRealPrice());
                pay(order, payData.getMyOrderId(), payData.getProductId());
                break;
            }
            case SDKFunctionNameType.StartMicroPhone:
                try {
                    // Every start writes to the same cache file name, so each new recording
                    // replaces the one before.
                    recordFile = new File(getCacheDir(), "microphone.3gp");
                    recorder = new MediaRecorder();
                    recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                    recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
                    recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
                    recorder.setOutputFile(recordFile.getPath());
                    recorder.prepare();
                    recorder.start();
                    GameSDKUnity3DCallback.doStartMicroPhoneCallback(SUCCESS, "");
                } catch (Exception e) {
                    // Any failure during setup or start drops the recorder, so a following
                    // StopMicroPhone answers FAIL instead of stopping a half-built recorder.
                    recorder = null;
                    GameSDKUnity3DCallback.doStartMicroPhoneCallback(FAIL, e.toString());
                }
                break;
            case SDKFunctionNameType.StopMicroPhone:
                if (recorder == null) {
                    GameSDKUnity3DCallback.doStopMicroPhoneCallback(FAIL, "");
                } else {
                    // stop comes before release, and clearing the field afterwards makes a second
                    // StopMicroPhone answer FAIL, as the tests check.
                    recorder.stop();
                    recorder.release();
                    recorder = null;
                    GameSDKUnity3DCallback.doStopMicroPhoneCallback(SUCCESS, recordFile.getPath());
                }
                break;
            case SDKFunctionNameType.OpenFile:
                // Opens a picker for any openable content; the chosen path reaches Unity later,
                // through onActivityResult.
                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("*/*")
                        .addCategory(Intent.CATEGORY_OPENABLE), PICK_FILE);
                break;
            case SDKFunctionNameType.Vibrate:
                ((Vibrator) getSystemService(VIBRATOR_SERVICE)).vibrate(msg.arg1);
                GameSDKUnity3DCallback.callback(GameSDKUtility.Callback_Vibrate, SUCCESS, null);
                break;
            case SDKFunctionNameType.CreateRole:
                // The three role requests build the same map and differ only in the callback type
                // Unity receives.
                submitRole((PlayerData) msg.obj, GameSDKUtility.Callback_CreateRole);
                break;
            case SDKFunctionNameType.UpdateRole:
                submitRole((PlayerData) msg.obj, GameSDKUtility.Callback_UpdateRole);
                break;
            case SDKFunctionNameType.EnterGame:
                submitRole((PlayerData) msg.obj, GameSDKUtility.Callback_EnterGame);
                break;
            default:
                return false;
        }
        return true;
    }

    /**
     * Shared by Pay and PrePay; orderId and sku are captured here because the platform's answer
     * carries only paid, the JSON and a signature.
     */
    private void pay(Map<String, String> order, String orderId, String sku) {
        PlatformSdk.pay(order, (paid, originalJson, signature) ->
                GameSDKUnity3DCallback.doPayCallback(code(paid), originalJson, signature, orderId, sku));
    }

    private void submitRole(PlayerData player, String callbackType) {
        // Same precedence as PrePay: ex goes in first, then the fixed keys; level becomes text, so
        // 4 becomes "4".
        Map<String, String> role = new HashMap<>(player.getEx());
        role.put("serverNo", player.getServerNo());
        role.put("serverName", player.getServerName());
        role.put("roleId", player.getRoleId());
        role.put("roleName", player.getRoleName());
        role.put("level", "" + player.getLevel());
        // The listener's data is dropped; Unity learns only the callback type and the code.
        PlatformSdk.submitRoleData(role, (ok, data) -> GameSDKUnity3DCallback.callback(callbackType, code(ok), null));
    }

    /** The picked content is copied into the cache, so that Unity can open it by path. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for other request codes are left to super alone.
        if (requestCode != PICK_FILE) {
            return;
        }
        String path = "";
        // A cancel, a null intent or a missing uri leaves path empty, so Unity always gets a
        // file-path callback, with "" meaning nothing was picked.
        if (resultCode == RESULT_OK && data != null && data.getData() != null) {
            Uri uri = data.getData();
            // Only the last name of the uri's last segment is kept, so a pick ending in
            // pick123.txt is copied to pick123.txt in the cache.
            File copy = new File(getCacheDir(), new File(uri.getLastPathSegment()).getName());
            try (InputStream in = getContentResolver().openInputStream(uri)) {
                // REPLACE_EXISTING lets a later pick with the same name overwrite the earlier
                // copy.
                Files.copy(in, copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
                path = copy.getPath();
            } catch (Exception e) {
                // A failed copy sends a tip, then still sends the empty path below.
                GameSDKUnity3DCallback.doTipsCallback(e.toString());
            }
        }
        GameSDKUnity3DCallback.doFilePathCallback(path);
    }
}
