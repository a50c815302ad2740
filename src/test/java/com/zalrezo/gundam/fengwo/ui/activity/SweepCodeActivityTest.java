/*
 * Tests the QR scanning screen without a real camera. frameOf paints a QR code into a synthetic
 * NV21 buffer, and the test feeds it to the CameraInterface singleton's onPreviewFrame together
 * with a Robolectric camera whose preview size is W by H. Results are read back from Robolectric's
 * toast, dialog and started-service records and from a SwepCodeRecordModel. The expected
 * extraction code and script name come from the stub data entries for post 7001 and script 501.
 * The last test instead calls CameraInterface's open, start-preview and stop methods directly and
 * inspects the ShadowCamera.
 */
package com.zalrezo.gundam.fengwo.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.EditText;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.zalrezo.gundam.R;
import com.zalrezo.gundam.fengwo.bean.SweepCodeScriptInfo;
import com.zalrezo.gundam.fengwo.model.SwepCodeRecordModel;
import com.zalrezo.gundam.service.ScriptService;
import com.zalrezo.gundam.tools.sweepcode.CameraInterface;
import com.zalrezo.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

/**
 * Issue 8 job 3: a QR code made here goes through the camera frame path (ZBarModel → ZXing) to the server;
 * a foreign code and an empty key are refused with toasts; a good code stores the record and starts the script.
 */
@RunWith(RobolectricTestRunner.class)
public class SweepCodeActivityTest {
    /**
     * Preview frame size in pixels. frameOf's buffer and the camera's preview size both use these
     * constants so the bytes match the size the camera reports.
     */
    private static final int W = 640;
    private static final int H = 480;

    @Test
    public void scanRefusesWrongCodeAndEmptyKeyThenStartsScannedScript() throws Exception {
        StubServer.start();
        String code = null;
        String scriptName = null;
        JsonObject data = StubServer.data();
        // Expected values are taken from the stub data, not hard-coded. If no entry matches, the
        // variable stays null and the later comparisons fail.
        for (JsonElement e : data.getAsJsonArray("twitters")) {
            if (e.getAsJsonObject().get("TwitterID").getAsLong() == 7001) code = e.getAsJsonObject().get("ExtractionCode").getAsString();
        }
        for (JsonElement e : data.getAsJsonArray("scripts")) {
            if (e.getAsJsonObject().get("ScriptID").getAsLong() == 501) scriptName = e.getAsJsonObject().get("ScriptName").getAsString();
        }
        SweepCodeActivity activity = Robolectric.buildActivity(SweepCodeActivity.class).setup().get();
        Camera camera = Camera.open();
        Camera.Parameters params = camera.getParameters();
        params.setPreviewSize(W, H);
        // Setting the preview size makes the camera passed with each frame report the same W by H
        // the frame was built with.
        camera.setParameters(params);

        // a QR code of another site: refused
        final int toasts = ShadowToast.shownToastCount();
        // Counting toasts first lets the wait notice a new toast even when an older one has the
        // same text.
        CameraInterface.getInstance().onPreviewFrame(frameOf("http://other.example/x"), camera);
        waitFor(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals(activity.getString(R.string.sweep_code_error), ShadowToast.getTextOfLatestToast());

        // the key dialog with nothing typed: refused
        activity.findViewById(R.id.sweep_code_input_tv).performClick();
        Dialog keyDialog = ShadowDialog.getLatestDialog();
        // With nothing typed, the refusal toast is checked straight after the click, with no wait,
        // so the empty key is rejected synchronously.
        keyDialog.findViewById(R.id.sweep_code_ok_tv).performClick();
        assertEquals(activity.getString(R.string.sweep_code_error5), ShadowToast.getTextOfLatestToast());
        keyDialog.findViewById(R.id.sweep_code_cancel_tv).performClick();

        // the script's QR code: server → DES → record stored → script service started with the script
        String url = "http://app.example/api/ScanCode?Code=" + code;
        // The wait reads stored records through this model instance, so it ends once the scan path
        // has saved at least one record.
        final SwepCodeRecordModel records = new SwepCodeRecordModel();
        CameraInterface.getInstance().onPreviewFrame(frameOf(url), camera);
        waitFor(() -> records.getRecord() != null && !records.getRecord().isEmpty());
        // getNextStartedService pops the service intent recorded on the application. The KEY_WHERE
        // value and the parcelled script, carrying the scanned URL as SweepCodePath, tie this
        // start to the scan.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(ScriptService.class.getName(), started.getComponent().getClassName());
        assertEquals(1003, started.getIntExtra(ScriptService.KEY_WHERE, 0));
        SweepCodeScriptInfo info = started.getParcelableExtra(ScriptService.KEY_SCRIPT);
        assertEquals(scriptName, info.ScriptName);
        assertEquals(url, info.SweepCodePath);
        assertEquals(scriptName, records.getRecord().get(0).ScriptName);
        camera.release();
    }

    /** Typed keys: a wrong length is refused without a request; an unknown key shows the server's refusal and
     *  frees the key input, so the next key typed is sent again. */
    @Test
    public void typedKeyChecksAndUnknownKeyFreesInput() throws Exception {
        StubServer.start();
        SweepCodeActivity activity = Robolectric.buildActivity(SweepCodeActivity.class).setup().get();
        activity.findViewById(R.id.sweep_code_input_tv).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.sweep_code_key_et)).setText("12345");
        dialog.findViewById(R.id.sweep_code_ok_tv).performClick();
        assertEquals(activity.getString(R.string.sweep_code_error2), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        // Two rounds with the same six-character unknown key. The second round passes only if the
        // first round's refusal released the input, because the dialog must close and a fresh
        // server toast must appear again.
        for (int round = 0; round < 2; round++) {
            activity.findViewById(R.id.sweep_code_input_tv).performClick();
            dialog = ShadowDialog.getLatestDialog();
            ((EditText) dialog.findViewById(R.id.sweep_code_key_et)).setText("ZZZZZ9");
            final int toasts = ShadowToast.shownToastCount();
            dialog.findViewById(R.id.sweep_code_ok_tv).performClick();
            // The dialog closes on submit of a well-formed key, before the server's answer
            // arrives.
            assertTrue(!dialog.isShowing());
            waitFor(() -> ShadowToast.shownToastCount() > toasts);
            assertEquals("二维码已失效", ShadowToast.getTextOfLatestToast());
        }
    }

    /** A second start while previewing (surface recreated) stops the preview and its focus loop; the next start
     *  previews again. */
    @Test
    public void secondStartStopsPreviewAndFocusThirdStartsAgain() throws Exception {
        CameraInterface cam = CameraInterface.getInstance();
        SurfaceHolder holder = new SurfaceView(RuntimeEnvironment.getApplication()).getHolder();
        // Stopping first puts the singleton in a known closed state, whatever earlier tests left
        // behind.
        cam.doStopCamera();
        cam.doOpenCamera();
        cam.doStartPreview(holder);
        // mCamera is private, so it is read through ReflectionHelpers to reach its shadow.
        Camera camera = ReflectionHelpers.getField(cam, "mCamera");
        ShadowCamera shadow = shadowOf(camera);
        assertTrue(shadow.isPreviewing());
        // Completing the pending auto-focus request simulates a focus loop already running before
        // the second start.
        shadow.invokeAutoFocusCallback(true, camera);

        cam.doStartPreview(holder);
        // Advancing the looper clock by 1.5 s gives any delayed focus work time to run, so a loop
        // that was not stopped would have requested focus again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertFalse(shadow.isPreviewing());
        assertFalse(shadow.hasRequestedAutoFocus());

        // The third call on the same holder must bring back both preview and focus, so the start
        // calls alternate between starting and stopping.
        cam.doStartPreview(holder);
        assertTrue(shadow.isPreviewing());
        assertTrue(shadow.hasRequestedAutoFocus());
        cam.doStopCamera();
    }

    /** An NV21 preview frame (Y plane + neutral chroma) showing the QR code of text in its middle. */
    private static byte[] frameOf(String text) throws Exception {
        // A 360 by 360 code fits the 640 by 480 frame, centred at left (640-360)/2 = 140 and top
        // (480-360)/2 = 60.
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 360, 360);
        // NV21 holds a full W×H luma plane followed by interleaved chroma at quarter resolution,
        // W*H/2 bytes, so 640*480*3/2 = 460800 bytes.
        byte[] frame = new byte[W * H * 3 / 2];
        // 128 is neutral chroma for the whole buffer. The luma plane is then overwritten with 235,
        // near white.
        Arrays.fill(frame, (byte) 128);
        Arrays.fill(frame, 0, W * H, (byte) 235);
        int left = (W - m.getWidth()) / 2;
        int top = (H - m.getHeight()) / 2;
        for (int y = 0; y < m.getHeight(); y++) {
            for (int x = 0; x < m.getWidth(); x++) {
                // Dark modules become luma 16, near black, at row-times-width-plus-column inside
                // the Y plane only.
                if (m.get(x, y)) frame[(top + y) * W + left + x] = (byte) 16;
            }
        }
        return frame;
    }

    /**
     * Up to 200 passes, each advancing the main looper clock by 20 ms and sleeping 25 ms. Delayed
     * posts therefore run, and background work gets about five seconds.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(25);
        }
    }
}
