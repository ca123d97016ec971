// Stand-in for the Singular attribution SDK: init and every event record nothing and send nothing.
package com.singular.sdk;

import android.content.Context;
import org.json.JSONObject;

public final class Singular {
    private Singular() {
    }

    public static boolean init(Context context, SingularConfig config) {
        return true;
    }

    public static void setCustomUserId(String customUserId) {
    }

    public static void setFCMDeviceToken(String fcmToken) {
    }

    public static boolean eventJSON(String name, JSONObject args) {
        return true;
    }
}
