// Stand-in for zxingscanner's ScannerOptions: how the viewfinder looks.
package com.mylhyl.zxing.scanner;

import android.graphics.Color;

/**
 * Only the laser colour and tip text are kept here, not the library's other viewfinder options.
 */
public class ScannerOptions {
    int laserLineColor = Color.GREEN;
    String tipText = "";

    public static class Builder {
        private final ScannerOptions options = new ScannerOptions();

        public Builder setLaserLineColor(int color) {
            options.laserLineColor = color;
            return this;
        }

        public Builder setTipText(String text) {
            options.tipText = text;
            return this;
        }

        public ScannerOptions build() {
            return options;
        }
    }
}
