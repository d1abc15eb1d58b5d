/*
 * Scans QR codes from the live camera preview. The camera is opened in onResume and released in
 * onPause. Each preview frame arrives in onPreviewFrame, which starts at most one background
 * DecodeTask at a time, guarded by the decoding flag. When a frame decodes, handleDecode parses
 * it: a URI opens MWebViewUI and closes the scanner, and any other content is shown in the result
 * text while scanning goes on.
 */
package com.lannevan.soft.utils.core;

import android.content.Intent;
import android.hardware.Camera;
import android.os.AsyncTask;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.client.result.ParsedResultType;
import com.google.zxing.client.result.ResultParser;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lannevan.soft.R;
import com.lannevan.soft.ui.BaseUI;
import com.lannevan.soft.ui.vip.MWebViewUI;
import com.lannevan.soft.utils.camera.OpenCameraManager;
import com.lannevan.soft.utils.executor.AsyncTaskExecInterface;
import com.lannevan.soft.utils.executor.AsyncTaskExecManager;
import com.lannevan.soft.utils.executor.ResultHandler;

/**
 * 扫一扫：相机预览帧交给二维码解码，网址打开网页，其他内容显示出来
 */
@ContentView(R.layout.capture)
public class CaptureActivity extends BaseUI implements Camera.PreviewCallback {
    @ViewInject(R.id.capture_result)
    private TextView capture_result;
    private Camera camera;
    /**
     * True while a DecodeTask is running; frames that arrive meanwhile are dropped, not queued.
     */
    private boolean decoding;
    private final AsyncTaskExecInterface taskExec = new AsyncTaskExecManager().build();

    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void setControlBasis() {
        setTitle("扫一扫");
    }

    @Override
    protected void prepareData() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // If open or startPreview throws, the screen shows a failure message instead; if open
            // itself failed, camera stays null and onPause skips the release.
            camera = new OpenCameraManager().build().open();
            camera.setPreviewCallback(this);
            camera.startPreview();
            capture_result.setText("将二维码放入框内，即可自动扫描");
        } catch (RuntimeException e) {
            capture_result.setText("无法打开相机");
        }
    }

    @Override
    protected void onPause() {
        if (camera != null) {
            // Clearing the callback first stops frames arriving during release; releasing here
            // lets the next onResume open the camera again.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        super.onPause();
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera c) {
        // Skips frames while a decode runs, so only one task exists at a time.
        if (decoding || c == null) {
            return;
        }
        decoding = true;
        // The preview size gives the frame's width and height for reading its luminance plane.
        Camera.Size size = c.getParameters().getPreviewSize();
        taskExec.execute(new DecodeTask(size.width, size.height), data);
    }

    private class DecodeTask extends AsyncTask<byte[], Void, Result> {
        private final int width, height;

        DecodeTask(int width, int height) {
            this.width = width;
            this.height = height;
        }

        @Override
        protected Result doInBackground(byte[]... data) {
            // Uses the whole frame as the scan area and reads its first width*height bytes, the
            // luminance plane of the preview's YUV data; e.g. a 640x480 frame reads 307200 bytes.
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data[0], width, height, 0, 0, width, height, false);
            try {
                return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source)));
            } catch (ReaderException e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(Result result) {
            // Cleared before handling the result, so the next frame can start a new decode.
            decoding = false;
            if (result != null) {
                handleDecode(result);
            }
        }
    }

    private void handleDecode(Result rawResult) {
        // ResultParser classifies the raw text; only a URI leaves this screen, and any other type
        // is shown as its display text.
        ResultHandler handler = new ResultHandler(ResultParser.parseResult(rawResult));
        String text = handler.getDisplayContents().toString();
        if (handler.getType() == ParsedResultType.URI) {
            Intent intent = new Intent(this, MWebViewUI.class);
            intent.putExtra("url", text);
            intent.putExtra("title", "扫描结果");
            startActivity(intent);
            // Finishing closes the scanner, so going back from the web page skips it.
            finish();
        } else {
            capture_result.setText(text);
        }
    }
}
