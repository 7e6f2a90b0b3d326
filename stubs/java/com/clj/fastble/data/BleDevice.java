// Stand-in for FastBle's BleDevice: one device heard in a scan, with its raw advertisement and signal strength.
package com.clj.fastble.data;

public class BleDevice {
    private final byte[] scanRecord;
    private final int rssi;

    public BleDevice(byte[] scanRecord, int rssi) {
        this.scanRecord = scanRecord;
        this.rssi = rssi;
    }

    public byte[] getScanRecord() {
        return scanRecord;
    }

    public int getRssi() {
        return rssi;
    }
}
