/*
 * Runs GameSDK's static calls end to end under Robolectric. Each test starts a fresh
 * SDKMainActivity, calls GameSDK, drains the main looper and reads the JSON that
 * UnityPlayer.messages recorded. Because the message list and GameSDK's fields are static,
 * startActivity clears the list before every test, and queued requests run only when idle() is
 * called. The tests cover the callback JSON shape, argument parsing that throws before anything is
 * posted, the sign-in session, unpaid payments, the microphone, the file picker and vibration.
 */
package com.lorlenix.underWorld.kimi;

import static com.lorlenix.underWorld.kimi.GameSDKUtility.SDKFunctionNameType.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.Vibrator;

import com.lorlenix.hycs.aligames.SDKMainActivity;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

/** From each GameSDK call, through the activity that Robolectric starts, to what Unity receives. */
@RunWith(RobolectricTestRunner.class)
public class GameSDKTest {
    /**
     * Static list shared by all tests; clearing it in startActivity makes the indexes start at 0
     * in each test.
     */
    private final List<String> messages = UnityPlayer.messages;
    private SDKMainActivity activity;

    @Before
    public void startActivity() {
        messages.clear();
        // setup runs onCreate, which points myHandler at this activity.
        activity = Robolectric.buildActivity(SDKMainActivity.class).setup().get();
    }

    private static void idle() {
        // Runs everything queued on the main looper, so the posted requests and the answers they
        // trigger reach messages before the test reads them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private JSONObject call(Runnable gameSdkCall) throws Exception {
        gameSdkCall.run();
        idle();
        // Only the last message is returned; calls that send several messages, like Pay, have to
        // be read by index.
        return new JSONObject(messages.get(messages.size() - 1));
    }

    /**
     * price goes third; the numeric text arguments have to parse, as badNumbersPostNothing shows
     * for the price.
     */
    private static void prePay(String orderId, String price) {
        GameSDK.PrePay(orderId, "t", price, "url", "s1", "r1", "Role", "gem", "Gems", "d",
                "key", "out", "ex", "u1", "acc", "9", "1", "3", "party");
    }

    private static void assertCallback(String type, int code, JSONObject json) throws Exception {
        assertEquals(type, json.getString("callbackType"));
        assertEquals(code, json.getInt("code"));
    }

    @Test
    public void callbackJsonShapes() throws Exception {
        GameSDKUnity3DCallback.callback("X", 3, null);
        // With null data, the data key is left out of the JSON entirely.
        assertEquals("{\"callbackType\":\"X\",\"code\":3}", messages.get(0));
        GameSDKUnity3DCallback.doHitCommandCallback(0, "c7");
        assertEquals("c7", new JSONObject(messages.get(1)).getJSONObject("data").getString("commandID"));
    }

    @Test
    public void badNumbersPostNothing() {
        // The bad money text throws after buykeyStr is stored, yet no Pay message is queued.
        assertThrows(NumberFormatException.class, () -> GameSDK.Pay("k2", "six", "60", "acc"));
        assertEquals("k2", GameSDK.buykeyStr);
        assertFalse(SDKMainActivity.myHandler.hasMessages(Pay));

        prePay("o1", "5");
        idle();
        // The good PrePay sets payData to o1; the failing one leaves o1 in place and posts
        // nothing.
        assertThrows(NumberFormatException.class, () -> prePay("o2", "five"));
        assertEquals("o1", GameSDK.payData.getMyOrderId());
        assertFalse(SDKMainActivity.myHandler.hasMessages(PrePay));
    }

    @Test
    public void createRoleWithBadLevelKeepsFieldsButSkipsExAndMessage() {
        // The level "x" fails to parse after the named fields are stored, so ex stays null and no
        // message is posted.
        assertThrows(NumberFormatException.class, () -> GameSDK.CreateRole("s2", "S2", "r2", "R2", "x"));
        assertEquals("s2", GameSDK.playerData.getServerNo());
        assertEquals("R2", GameSDK.playerData.getRoleName());
        assertNull(GameSDK.playerData.getEx());
        assertFalse(SDKMainActivity.myHandler.hasMessages(CreateRole));
    }

    @Test
    public void roleCallsReachTheSdkAndReuseCreateRoleTime() throws Exception {
        assertCallback("CreateRole", 0, call(() -> GameSDK.CreateRole("s1", "S1", "r1", "R1", "3")));
        // Changing createRoleTime between calls shows that UpdateRole and EnterGame send this
        // stored value as roleCTime.
        GameSDK.createRoleTime = 5;
        assertCallback("UpdateRole", 0, call(() -> GameSDK.UpdateRole("s1", "S1", "r1", "R1", "4")));
        assertEquals("5", GameSDK.playerData.getEx().get("roleCTime"));
        assertCallback("EnterGame", 0, call(() -> GameSDK.EnterGame("s1", "S1", "r1", "R1", "4")));
        assertEquals("5", GameSDK.playerData.getEx().get("roleCTime"));
    }

    @Test
    public void withoutActivityNothingIsPosted() {
        // With no handler the calls return quietly: duration keeps 7 after Vibrate(9), and Unity
        // receives nothing.
        SDKMainActivity.myHandler = null;
        GameSDK.duration = 7;
        GameSDK.InitSDK();
        GameSDK.Login();
        GameSDK.Vibrate(9);
        idle();
        assertEquals(7, GameSDK.duration);
        assertTrue(messages.isEmpty());
    }

    @Test
    public void initSdk() throws Exception {
        assertCallback("InitSDK", 0, call(GameSDK::InitSDK));
    }

    @Test
    public void loginLogoutAndUserCenter() throws Exception {
        JSONObject login = call(GameSDK::Login);
        assertCallback("Login", 0, login);
        // The login data Unity receives is the same token GameSDK keeps.
        assertEquals(GameSDK.GetToken(), login.getString("data"));
        assertTrue(GameSDK.GetUserId().length() > 0);
        assertCallback("UserCenter", 0, call(GameSDK::UserCenter));

        assertCallback("Logout", 0, call(GameSDK::Logout));
        assertNull(GameSDK.GetToken());
        assertNull(GameSDK.GetUserId());
        // PlatformSdk.userCenter reports ok only while a session exists, so after logout the
        // answer is FAIL.
        assertCallback("UserCenter", GameSDKUtility.FAIL, call(GameSDK::UserCenter));
    }

    @Test
    public void exitFinishesTheActivity() throws Exception {
        assertCallback("ExitSDK", GameSDKUtility.SDK_EXIT, call(GameSDK::ExitSDK));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void purchasesAnswerUnpaid() throws Exception {
        GameSDK.Pay("gem30", "3", "30", "acc");
        prePay("o8", "300");
        prePay("o9", "600");
        // Each of the four calls sends one message at once (indexes 0 to 3, in call order) and
        // queues its request; idling answers the requests in queue order at indexes 4 to 7: gem30,
        // o8, o9, gem60.
        JSONObject pay = call(() -> GameSDK.Pay("gem60", "6", "60", "acc"));
        assertTrue(messages.get(4).contains("gem30") && messages.get(5).contains("o8"));
        // Index 3 is the tip sent at once for the last call, gem60.
        assertEquals("[AS]购买Id : gem60", new JSONObject(messages.get(3)).getString("data"));
        // PlatformSdk.pay reports paid as false, so the code is FAIL.
        assertCallback("Pay", GameSDKUtility.FAIL, pay);
        assertEquals("gem60", pay.getJSONObject("data").getString("Sku"));
        assertEquals("googlePay", pay.getJSONObject("data").getString("payWayName"));

        JSONObject prePay = new JSONObject(messages.get(6)).getJSONObject("data");
        // The PrePay callback takes the order id from PayData and the sku from the call's product
        // id, here "gem".
        assertEquals("o9", prePay.getString("OrderId"));
        assertEquals("gem", prePay.getString("Sku"));
    }

    @Test
    public void microphoneRecordsIntoTheCache() throws Exception {
        assertCallback("StartMicroPhone", 0, call(GameSDK::StartMicroPhone));
        JSONObject stop = call(GameSDK::StopMicroPhone);
        assertCallback("StopMicroPhone", 0, stop);
        // The recording is saved in the activity's cache directory.
        assertEquals(activity.getCacheDir(), new File(stop.getString("data")).getParentFile());
        // A second stop finds no recorder and answers FAIL.
        assertCallback("StopMicroPhone", GameSDKUtility.FAIL, call(GameSDK::StopMicroPhone));
    }

    @Test
    public void openFileCopiesThePickIntoTheCache() throws Exception {
        File picked = File.createTempFile("pick", ".txt");
        Files.writeString(picked.toPath(), "hello");
        GameSDK.OpenFile();
        idle();
        // OpenFile only launches the picker; the test then acts as the picker by returning a file
        // uri for the captured request.
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        JSONObject path = call(() -> shadowOf(activity).receiveResult(request, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picked))));
        assertCallback("OpenFile", 0, path);
        File copy = new File(path.getString("data"));
        assertEquals(activity.getCacheDir(), copy.getParentFile());
        assertEquals("hello", Files.readString(copy.toPath()));

        // A cancelled pick still gets an answer, with an empty path.
        assertEquals("", call(() -> shadowOf(activity).receiveResult(request, Activity.RESULT_CANCELED, null))
                .getString("data"));
    }

    @Test
    public void vibrateForTheGivenTime() throws Exception {
        assertCallback("Vibrate", 0, call(() -> GameSDK.Vibrate(120)));
        assertEquals(120, shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
    }
}
