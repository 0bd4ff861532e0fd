/*
 * Drives the platform facade end to end under Robolectric against a local PlatformServer whose
 * paid answer the test switches. Each instance points gBase_url at that server and inits with a
 * listener that records "code message" strings; await pumps the main looper until enough results
 * and server requests arrive, then snapshots the GDTAction log for the assertions.
 */
package com.obdanix.mobile.platform;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.os.Looper;
import android.webkit.WebView;
import com.obdanix.game.sdk.*;
import com.obdanix.mobile.activity.XyCommonWebActivity;
import com.obdanix.mobile.base.XyBaseInfo;
import com.obdanix.mobile.log.CrashHandler;
import com.obdanix.stub.PlatformServer;
import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class XyPlatformTest {
    private final XyPlatform platform = XyPlatform.getInstance();
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> results = new ArrayList<>();
    private final List<String> gdt = new ArrayList<>();
    /**
     * Read by the server override, so flipping it between two pay calls makes order1 unpaid and
     * order2 paid.
     */
    private boolean paid;
    private final PlatformServer server = new PlatformServer() {
        @Override
        protected boolean paid(String orderId) {
            return paid;
        }
    };

    public XyPlatformTest() throws Exception {
        XyBaseInfo.gBase_url = server.url();
        platform.init(activity, (code, msg) -> results.add(code + " " + msg));
    }

    /**
     * count is a running total of results plus server requests, awaited for up to 100 rounds of 50
     * ms.
     */
    private void await(int count) throws Exception {
        for (int i = 0; i < 100 && results.size() + server.received.size() < count; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        gdt.clear();
        ShadowLog.getLogsForTag("GDTAction").forEach(item -> gdt.add(item.msg));
    }

    /**
     * Grants only the first of the two requested permissions in the shadow app, then passes the
     * given results on, so answer(0, -1) reports a refusal and answer(0, 0) a pass.
     */
    private void answer(int... grantResults) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(2, request.requestedPermissions.length);
        shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions[0]);
        platform.onRequestPermissionResult(activity, request.requestCode, request.requestedPermissions, grantResults);
    }

    @Test
    public void startInitsGdtAndCrashCapture() throws Exception {
        await(0);
        assertEquals(asList("init[1110000001, sample_key]"), gdt);
        assertEquals(1, ShadowLog.getLogsForTag("JLibrary").size());
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);
        // This lambda becomes CrashHandler's previous handler on re-init, so the thrown Error
        // should reach it and also be written to crash.log.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> results.add(e.getMessage()));
        CrashHandler.getInstance().init(activity);
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(new Thread("worker"), new Error("boom"));
        assertEquals(asList("boom"), results);
        byte[] log = Files.readAllBytes(new File(activity.getFilesDir(), "crash.log").toPath());
        assertTrue(new String(log).startsWith("worker\njava.lang.Error: boom"));
    }

    @Test
    public void flowsGiveResultsReportsAndLogsOncePermitted() throws Exception {
        platform.onResume(activity);
        // The refusal gives result 2 and the full grant gives result 1; together with the report
        // sent on the next resume, they are the three events awaited below.
        answer(0, -1);
        answer(0, 0);
        platform.onResume(activity);
        await(3);
        Map<String, String> entry = server.received.get(0);
        assertEquals(asList("gdtlog_onResume", "0", "1001"), asList(entry.get("log_type"), entry.get("user_id"), entry.get("game_id")));
        assertEquals(asList("logAction[START_APP]"), gdt.subList(1, gdt.size()));
        // A proxy callback records the name of each lifecycle method it receives, which is how
        // onPause enters results.
        XySDK.getInstance().setActivityCallback((XyActivityCallback) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{XyActivityCallback.class}, (proxy, method, args) -> results.add(method.getName())));
        platform.onPause(activity);
        platform.login(activity);
        await(9);
        // The same device logs in again as u1, now not new, so only 4 follows.
        platform.login(activity);
        await(12);
        XyUserExtraData data = new XyUserExtraData();
        data.setRoleName("Hero");
        data.setRoleLevel("12");
        for (String type : new String[]{"createrole", "levelup", "enterserver"}) {
            data.setDataType(type);
            platform.submitExtraData(data);
        }
        XyPayParams params = new XyPayParams();
        params.setPrice(6.5f);
        platform.pay(activity, params);
        await(21);
        paid = true;
        platform.pay(activity, params);
        await(26);
        platform.xySetScreenOrientation(1);
        platform.service(activity);
        // service should start XyCommonWebActivity; building it from that intent runs its
        // onCreate, which sets the orientation and loads the URL.
        Activity page = Robolectric.buildActivity(XyCommonWebActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        assertEquals(0, page.getRequestedOrientation()); // ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        assertEquals("https://sdk.platform.example/v1/game/gamekefu?user_id=u1&game_id=1001&game_pkg=sample_pkg&partner_id=1",
                shadowOf((WebView) shadowOf(page).getContentView()).getLastLoadedUrl());
        platform.logout(activity);
        // The negative click must add nothing and the positive one 12 exit, as the expected list
        // shows.
        for (int button : new int[]{AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_POSITIVE}) {
            platform.exitSDK(activity);
            ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(button).performClick();
        }
        // With the server stopped, the last login fails to connect and yields 5 with the exception
        // text.
        server.stop();
        platform.login(activity);
        await(29);
        assertEquals("[2 permission refused, 1 init success, onPause, 39 u1, 4 u1, 4 u1, 42 createrole, 42 levelup, 42 enterserver, 41 order1, 11 unpaid, "
                + "41 order2, 10 order2, 8 logout, 12 exit, 5 java.net.ConnectException: Connection refused]", results.toString());
        assertEquals(asList("onRegister[register, true]", "onLogin[login, true]", "onLogin[login, true]", "onCreateRole[Hero]",
                "onUpdateLevel[12]"), gdt.subList(2, 7));
        assertEquals("onCheckout[null, null, null, 65, false, null, CNY, true]", gdt.get(8));
        assertEquals("onPurchase[null, null, null, 65, order2, CNY, 650, true]", gdt.get(9));
    }
}
