package com.belravel.bluetoothcontrol.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.belravel.bluetoothcontrol.AppRun;
import com.belravel.bluetoothcontrol.R;
import com.belravel.bluetoothcontrol.fragment.BluetoothDeviceAddFragment;
import com.belravel.bluetoothcontrol.fragment.SlidingMenuFragment;
import com.belravel.bluetoothcontrol.util.SharedPreferencesUtil;
import com.belravel.pdao.config.DBConfig;
import com.belravel.pdao.db.UserDatabaseHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The start path: splash, welcome guide, main screen with its side menu. */
@RunWith(RobolectricTestRunner.class)
public class StartPathTest {

    /**
     * A1: a later run. The splash resets the last session's connection keys, asks for the
     * permissions it lacks and waits; once granted, it fades and opens the main screen, skipping
     * the guide.
     */
    @Test
    public void laterRunAsksForPermissionsThenGoesFromSplashToMainScreen() {
        AppRun run = AppRun.prepare("");
        SharedPreferencesUtil.putBoolean(run.app, "first_open", false);
        SharedPreferencesUtil.putString(run.app, "Mac", "F4:4E:FD:00:00:01");
        shadowOf(run.app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        AppRun.idle(3500);
        assertEquals("0", SharedPreferencesUtil.getString(run.app, "Mac", ""));
        ShadowActivity.PermissionsRequest asked = shadowOf(launch).getLastRequestedPermission();
        assertTrue(Arrays.asList(asked.requestedPermissions).contains(Manifest.permission.ACCESS_FINE_LOCATION));
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(run.app).getNextStartedActivity().getAction());
        assertNull("no screen before the answer", shadowOf(run.app).getNextStartedActivity());

        shadowOf(run.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        int[] granted = new int[asked.requestedPermissions.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        launch.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
        AppRun.idle(3100);
        Intent next = shadowOf(run.app).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(launch.isFinishing());
        run.openBrowser(next);
        assertTrue(run.screen() instanceof BluetoothDeviceAddFragment);
        run.finish();
    }

    /**
     * A1 branch: the screen is turned while the fade runs, so the splash is destroyed and built
     * anew; the main screen opens once, when the new splash's fade ends.
     */
    @Test
    public void splashRebuiltDuringItsFadeOpensTheMainScreenOnce() {
        AppRun run = AppRun.prepare("");
        SharedPreferencesUtil.putBoolean(run.app, "first_open", false);
        Robolectric.buildActivity(LaunchActivity.class).create().start().resume().pause().stop().destroy();
        Robolectric.buildActivity(LaunchActivity.class).create().start().resume();
        AppRun.idle(3500);
        List<String> started = new ArrayList<>();
        for (Intent next; (next = shadowOf(run.app).getNextStartedActivity()) != null; ) {
            started.add(next.getComponent().getClassName());
        }
        assertEquals(Arrays.asList(BrowserActivity.class.getName()), started);
        run.finish();
    }

    /** A2: a first run goes splash -> guide; its enter button ends the first run -> main screen. */
    @Test
    public void firstRunGoesFromSplashThroughGuideToMainScreen() {
        AppRun run = AppRun.prepare("");
        run.launch();
        assertNotNull("first run shows the guide", run.guide);
        ViewPager pager = run.guide.findViewById(R.id.vp_guide);
        assertEquals(3, pager.getAdapter().getCount());
        run.enterFromGuide();
        assertFalse(SharedPreferencesUtil.getBoolean(run.app, "first_open", true));
        assertTrue(run.guide.isFinishing());
        assertTrue(run.screen() instanceof BluetoothDeviceAddFragment);
        run.finish();
    }

    /**
     * A3: the main screen in the saved language (Chinese) with its title; the menu icon opens and
     * closes the side menu, which holds SlidingMenuFragment; the app's forms made its tables.
     */
    @Test
    public void mainScreenMenuIconTogglesSideMenuAndTablesExist() {
        AppRun run = AppRun.prepare("");
        SharedPreferencesUtil.putBoolean(run.app, "first_open", false);
        SharedPreferencesUtil.putInt(run.app, "isEn", 1);
        run.launch();
        BrowserActivity activity = run.activity;
        assertEquals("添加音箱", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_slideoutmenu)
                instanceof SlidingMenuFragment);
        assertFalse(activity.isMenuShowing());
        activity.findViewById(R.id.iv_menu_image).performClick();
        AppRun.idle(1000);
        assertTrue(activity.isMenuShowing());
        activity.findViewById(R.id.iv_menu_image).performClick();
        AppRun.idle(1000);
        assertFalse(activity.isMenuShowing());

        List<String> tables = new ArrayList<>();
        try (Cursor c = UserDatabaseHelper.getInstance(run.app, DBConfig.forms).getReadableDatabase()
                .rawQuery("SELECT name FROM sqlite_master WHERE type = 'table'", null)) {
            while (c.moveToNext()) {
                tables.add(c.getString(0));
            }
        }
        assertTrue(tables.toString(), tables.containsAll(Arrays.asList("device", "lovemusic")));
        run.finish();
    }

    /** A3 branch: on a phone without Bluetooth the main screen says so, lists nothing and ends. */
    @Test
    public void phoneWithoutBluetoothSaysSoAndEnds() {
        AppRun run = AppRun.prepare("");
        SharedPreferencesUtil.putBoolean(run.app, "first_open", false);
        ShadowBluetoothAdapter.setIsBluetoothSupported(false);
        run.launch();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Bluetooth is not supported on this device!",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertNull(run.screen());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.idle(100);
        assertTrue(run.activity.isFinishing());
        run.finish();
    }
}
