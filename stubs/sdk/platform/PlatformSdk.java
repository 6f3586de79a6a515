package sdk.platform;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the platform SDK (sign-in, billing, role data), a service not to be had here. It
 * signs in a local player, answers every payment unpaid, accepts role data and prints each request.
 */
public class PlatformSdk {
    public interface Listener {
        void onResult(boolean ok, String data);
    }

    public interface PayListener {
        void onPay(boolean paid, String originalJson, String signature);
    }

    private static final String ACCOUNT_ID = "local-" + UUID.randomUUID();
    private static String session;

    public static void init(Listener listener) {
        System.out.println("PlatformSdk init");
        listener.onResult(true, null);
    }

    public static void login(Listener listener) {
        session = UUID.randomUUID().toString();
        System.out.println("PlatformSdk login " + ACCOUNT_ID);
        listener.onResult(true, session);
    }

    /** The signed-in account's id, or null when nobody is signed in. */
    public static String accountId() {
        return session == null ? null : ACCOUNT_ID;
    }

    public static void logout(Listener listener) {
        System.out.println("PlatformSdk logout " + accountId());
        session = null;
        listener.onResult(true, null);
    }

    /** Asks the player whether to exit; the local player always confirms. */
    public static void exit(Listener listener) {
        System.out.println("PlatformSdk exit");
        listener.onResult(true, null);
    }

    public static void userCenter(Listener listener) {
        System.out.println("PlatformSdk userCenter " + accountId());
        listener.onResult(session != null, accountId());
    }

    public static void pay(Map<String, String> order, PayListener listener) {
        System.out.println("PlatformSdk pay " + order);
        Map<String, String> answer = new HashMap<>(order);
        answer.put("state", "unpaid");
        listener.onPay(false, new JSONObject(answer).toString(), "");
    }

    public static void submitRoleData(Map<String, String> role, Listener listener) {
        System.out.println("PlatformSdk submitRoleData " + role);
        listener.onResult(true, null);
    }
}
