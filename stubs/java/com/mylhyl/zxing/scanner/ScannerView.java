// Stand-in for zxingscanner's ScannerView, a camera view. The frame the camera sees is the image file named by
// the system property stubs.scanner.image (unset = nothing in view). While resumed it reads that frame with
// zxing about once a second until a code is found, hands the code to the listener on the main thread, then
// waits for restartPreviewAfterDelay. It draws a dark preview with the laser line and tip text.
package com.mylhyl.zxing.scanner;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.client.result.ResultParser;
import com.google.zxing.common.HybridBinarizer;

public class ScannerView extends View {
    private static final long FRAME_MILLIS = 1000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ScannerOptions options = new ScannerOptions.Builder().build();
    private OnScannerCompletionListener listener;

    private final Runnable decode = new Runnable() {
        @Override
        public void run() {
            String path = System.getProperty("stubs.scanner.image");
            Bitmap frame = path == null ? null : BitmapFactory.decodeFile(path);
            Result result = frame == null ? null : read(frame);
            if (result == null) {
                handler.postDelayed(this, FRAME_MILLIS);
            } else if (listener != null) {
                listener.onScannerCompletion(result, ResultParser.parseResult(result), frame);
            }
        }
    };

    public ScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.DKGRAY);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setScannerOptions(ScannerOptions options) {
        this.options = options;
        invalidate();
    }

    public void setOnScannerCompletionListener(OnScannerCompletionListener listener) {
        this.listener = listener;
    }

    public void onResume() {
        restartPreviewAfterDelay(0);
    }

    public void onPause() {
        handler.removeCallbacks(decode);
    }

    public void restartPreviewAfterDelay(long delayMillis) {
        handler.removeCallbacks(decode);
        handler.postDelayed(decode, delayMillis);
    }

    private static Result read(Bitmap frame) {
        int width = frame.getWidth();
        int height = frame.getHeight();
        int[] pixels = new int[width * height];
        frame.getPixels(pixels, 0, width, 0, 0, width, height);
        try {
            return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))));
        } catch (NotFoundException e) {
            return null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        paint.setColor(options.laserLineColor);
        paint.setStrokeWidth(4);
        canvas.drawLine(getWidth() / 4f, y, getWidth() * 3 / 4f, y, paint);
        paint.setColor(Color.WHITE);
        paint.setTextSize(14 * getResources().getDisplayMetrics().density);
        canvas.drawText(options.tipText, getWidth() / 2f, y + getHeight() / 4f, paint);
    }
}
