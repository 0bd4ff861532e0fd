// Stand-in for Tencent's GDT user-action SDK, an ad service that no registry serves: each call
// only logs its name and arguments under the tag "GDTAction".
package com.qq.gdt.action;

import android.content.Context;
import android.util.Log;

import java.util.Arrays;

public class GDTAction {

    public static void init(Context context, String actionSetID, String appSecretKey) {
        log("init", actionSetID, appSecretKey);
    }

    public static void logAction(String actionType) {
        log("logAction", actionType);
    }

    static void log(String name, Object... args) {
        Log.d("GDTAction", name + Arrays.toString(args));
    }
}
