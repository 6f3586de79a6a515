package com.unity3d.player;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Unity's UnityPlayer: the engine is not to be had here. UnitySendMessage prints each
 * message that Unity would receive and keeps it in {@link #messages} for the start and the tests.
 */
public class UnityPlayer {
    public static final List<String> messages = new ArrayList<>();

    public static void UnitySendMessage(String gameObject, String methodName, String message) {
        System.out.println("Unity " + gameObject + "." + methodName + " <- " + message);
        messages.add(message);
    }
}
