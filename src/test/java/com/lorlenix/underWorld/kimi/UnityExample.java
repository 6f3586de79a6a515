/*
 * Lets a developer run GameSDK calls by hand, as Unity would, and watch each platform request and
 * Unity message being printed. run reads a ';'-separated list from the calls property, starts the
 * activity once and calls GameSDK by reflection for each entry. After each call it idles the main
 * looper and answers any picker the call opened, with the file named by the pick property or with
 * a cancel. A failing call is printed, and the remaining calls still run.
 */
package com.lorlenix.underWorld.kimi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.lorlenix.hycs.aligames.SDKMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * The start, which plays Unity's part: Android (Robolectric) launches SDKMainActivity, then each
 * call goes to GameSDK by name, as AndroidJavaClass.CallStatic does. Not in the default test run.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityExample {

    @Test
    public void run() {
        // With no calls given, only the usage text is printed and no activity starts.
        String calls = System.getProperty("calls", "");
        if (calls.isEmpty()) {
            System.out.println("Give -Dcalls=\"InitSDK;Login;Pay,gem60,6,60,acc\": GameSDK methods split by ';',"
                    + " each with its arguments after commas; -Dpick=FILE answers OpenFile's picker.");
            return;
        }
        SDKMainActivity activity = Robolectric.buildActivity(SDKMainActivity.class).setup().get();
        for (String call : calls.split(";")) {
            System.out.println("> " + call);
            try {
                // The -1 limit keeps trailing empty strings, so "Pay,gem60,6,60," still passes an
                // empty fourth argument instead of dropping it.
                callStatic(call.trim().split(",", -1));
                shadowOf(Looper.getMainLooper()).idle();
                // Checked after idling, because OpenFile launches the picker only when its message
                // is handled.
                ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
                if (picker != null) {
                    String pick = System.getProperty("pick");
                    shadowOf(activity).receiveResult(picker.intent, pick == null ? Activity.RESULT_CANCELED
                            : Activity.RESULT_OK, pick == null ? null : new Intent().setData(Uri.fromFile(new File(pick))));
                    shadowOf(Looper.getMainLooper()).idle();
                }
            } catch (Exception e) {
                System.out.println(call + " threw " + e);
            }
        }
    }

    private static void callStatic(String[] nameAndArgs) throws Exception {
        // Matches on name and argument count only and takes the first public method that fits; int
        // parameters are parsed from their text, and every other parameter gets the String as
        // given.
        for (Method method : GameSDK.class.getMethods()) {
            Class<?>[] types = method.getParameterTypes();
            if (method.getName().equals(nameAndArgs[0]) && types.length == nameAndArgs.length - 1) {
                Object[] args = new Object[types.length];
                for (int i = 0; i < types.length; i++) {
                    args[i] = types[i] == int.class ? Integer.valueOf(nameAndArgs[i + 1]) : nameAndArgs[i + 1];
                }
                try {
                    Object result = method.invoke(null, args);
                    if (method.getReturnType() != void.class) {
                        System.out.println(nameAndArgs[0] + " returned " + result);
                    }
                } catch (InvocationTargetException e) {
                    // Unwraps the called method's own exception, so the printout shows e.g.
                    // NumberFormatException instead of the reflection wrapper.
                    throw (Exception) e.getCause();
                }
                return;
            }
        }
        // Reached when no method has that name with that many parameters; run prints it and moves
        // on to the next call.
        throw new NoSuchMethodException("GameSDK." + nameAndArgs[0] + " with " + (nameAndArgs.length - 1) + " arguments");
    }
}
