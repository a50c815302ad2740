package com.zalrezo.gundam.fengwo.model;

import android.content.Context;

import com.beltato.core.basecontent.http.inf.IAnalysisJson;
import com.beltato.core.basecontent.http.inf.IUIDataListener;
import com.zalrezo.gundam.manager.LoginManager;
import com.zalrezo.gundam.utils.MyValues;
import com.zalrezo.gundam.utils.http.ActivityHttpHelper;
import com.zalrezo.gundam.utils.http.HttpConstants;

/**
 * Home list data: the reservation games and the auto-play (leveling) games (API_GETRESERVATIONGAMES).
 */
public class IndexListModel {
    private ActivityHttpHelper mHttpHelper;

    public IndexListModel(IUIDataListener listener, IAnalysisJson analysisJson) {
        mHttpHelper = new ActivityHttpHelper(listener, analysisJson);
    }

    public void sendRequest(Context context) {
        try {
            // The API constant must end so that "UserID=" can follow directly, e.g. with "?".
            String url = HttpConstants.API_GETRESERVATIONGAMES + "UserID=" + LoginManager.getInstance().getUid();
            mHttpHelper.sendGetRequest(context, url, MyValues.getInstance().TIME_OUT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
