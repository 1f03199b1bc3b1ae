/*
 * Robolectric tests of the update checks on the OTA screen. Each test writes a version file, and
 * for firmware a zip, into a temporary folder. UpdateServer serves that folder at the hosts that
 * hostsHere points to this machine. The test then clicks through the OTA screen and answers the
 * app's frames with SimulatedSpeaker reports. The app works on its own threads, so the static
 * await helpers poll the main looper until a dialog, a toast or a frame count shows up.
 */
package com.belravel.bluetoothcontrol.update;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.actions.ibluz.manager.SimulatedSpeaker;
import com.belravel.bluetoothcontrol.AppRun;
import com.belravel.bluetoothcontrol.R;
import com.belravel.bluetoothcontrol.TY_B02.fragment.OTAFragment2;
import com.belravel.bluetoothcontrol.app.MyApplication;
import com.belravel.bluetoothcontrol.util.SharedPreferencesUtil;
import com.belravel.bluetoothcontrol.util.UpdateChecker;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import updateserver.UpdateServer;

/**
 * B8: the firmware update of the OTA screen (side menu) against the update-server stand-ins: the
 * version file, the update package, and the transfer to the speaker (0x0C 0xF0 frames, answered
 * 0x82-0x87).
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
    /**
     * Each server maps a request path onto the folder, so "tyb02_update_json/..." under the root
     * is served as "/tyb02_update_json/...".
     */
    private static final String VERSIONS = "https://www.update-server.example/";
    private static final String PACKAGES = "https://www.vendor.example:8080/";

    /**
     * A new folder for each test, removed after it.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void aNewerFirmwareIsDownloadedAndSentToTheSpeaker() throws Exception {
        // 200 bytes following the pattern i*7, so a byte out of place shows; the transfer splits
        // them 128 + 72.
        byte[] firmware = new byte[200];
        for (int i = 0; i < firmware.length; i++) {
            firmware[i] = (byte) (i * 7);
        }
        File root = folder.getRoot();
        // Version V1.1 is newer than the speaker's V1.0. The url points to the second host, and
        // updateMessage_en_ty_b02 is the text the offer dialog shows.
        write(root, "tyb02_update_json/version_update_ty_b02.json", ("{\"versionCode\":\"V1.1\",\"url\":\""
                + PACKAGES + "ty_b02_ota_file/update_ty_b02_ota.zip\",\"updateMessage\":\"-\","
                + "\"updateMessage_en_ty_b02\":\"Louder bass\"}").getBytes("UTF-8"));
        // Writing an empty file first creates the parent folders; the zip stream then overwrites
        // it with the one entry ty_b02/tweUpdate.upg.
        File zip = write(root, "ty_b02_ota_file/update_ty_b02_ota.zip", new byte[0]);
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("ty_b02/tweUpdate.upg"));
            out.write(firmware);
        }
        AppRun.hostsHere("www.update-server.example", "www.vendor.example");
        // No media part; the speaker reports firmware V1.0.
        AppRun run = AppRun.start("TY-B02|F4:4E:FD:00:00:06|V1.0");
        try (UpdateServer versions = new UpdateServer(VERSIONS, root);
             UpdateServer packages = new UpdateServer(PACKAGES, root)) {
            run.searchAndConnect("TY-B02");
            View ota = openOta(run);
            // Clears the frames sent while connecting, so that awaitSent's count and the indexes
            // into AppRun.sent() start at the update.
            SimulatedSpeaker.connected().getCommands().clear();

            ota.findViewById(R.id.btn_check).performClick();
            AlertDialog offer = awaitDialog();
            assertEquals("Louder bass", shadow(offer).getMessage().toString());
            offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Accepting downloads and unzips the package, then sends 61 0C F0 01.
            awaitSent(1);
            assertEquals("0004610CF001", AppRun.sent().get(0));
            // The entry lands in upgPath under its bare name, without its "ty_b02/" folder.
            assertArrayEquals(firmware, Files.readAllBytes(new File(MyApplication.upgPath, "tweUpdate.upg").toPath()));

            // the speaker is in its update mode: the app tells the size, the speaker confirms it
            SimulatedSpeaker.report(0x82, (byte) 0);
            // The size frame 1E carries 000000C8, which is 200, the firmware's length.
            awaitSent(2);
            assertEquals("0008610CF01E000000C8", AppRun.sent().get(1));
            // The speaker confirms 200 in four bytes. The first chunk follows as 1F with offset
            // 00000000 and length 0080 (128), then the bytes. Its lead 008A is 138: 10 bytes of
            // header plus 128.
            SimulatedSpeaker.report(0x83, (byte) 0, (byte) 0, (byte) 0, (byte) 200);
            awaitSent(3);
            assertEquals("008A610CF01F000000000080" + AppRun.hex(slice(firmware, 0, 128)), AppRun.sent().get(2));
            // After the speaker acknowledges 128, two frames follow. One is the last chunk at
            // offset 00000080 with length 0048 (72), lead 0052 = 82. The other is the end frame
            // 20.
            SimulatedSpeaker.report(0x84, (byte) 0, (byte) 0, (byte) 0, (byte) 128);
            awaitSent(5);
            assertEquals("0052610CF01F000000800048" + AppRun.hex(slice(firmware, 128, 200)), AppRun.sent().get(3));
            assertEquals("0004610CF020", AppRun.sent().get(4));
            // the speaker has updated itself
            SimulatedSpeaker.report(0x87);
            AppRun.idle(0);
            assertEquals("V1.1", SharedPreferencesUtil.getString(run.activity, "versionName", ""));
            assertEquals(View.GONE, ota.findViewById(R.id.pb_ota).getVisibility());
            // Each server saw exactly one request, so nothing was fetched twice.
            assertEquals(List.of("/tyb02_update_json/version_update_ty_b02.json"), versions.requests());
            assertEquals(List.of("/ty_b02_ota_file/update_ty_b02_ota.zip"), packages.requests());
        } finally {
            // Finishing in finally closes the app even when an assertion fails; the servers close
            // first through try-with-resources.
            run.finish();
        }
    }

    @Test
    public void aNewerAppIsOfferedAndDownloaded() throws Exception {
        File root = folder.getRoot();
        // The app's versionCode is a number, 2, where the firmware's is a "V" string.
        write(root, "apk_update_json/version_update_apk.json", ("{\"versionCode\":2,\"url\":\""
                + PACKAGES + "apk/app.apk\",\"updateMessage\":\"-\",\"updateMessage_en\":\"New look\"}").getBytes("UTF-8"));
        // Only the version host is needed: the package download goes to DownloadManager, whose
        // Robolectric shadow records the request without fetching it.
        AppRun.hostsHere("www.update-server.example");
        AppRun run = AppRun.start("TY-B02|F4:4E:FD:00:00:07|V1.0");
        try (UpdateServer versions = new UpdateServer(VERSIONS, root)) {
            View ota = openOta(run);
            ota.findViewById(R.id.btn_update_apk).performClick();
            AlertDialog offer = awaitDialog();
            assertEquals("New look", shadow(offer).getMessage().toString());
            offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            AppRun.idle(0);
            DownloadManager downloads = (DownloadManager) run.app.getSystemService(Context.DOWNLOAD_SERVICE);
            ShadowDownloadManager shadowDownloads = org.robolectric.Shadows.shadowOf(downloads);
            // Exactly one request, pointed at the url from the version file.
            assertEquals(1, shadowDownloads.getRequestCount());
            DownloadManager.Request request = shadowDownloads.getRequest(0);
            assertEquals(PACKAGES + "apk/app.apk", org.robolectric.Shadows.shadowOf(request).getUri().toString());

            // the same check of UpdateChecker offers the download in the browser
            UpdateChecker.checkForDialog(run.activity);
            offer = awaitDialog();
            assertEquals("New look", shadow(offer).getMessage().toString());
            offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            AppRun.idle(0);
            assertEquals(PACKAGES + "apk/app.apk", org.robolectric.Shadows.shadowOf(run.app).getNextStartedActivity().getDataString());
        } finally {
            run.finish();
        }
    }

    @Test
    public void noServerOrNoNewerVersion() throws Exception {
        File root = folder.getRoot();
        // Same version as the speaker, so no offer is made.
        write(root, "tyb02_update_json/version_update_ty_b02.json", "{\"versionCode\":\"V1.0\"}".getBytes("UTF-8"));
        AppRun.hostsHere("www.update-server.example");
        AppRun run = AppRun.start("TY-B02|F4:4E:FD:00:00:08|V1.0");
        try {
            run.searchAndConnect("TY-B02");
            View ota = openOta(run);
            SimulatedSpeaker.connected().getCommands().clear();
            // the server is down
            ota.findViewById(R.id.btn_check).performClick();
            // Nothing serves the version host yet, and the failed request turns into the "No
            // network" toast.
            assertEquals("No network", awaitToast());
            try (UpdateServer versions = new UpdateServer(VERSIONS, root)) {
                ota.findViewById(R.id.btn_check).performClick();
                // With the server up, an equal version gives the "latest" toast.
                assertEquals("This is the latest version", awaitToast());
            }
            // Neither check sent any frame to the speaker.
            assertEquals(List.of(), AppRun.sent());
            // the TY-B02 gone, no speaker's firmware is asked for (the server is down again)
            SimulatedSpeaker.connected().dropConnection();
            AppRun.idle(500);
            openOta(run).findViewById(R.id.btn_check).performClick();
            // The same toast comes back even with the server closed, so the check made no request
            // once the speaker was gone.
            assertEquals("This is the latest version", awaitToast());
        } finally {
            run.finish();
        }
    }

    /** Version parts compare as numbers: V1.10 is newer than the speaker's V1.9. */
    @Test
    public void aTwoDigitMinorVersionIsNewer() throws Exception {
        File root = folder.getRoot();
        // Compared as text, "1.10" would sort before "1.9", because 1 comes before 9; only a
        // number compare makes it newer.
        write(root, "tyb02_update_json/version_update_ty_b02.json", "{\"versionCode\":\"V1.10\",\"updateMessage_en_ty_b02\":\"Fixes\"}".getBytes("UTF-8"));
        AppRun.hostsHere("www.update-server.example");
        AppRun run = AppRun.start("TY-B02|F4:4E:FD:00:00:0A|V1.9");
        try (UpdateServer versions = new UpdateServer(VERSIONS, root)) {
            run.searchAndConnect("TY-B02");
            openOta(run).findViewById(R.id.btn_check).performClick();
            assertEquals("Fixes", shadow(awaitDialog()).getMessage().toString());
        } finally {
            run.finish();
        }
    }

    /** A family with no version file (AT-1200, whose check is shown) is offered nothing, not TY-B02's firmware. */
    @Test
    public void aFamilyWithoutAVersionFileIsOfferedNothing() throws Exception {
        File root = folder.getRoot();
        // TY-B02's file offers V1.1, which would be newer than J1.0 if the AT-1200 check used it.
        write(root, "tyb02_update_json/version_update_ty_b02.json", "{\"versionCode\":\"V1.1\"}".getBytes("UTF-8"));
        AppRun.hostsHere("www.update-server.example");
        AppRun run = AppRun.start("AT-1200|F4:4E:FD:00:00:09|J1.0");
        try (UpdateServer versions = new UpdateServer(VERSIONS, root)) {
            run.searchAndConnect("AT-1200");
            openOta(run).findViewById(R.id.btn_check).performClick();
            assertEquals("This is the latest version", awaitToast());
            // The AT-1200 check makes no request at all.
            assertEquals(List.of(), versions.requests());
        } finally {
            run.finish();
        }
    }

    /** The OTA row of the side menu opens the OTA screen. */
    static View openOta(AppRun run) {
        run.activity.findViewById(R.id.otaBtnLayout).performClick();
        // The 100 ms let the screen replacement finish before run.screen() is read.
        AppRun.idle(100);
        assertTrue(run.screen() instanceof OTAFragment2);
        return run.screen().getView();
    }

    static org.robolectric.shadows.ShadowAlertDialog shadow(AlertDialog dialog) {
        return org.robolectric.Shadows.shadowOf(dialog);
    }

    /** Runs the main looper until the condition holds (the app works on its own threads too). */
    static AlertDialog await(BooleanSupplier condition) throws InterruptedException {
        // Up to 500 rounds of 10 ms, about 5 s. Each round idles the main looper so that results
        // posted from other threads run.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            AppRun.idle(0);
        }
        // Fails the test when time runs out and the condition still does not hold.
        assertTrue(condition.getAsBoolean());
        // Returns the latest alert dialog whatever the condition was; awaitToast ignores it.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** The next dialog the app shows. */
    static AlertDialog awaitDialog() throws InterruptedException {
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        // The compare is by reference, so the same dialog shown again does not count as new.
        return await(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
    }

    static String awaitToast() throws InterruptedException {
        // The reset keeps a toast from an earlier step from ending the wait at once.
        ShadowToast.reset();
        await(() -> ShadowToast.getLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    static void awaitSent(int count) throws InterruptedException {
        for (int i = 0; i < 500 && SimulatedSpeaker.connected().getCommands().size() < count; i++) {
            Thread.sleep(10);
            AppRun.idle(0);
        }
        // The extra 50 ms and idle let any frames beyond count arrive, so the exact compare below
        // catches them too.
        Thread.sleep(50);
        AppRun.idle(0);
        // The message lists the frames sent, so a failure shows what went out.
        assertEquals(AppRun.sent().toString(), count, SimulatedSpeaker.connected().getCommands().size());
    }

    static File write(File root, String path, byte[] data) throws Exception {
        File file = new File(root, path);
        // mkdirs creates every missing folder on the path.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), data);
        return file;
    }

    private static byte[] slice(byte[] data, int from, int to) {
        return java.util.Arrays.copyOfRange(data, from, to);
    }
}
