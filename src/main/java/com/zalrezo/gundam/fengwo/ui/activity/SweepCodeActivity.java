/*
 * Runs the scan page. The camera opens only once there is a preview surface and the camera
 * permission is held, in surfaceChanged or, after a runtime request, in
 * onRequestPermissionsResult. The activity registers itself as CameraInterface's callback; each
 * preview frame is passed with the scan-frame view to SweepCodePresenter unless the key dialog is
 * showing, and a typed key goes to inputKey. The camera is stopped when the surface is destroyed
 * and again in onDestroy, which also clears the callback.
 */
package com.zalrezo.gundam.fengwo.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.zalrezo.gundam.R;
import com.zalrezo.gundam.fengwo.presenter.SweepCodePresenter;
import com.zalrezo.gundam.fengwo.ui.inf.ISweepCodeView;
import com.zalrezo.gundam.fengwo.ui.view.dialog.SweepCodeDialog;
import com.zalrezo.gundam.tools.sweepcode.CameraInterface;
import com.beltato.core.basecontent.base.BaseAppCompatActivity;

/**
 * 扫码页面：相机预览，每一帧交给 SweepCodePresenter 解码；也可录入6位提取码
 */
public class SweepCodeActivity extends BaseAppCompatActivity implements ISweepCodeView, SurfaceHolder.Callback,
        Camera.PreviewCallback, View.OnClickListener {
    /**
     * Matched in onRequestPermissionsResult; results for any other request code are ignored.
     */
    private static final int REQUEST_CAMERA = 1;

    private SweepCodePresenter mPresenter;
    private SurfaceView mSurfaceView;
    private View mScanFrameView;
    /**
     * Kept so a permission granted after the surface exists can still start the preview; null once
     * the surface is destroyed.
     */
    private SurfaceHolder mHolder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sweep_code);
        mSurfaceView = (SurfaceView) findViewById(R.id.sweep_code_surface);
        mScanFrameView = findViewById(R.id.sweep_code_frame);
        findViewById(R.id.sweep_code_back_iv).setOnClickListener(this);
        findViewById(R.id.sweep_code_input_tv).setOnClickListener(this);
        mSurfaceView.getHolder().addCallback(this);
        mPresenter = new SweepCodePresenter(this);
        CameraInterface.getInstance().setCallBack(this);
        // Below API 23 the permission comes at install time, so only newer versions ask here; the
        // camera opens later, from surfaceChanged or the permission result.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A denied or empty result leaves the camera closed; with mHolder null the surface isn't
        // ready yet, and surfaceChanged opens the camera once it is.
        if (requestCode == REQUEST_CAMERA && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED && mHolder != null) {
            openCamera(mHolder);
        }
    }

    private void openCamera(SurfaceHolder holder) {
        // Stops any camera already opened first, since surfaceChanged can run more than once and
        // the permission result can come after it.
        CameraInterface.getInstance().doStopCamera();
        CameraInterface.getInstance().doOpenCamera();
        CameraInterface.getInstance().doStartPreview(holder);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Only stored; the camera waits for surfaceChanged, when the surface has its size.
        mHolder = holder;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        mHolder = holder;
        // Before the permission is granted nothing opens here; onRequestPermissionsResult then
        // uses the stored holder.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            openCamera(holder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Cleared so a late permission result doesn't start a preview on a destroyed surface.
        mHolder = null;
        CameraInterface.getInstance().doStopCamera();
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // 录入提取码时不解码预览帧，录入的码不会因扫码占用而被丢弃
        if (!SweepCodeDialog.isShow()) {
            mPresenter.onPreviewFrame(data, camera, mScanFrameView);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.sweep_code_back_iv) {
            finish();
        } else if (v.getId() == R.id.sweep_code_input_tv) {
            SweepCodeDialog.showDialog(this, new SweepCodeDialog.OnInputKeyListener() {
                @Override
                public void onInputKey(String key) {
                    mPresenter.inputKey(key);
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        // The dialog is static, so it is dismissed here so it doesn't outlive the page; the
        // callback is set to null before the camera stops.
        SweepCodeDialog.dismissDialog();
        CameraInterface.getInstance().setCallBack(null);
        CameraInterface.getInstance().doStopCamera();
        super.onDestroy();
    }

    @Override
    public Activity getActivity() {
        return this;
    }
}
