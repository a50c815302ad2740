/*
 * Turns camera preview frames or a typed six-digit code into a script launch. Frames go to the
 * ZBar decoder only while isLock is clear, and its callback passes the decoded text to mHandler.
 * The handler runs sweepCodeResult, which checks the address prefix and asks the model to load it.
 * The shared isLock flag is set before each decode or request and is cleared by the listener on
 * every reply, or by the handler, inputKey and error() when a step fails, so new frames and typed
 * codes are ignored while one is in progress. A successful reply is DES-decoded, parsed and handed
 * to StartScriptPresenter together with the model's current path.
 */
package com.zalrezo.gundam.fengwo.presenter;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.android.volley.VolleyError;
import com.zalrezo.gundam.R;
import com.zalrezo.gundam.application.BaseApplication;
import com.zalrezo.gundam.fengwo.bean.respone.SweepCodeResultInfo;
import com.zalrezo.gundam.fengwo.model.SweepCodeModel;
import com.zalrezo.gundam.fengwo.model.inf.ISweepCodeModel;
import com.zalrezo.gundam.fengwo.ui.inf.ISweepCodeView;
import com.zalrezo.gundam.fengwo.ui.view.dialog.SweepCodeDialog;
import com.zalrezo.gundam.model.ResultWrapper;
import com.zalrezo.gundam.tools.sweepcode.ZBarModel;
import com.zalrezo.gundam.utils.DesUtils;
import com.zalrezo.util.StringUtil;
import com.zalrezo.util.ToastUtil;
import com.beltato.core.basecontent.http.inf.IUIDataListener;
import com.beltato.core.utils.jsons.JsonUtil;

/**
 * 扫码 逻辑处理
 * 
 */
public class SweepCodePresenter implements ZBarModel.IZbarCallback {
    /** view */
    private ISweepCodeView  mDimensionView;
    /** model */
    private ISweepCodeModel mDimensionModel;

    /** 扫码类 */
    private ZBarModel mZBarModel;

    /** 是否锁定了扫描并获取数据*/
    private boolean isLock;

    /**
     * Built without a Looper argument, so it binds to the thread that constructs the presenter and
     * delivers each decode result on that thread.
     */
    private Handler mHandler = new Handler() {
                                 @Override
                                 public void handleMessage(Message msg) {
                                     super.handleMessage(msg);
                                     try {
                                         // Any exception here clears isLock so the next preview
                                         // frame can be decoded; this includes the bare exceptions
                                         // sweepCodeResult throws for an open dialog or a foreign
                                         // address. A valid address leaves the lock held until
                                         // mListener answers.
                                         SweepCodePresenter.this.sweepCodeResult((String) msg.obj);
                                     } catch (Exception e) {
                                         e.printStackTrace();
                                         isLock = false;
                                     }
                                 }
                             };

    public SweepCodePresenter(ISweepCodeView dimensionView) {
        mDimensionView = dimensionView;
        this.mDimensionModel = new SweepCodeModel();
        this.mZBarModel = new ZBarModel();
        // The ZBar model is created once, before onPreviewFrame can hand it any frame.
        this.mZBarModel.create();
    }

    /** 根据二维码地址，查询数据 */
    private void load(String url) throws Exception {
        // The lock is held until mListener answers; if the model call throws, the caller's catch
        // clears it.
        isLock = true;
        mDimensionModel.load(url, mListener);
    }

    /** 根据录入编码查询数据 */
    private void loadForKey(String key) throws Exception {
        // 开始锁定 输入码
        isLock = true;

        // 关闭 录入 编号 对话框
        SweepCodeDialog.dismissDialog();

        mDimensionModel.loadForKey(key, mListener);
    }

    /** 查询数据结果 */
    private IUIDataListener mListener = new IUIDataListener() {

                                          @Override
                                          public void uiDataSuccess(Object object) {
                                              // A code other than 1 is a server rejection: its
                                              // message is shown as is and nothing is decoded, but
                                              // the finally block still clears the lock.
                                              try {
                                                  ResultWrapper<String> rw = (ResultWrapper<String>) object;
                                                  if (rw.getCode().intValue() != 1) {
                                                      ToastUtil.showToast(BaseApplication.getInstance(), rw.getMsg());
                                                      return;
                                                  }
                                                  // The payload is DES-encoded JSON. A decode or parse
                                                  // failure, or a null twitterInfo, lands in the catch
                                                  // and shows the generic error toast.
                                                  String json = DesUtils.decode(rw.getData());
                                                  SweepCodeResultInfo codeInfo = (SweepCodeResultInfo) JsonUtil
                                                          .parsData(json, SweepCodeResultInfo.class);

                                                  StartScriptPresenter startPresenter = new StartScriptPresenter();
                                                  // Stamps the script with the address the model last
                                                  // requested before it is passed to the script
                                                  // service.
                                                  codeInfo.twitterInfo.SweepCodePath = mDimensionModel.getCurrPath();
                                                  startPresenter.toScriptService(mDimensionView.getActivity(), codeInfo.twitterInfo);

                                              } catch (Exception e) {
                                                  e.printStackTrace();
                                                  ToastUtil.showToast(
                                                          BaseApplication.getInstance(),
                                                          BaseApplication.getInstance().getString(
                                                                  R.string.sweep_code_error3));
                                              } finally {
                                                  isLock = false;
                                              }
                                          }

                                          @Override
                                          public void uiDataError(VolleyError error) {
                                              // Clearing the lock first lets the next frame or
                                              // typed code through.
                                              isLock = false;
                                              error.printStackTrace();
                                              ToastUtil.showToast(
                                                      BaseApplication.getInstance(),
                                                      BaseApplication.getInstance().getString(
                                                              R.string.sweep_code_error3));
                                          }
                                      };

    /**
     * 二维码扫描结果
     */
    public void sweepCodeResult(String result) throws Exception {
        // 录入编码对话框显示时，不处理扫描结果
        if (SweepCodeDialog.isShow()) {
            // A bare exception works as a signal here: the handler's catch clears isLock, so
            // frames are dropped rather than queued while the code-entry dialog is open.
            throw new Exception();
        }

        // 若不是指定接口的二维码，错误提示
        if (result == null || !result.startsWith("http://app.example/api/")) {
            // This covers null and any text without the expected API prefix. After the toast, the
            // throw again makes the handler release the lock.
            ToastUtil.showToast(BaseApplication.getInstance(),
                    BaseApplication.getInstance().getString(R.string.sweep_code_error));
            throw new Exception();
        }

        this.load(result);
    }

    /**
     * 录入的 6位编码
     * 
     * @param key
     */
    public void inputKey(String key) {
        // Typed codes are ignored while a decode or request holds the lock. An empty key and a key
        // whose length is not exactly 6 get different messages; for example, "12345" fails the
        // length check and sends no request.
        if (!isLock) {
            try {
                if (StringUtil.isEmpty(key)) {
                    ToastUtil.showToast(BaseApplication.getInstance(),
                            BaseApplication.getInstance().getString(R.string.sweep_code_error5));
                } else if (key.length() != 6) {
                    ToastUtil.showToast(BaseApplication.getInstance(),
                            BaseApplication.getInstance().getString(R.string.sweep_code_error2));
                } else {
                    this.loadForKey(key);
                }
            } catch (Exception e) {
                // Only loadForKey can throw here, and clearing the lock lets the user retry.
                e.printStackTrace();
                isLock = false;
            }
        }
    }

    @Override
    public void zbarCallback(String result) {
        // 通过Handler转发扫描结果
        Message msg = mHandler.obtainMessage();
        msg.obj = result;
        // Posting returns at once. The lock stays set until the handler or the listener clears it,
        // so onPreviewFrame skips frames that arrive in the meantime.
        mHandler.sendMessage(msg);
    }

    @Override
    public void error() {
        // On a decoder failure, clearing the lock lets the next preview frame be tried.
        isLock = false;
    }

    /**
     * 扫描解码
     * 
     * @param data
     *        预览帧数据数组
     * @param cameraReference
     *        相机
     * @param containerView
     *        相机预览所在的视图
     */
    public void onPreviewFrame(final byte[] data, final Camera cameraReference, final View containerView) {
        // The lock is set before execute, so frames that arrive during a decode are dropped. A
        // null ZBar model also drops them.
        if (!isLock && mZBarModel != null) {
            isLock = true;
            this.mZBarModel.execute(data, cameraReference, containerView, this);
        }
    }
}
