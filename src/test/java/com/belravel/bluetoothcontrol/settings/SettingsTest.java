/*
 * Walks the settings screen through the side menu and checks what its controls store in
 * SharedPreferences. It also checks the notice, dialog, snackbar, toast and alarm they produce,
 * and the state the app comes back in. restart() ends the run in place of the process: it clears
 * the main looper's queue, finishes the run and starts a new one. The language test follows the
 * stored isEn value, 1 after the spinner and 2 after the English switch, against the title shown
 * after each restart.
 */
package com.belravel.bluetoothcontrol.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.belravel.bluetoothcontrol.AppRun;
import com.belravel.bluetoothcontrol.R;
import com.belravel.bluetoothcontrol.app.LaunchActivity;
import com.belravel.bluetoothcontrol.fragment.SettingsFragment;
import com.belravel.bluetoothcontrol.util.SharedPreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import at.technikum.mti.fancycoverflow.FancyCoverFlow;

/**
 * A4 language, A5 clear data and restart, A6 the product gallery: the settings screen, opened from
 * the side menu. The app ends its process with System.exit for a restart, which would end this
 * JVM: the tests go up to that point, then start the app again the way the restart does.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    @Test
    public void theChosenLanguageIsShownAfterTheRestart() {
        AppRun run = AppRun.start("");
        assertEquals("Add a speaker", title(run));
        SettingsFragment settings = openSettings(run);
        ((Spinner) settings.getView().findViewById(R.id.language_spinner)).setSelection(1);
        AppRun.idle(100);
        assertEquals(1, (int) SharedPreferencesUtil.getint(run.app, "isEn", 0));
        assertTrue(AppRun.hasText(content(run), "Language changed, the app will restart in 3 seconds"));
        run = restart(run);
        assertEquals("添加音箱", title(run));

        // the stored choice shows in the spinner and asks for no restart; the switch turns English on
        settings = openSettings(run);
        assertFalse(AppRun.hasText(content(run), "语言已切换"));
        assertEquals(1, ((Spinner) settings.getView().findViewById(R.id.language_spinner)).getSelectedItemPosition());
        assertEquals(1, (int) SharedPreferencesUtil.getint(run.app, "isEn", 0));
        // Checking the English switch stores isEn 2 and disables the switch, so it can't be
        // toggled again before the restart.
        Switch english = settings.getView().findViewById(R.id.switch_sllms_setting);
        english.setChecked(true);
        AppRun.idle(100);
        assertEquals(2, (int) SharedPreferencesUtil.getint(run.app, "isEn", 0));
        assertFalse(english.isEnabled());
        run = restart(run);
        assertEquals("Add a speaker", title(run));
        run.finish();
    }

    @Test
    public void clearDataEmptiesTheAppAndRestartsIntoTheGuide() {
        AppRun run = AppRun.start("TY-B03 reset|F4:4E:FD:16:00:01|Y1.0");
        run.searchAndConnect("TY-B03 reset");
        // The version from the start string's third field is stored on connect, which gives clear
        // data something to empty.
        assertEquals("Y1.0", SharedPreferencesUtil.getString(run.app, "versionName", ""));
        SettingsFragment settings = openSettings(run);
        // This switch only asks, through a snackbar; the clearing happens when the snackbar's
        // action button is tapped.
        settings.getView().findViewById(R.id.switch_sllms_setting1).performClick();
        AppRun.idle(100);
        View bar = run.activity.findViewById(R.id.snackbar_text);
        assertTrue(((TextView) bar).getText().length() > 0);
        run.activity.findViewById(R.id.snackbar_action).performClick();
        AppRun.idle(100);

        assertEquals(run.app.getString(R.string.restart_app), ShadowToast.getTextOfLatestToast());
        assertEquals("", SharedPreferencesUtil.getString(run.app, "versionName", ""));
        ShadowAlarmManager alarms = shadowOf((AlarmManager) run.app.getSystemService(Context.ALARM_SERVICE));
        // The restart is a scheduled alarm whose PendingIntent targets LaunchActivity;
        // assertValidOnTarget checks it against that target.
        PendingIntent restart = alarms.getNextScheduledAlarm().operation;
        assertEquals(LaunchActivity.class.getName(), shadowOf(restart).getSavedIntent().getComponent().getClassName());
        AppRun.assertValidOnTarget(restart);

        // The data is gone, so the new run is launched with guideSeen false and must show the
        // first-run guide.
        run = restart(run, false);
        assertNotNull("a first run again: the guide", run.guide);
        run.finish();
    }

    /** A5 branch: the red "Clear data" label asks first, then empties the app's data and closes it. */
    @Test
    public void clearDataLabelAsksThenEmptiesTheAppAndCloses() {
        AppRun run = AppRun.start("");
        openSettings(run).getView().findViewById(R.id.resetdata).performClick();
        AppRun.idle(100);
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Clear all app data? The app will then close.",
                ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.idle(100);
        // first_open is read with a default of true, so this passes whether the key was removed or
        // set back to true.
        assertTrue("a first run again", SharedPreferencesUtil.getBoolean(run.app, "first_open", true));
        assertTrue(run.activity.isFinishing());
        run.finish();
    }

    @Test
    public void galleryItemsOpenTheirProductPages() {
        AppRun run = AppRun.start("");
        FancyCoverFlow gallery = openSettings(run).getView().findViewById(R.id.fancyCoverFlow);
        // The gallery opens on item 1. Item 6 is reached by setSelection plus an idle for layout,
        // and each click is checked by the VIEW intent it starts.
        assertEquals(1, gallery.getSelectedItemPosition());
        gallery.performItemClick(gallery.getSelectedView(), 1, 1);
        assertView(run, "http://shop.example/mobile/goods.php?id=792");
        gallery.setSelection(6);
        AppRun.idle(100);
        gallery.performItemClick(gallery.getSelectedView(), 6, 6);
        assertView(run, "http://shop.example/mobile/goods.php?id=821");
        run.finish();
    }

    /** The side menu's Settings row. */
    static SettingsFragment openSettings(AppRun run) {
        // The row with id a2dpBtnLayout is the one titled local_setting. The title check confirms
        // the settings screen is shown before run.screen() is cast.
        run.activity.findViewById(R.id.iv_menu_image).performClick();
        AppRun.idle(100);
        View row = run.activity.findViewById(R.id.a2dpBtnLayout);
        assertTrue(AppRun.hasText(row, run.activity.getString(R.string.local_setting)));
        row.performClick();
        AppRun.idle(100);
        assertEquals(run.activity.getString(R.string.local_setting), title(run));
        return (SettingsFragment) run.screen();
    }

    private static AppRun restart(AppRun run) {
        return restart(run, true);
    }

    /**
     * The app's process ends here (what it had queued ends with it), then the app is started
     * again from its launcher, as its restart alarm does.
     */
    private static AppRun restart(AppRun run, boolean guideSeen) {
        // The main looper queue is cleared before finish, so delayed work the old run posted
        // cannot run after it.
        shadowOf(Looper.getMainLooper().getQueue()).reset();
        run.finish();
        if (guideSeen) {
            return AppRun.start("");
        }
        // The run is prepared and launched in two steps instead of through start when the guide is
        // expected, and the caller then checks run.guide.
        AppRun next = AppRun.prepare("");
        next.launch();
        return next;
    }

    private static void assertView(AppRun run, String url) {
        // Each call takes the next recorded start, so the checks must follow the order of the
        // clicks.
        Intent started = shadowOf(run.app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(Uri.parse(url), started.getData());
    }

    private static String title(AppRun run) {
        return ((TextView) run.activity.findViewById(R.id.title)).getText().toString();
    }

    private static View content(AppRun run) {
        return run.activity.findViewById(android.R.id.content);
    }
}
