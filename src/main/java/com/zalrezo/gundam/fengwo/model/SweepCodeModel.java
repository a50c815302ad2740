package com.zalrezo.gundam.fengwo.model;

import com.zalrezo.gundam.fengwo.model.inf.ISweepCodeModel;
import com.zalrezo.gundam.manager.LoginManager;
import com.zalrezo.gundam.model.ResultWrapper;
import com.zalrezo.gundam.utils.MyValues;
import com.zalrezo.gundam.utils.http.ActivityHttpHelper;
import com.zalrezo.gundam.utils.http.HttpConstants;
import com.zalrezo.gundam.utils.http.HttpUtil;
import com.google.gson.reflect.TypeToken;
import com.beltato.core.basecontent.http.inf.IAnalysisJson;
import com.beltato.core.basecontent.http.inf.IUIDataListener;

import java.net.URLEncoder;

/**
 * 扫码 model：按二维码地址或6位提取码查询脚本，返回的 Data 为 DES 加密的 JSON
 */
public class SweepCodeModel implements ISweepCodeModel {
    private ActivityHttpHelper mActivityHttpHelper;
    /** 最近一次查询的地址 */
    private String mCurrPath;

    @Override
    public void load(String url, IUIDataListener mListener) {
        mCurrPath = url;
        // 二维码地址按 https 请求（同一主机与路径）
        send(url.replaceFirst("^http://", "https://"), mListener);
    }

    @Override
    public void loadForKey(String key, IUIDataListener mListener) {
        try {
            // The key is UTF-8 encoded so characters such as & or spaces cannot break the query.
            String url = HttpConstants.API_SCANEXTRACTIONCODE + "Code=" + URLEncoder.encode(key, "UTF-8")
                    + "&UserID=" + LoginManager.getInstance().getUid();
            mCurrPath = url;
            send(url, mListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getCurrPath() {
        return mCurrPath;
    }

    private void send(String url, IUIDataListener mListener) {
        if (mActivityHttpHelper == null) {
            // Built once with the first listener; listeners passed in later are not used.
            mActivityHttpHelper = new ActivityHttpHelper(mListener, mJson);
        }
        try {
            mActivityHttpHelper.sendGetRequest(this, url, MyValues.getInstance().TIME_OUT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Field initializers run at construction, so mJson is set before send can use it.
     */
    private IAnalysisJson mJson = new IAnalysisJson() {
        @Override
        public Object getData(String json) {
            // Data stays a String here; it is still DES-encrypted.
            return HttpUtil.dataSwitch(json, new TypeToken<ResultWrapper<String>>() {
            });
        }
    };
}
