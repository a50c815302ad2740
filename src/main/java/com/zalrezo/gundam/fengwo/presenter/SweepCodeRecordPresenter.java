/*
 * Shows the stored scan records and re-runs a scanned address from the record screen. load() reads
 * the records from the record model and either shows the empty state or passes the list to the
 * view's adapter. sweepCodeResult checks isLock and the address prefix, then asks the code model
 * to fetch the address. The listener decodes the reply, starts the script through
 * StartScriptPresenter and reloads the record list. isLock is cleared on every listener path and
 * when the request call throws.
 */
package com.zalrezo.gundam.fengwo.presenter;

import com.android.volley.VolleyError;
import com.zalrezo.gundam.R;
import com.zalrezo.gundam.application.BaseApplication;
import com.zalrezo.gundam.fengwo.bean.SweepCodeScriptInfo;
import com.zalrezo.gundam.fengwo.bean.respone.SweepCodeResultInfo;
import com.zalrezo.gundam.fengwo.model.SweepCodeModel;
import com.zalrezo.gundam.fengwo.model.SwepCodeRecordModel;
import com.zalrezo.gundam.fengwo.model.inf.ISweepCodeModel;
import com.zalrezo.gundam.fengwo.model.inf.ISwepCodeRecordModel;
import com.zalrezo.gundam.fengwo.ui.inf.ISweepCodeRecordView;
import com.zalrezo.gundam.model.ResultWrapper;
import com.zalrezo.gundam.utils.DesUtils;
import com.zalrezo.util.ToastUtil;
import com.beltato.core.basecontent.http.inf.IUIDataListener;
import com.beltato.core.utils.jsons.JsonUtil;

import java.util.List;

public class SweepCodeRecordPresenter {
    private ISweepCodeRecordView mView;
    private ISweepCodeModel      mCodeModel;
    private ISwepCodeRecordModel model;

    /** 是否锁定了扫描并获取数据 */
    private boolean              isLock;

    public SweepCodeRecordPresenter(ISweepCodeRecordView mView) {
        this.mView = mView;
        model = new SwepCodeRecordModel();
        mCodeModel = new SweepCodeModel();
    }

    public void load() {
        List<SweepCodeScriptInfo> list = model.getRecord();
        // A null list and an empty list both show the empty state; otherwise the list goes to the
        // adapter and success is reported.
        if (list == null || list.isEmpty()) {
            mView.onLoadEmpty();
        } else {
            mView.getAdapter().notifyDataSetChanged(list);
            mView.onLoadSuccess();
        }
    }

    /**
     * 二维码扫描结果
     */
    public void sweepCodeResult(String result) {
        // While a request is running, a new result is answered with a loading toast instead of
        // being dropped silently.
        if (isLock) {
            ToastUtil.showToast(BaseApplication.getInstance(),
                    BaseApplication.getInstance().getString(R.string.sweep_code_record_loading));
            return;
        }
        try {
            // 如果是指定接口的二维码 则加载数据
            if (result != null && result.startsWith("http://app.example/api/")) {
                this.load(result);
            } else {// 否则 提示错误
                ToastUtil.showToast(BaseApplication.getInstance(),
                        BaseApplication.getInstance().getString(R.string.sweep_code_error4));
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Only load can throw, and clearing the lock lets another scan through.
            isLock = false;
        }
    }

    /** 根据二维码地址，查询数据 */
    private void load(String url) throws Exception {
        // Set before the request, so a second result arriving meanwhile gets the loading toast.
        isLock = true;
        mCodeModel.load(url, mListener);
    }

    /** 查询数据结果 */
    private IUIDataListener mListener = new IUIDataListener() {

        @Override
        public void uiDataSuccess(Object object) {
            try {
                ResultWrapper<String> rw = (ResultWrapper<String>) object;
                // A code other than 1 shows the server's own message and skips decoding; the
                // finally block still clears the lock.
                if (rw.getCode().intValue() != 1) {
                    ToastUtil.showToast(BaseApplication.getInstance(), rw.getMsg());
                    return;
                }
                // A decode or parse failure, or a null twitterInfo, falls into the catch and shows
                // the generic error toast.
                String json = DesUtils.decode(rw.getData());
                SweepCodeResultInfo codeInfo = (SweepCodeResultInfo) JsonUtil.parsData(json, SweepCodeResultInfo.class);

                StartScriptPresenter sp = new StartScriptPresenter();
                codeInfo.twitterInfo.SweepCodePath = mCodeModel.getCurrPath();
                sp.toScriptService(mView.getActivity(), codeInfo.twitterInfo);

                // Rereads the record list after the script is handed off, so the view shows the
                // records as they stand at that point.
                SweepCodeRecordPresenter.this.load();
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.showToast(BaseApplication.getInstance(),
                        BaseApplication.getInstance().getString(R.string.sweep_code_error3));
            } finally {
                isLock = false;
            }
        }

        @Override
        public void uiDataError(VolleyError error) {
            // Clearing the lock first lets the next scan through.
            isLock = false;
            error.printStackTrace();
            ToastUtil.showToast(BaseApplication.getInstance(),
                    BaseApplication.getInstance().getString(R.string.sweep_code_error3));
        }
    };
}
