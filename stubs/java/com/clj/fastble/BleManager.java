// Stand-in for FastBle's BleManager, with no Bluetooth radio to listen on: a scan "hears" the iBeacons listed
// in the system property stubs.ble.beacons ("<uuid>,<major>,<minor>,<rssi>;..."; unset = none nearby), read
// when each scan starts, and reports each as a device whose scan record is its iBeacon advertisement.
// Callbacks come on the main thread; the scan ends after the configured timeout.
package com.clj.fastble;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.scan.BleScanRuleConfig;

import java.util.ArrayList;
import java.util.List;

public class BleManager {
    private static final BleManager INSTANCE = new BleManager();
    private static final int SCAN_FINISHED = 1;
    private static final byte TX_POWER = -59;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Application context;
    private Runnable finishing;
    private BleScanRuleConfig scanRuleConfig = new BleScanRuleConfig.Builder().build();

    public static BleManager getInstance() {
        return INSTANCE;
    }

    public void init(Application app) {
        context = app;
    }

    // No log, connections or operations here: these settings have nothing to act on.
    public BleManager enableLog(boolean enable) {
        return this;
    }

    public BleManager setReConnectCount(int count, long interval) {
        return this;
    }

    public BleManager setOperateTimeout(int timeout) {
        return this;
    }

    public void disconnectAllDevice() {
    }

    public boolean isSupportBle() {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }

    public boolean isBlueEnable() {
        BluetoothAdapter adapter = ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        return adapter != null && adapter.isEnabled();
    }

    public void initScanRule(BleScanRuleConfig config) {
        scanRuleConfig = config;
    }

    public void scan(final BleScanCallback callback) {
        final boolean started = isBlueEnable() && !handler.hasMessages(SCAN_FINISHED);
        final List<BleDevice> heard = started ? beaconsInRange() : new ArrayList<BleDevice>();
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onScanStarted(started);
                for (BleDevice device : heard) {
                    callback.onLeScan(device);
                    callback.onScanning(device);
                }
            }
        });
        if (started) {
            finishing = new Runnable() {
                @Override
                public void run() {
                    handler.removeMessages(SCAN_FINISHED);
                    callback.onScanFinished(heard);
                }
            };
            Message finished = Message.obtain(handler, finishing);
            finished.what = SCAN_FINISHED;
            handler.sendMessageDelayed(finished, scanRuleConfig.getScanTimeOut());
        }
    }

    public void cancelScan() {
        if (handler.hasMessages(SCAN_FINISHED)) {
            finishing.run();
        }
    }

    private static List<BleDevice> beaconsInRange() {
        List<BleDevice> devices = new ArrayList<>();
        String setting = System.getProperty("stubs.ble.beacons", "");
        for (String beacon : setting.split(";")) {
            if (beacon.trim().isEmpty()) {
                continue;
            }
            String[] f = beacon.split(",");
            String uuid = f[0].trim().replace("-", "");
            int major = Integer.parseInt(f[1].trim());
            int minor = Integer.parseInt(f[2].trim());
            // Flags, then Apple (0x004C) manufacturer data of iBeacon type 0x02 0x15, then zeros up to the
            // 62 bytes of advertisement plus scan response.
            byte[] record = new byte[62];
            byte[] head = {0x02, 0x01, 0x06, 0x1A, (byte) 0xFF, 0x4C, 0x00, 0x02, 0x15};
            System.arraycopy(head, 0, record, 0, head.length);
            for (int i = 0; i < 16; i++) {
                record[9 + i] = (byte) Integer.parseInt(uuid.substring(2 * i, 2 * i + 2), 16);
            }
            record[25] = (byte) (major >> 8);
            record[26] = (byte) major;
            record[27] = (byte) (minor >> 8);
            record[28] = (byte) minor;
            record[29] = TX_POWER;
            devices.add(new BleDevice(record, Integer.parseInt(f[3].trim())));
        }
        return devices;
    }
}
