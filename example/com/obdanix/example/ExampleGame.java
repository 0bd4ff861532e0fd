/*
 * Runs one scripted game session under Robolectric against a local PlatformServer: the listener
 * given to init answers each result code with the next platform call, leading from init through
 * login, role submissions and payment to the service page and the exit dialog. The test body only
 * supplies the permission grant and then pumps the main looper until code 12 arrives.
 */
package com.obdanix.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.os.*;
import com.obdanix.game.sdk.*;
import com.obdanix.mobile.base.XyBaseInfo;
import com.obdanix.mobile.platform.XyPlatform;
import com.obdanix.stub.PlatformServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

// The example game: each SDK result starts the next step, from init to exit.
@RunWith(RobolectricTestRunner.class)
public class ExampleGame {

    /**
     * Forwards create, resume and permission results to the platform; the test delivers its grant
     * by calling onRequestPermissionsResult on this activity.
     */
    public static class GameActivity extends Activity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            XyPlatform.getInstance().onCreate(this);
        }

        @Override
        protected void onResume() {
            super.onResume();
            XyPlatform.getInstance().onResume(this);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            XyPlatform.getInstance().onRequestPermissionResult(this, requestCode, permissions, grantResults);
        }
    }

    private int last;

    @Test
    public void play() throws Exception {
        PlatformServer server = new PlatformServer();
        // XyHttpUtil reads this base URL on every post, so it must point at the local server
        // before init.
        XyBaseInfo.gBase_url = server.url();
        GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        XyPlatform platform = XyPlatform.getInstance();
        XyUserExtraData data = new XyUserExtraData();
        data.setRoleName("Hero");
        data.setRoleLevel("12");
        XyPayParams params = new XyPayParams();
        params.setProductName("60 coins");
        params.setPrice(6.5f);
        platform.init(game, (code, msg) -> {
            System.out.println("game got result " + code + ": " + msg);
            last = code;
            if (code == 1) {
                platform.login(game);
            } else if (code == 4 || code == 42 && msg.equals("createrole")) {
                data.setDataType(code == 4 ? "createrole" : "levelup");
                platform.submitExtraData(data);
            } else if (code == 42) {
                platform.pay(game, params);
            } else if (code == 10 || code == 11) {
                platform.service(game);
                platform.exitSDK(game);
                ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            }
        });
        ShadowActivity.PermissionsRequest request = shadowOf(game).getLastRequestedPermission();
        shadowOf(game.getApplication()).grantPermissions(request.requestedPermissions);
        game.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{0, 0});
        // At most 200 waits of 50 ms; each idle runs the results that XyHttpUtil posted to the
        // main looper.
        for (int i = 0; i < 200 && last != 12; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        server.stop();
    }
}
