package com.belravel.bluetoothcontrol;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.actions.ibluz.manager.SimulatedSpeaker;
import com.belravel.bluetoothcontrol.app.BrowserActivity;
import com.belravel.bluetoothcontrol.app.LaunchActivity;
import com.belravel.bluetoothcontrol.app.MyApplication;
import com.belravel.bluetoothcontrol.app.WelcomeGuideActivity;
import com.belravel.bluetoothcontrol.service.MediaService;
import com.belravel.bluetoothcontrol.util.SharedPreferencesUtil;
import com.belravel.pdao.config.DBConfig;
import com.belravel.pdao.db.UserDatabaseHelper;

import org.greenrobot.eventbus.EventBus;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs the app the way its users do, from LaunchActivity, with Robolectric as the host. The host's
 * part is done here: the user has granted the permissions and switched Bluetooth on, and Android
 * creates MediaService and hands its binder to the activity that binds it. Speakers come from the
 * simulated speaker's setting (ibluz.speakers).
 */
public final class AppRun {
    public final Application app = RuntimeEnvironment.getApplication();
    public Activity launch;
    public WelcomeGuideActivity guide;
    public BrowserActivity activity;
    public MediaService service;
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    private AppRun() {
    }

    /** Speakers in range, then the app started from its launcher; a later run skips the guide. */
    public static AppRun start(String speakers) {
        AppRun run = prepare(speakers);
        SharedPreferencesUtil.putBoolean(run.app, "first_open", false);
        run.launch();
        return run;
    }

    /** The host's part without starting any screen (a first run when nothing else is set). */
    public static AppRun prepare(String speakers) {
        System.setProperty(SimulatedSpeaker.PROPERTY, speakers);
        SimulatedSpeaker.reload();
        AppRun run = new AppRun();
        allowNextTap();
        shadowOf(run.app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH_ADMIN,
                Manifest.permission.MODIFY_AUDIO_SETTINGS, Manifest.permission.REQUEST_INSTALL_PACKAGES,
                Manifest.permission.READ_PHONE_STATE);
        BluetoothAdapter.getDefaultAdapter().enable();
        // A test starts as a fresh install in a fresh process, but the database helper and
        // MyApplication.con_state are statics that outlive a test in this JVM.
        SQLiteDatabase db = UserDatabaseHelper.getInstance(run.app, DBConfig.forms).getWritableDatabase();
        db.delete("device", null, null);
        db.delete("lovemusic", null, null);
        MyApplication.con_state = 3;
        // likewise the speakers' last reported state
        com.belravel.bluetoothcontrol.AT_02.bean.BtDataForAt2300.setmInstance(null);
        try {
            java.lang.reflect.Field f = com.belravel.bluetoothcontrol.at04.BtDataForAt04.class.getDeclaredField("mInstance");
            f.setAccessible(true);
            f.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        run.service = Robolectric.buildService(MediaService.class).create().get();
        IBinder binder = run.service.onBind(new Intent(run.app, MediaService.class));
        shadowOf(run.app).setComponentNameAndServiceForBindService(
                new ComponentName(run.app, MediaService.class), binder);
        return run;
    }

    /**
     * The manifest's launcher activity (LaunchActivity), its 3 s fade, then the screen it opens (the
     * guide, whose enter opens the main screen).
     */
    public void launch() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        String name = app.getPackageManager().queryIntentActivities(main, 0).get(0).activityInfo.name;
        main.setClassName(app, name);
        if (!name.equals(LaunchActivity.class.getName())) {
            throw new AssertionError("launcher is " + name);
        }
        launch = startActivity(LaunchActivity.class, main);
        idle(3500);
        Intent next = shadowOf(app).getNextStartedActivity();
        if (next != null && next.getComponent().getClassName().equals(WelcomeGuideActivity.class.getName())) {
            guide = startActivity(WelcomeGuideActivity.class, next);
            return;
        }
        openBrowser(next);
    }

    /** On the guide: goes to its last page and taps enter, which opens the main screen. */
    public void enterFromGuide() {
        androidx.viewpager.widget.ViewPager pager = guide.findViewById(R.id.vp_guide);
        pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
        idle(0);
        guide.findViewById(R.id.btn_enter).performClick();
        openBrowser(shadowOf(app).getNextStartedActivity());
    }

    /** Starts the activity the last screen asked for, which must be the main screen. */
    public void openBrowser(Intent next) {
        if (next == null || !next.getComponent().getClassName().equals(BrowserActivity.class.getName())) {
            throw new AssertionError("expected BrowserActivity, got " + next);
        }
        activity = startActivity(BrowserActivity.class, next);
        idle(100);
    }

    private <T extends Activity> T startActivity(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        controllers.add(c);
        idle(0);
        return c.get();
    }

    /**
     * The app's click listeners (OnClickEvent, OnItemClickEvent) drop a tap that comes within their
     * delay of the last tap by the wall clock, which the looper's idle does not move; a user's next
     * tap comes later than that. Forgets the last tap, so the next one is taken.
     */
    public static void allowNextTap() {
        for (Class<?> c : new Class<?>[] {com.belravel.bluetoothcontrol.bean.OnClickEvent.class,
                com.belravel.bluetoothcontrol.bean.OnItemClickEvent.class}) {
            try {
                java.lang.reflect.Field f = c.getDeclaredField("lastTime");
                f.setAccessible(true);
                f.setLong(null, 0L);
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs the main looper for the given time (what is due within it runs). */
    public static void idle(long millis) {
        if (millis > 0) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The screen in the main container. */
    public Fragment screen() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.main_fragment);
    }

    /**
     * The device list: search, add the found speaker whose name starts with the given one to the
     * saved speakers, then tap it there to connect.
     */
    public void searchAndConnect(String name) {
        View root = screen().getView();
        root.findViewById(R.id.ll_seacher).performClick();
        idle(500);
        ListView found = root.findViewById(R.id.deviceListView);
        row(found, name).findViewById(R.id.btn_add_device).performClick();
        idle(100);
        ListView saved = root.findViewById(R.id.deviceListView1);
        saved.performItemClick(row(saved, name), saved.indexOfChild(row(saved, name)), 0);
        idle(1000);
    }

    /**
     * The user taps the connected speaker in the side menu (seconds after the last tap), which
     * opens its screen anew from what the app has stored.
     */
    public void openFromSideMenu(String name) {
        allowNextTap();
        clickRow((ListView) activity.findViewById(R.id.lv_device), name);
        idle(100);
    }

    /** The row of a list (laid out as the list shows it) whose text starts with the given text. */
    public static View row(AdapterView<?> list, String text) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 480, list.getMeasuredHeight());
        for (int i = 0; i < list.getChildCount(); i++) {
            if (hasText(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row with " + text + " in " + list);
    }

    /** Taps the row of a list whose text starts with the given text. */
    public static void clickRow(AdapterView<?> list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (hasText(row, text)) {
                list.performItemClick(row, i, list.getAdapter().getItemId(i));
                return;
            }
        }
        throw new AssertionError("no row with " + text + " in " + list);
    }

    /** Whether a view or one of its children shows a text starting with the given one. */
    public static boolean hasText(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (v instanceof TextView && ((TextView) v).getText().toString().startsWith(text)) {
            return true;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                if (hasText(g.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The commands the app sent to the connected speaker, as MCU frames (hex), oldest first. */
    public static List<String> sent() {
        List<String> out = new ArrayList<>();
        for (SimulatedSpeaker.Command c : SimulatedSpeaker.connected().getCommands()) {
            out.add(hex(c.data));
        }
        return out;
    }

    /** The text a TextView under root shows. */
    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The frames the app sent to the connected speaker after the first n (see sent()). */
    public static List<String> since(int n) {
        List<String> all = sent();
        return all.subList(n, all.size());
    }

    /** A finger put on a bar's right end and lifted there. */
    public static void dragToEnd(View bar) {
        long t = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, bar.getWidth(), 1, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, bar.getWidth(), 1, 0));
        idle(0);
    }

    /** The MCU frames (marker 0x61) sent since the last call. */
    public static List<String> mcu() {
        idle(0);
        List<String> out = new ArrayList<>();
        for (String s : sent()) {
            if (s.startsWith("61", 4)) {
                out.add(s);
            }
        }
        SimulatedSpeaker.connected().getCommands().clear();
        return out;
    }

    /** The fragment under this tag when it is added and not hidden, else null. */
    public static Fragment page(AppRun run, String tag) {
        Fragment f = run.activity.getSupportFragmentManager().findFragmentByTag(tag);
        return f != null && f.isAdded() && !f.isHidden() ? f : null;
    }

    public static String hex(byte[] data) {
        StringBuilder sb = new StringBuilder();
        for (byte b : data) {
            sb.append(String.format("%02X", b & 0xFF));
        }
        return sb.toString();
    }

    /**
     * The host's name service: maps these host names to this machine in the JVM's hosts file (the
     * file named by jdk.net.hosts.file; a temporary one is named here when the run has named none,
     * which takes effect only if no name was looked up before in this JVM).
     */
    public static void hostsHere(String... names) {
        try {
            if (System.getProperty("jdk.net.hosts.file") == null) {
                java.io.File file = java.io.File.createTempFile("hosts", "");
                file.deleteOnExit();
                System.setProperty("jdk.net.hosts.file", file.getPath());
            }
            java.nio.file.Path hosts = java.nio.file.Paths.get(System.getProperty("jdk.net.hosts.file"));
            List<String> lines = new ArrayList<>(java.nio.file.Files.exists(hosts)
                    ? java.nio.file.Files.readAllLines(hosts) : new ArrayList<>());
            for (String name : names) {
                if (!lines.contains("127.0.0.1 " + name)) {
                    lines.add("127.0.0.1 " + name);
                }
            }
            java.nio.file.Files.write(hosts, lines);
            for (String name : names) {
                if (!java.net.InetAddress.getByName(name).isLoopbackAddress()) {
                    throw new AssertionError(name + " is not here: set jdk.net.hosts.file when the JVM starts");
                }
            }
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** A PendingIntent the platform accepts from an app that targets API 31 or later. */
    public static void assertValidOnTarget(android.app.PendingIntent pi) {
        int flags = shadowOf(pi).getFlags();
        if ((flags & (android.app.PendingIntent.FLAG_IMMUTABLE | android.app.PendingIntent.FLAG_MUTABLE)) == 0) {
            throw new AssertionError("neither FLAG_IMMUTABLE nor FLAG_MUTABLE: " + pi);
        }
    }

    /** Ends the run: destroys the screens, so nothing of it stays registered. */
    public void finish() {
        for (ActivityController<?> c : controllers) {
            try {
                c.get().finish();
                c.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished by the app itself
            }
        }
        // Whatever of this run is still registered (the service, a screen whose destroy failed)
        // must not hear the next run's events.
        try {
            java.lang.reflect.Field f = EventBus.class.getDeclaredField("typesBySubscriber");
            f.setAccessible(true);
            for (Object subscriber : new ArrayList<>(((java.util.Map<?, ?>) f.get(EventBus.getDefault())).keySet())) {
                EventBus.getDefault().unregister(subscriber);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
