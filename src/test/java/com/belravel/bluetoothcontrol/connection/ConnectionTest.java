package com.belravel.bluetoothcontrol.connection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Rect;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.actions.ibluz.manager.SimulatedSpeaker;
import com.belravel.bluetoothcontrol.AD_66D.MainControlFragmentForAD66D;
import com.belravel.bluetoothcontrol.AD_K02.MainControlForADK02;
import com.belravel.bluetoothcontrol.AT1200.fragment.MainControlFragmentForAT1200;
import com.belravel.bluetoothcontrol.AT2300.fragment.MainControlFragmentForAT2300;
import com.belravel.bluetoothcontrol.AT_02.fragment.MainControlFragmentForAT02;
import com.belravel.bluetoothcontrol.AppRun;
import com.belravel.bluetoothcontrol.R;
import com.belravel.bluetoothcontrol.TV_10.MainControlFragmentForTv10;
import com.belravel.bluetoothcontrol.TV_20.MainControlFragmentForTV20;
import com.belravel.bluetoothcontrol.TV_K01.MainControlFragmentForTVK01;
import com.belravel.bluetoothcontrol.TY50.MainControlFragmentForTY50;
import com.belravel.bluetoothcontrol.TY_B02.fragment.MainControlFragment;
import com.belravel.bluetoothcontrol.TY_B03.mainfragment.MainControlFragmentForTYB03;
import com.belravel.bluetoothcontrol.TY_B04.MainControlFragmentForTYB04;
import com.belravel.bluetoothcontrol.at04.MainFragmentAT_04;
import com.belravel.bluetoothcontrol.bean.Device_TY;
import com.belravel.bluetoothcontrol.business.Device_TY_Bis;
import com.belravel.bluetoothcontrol.fragment.BluetoothDeviceAddFragment;
import com.belravel.bluetoothcontrol.util.SharedPreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Search, connect, identify the speaker and open its screen; disconnect; hot-plug. */
@RunWith(RobolectricTestRunner.class)
public class ConnectionTest {

    /**
     * B1: the search lists only the speakers MediaService's filter lets through (not a foreign
     * headset, not a BLE name); add stores the speaker in table device and moves it to the saved
     * list; a tap there connects it.
     */
    @Test
    public void searchListsTheAppsSpeakersAddStoresThemTapConnects() {
        AppRun run = AppRun.start("Headset|00:11:22:33:44:55|Z1.0;TY-B03 BLE|F4:4E:FD:00:00:12|Y1.0;"
                + "TY-B03|F4:4E:FD:00:00:11|Y1.0");
        search(run);
        assertEquals(Arrays.asList("TY-B03_11"), names(list(run, R.id.deviceListView), R.id.deviceName));
        addFound(run, "TY-B03");
        List<String> stored = new ArrayList<>();
        for (Device_TY d : Device_TY_Bis.getInstance(run.app).getAllDevice()) {
            stored.add(d.getDevice_name() + " " + d.getMacAdress());
        }
        assertEquals(Arrays.asList("TY-B03_11 F4:4E:FD:00:00:11"), stored);
        assertEquals(0, list(run, R.id.deviceListView).getAdapter().getCount());
        assertTrue("the saved list shows in the window", list(run, R.id.deviceListView1).getGlobalVisibleRect(new Rect()));

        AppRun.clickRow(list(run, R.id.deviceListView1), "TY-B03_11");
        AppRun.idle(1000);
        assertTrue(SimulatedSpeaker.get("F4:4E:FD:00:00:11").isConnected());
        assertTrue(run.screen() instanceof MainControlFragmentForTYB03);
        run.finish();
    }

    /**
     * B1 branch: a speaker that refuses stays on the list, "connecting" clears after 8 s; once it
     * accepts, a new tap connects.
     */
    @Test
    public void refusedConnectionStaysOnListAndALaterTapConnects() {
        AppRun run = AppRun.start("TY-B02|F4:4E:FD:00:00:13|V1.0|refuse");
        search(run);
        addFound(run, "TY-B02");
        AppRun.clickRow(list(run, R.id.deviceListView1), "TY-B02_13");
        AppRun.idle(1000);
        assertEquals("Connecting…", state(list(run, R.id.deviceListView1), 0, R.id.tv_isconnect));
        assertTrue(run.screen() instanceof BluetoothDeviceAddFragment);
        assertEquals("0", SharedPreferencesUtil.getString(run.app, "Mac", ""));
        AppRun.idle(8000);
        assertEquals("", state(list(run, R.id.deviceListView1), 0, R.id.tv_isconnect));

        SimulatedSpeaker.get("F4:4E:FD:00:00:13").setRefusesConnection(false);
        AppRun.clickRow(list(run, R.id.deviceListView1), "TY-B02_13");
        AppRun.idle(1000);
        assertTrue(run.screen() instanceof MainControlFragment);
        run.finish();
    }

    /**
     * B2: the side menu lists the saved speakers; a tap on one that is not connected only says
     * so, a tap on the connected one opens its screen; long-press deletes a saved speaker, and
     * on the connected one it disconnects instead (for good: no reconnect follows).
     */
    @Test
    public void sideMenuOpensTheConnectedSpeakerDeletesOthersAndDisconnects() {
        AppRun run = AppRun.start("TY-B03|F4:4E:FD:00:00:21|Y1.0;AT-02|F4:4E:FD:00:00:22|A1.0");
        search(run);
        addFound(run, "AT-02");
        run.searchAndConnect("TY-B03");
        run.activity.findViewById(R.id.addDeviceBtnLayout).performClick();
        AppRun.idle(100);
        assertTrue(run.screen() instanceof BluetoothDeviceAddFragment);
        run.activity.findViewById(R.id.iv_menu_image).performClick();
        ListView menu = run.activity.findViewById(R.id.lv_device);
        assertEquals(Arrays.asList("AT-02_22", "TY-B03_21"), names(menu, R.id.deviceName));
        assertEquals("Connected", state(menu, 1, R.id.deviceState));

        AppRun.clickRow(menu, "AT-02_22");
        AppRun.idle(100);
        assertEquals(run.activity.getString(R.string.inspect_device), ShadowToast.getTextOfLatestToast());
        assertTrue(run.screen() instanceof BluetoothDeviceAddFragment);
        AppRun.allowNextTap();
        AppRun.clickRow(menu, "TY-B03_21");
        AppRun.idle(100);
        assertTrue(run.screen() instanceof MainControlFragmentForTYB03);
        assertEquals("F4:4E:FD:00:00:21", run.screen().getTag());
        assertEquals("TY-B03", title(run));
        assertFalse(run.activity.isMenuShowing());

        longPressAndConfirm(menu, "AT-02_22");
        assertEquals(Arrays.asList("TY-B03_21"), names(menu, R.id.deviceName));
        assertEquals(1, Device_TY_Bis.getInstance(run.app).getAllDevice().size());
        longPressAndConfirm(menu, "TY-B03_21");
        AppRun.idle(3000);
        assertFalse("stays disconnected", SimulatedSpeaker.get("F4:4E:FD:00:00:21").isConnected());
        assertEquals(1, Device_TY_Bis.getInstance(run.app).getAllDevice().size());
        assertTrue(run.screen() instanceof BluetoothDeviceAddFragment);
        run.finish();
    }

    /**
     * B3: once connected the app installs the reply parser, writes the keys the screens read,
     * tells the lists, asks for the version (0x45) and on the answer opens the model's screen
     * with the speaker's name in the toolbar.
     */
    @Test
    public void connectedSpeakerIsAskedItsVersionAndItsScreenOpens() {
        AppRun run = AppRun.start("TY-B03|F4:4E:FD:00:00:31|Y1.0");
        run.searchAndConnect("TY-B03");
        assertEquals("00026145", AppRun.sent().get(0));
        for (String key : new String[] {"Mac", "deviceadress", "device_last"}) {
            assertEquals(key, "F4:4E:FD:00:00:31", SharedPreferencesUtil.getString(run.app, key, ""));
        }
        assertEquals("TY-B03", SharedPreferencesUtil.getString(run.app, "deviceNameForToolBar", ""));
        assertEquals("Y1.0", SharedPreferencesUtil.getString(run.app, "versionName", ""));
        assertTrue(run.screen() instanceof MainControlFragmentForTYB03);
        assertEquals("TY-B03", title(run));
        assertFalse("loading dialog closed", ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Connected", state(run.activity.findViewById(R.id.lv_device), 0, R.id.deviceState));
        run.finish();
    }

    /**
     * B3 check: from the start, a speaker of each name family (and one told only by its version)
     * opens that family's screen with its name in the toolbar; an unknown one stays on the list.
     */
    @Test
    public void eachFamilyOpensItsScreenWithItsName() {
        Object[][] families = {
                {"TY-B02", "V1.0", MainControlFragment.class}, {"EF-1000", "E1.0", MainControlFragment.class},
                {"AT-02", "A1.0", MainControlFragmentForAT02.class}, {"AT-03", "B1.0", MainControlFragmentForAT02.class},
                {"AT-01B", "A1.0", MainControlFragmentForAT02.class}, {"TV-10", "T1.0", MainControlFragmentForTv10.class},
                {"AD-300K", "D1.0", MainControlFragmentForTv10.class}, {"TY-B03", "Y1.0", MainControlFragmentForTYB03.class},
                {"TV-20", "F1.0", MainControlFragmentForTV20.class}, {"TY-50", "I1.0", MainControlFragmentForTY50.class},
                {"TY-B04", "X1.0", MainControlFragmentForTYB04.class}, {"AD-K01", "K1.0", MainControlFragmentForTVK01.class},
                {"AD-86D", "H1.0", MainControlFragmentForAD66D.class}, {"AT-2300", "C1.0", MainControlFragmentForAT2300.class},
                {"AT-300", "N1.0", MainControlFragmentForAT2300.class}, {"AT-1200", "J1.0", MainControlFragmentForAT1200.class},
                {"AD-K02", "L1.0", MainControlForADK02.class}, {"AT-04", "M1.0", MainFragmentAT_04.class},
                {"AMP", "G1.0", MainControlFragmentForAT2300.class}, {"Speaker", "Z1.0", BluetoothDeviceAddFragment.class}};
        StringBuilder speakers = new StringBuilder();
        for (int i = 0; i < families.length; i++) {
            speakers.append(families[i][0]).append(String.format("|F4:4E:FD:00:01:%02X|", i)).append(families[i][1]).append(';');
        }
        AppRun run = AppRun.start(speakers.toString());
        search(run);
        ListView found = list(run, R.id.deviceListView);
        while (found.getAdapter().getCount() > 0) {
            found.getAdapter().getView(0, null, found).findViewById(R.id.btn_add_device).performClick();
        }
        List<String> wrong = new ArrayList<>();
        for (int i = 0; i < families.length; i++) {
            AppRun.clickRow(list(run, R.id.deviceListView1), families[i][0] + String.format("_%02X", i));
            AppRun.idle(1000);
            Fragment screen = run.screen();
            if (screen.getClass() != families[i][2] || !title(run).equals(families[i][0])) {
                wrong.add(families[i][0] + "/" + families[i][1] + " -> " + screen.getClass().getSimpleName() + " " + title(run));
            }
            SimulatedSpeaker.connected().dropConnection();
            AppRun.idle(100);
        }
        assertEquals(new ArrayList<String>(), wrong);
        run.finish();
    }

    /**
     * B4: a speaker lost: the screens hear of it (the open one closes its source popup, the side
     * menu drops its mark), the dialog says so, the app is back on the device list with nothing
     * connected, and 2 s later it connects the last speaker again (not the first saved one).
     */
    @Test
    public void lostSpeakerShowsDialogReturnsToListAndReconnectsTheLastOne() {
        AppRun run = AppRun.start("TY-B03|F4:4E:FD:00:00:41|Y1.0|card;AT-02|F4:4E:FD:00:00:42|A1.0|card");
        search(run);
        addFound(run, "TY-B03");
        run.searchAndConnect("AT-02");
        run.screen().getView().findViewById(R.id.tab_recents).performClick();
        AppRun.idle(100);
        PopupWindow sources = shadowOf(run.app).getLatestPopupWindow();
        assertTrue(sources.isShowing());

        SimulatedSpeaker.connected().dropConnection();
        AppRun.idle(100);
        assertFalse("the screen closed its popup", sources.isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(run.activity.getString(R.string.isDisconnected),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertTrue(run.screen() instanceof BluetoothDeviceAddFragment);
        assertEquals(run.activity.getString(R.string.my_device), title(run));
        assertEquals("", state(run.activity.findViewById(R.id.lv_device), 1, R.id.deviceState));
        assertEquals("0", SharedPreferencesUtil.getString(run.app, "Mac", ""));
        assertEquals(-1, run.activity.getmMode());
        assertTrue(run.activity.getmListMode().isEmpty());

        AppRun.idle(3000);
        assertTrue(SimulatedSpeaker.get("F4:4E:FD:00:00:42").isConnected());
        assertTrue(run.screen() instanceof MainControlFragmentForAT02);
        assertFalse(dialog.isShowing());
        run.finish();
    }

    /**
     * B5: media the speaker reports come and go in getmListMode() and reach the open screen
     * (TY-B02 turns to the inserted medium's page and mode); removing the medium in use makes the
     * speaker fall back to Bluetooth, and its mode-change event sets getmMode() and the mode keys
     * the screens read.
     */
    @Test
    public void hotplugKeepsTheSourcesAndReachesTheScreen() {
        AppRun run = AppRun.start("TY-B02|F4:4E:FD:00:00:51|V1.0|card");
        run.searchAndConnect("TY-B02");
        SimulatedSpeaker speaker = SimulatedSpeaker.connected();
        assertEquals(Arrays.asList(1), run.activity.getmListMode());
        ViewPager pages = run.screen().getView().findViewById(R.id.vp_mainControl);

        speaker.setUhost(true);
        AppRun.idle(500);
        assertEquals(Arrays.asList(1, 2), run.activity.getmListMode());
        assertEquals(0, pages.getCurrentItem());
        assertEquals(2, speaker.getMode());

        speaker.setUhost(false);
        AppRun.idle(500);
        assertEquals(Arrays.asList(1), run.activity.getmListMode());
        assertEquals(3, pages.getCurrentItem());
        assertEquals(0, run.activity.getmMode());
        for (String key : new String[] {"currentModeFor2825", "currentmode_ty_2825", "currentmode_tv_2825"}) {
            assertEquals(key, 0, (int) SharedPreferencesUtil.getint(run.app, key, -1));
        }

        speaker.setUsbSound(true);
        AppRun.idle(500);
        assertEquals(Arrays.asList(1, 5), run.activity.getmListMode());
        assertEquals(4, pages.getCurrentItem());
        assertEquals(5, speaker.getMode());
        speaker.setUsbSound(false);
        speaker.setCard(false);
        AppRun.idle(500);
        assertTrue(run.activity.getmListMode().isEmpty());
        assertEquals(3, pages.getCurrentItem());
        assertEquals(0, run.activity.getmMode());
        run.finish();
    }

    private static void search(AppRun run) {
        run.screen().getView().findViewById(R.id.ll_seacher).performClick();
        AppRun.idle(500);
    }

    /** Taps add on the found speaker whose name starts with the given one. */
    private static void addFound(AppRun run, String name) {
        AppRun.row(list(run, R.id.deviceListView), name).findViewById(R.id.btn_add_device).performClick();
        AppRun.idle(100);
    }

    private static ListView list(AppRun run, int id) {
        return run.screen().getView().findViewById(id);
    }

    /** The text of the view with this id in each row. */
    private static List<String> names(AdapterView<?> list, int id) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add(state(list, i, id));
        }
        return names;
    }

    private static String state(AdapterView<?> list, int position, int id) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    private static String title(AppRun run) {
        return ((TextView) run.activity.findViewById(R.id.title)).getText().toString();
    }

    /** Long-press on the row and confirm the dialog that asks. */
    private static void longPressAndConfirm(ListView list, String name) {
        int position = names(list, R.id.deviceName).indexOf(name);
        View row = list.getAdapter().getView(position, null, list);
        list.getOnItemLongClickListener().onItemLongClick(list, row, position, position);
        AppRun.idle(100);
        ShadowDialog.getLatestDialog().findViewById(R.id.button2).performClick();
        AppRun.idle(100);
    }
}
