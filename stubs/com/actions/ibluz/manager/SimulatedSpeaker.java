/*
 * Stands in for the speakers the Actions ibluz SDK talks to (the device and its firmware): this is
 * not the maker's code. Together with the other files under com.actions.ibluz it replaces the SDK
 * and the speaker, so the app can run without either.
 *
 * SETTING: which speakers are in range
 *   System property "ibluz.speakers": entries separated by ';' (or line breaks), one per speaker:
 *       name|address|version[|option]...
 *     name      the Bluetooth name the speaker shows, e.g. TY-B03
 *     address   its Bluetooth address, e.g. F4:4E:FD:00:00:01 (upper-cased)
 *     version   the firmware version string the speaker answers to the app's version request
 *               (MCU command 0x45), e.g. Y1.0 (the app reads 4 ASCII characters)
 *     options   refuse          the speaker refuses every connection
 *               card | usb | linein | usound    that medium is inserted / plugged in at start
 *               radio=F1,F2     frequencies (ints) of the FM stations in range
 *               folders=A,B     folders on the inserted card / USB stick
 *               rings=A,B       the speaker's built-in alarm rings
 *               features=0,1,5  the features it supports (isFeatureSupport); absent: all
 *   System property "ibluz.speakers.file": a java.util.Properties file whose key "ibluz.speakers"
 *   holds more entries in the same format (listed after those of the system property).
 *   Nothing set: no speaker is in range.
 *   Example: -Dibluz.speakers="TY-B03|F4:4E:FD:00:00:01|Y1.0|card;AT-02|F4:4E:FD:00:00:02|A1.0|refuse"
 *
 * API for a test or a run
 *   all(), get(address), connected(), reload()  the speakers in range (reload() re-reads
 *       the setting and forgets all state; a test calls it after changing the properties)
 *   setRefusesConnection(b), setCard(b), setUhost(b), setLinein(b), setUsbSound(b) (hot-plug),
 *   enterMode(m) (the speaker's mode key), getAlarms() (copies), ringAlarm(n), dropConnection()
 *   getCommands(), getCustomData(): what the app sent, in order
 *   getMode(), getVolume(), isMute(): the state the app set; setVolume(v, mute): the speaker's
 *       own volume keys
 *   report(cmd, payload...), reportModule(type, data...): a report of the connected speaker, delivered to the app's OnCustomCommandListener (see there)
 *
 * The speaker's MCU
 *   It answers the version request (0x45) and the state request of its family, which the
 *   version's first letter tells (H1 apart from the other H), with the report the app's parser
 *   (ModleMusicManger) reads for that family:
 *     A B (AT-02/03/01B) 0x67;  M (AT-04) 0x67 and its EQ channels 0xA1 0xA2 0xA3;
 *     T D K (TV-10, AD-300K, AD-K01) 0x71;  Y (TY-B03), F (TV-20), I (TY-50), L (AD-K02),
 *     other H (AD-86D) 0x3B;  H1 (AD-66D) 0x5A;  X (TY-B04) 0x3D;
 *     C G N J (AT-2300, AT-300, AT-1200) request 81 01, report 0x81 in one packet of items.
 *   The report is built when asked from the speaker's state: its volume and mute, its input (the
 *   last source the app chose, or the mode the chip last went to), whether a PC is plugged in
 *   (AT-2300 family), and one state image per family, laid out as the report's payload (the
 *   AT-2300 family: its items by id; the AT-04 also its EQ bands), which the family's
 *   set-commands write: 30 00 volume, 60 mute, 34 input, 80 04 action sub length bytes (the
 *   AT-2300 family's item 'action' from byte 'sub'; 8/0 volume, 8/2 mute sent as 1 for sound on,
 *   reported non-zero for muted; 1/0 input), and the family's other settings (see keep()). A new
 *   speaker's image is all 0 but for the AT-2300 family's factory mic and volume maxima; the
 *   state lasts as long as the speaker (reload() forgets it), so a
 *   volume set on one connection is reported on the next. Everything else the speaker would say
 *   is delivered by the run through report/reportModule.
 */
package com.actions.ibluz.manager;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.actions.ibluz.factory.IBluzDevice;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.Set;

public final class SimulatedSpeaker {
    public static final String PROPERTY = "ibluz.speakers";
    public static final String FILE_PROPERTY = "ibluz.speakers.file";

    /** The custom-command channel of the speaker's MCU; the app sends on buildKey(4, 0x88). */
    static final int CUSTOM_CHANNEL = 0x88;
    /** Command type of the speaker's answers (the app's keyAnswer is buildKey(5, 0x88)). */
    static final int TYPE_ANSWER = 5;

    /** Modes (FuncMode); the media use the number of the mode that plays them. */
    static final int MODE_A2DP = 0;
    static final int MODE_CARD = 1;
    static final int MODE_USB = 2;
    static final int MODE_LINEIN = 3;
    static final int MODE_USOUND = 5;

    /**
     * OTA over custom data, between OTAUpdater and this speaker (both stand-ins): the updater sends
     * [op, ...], the speaker answers [op | 0x80, ...]. 0x01 firmware block [0x01, offset(4), data]
     * -> [0x81, bytes received(4)]; 0x02 confirm and reboot -> [0x82], then the link drops;
     * 0x03 reset machine data -> [0x83]; 0x04 VRAM data -> [0x84]; 0x05 version -> [0x85, ASCII].
     * Numbers are big-endian.
     */
    static final int OTA_BLOCK = 0x01;
    static final int OTA_REBOOT = 0x02;
    static final int OTA_RESET = 0x03;
    static final int OTA_VRAM = 0x04;
    static final int OTA_VERSION = 0x05;
    static final int OTA_ANSWER = 0x80;

    private static List<SimulatedSpeaker> speakers;
    private static final List<SimulatedConnector> connectors = new ArrayList<>();

    private final String name;
    private final String address;
    private final String version;
    private volatile boolean refuses;

    // media
    boolean card;
    boolean uhost;
    boolean linein;
    boolean usbSound;
    boolean contentChanged;
    private final List<String> musicFolders = Collections.synchronizedList(new ArrayList<>());
    Set<Integer> features;

    // state the app sets through BluzManager
    int mode = MODE_A2DP;
    int volume;
    boolean mute;
    int eq;
    int[] eqParams;
    int daeMode;
    byte daeOption;
    int[] daeEqParams;
    boolean foreground;
    long systemTime;

    // radio
    private final List<Integer> radioStations = Collections.synchronizedList(new ArrayList<>());
    final List<BluzManagerData.RadioEntry> radioList = new ArrayList<>();
    int radioBand;
    int radioChannel;
    boolean radioMute;

    // recorder, line-in, USB sound
    int recState = 2;
    int recSeconds;
    boolean auxMute;
    int usoundState;

    // alarms
    final List<BluzManagerData.AlarmEntry> alarms = new ArrayList<>();
    private final List<String> rings = Collections.synchronizedList(new ArrayList<>());
    int ringingAlarm;
    int snoozedAlarm;
    /** How long the speaker snoozes an alarm. */
    int snoozeMinutes = 5;

    // firmware received over OTA
    int firmwareReceived;

    // the speaker's MCU (see "The speaker's MCU" above)
    /** The family as the version tells it: its first letter, "H1" for the AD-66D kind. */
    private final String family;
    /**
     * The family's state request (= its report), the report's payload length and where the
     * volume, the mute and the input stand in it (-1: not carried); null: the family is not asked.
     */
    private final int[] layout;
    /** The MCU's input, in the codes of the family's state report. */
    int input;
    /** What the app set that the family's report carries, laid out as that report's payload. */
    private final byte[] state;
    /** The AT-2300 family's report items by id (0x81: id, length, bytes). */
    private final byte[][] items;
    /** The AT-04's EQ bands of its three channels (reports 0xA1..0xA3: 9 x type, Q, gain, frequency). */
    private final byte[][] eqBands;

    private final List<Command> commands = Collections.synchronizedList(new ArrayList<>());
    private final List<byte[]> customData = Collections.synchronizedList(new ArrayList<>());

    /** The connector holding the link, null while not connected. */
    volatile SimulatedConnector link;
    /** The manager working over the link. */
    volatile BluzManager manager;

    private SimulatedSpeaker(String name, String address, String version) {
        this.name = name;
        this.address = address;
        this.version = version;
        family = version.startsWith("H1") ? "H1" : version.isEmpty() ? "" : version.substring(0, 1);
        layout = layout(family);
        state = new byte[layout == null ? 0 : layout[1]];
        items = family.matches("[CGNJ]") ? new byte[44][] : null;
        for (int i = 0; items != null && i < AT2300_ITEMS.length; i += 2) {
            items[AT2300_ITEMS[i]] = new byte[AT2300_ITEMS[i + 1]];
        }
        eqBands = family.equals("M") ? new byte[3][36] : null;
        if (items != null) {
            // factory settings: mic maximum 20, volume maximum at the top of the app's range (the
            // AT-1200's 80; the others' list position 61, sent as 2 x (20 + position))
            items[34][1] = 20;
            items[41][2] = (byte) (family.equals("J") ? 80 : 2 * (20 + 61));
        }
    }

    // ------------------------------------------------------------------ speakers in range

    /** The speakers in range, read from the setting on first use. */
    public static synchronized List<SimulatedSpeaker> all() {
        if (speakers == null) {
            List<SimulatedSpeaker> list = new ArrayList<>();
            parseInto(list, System.getProperty(PROPERTY));
            String file = System.getProperty(FILE_PROPERTY);
            if (file != null && !file.trim().isEmpty()) {
                Properties properties = new Properties();
                try (Reader reader = new InputStreamReader(new FileInputStream(file.trim()), StandardCharsets.UTF_8)) {
                    properties.load(reader);
                } catch (IOException e) {
                    throw new IllegalStateException("cannot read " + FILE_PROPERTY + " " + file, e);
                }
                parseInto(list, properties.getProperty(PROPERTY));
            }
            speakers = list;
        }
        return new ArrayList<>(speakers);
    }

    /** The speaker in range with this address, or null. */
    public static synchronized SimulatedSpeaker get(String address) {
        if (address == null) {
            return null;
        }
        for (SimulatedSpeaker speaker : all()) {
            if (speaker.address.equalsIgnoreCase(address)) {
                return speaker;
            }
        }
        return null;
    }

    /** The speaker the app is connected to, or null. */
    public static synchronized SimulatedSpeaker connected() {
        for (SimulatedSpeaker speaker : all()) {
            if (speaker.link != null) {
                return speaker;
            }
        }
        return null;
    }

    /**
     * Forgets all speakers and their state; the setting is read again on next use. Connectors handed
     * out before are released, so nothing of an earlier run reaches the speakers.
     */
    public static synchronized void reload() {
        speakers = null;
        for (SimulatedConnector connector : connectors) {
            connector.release();
        }
        connectors.clear();
    }

    /** The connector BluzDeviceFactory hands to the app. */
    public static synchronized IBluzDevice newConnector(Context context) {
        SimulatedConnector connector = new SimulatedConnector();
        connectors.add(connector);
        return connector;
    }

    private static void parseInto(List<SimulatedSpeaker> list, String setting) {
        if (setting == null) {
            return;
        }
        for (String entry : setting.split("[;\\r\\n]")) {
            if (!entry.trim().isEmpty()) {
                list.add(parse(entry.trim()));
            }
        }
    }

    private static SimulatedSpeaker parse(String entry) {
        String[] fields = entry.split("\\|");
        if (fields.length < 3) {
            throw new IllegalArgumentException("ibluz speaker needs name|address|version: " + entry);
        }
        String address = fields[1].trim().toUpperCase(Locale.ROOT);
        if (!BluetoothAdapter.checkBluetoothAddress(address)) {
            throw new IllegalArgumentException("ibluz speaker address is not a Bluetooth address: " + entry);
        }
        SimulatedSpeaker speaker = new SimulatedSpeaker(fields[0].trim(), address, fields[2].trim());
        for (int i = 3; i < fields.length; i++) {
            String option = fields[i].trim();
            String value = "";
            int equals = option.indexOf('=');
            if (equals >= 0) {
                value = option.substring(equals + 1);
                option = option.substring(0, equals).trim();
            }
            switch (option) {
                case "":
                    break;
                case "refuse":
                    speaker.refuses = true;
                    break;
                case "card":
                    speaker.card = true;
                    break;
                case "usb":
                    speaker.uhost = true;
                    break;
                case "linein":
                    speaker.linein = true;
                    break;
                case "usound":
                    speaker.usbSound = true;
                    break;
                case "radio":
                    for (String station : items(value)) {
                        speaker.radioStations.add(Integer.decode(station));
                    }
                    break;
                case "folders":
                    speaker.musicFolders.addAll(items(value));
                    break;
                case "rings":
                    speaker.rings.addAll(items(value));
                    break;
                case "features":
                    speaker.features = new HashSet<>();
                    for (String feature : items(value)) {
                        speaker.features.add(Integer.decode(feature));
                    }
                    break;
                default:
                    throw new IllegalArgumentException("unknown ibluz speaker option '" + option + "': " + entry);
            }
        }
        return speaker;
    }

    private static List<String> items(String value) {
        List<String> items = new ArrayList<>();
        for (String item : value.split(",")) {
            if (!item.trim().isEmpty()) {
                items.add(item.trim());
            }
        }
        return items;
    }

    // ------------------------------------------------------------------ the speaker

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getVersion() {
        return version;
    }

    /**
     * The speaker as a device of the platform's Bluetooth adapter (null without an adapter). Under
     * Robolectric its shadow gets the speaker's name, so getName() reads it back; on a phone the
     * platform reports the name itself.
     */
    public BluetoothDevice getDevice() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) {
            return null;
        }
        BluetoothDevice device = adapter.getRemoteDevice(address);
        try {
            Class<?> shadow = Class.forName("org.robolectric.shadow.api.Shadow");
            Object deviceShadow = shadow.getMethod("extract", Object.class).invoke(null, device);
            deviceShadow.getClass().getMethod("setName", String.class).invoke(deviceShadow, name);
        } catch (ReflectiveOperationException | LinkageError | RuntimeException notRobolectric) {
            // not under Robolectric: the platform knows the name the speaker advertises
        }
        return device;
    }

    public boolean isConnected() {
        return link != null;
    }

    public boolean refusesConnection() {
        return refuses;
    }

    public void setRefusesConnection(boolean refuses) {
        this.refuses = refuses;
    }

    /** Drops the link from the speaker's side (switched off, out of range). */
    public void dropConnection() {
        SimulatedConnector connector = link;
        if (connector != null) {
            connector.linkLost(this);
        }
    }

    /** Inserts or removes the SD card; a connected app hears of it. */
    public synchronized void setCard(boolean inserted) {
        if (card != inserted) {
            card = inserted;
            contentChanged = true;
            mediumChanged(MODE_CARD, inserted);
        }
    }

    /** Inserts or removes the USB stick. */
    public synchronized void setUhost(boolean inserted) {
        if (uhost != inserted) {
            uhost = inserted;
            contentChanged = true;
            mediumChanged(MODE_USB, inserted);
        }
    }

    /** Plugs or unplugs the line-in cable. */
    public synchronized void setLinein(boolean inserted) {
        if (linein != inserted) {
            linein = inserted;
            mediumChanged(MODE_LINEIN, inserted);
        }
    }

    /** Plugs or unplugs the USB cable to a PC (USB sound). */
    public synchronized void setUsbSound(boolean inserted) {
        if (usbSound != inserted) {
            usbSound = inserted;
            mediumChanged(MODE_USOUND, inserted);
        }
    }

    /** Copies of the alarms set on the speaker, in the order they were first set. */
    public synchronized List<BluzManagerData.AlarmEntry> getAlarms() {
        List<BluzManagerData.AlarmEntry> copies = new ArrayList<>();
        for (BluzManagerData.AlarmEntry alarm : alarms) {
            copies.add(copyOf(alarm));
        }
        return copies;
    }

    /** Stores a copy of the alarm, in place of the one with the same index if there is one. */
    synchronized void setAlarm(BluzManagerData.AlarmEntry entry) {
        for (int i = 0; i < alarms.size(); i++) {
            if (alarms.get(i).index == entry.index) {
                alarms.set(i, copyOf(entry));
                return;
            }
        }
        alarms.add(copyOf(entry));
    }

    synchronized void removeAlarm(int index) {
        for (int i = alarms.size() - 1; i >= 0; i--) {
            if (alarms.get(i).index == index) {
                alarms.remove(i);
            }
        }
    }

    private static BluzManagerData.AlarmEntry copyOf(BluzManagerData.AlarmEntry entry) {
        BluzManagerData.AlarmEntry copy = new BluzManagerData.AlarmEntry();
        copy.index = entry.index;
        copy.hour = entry.hour;
        copy.minute = entry.minute;
        copy.ringType = entry.ringType;
        copy.ringId = entry.ringId;
        copy.title = entry.title;
        copy.state = entry.state;
        copy.repeat = entry.repeat == null ? null : entry.repeat.clone();
        return copy;
    }

    /** Alarm number n (1-based) rings; the app's alarm listener hears of it. */
    public synchronized void ringAlarm(int alarm) {
        ringingAlarm = alarm;
        BluzManager m = link != null ? manager : null;
        if (m != null) {
            m.alarmStateChanged(1);
        }
    }

    public int getMode() {
        return mode;
    }

    /**
     * The speaker's own mode key puts it in this mode (FuncMode), if it has the medium for it; a
     * connected app hears of the mode it is in.
     */
    public synchronized void enterMode(int newMode) {
        if (canEnter(newMode)) {
            changeMode(newMode);
        }
        BluzManager m = link != null ? manager : null;
        if (m != null) {
            m.modeChanged(mode);
        }
    }

    /** The chip goes to the mode; when that changes its mode, the MCU's input follows it. */
    void changeMode(int newMode) {
        if (mode != newMode) {
            input = newMode;
        }
        mode = newMode;
    }

    public int getVolume() {
        return volume;
    }

    public boolean isMute() {
        return mute;
    }

    /** The speaker's own volume keys set its volume and mute; a connected app hears of them. */
    public synchronized void setVolume(int volume, boolean mute) {
        this.volume = volume;
        this.mute = mute;
        BluzManager m = link != null ? manager : null;
        if (m != null) {
            m.volumeChanged();
        }
    }

    /** Every custom command the app sent to this speaker, in order (live list; clear() allowed). */
    public List<Command> getCommands() {
        return commands;
    }

    /** Every custom data packet the app sent to this speaker, in order (live list). */
    public List<byte[]> getCustomData() {
        return customData;
    }

    // ------------------------------------------------------------------ reports

    /**
     * The connected speaker's MCU reports: 16 t0 t1 CMD payload CK(2), where t0 t1 = number of
     * bytes of CMD and payload (big-endian) and CK = sum of all unsigned bytes before it (big-endian).
     */
    public static void report(int command, byte... payload) {
        deliver(mcuFrame(command, payload));
    }

    /**
     * The connected speaker's Bluetooth module reports: without data the 8-byte frame
     * 5A 5A 03 00 TYPE 01 CK(2); with data 5A 5A 03 00 TYPE 00 LEN(2) data CK(2) (LEN = data length,
     * big-endian; CK as in report).
     */
    public static void reportModule(int type, byte... data) {
        deliver(moduleFrame(type, data));
    }

    private static void deliver(byte[] value) {
        SimulatedSpeaker speaker = connected();
        if (speaker == null || speaker.manager == null) {
            throw new IllegalStateException("no simulated speaker is connected to a BluzManager");
        }
        speaker.answer(value);
    }

    static byte[] mcuFrame(int command, byte[] payload) {
        byte[] frame = new byte[4 + payload.length + 2];
        int length = 1 + payload.length;
        frame[0] = 0x16;
        frame[1] = (byte) (length >> 8);
        frame[2] = (byte) length;
        frame[3] = (byte) command;
        System.arraycopy(payload, 0, frame, 4, payload.length);
        return withChecksum(frame);
    }

    static byte[] moduleFrame(int type, byte[] data) {
        if (data.length == 0) {
            return withChecksum(new byte[]{0x5A, 0x5A, 0x03, 0x00, (byte) type, 0x01, 0, 0});
        }
        byte[] frame = new byte[8 + data.length + 2];
        frame[0] = 0x5A;
        frame[1] = 0x5A;
        frame[2] = 0x03;
        frame[3] = 0x00;
        frame[4] = (byte) type;
        frame[5] = 0x00;
        frame[6] = (byte) (data.length >> 8);
        frame[7] = (byte) data.length;
        System.arraycopy(data, 0, frame, 8, data.length);
        return withChecksum(frame);
    }

    private static byte[] withChecksum(byte[] frame) {
        int sum = 0;
        for (int i = 0; i < frame.length - 2; i++) {
            sum += frame[i] & 0xFF;
        }
        frame[frame.length - 2] = (byte) (sum >> 8);
        frame[frame.length - 1] = (byte) sum;
        return frame;
    }

    // ------------------------------------------------------------------ link to BluzManager

    /** The speaker sends a custom command answer to the app. */
    void answer(byte[] value) {
        BluzManager m = link != null ? manager : null;
        if (m != null) {
            m.deliverCustomCommand(BluzManager.buildKey(TYPE_ANSWER, CUSTOM_CHANNEL), 0, 0, value);
        }
    }

    /** A custom command from the app; an MCU frame (L L 61 command...) goes to the MCU. */
    void receiveCommand(int key, int arg1, int arg2, byte[] data) {
        byte[] copy = data == null ? new byte[0] : data.clone();
        commands.add(new Command(key, arg1, arg2, copy));
        if (copy.length > 3 && copy[2] == 0x61) {
            mcu(Arrays.copyOfRange(copy, 3, copy.length));
        }
    }

    /**
     * The MCU: it answers the version request and its family's state requests, and keeps what the
     * other commands (c: the command and its bytes) set.
     */
    private synchronized void mcu(byte[] c) {
        int cmd = c[0] & 0xFF;
        if (cmd == 0x45 && c.length == 1) {
            answer(mcuFrame(0x45, version.getBytes(StandardCharsets.US_ASCII)));
        } else if (layout != null && cmd == layout[0] && (cmd == 0x81 ? c.length == 2 && c[1] == 1 : c.length == 1)) {
            answer(mcuFrame(cmd, report()));
        } else if (eqBands != null && cmd >= 0xA1 && cmd <= 0xA3 && c.length == 1) {
            answer(mcuFrame(cmd, eqBands[cmd - 0xA1]));
        } else if (cmd == 0x30 && c.length > 2) {
            volume = c[2] & 0xFF;
        } else if (cmd == 0x60 && c.length > 1) {
            mute = c[1] != 0;
        } else if (cmd == 0x34 && c.length > 1) {
            // the AT-04's source commands 1..4 (HDMI, optical, Bluetooth, USB) report as its modes
            input = eqBands != null && c[1] >= 1 && c[1] <= 4 ? new int[]{80, 56, 0, 2}[c[1] - 1] : c[1] & 0xFF;
        } else if (cmd == 0x80 && c.length > 5 && c[1] == 4) {
            keepItem(c[2], c[3], c);
        } else {
            keep(cmd, c);
        }
    }

    /**
     * An AT-2300 family command 80 04 action sub length bytes: the bytes go to report item
     * 'action' from byte 'sub' on; volume, mute and input are the speaker's own (the app sends 1
     * for sound on, 0 for muted).
     */
    private void keepItem(int action, int sub, byte[] c) {
        if (action == 8 && sub == 0) {
            volume = c[5] & 0xFF;
        } else if (action == 8 && sub == 2) {
            mute = c[5] == 0;
        } else if (action == 1 && sub == 0) {
            input = c[5] & 0xFF;
        } else if (items != null && action >= 0 && action < items.length && items[action] != null) {
            put(items[action], sub, c, 5);
        }
    }

    /** The family's other settings its report carries. */
    private void keep(int cmd, byte[] c) {
        int sub = c.length > 1 ? c[1] : -1;
        switch (family) {
            case "A":
            case "B":
                if (cmd == 0x56 || cmd == 0x55) {
                    put(state, (cmd == 0x56 ? 1 : 7) + sub, c, 2);         // sound, function settings
                } else if (cmd == 0x57) {
                    put(state, 16, c, 1);                                  // EQ mode
                } else if (cmd == 0x59 || cmd == 0x58) {
                    put(state, (cmd == 0x59 ? 17 : 18) + 2 * state[16], c, 1); // its effect, channel
                } else if (cmd == 0x69) {
                    put(state, 30 + 11 * state[16], c, 4);                 // its 11 bands
                }
                break;
            case "T":
            case "D":
            case "K":
                if (cmd == 0x70) {
                    put(state, 2 + sub, c, 2);                             // mic (1), mix (2)
                } else if (cmd == 0x57) {
                    put(state, 5, c, 1);                                   // sound mode
                } else if (cmd == 0x69) {
                    put(state, 12 + 6 * state[5], c, 4);                   // its 6 bands
                }
                break;
            case "Y":
                if (cmd == 0x3F) {
                    put(state, 1, c, 1);                                   // switch
                } else if (cmd >= 0x4B && cmd <= 0x4D) {
                    put(state, 26 + cmd - 0x4B, c, 1);                     // sw, work and standby light
                } else if (cmd == 0x4F) {
                    put(state, 29, c, 1);                                  // clock on standby
                }
                break;
            case "F":
                if (cmd == 0x4B || cmd == 0x4C) {
                    put(state, 4 + cmd - 0x4B, c, 1);                      // sw, work light
                } else if (cmd == 0x02) {
                    put(state, 6, c, 1);                                   // mode
                }
                break;
            case "L":
                if (cmd == 0x80 && sub == 0x20) {
                    put(state, 5, c, 2);                                   // mic switch
                }
                break;
            case "H1":
            case "H":
                if (cmd >= 0x5B && cmd <= 0x5E) {                          // CB, light, L, H
                    put(state, family.equals("H1") ? new int[]{6, 5, 4, 7}[cmd - 0x5B] : new int[]{19, 5, 18, 20}[cmd - 0x5B], c, 1);
                }
                break;
            case "M":
                if (cmd == 0x56) {
                    put(state, sub, c, 2);                                 // trims
                } else if (cmd == 0x75) {
                    put(state, 23 + sub - 0x0E, c, 2);                     // modes, DRC
                } else if (cmd == 0x72) {
                    put(state, 20, c, 1);                                  // bass management
                } else if (cmd >= 0x81 && cmd <= 0x86) {
                    put(state, 32 + cmd - 0x80, c, 1);                     // DTS:X settings
                } else if (cmd == 0x69 && sub >= 0 && sub < 3 && c.length > 2) {
                    put(eqBands[sub], 4 * c[2], c, 3);                          // a band of a channel
                }
                break;
            default:
                break;
        }
    }

    /** Puts the command's bytes from 'from' on into the image at 'at', what fits. */
    private static void put(byte[] image, int at, byte[] c, int from) {
        for (int i = from; at >= 0 && i < c.length && at + i - from < image.length; i++) {
            image[at + i - from] = c[i];
        }
    }

    /** The family's state report: what the app set, with the speaker's volume, mute, input, PC. */
    private byte[] report() {
        if (items != null) {
            items[1][0] = (byte) input;
            items[1][1] = (byte) (usbSound ? 1 : 0);
            items[8][0] = (byte) volume;
            items[8][2] = (byte) (mute ? 1 : 0);   // non-zero: muted, as the app stores it
            ByteArrayOutputStream tlv = new ByteArrayOutputStream();
            for (int id = 0; id < items.length; id++) {
                if (items[id] != null) {
                    tlv.write(id);
                    tlv.write(items[id].length);
                    tlv.write(items[id], 0, items[id].length);
                }
            }
            byte[] p = new byte[2 + tlv.size()];
            p[0] = 0x11;   // packet 1 of 1
            p[1] = (byte) tlv.size();
            System.arraycopy(tlv.toByteArray(), 0, p, 2, tlv.size());
            return p;
        }
        byte[] p = state.clone();
        int[] values = {volume, mute ? 1 : 0, input};
        for (int i = 0; i < 3; i++) {
            if (layout[2 + i] >= 0) {
                p[layout[2 + i]] = (byte) values[i];
            }
        }
        return p;
    }

    /** The families' state requests and reports, read from the app's parser (ModleMusicManger). */
    private static int[] layout(String family) {
        switch (family) {
            case "A":               // AT-02, AT-03, AT-01B
            case "B":
                return new int[]{0x67, 74, 15, -1, 25};
            case "M":               // AT-04
                return new int[]{0x67, 39, 0, -1, 19};
            case "T":               // TV-10, AD-300K, AD-K01
            case "D":
            case "K":
                return new int[]{0x71, 36, 2, 8, 7};
            case "Y":               // TY-B03
                return new int[]{0x3B, 30, 0, 2, 3};
            case "F":               // TV-20
                return new int[]{0x3B, 7, 0, 1, 2};
            case "I":               // TY-50
                return new int[]{0x3B, 18, -1, -1, 2};
            case "L":               // AD-K02
                return new int[]{0x3B, 6, 0, 1, 2};
            case "H":               // AD-86D with CD
                return new int[]{0x3B, 21, 0, 1, 2};
            case "H1":              // AD-66D
                return new int[]{0x5A, 8, 0, 1, 2};
            case "X":               // TY-B04
                return new int[]{0x3D, 3, 0, 1, 2};
            case "C":               // AT-2300, AT-300, AT-1200 (request 81 01)
            case "G":
            case "N":
            case "J":
                return new int[]{0x81, 0, -1, -1, -1};
            default:                // TY-B02, EF-1000 ask for their own state
                return null;
        }
    }

    /**
     * The AT-2300 family's report items (id, length) the app's screens read: 8 channel trims,
     * source (input, PC, system, bandwidth, default), DTS and DRC settings, AV sync (2), volume
     * (master, mic, mute), karaoke 32..38, language, power, volume options, HDMI, display.
     */
    private static final int[] AT2300_ITEMS = {0, 8, 1, 5, 2, 1, 3, 1, 4, 1, 5, 1, 6, 2, 7, 2, 8, 3,
            32, 1, 33, 1, 34, 2, 35, 4, 36, 6, 37, 2, 38, 1, 39, 1, 40, 1, 41, 4, 42, 4, 43, 5};

    /** Custom data from the app: the OTA exchange with OTAUpdater (see OTA_BLOCK). */
    void receiveData(byte[] data) {
        byte[] copy = data == null ? new byte[0] : data.clone();
        customData.add(copy);
        if (copy.length == 0) {
            return;
        }
        BluzManager m = link != null ? manager : null;
        int op = copy[0] & 0xFF;
        switch (op) {
            case OTA_BLOCK:
                if (copy.length >= 5) {
                    int offset = ((copy[1] & 0xFF) << 24) | ((copy[2] & 0xFF) << 16) | ((copy[3] & 0xFF) << 8) | (copy[4] & 0xFF);
                    firmwareReceived = offset + copy.length - 5;
                    int n = firmwareReceived;
                    answerData(m, new byte[]{(byte) (OTA_ANSWER | op), (byte) (n >> 24), (byte) (n >> 16), (byte) (n >> 8), (byte) n});
                }
                break;
            case OTA_REBOOT:
                answerData(m, new byte[]{(byte) (OTA_ANSWER | op)});
                dropConnection();
                break;
            case OTA_RESET:
                firmwareReceived = 0;
                answerData(m, new byte[]{(byte) (OTA_ANSWER | op)});
                break;
            case OTA_VRAM:
                answerData(m, new byte[]{(byte) (OTA_ANSWER | op)});
                break;
            case OTA_VERSION:
                byte[] ascii = version.getBytes(StandardCharsets.US_ASCII);
                byte[] answer = new byte[1 + ascii.length];
                answer[0] = (byte) (OTA_ANSWER | op);
                System.arraycopy(ascii, 0, answer, 1, ascii.length);
                answerData(m, answer);
                break;
            default:
                break;
        }
    }

    private static void answerData(BluzManager m, byte[] data) {
        if (m != null) {
            m.deliverCustomData(data);
        }
    }

    /** Whether the speaker can play the given mode with the media it has. */
    boolean canEnter(int newMode) {
        switch (newMode) {
            case MODE_CARD:
                return card;
            case MODE_USB:
                return uhost;
            case MODE_LINEIN:
                return linein;
            case MODE_USOUND:
                return usbSound;
            default:
                return true;
        }
    }

    boolean supports(int feature) {
        return features == null || features.contains(feature);
    }

    /** The folders of the inserted card / USB stick. */
    List<BluzManagerData.FolderEntry> folderEntries() {
        List<BluzManagerData.FolderEntry> entries = new ArrayList<>();
        if (card || uhost) {
            synchronized (musicFolders) {
                for (String folder : musicFolders) {
                    BluzManagerData.FolderEntry entry = new BluzManagerData.FolderEntry();
                    entry.name = folder;
                    entries.add(entry);
                }
            }
        }
        return entries;
    }

    List<BluzManagerData.RingEntry> ringEntries() {
        List<BluzManagerData.RingEntry> entries = new ArrayList<>();
        synchronized (rings) {
            for (String ring : rings) {
                BluzManagerData.RingEntry entry = new BluzManagerData.RingEntry();
                entry.name = ring;
                entries.add(entry);
            }
        }
        return entries;
    }

    List<Integer> stations() {
        synchronized (radioStations) {
            return new ArrayList<>(radioStations);
        }
    }

    /** A medium came or went; playing from a medium that went sends the speaker back to A2DP. */
    private void mediumChanged(int medium, boolean present) {
        BluzManager m = link != null ? manager : null;
        if (m != null) {
            m.hotplugChanged(medium, present);
        }
        if (!present && mode == medium) {
            changeMode(MODE_A2DP);
            if (m != null) {
                m.modeChanged(mode);
            }
        }
    }

    /** One custom command as the app sent it. */
    public static final class Command {
        public final int key;
        public final int arg1;
        public final int arg2;
        public final byte[] data;

        Command(int key, int arg1, int arg2, byte[] data) {
            this.key = key;
            this.arg1 = arg1;
            this.arg2 = arg2;
            this.data = data;
        }

        @Override
        public String toString() {
            StringBuilder hex = new StringBuilder();
            for (byte b : data) {
                hex.append(String.format(Locale.ROOT, "%02X ", b & 0xFF));
            }
            return "key=0x" + Integer.toHexString(key) + " " + arg1 + " " + arg2 + " [" + hex.toString().trim() + "]";
        }
    }

    @Override
    public String toString() {
        return name + "|" + address + "|" + version;
    }
}
