/*
 * Fetches one page of statistics for the logged-in user over HTTP GET, with PageSize fixed at 15.
 * mJson parses the body into a ResultRdataWrapper of DataStatisticsResultInfo.
 */
package com.zalrezo.gundam.fengwo.model;

import com.zalrezo.gundam.fengwo.bean.request.YesterdayLivingV6RequestInfo;
import com.zalrezo.gundam.fengwo.bean.respone.DataStatisticsResultInfo;
import com.zalrezo.gundam.fengwo.model.inf.IDataStatisticsModel;
import com.zalrezo.gundam.fengwoscript.bean.respone.result.ResultRdataWrapper;
import com.zalrezo.gundam.manager.LoginManager;
import com.zalrezo.gundam.utils.MyValues;
import com.zalrezo.gundam.utils.http.ActivityHttpHelper;
import com.zalrezo.gundam.utils.http.HttpUtil;
import com.google.gson.reflect.TypeToken;
import com.beltato.core.basecontent.http.inf.IAnalysisJson;
import com.beltato.core.basecontent.http.inf.IUIDataListener;

public class DataStatisticsModel implements IDataStatisticsModel {
    private ActivityHttpHelper mActivityHttpHelper;

    @Override
    public void loadData(int page, IUIDataListener mListener, Object extra) {
    }

    /**
     * 分页加载统计数据
     *
     * @param page      加载的页码
     * @param mListener 请求的监听接口
     */
    @Override
    public void loadData(int page, IUIDataListener mListener) {
        YesterdayLivingV6RequestInfo requestInfo = new YesterdayLivingV6RequestInfo();
        requestInfo.CurrentPage = page;
        // The user ID is read from LoginManager on each call, so each page request uses whatever
        // ID is current at that moment.
        requestInfo.UserID = LoginManager.getInstance().getUid();
        requestInfo.PageSize = 15;
        // Created only on the first call, with that call's listener; listeners passed on later
        // calls are not given to the helper.
        if (mActivityHttpHelper == null) {
            mActivityHttpHelper = new ActivityHttpHelper(mListener, mJson);
        }
        try {
            mActivityHttpHelper.sendGetRequest(this, "http://app.vendor.example/api/YesterdayLivingV6?" + requestInfo.toPrames(), MyValues.getInstance().TIME_OUT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Field initializers run at construction, so mJson is already set when loadData first passes
     * it to the helper, even though it is declared below.
     */
    private IAnalysisJson mJson = new IAnalysisJson() {
        @Override
        public Object getData(String json) {
            return HttpUtil.dataSwitch(json, new TypeToken<ResultRdataWrapper<DataStatisticsResultInfo>>() {
            });
        }
    };
}
