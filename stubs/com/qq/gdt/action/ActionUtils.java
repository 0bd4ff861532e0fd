// Stand-in for the reports of Tencent's GDT user-action SDK: each call only logs, as GDTAction.
package com.qq.gdt.action;

/**
 * Every method hands an event name and its arguments unchanged to GDTAction.log, which writes one
 * debug line.
 */
public class ActionUtils {

    public static void onLogin(String method, boolean success) {
        GDTAction.log("onLogin", method, success);
    }

    public static void onRegister(String method, boolean success) {
        GDTAction.log("onRegister", method, success);
    }

    public static void onPurchase(String type, String name, String id, int number, String channel,
            String currency, int value, boolean success) {
        GDTAction.log("onPurchase", type, name, id, number, channel, currency, value, success);
    }

    public static void onCreateRole(String roleName) {
        GDTAction.log("onCreateRole", roleName);
    }

    public static void onUpdateLevel(int level) {
        GDTAction.log("onUpdateLevel", level);
    }

    public static void onCheckout(String type, String name, String id, int number, boolean virtual,
            String virtualType, String currency, boolean success) {
        GDTAction.log("onCheckout", type, name, id, number, virtual, virtualType, currency, success);
    }
}
