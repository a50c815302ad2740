/*
 * Builds a GET request carrying two timestamps read from shared preferences and sends it through a
 * lazily created ActivityHttpHelper. It logs the raw JSON of the reply, then parses it into a
 * ResultRdataWrapper of GetHomeShortcutsResultInfo.
 */
package com.zalrezo.gundam.fengwo.model;

import com.zalrezo.gundam.fengwo.bean.request.GetHomeShortcutsRequestInfo;
import com.zalrezo.gundam.fengwo.bean.respone.GetHomeShortcutsResultInfo;
import com.zalrezo.gundam.fengwo.model.inf.IHomeHeaderModel;
import com.zalrezo.gundam.fengwoscript.bean.respone.result.ResultRdataWrapper;
import com.zalrezo.gundam.utils.MyValues;
import com.zalrezo.gundam.utils.SharepreferenceUtils;
import com.zalrezo.gundam.utils.http.ActivityHttpHelper;
import com.zalrezo.gundam.utils.http.HttpUtil;
import com.google.gson.reflect.TypeToken;
import com.beltato.core.basecontent.http.inf.IAnalysisJson;
import com.beltato.core.basecontent.http.inf.IUIDataListener;
import com.beltato.download.util.Log;

public class HomeHeaderModel implements IHomeHeaderModel {
    private ActivityHttpHelper mGetHomeShortcutsHttpHelper;

    @Override
    public void loadGetHomeShortcutsData(IUIDataListener mListener) {
        try {
            GetHomeShortcutsRequestInfo getHomeShortcutsRequestInfo = new GetHomeShortcutsRequestInfo();
            // When a key has no stored value, the fixed default string is sent instead. This code
            // only reads these two keys and never writes them.
            getHomeShortcutsRequestInfo.MaxSTTime = SharepreferenceUtils.getSharedPreferencesToString("GetSTListNotice", "2010-08-05 15:14:57");
            getHomeShortcutsRequestInfo.MaxGameTime = SharepreferenceUtils.getSharedPreferencesToString("crack_game_max_time", "2010-08-05 15:14:57");
            String url = "http://app.vendor.example/api/GetHomeShortcuts?" + getHomeShortcutsRequestInfo.toPrames();
            // Created on the first call with that call's listener and reused afterwards, so later
            // listeners are not given to it.
            if (mGetHomeShortcutsHttpHelper == null) {
                mGetHomeShortcutsHttpHelper = new ActivityHttpHelper(mListener, mGetHomeShortcutsJson);
            }
            mGetHomeShortcutsHttpHelper.sendGetRequest(this, url, MyValues.getInstance().TIME_OUT);
        } catch (Exception e) {
            // Any exception, whether from reading preferences, building parameters or sending, is
            // caught here and only printed.
            e.printStackTrace();
        }
    }

    private IAnalysisJson mGetHomeShortcutsJson = new IAnalysisJson() {
        @Override
        public Object getData(String json) {
            Log.i(HomeHeaderModel.class.getSimpleName(), "json:" + json);
            return HttpUtil.dataSwitch(json, new TypeToken<ResultRdataWrapper<GetHomeShortcutsResultInfo>>() {
            });
        }
    };
}
