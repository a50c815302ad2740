/*
 * Requests one page of CrackGameInfo data over HTTP GET and parses the response into a
 * ResultForPageWrapper of CrackGameInfo[]. An ActivityHttpHelper sends the request, and the json
 * field's getData converts the body.
 */
package com.zalrezo.gundam.fengwo.model;

import com.zalrezo.gundam.fengwo.bean.CrackGameInfo;
import com.zalrezo.gundam.model.ResultForPageWrapper;
import com.zalrezo.gundam.model.request.PageRequestInfo;
import com.zalrezo.gundam.utils.MyValues;
import com.zalrezo.gundam.utils.http.ActivityHttpHelper;
import com.zalrezo.gundam.utils.http.HttpUtil;
import com.zalrezo.gundam.wight.base.model.inf.IHttpPageModel;
import com.google.gson.reflect.TypeToken;
import com.beltato.core.basecontent.http.inf.IAnalysisJson;
import com.beltato.core.basecontent.http.inf.IUIDataListener;

public class CrackGamesModel implements IHttpPageModel {
    private ActivityHttpHelper mActivityHttpHelper;

    @Override
    public void loadData(int page, IUIDataListener mListener, Object extra) {

    }

    /**
     * 分页获取
     *
     * @param page      加载的页码
     * @param mListener 请求的监听接口
     */
    @Override
    public void loadData(int page, IUIDataListener mListener) {
        PageRequestInfo requestInfo = new PageRequestInfo();
        requestInfo.setCurrentPage(page);
        // The helper is built once, with the listener from the first call. Later calls reuse it,
        // so a different listener passed then is not used.
        if (mActivityHttpHelper == null) {
            mActivityHttpHelper = new ActivityHttpHelper(mListener, json);
        }
        try {
            mActivityHttpHelper.sendGetRequest(this, "http://app.vendor.example/api/CrackGames?"
                            + requestInfo.toPrames(),
                    MyValues.getInstance().TIME_OUT);
        } catch (Exception e) {
            // Failures while building or sending are only printed; this method makes no call to
            // mListener itself.
            e.printStackTrace();
        }
    }

    /**
     * The anonymous TypeToken subclass keeps the full generic type at runtime, despite erasure, so
     * parsing can target ResultForPageWrapper<CrackGameInfo[]>.
     */
    private IAnalysisJson json = new IAnalysisJson() {
        @Override
        public Object getData(String json) {
            return HttpUtil.dataSwitch(json, new TypeToken<ResultForPageWrapper<CrackGameInfo[]>>() {
            });
        }
    };
}
