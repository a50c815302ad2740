/*
 * Keeps one shared ad state for the whole app. getAdList replaces the list, init stores the pick
 * for a page and type, and the show methods display that pick. Each show waits for a posted run,
 * and by then a newer show or a hide may have replaced the current popup. Bottom and right ads are
 * tracked apart, each with its own pick, page and current popup. Closed ads are remembered by
 * content key, so the same ad in a reloaded list stays out.
 */
package com.zalrezo.gundam.manager;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.android.volley.VolleyError;
import com.zalrezo.gundam.R;
import com.zalrezo.gundam.application.BaseApplication;
import com.zalrezo.gundam.enums.AdTypeEnum;
import com.zalrezo.gundam.model.AdResultInfoItem;
import com.zalrezo.gundam.model.ResultWrapper;
import com.zalrezo.gundam.model.TopicsInfo;
import com.zalrezo.gundam.tools.umeng.UMManager;
import com.zalrezo.gundam.utils.IntentUtil;
import com.zalrezo.gundam.utils.MyValues;
import com.zalrezo.gundam.utils.http.ActivityHttpHelper;
import com.zalrezo.gundam.utils.http.HttpConstants;
import com.zalrezo.gundam.utils.http.HttpUtil;
import com.zalrezo.gundam.view.dialog.IndexADpopwinInBottom;
import com.zalrezo.gundam.view.dialog.IndexADpopwinInRight;
import com.zalrezo.util.ScreenUtil;
import com.google.gson.reflect.TypeToken;
import com.beltato.core.basecontent.http.inf.IAnalysisJson;
import com.beltato.core.basecontent.http.inf.IUIDataListener;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The ads of the pages: loads the list (API_GET_AD_LIST), picks the ad for a page and type
 * (init), and shows it as the bottom popup (弹窗) or the right floating ad (浮层). An ad the user
 * closed is not shown again in this run; a hidden one is.
 */
public class ADManager {

    /**
     * When a listener is set, the show methods hand it the new popup and page instead of showing
     * the popup themselves.
     */
    public interface AdRefreshSuccess {
        void showNewAd();

        void showBotAd(IndexADpopwinInBottom botPopWin, int page);

        void showRigAd(IndexADpopwinInRight rigPopWin, int page);
    }

    private static ADManager instance;

    /**
     * Replaced as a whole on each good reply and never merged; it stays empty until the first good
     * reply.
     */
    private List<AdResultInfoItem> mAdList = new ArrayList<AdResultInfoItem>();
    /**
     * Holds the key() text of each closed ad.
     */
    private final Set<String> mClosed = new HashSet<String>();
    private AdRefreshSuccess mAdRefreshSuccess;
    /**
     * The pick from the last init with the popup type. It can be null when nothing matched or the
     * ad was closed.
     */
    private AdResultInfoItem mBottomItem;
    private int mBottomPage;
    private AdResultInfoItem mRightItem;
    private int mRightPage;
    /**
     * The popup shown or waiting to show. Each show or hide replaces it, which cancels a pending
     * post of an older popup.
     */
    private IndexADpopwinInBottom mBottomPop;
    private IndexADpopwinInRight mRightPop;

    /**
     * A lazily built, synchronized singleton, so the ad list and closed set are shared by all
     * screens.
     */
    public static synchronized ADManager getInstance() {
        if (instance == null) {
            instance = new ADManager();
        }
        return instance;
    }

    private ADManager() {
    }

    /**
     * Loads the ad list; when it arrives the registered listener is told to show the new ads.
     */
    public void getAdList() {
        try {
            String url = HttpConstants.API_GET_AD_LIST + "UserID=" + LoginManager.getInstance().getUid();
            new ActivityHttpHelper(new IUIDataListener() {
                @SuppressWarnings("unchecked")
                @Override
                public void uiDataSuccess(Object obj) {
                    ResultWrapper<List<AdResultInfoItem>> result = (ResultWrapper<List<AdResultInfoItem>>) obj;
                    // Only a reply with code 1 and a non-null data list is taken. Any other reply
                    // keeps the old list, and the listener is not told.
                    if (result != null && result.getCode() != null && result.getCode() == 1 && result.getData() != null) {
                        // Picks already made by init stay on their old items until init runs
                        // again.
                        mAdList = result.getData();
                        if (mAdRefreshSuccess != null) {
                            mAdRefreshSuccess.showNewAd();
                        }
                    }
                }

                @Override
                public void uiDataError(VolleyError error) {
                    // Errors are only logged, and the previous list stays in use.
                    error.printStackTrace();
                }
            }, new IAnalysisJson() {
                @Override
                public Object getData(String json) {
                    return HttpUtil.dataSwitch(json, new TypeToken<ResultWrapper<List<AdResultInfoItem>>>() {
                    });
                }
            }).sendGetRequest(this, url, MyValues.getInstance().TIME_OUT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Gives the live list, not a copy.
     */
    public List<AdResultInfoItem> getAds() {
        return mAdList;
    }

    /**
     * Picks the ad of this page and type (AdTypeEnum values) for the next show call.
     */
    public void init(int page, int type) {
        AdResultInfoItem found = null;
        // The first ad in list order with this page and type that is not closed wins.
        for (AdResultInfoItem item : mAdList) {
            if (item.getAdPage() == page && item.getAdType() == type && !mClosed.contains(key(item))) {
                found = item;
                break;
            }
        }
        // The type is compared with the two enum values named by string resources. Any other type
        // leaves both picks as they were, and a null found clears the pick.
        if (type == AdTypeEnum.getIntValue(BaseApplication.getInstance().getString(R.string.popup))) {
            mBottomItem = found;
            mBottomPage = page;
        } else if (type == AdTypeEnum.getIntValue(BaseApplication.getInstance().getString(R.string.floating_layer))) {
            mRightItem = found;
            mRightPage = page;
        }
    }

    public void showADPWinBottom(final View parent, final Activity activity) {
        final AdResultInfoItem item = mBottomItem;
        if (item == null || parent == null || activity == null) {
            return;
        }
        // Calling again for the same item while its popup is showing leaves that popup alone.
        if (mBottomPop != null && mBottomPop.isShowing() && mBottomPop.getItem() == item) {
            return;
        }
        // The old popup is dismissed before the new one is made, so at most one bottom ad is
        // tracked.
        hiddenADPWinBottom();
        final IndexADpopwinInBottom pop = new IndexADpopwinInBottom(activity, item);
        mBottomPop = pop;
        final int page = mBottomPage;
        // Showing waits for the posted run. By then the activity may be finishing, the parent may
        // have no window, or a newer show or hide may have replaced mBottomPop; any of these skips
        // the show.
        parent.post(new Runnable() {
            @Override
            public void run() {
                if (activity.isFinishing() || parent.getWindowToken() == null || mBottomPop != pop) {
                    return;
                }
                try {
                    if (mAdRefreshSuccess != null) {
                        mAdRefreshSuccess.showBotAd(pop, page);
                    } else {
                        // Without a listener the popup shows at the bottom of the parent's window.
                        pop.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void showADPWinRight(final View parent, final Activity activity) {
        final AdResultInfoItem item = mRightItem;
        if (item == null || parent == null || activity == null) {
            return;
        }
        if (mRightPop != null && mRightPop.isShowing() && mRightPop.getItem() == item) {
            return;
        }
        hiddenADPWinRight();
        final IndexADpopwinInRight pop = new IndexADpopwinInRight(activity, item);
        mRightPop = pop;
        final int page = mRightPage;
        parent.post(new Runnable() {
            @Override
            public void run() {
                if (activity.isFinishing() || parent.getWindowToken() == null || mRightPop != pop) {
                    return;
                }
                try {
                    if (mAdRefreshSuccess != null) {
                        mAdRefreshSuccess.showRigAd(pop, page);
                    } else {
                        // The popup's left edge is placed at the screen width and its top at three
                        // quarters of the height. With a height of 1921, that is 1921/4 = 480
                        // (integer division), times 3 = 1440.
                        pop.showAtLocation(parent, Gravity.NO_GRAVITY,
                                ScreenUtil.getCurrentScreenWidth(activity),
                                ScreenUtil.getCurrentScreenHeight(activity) / 4 * 3);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void hiddenADPWinBottom() {
        if (mBottomPop != null && mBottomPop.isShowing()) {
            try {
                mBottomPop.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The field is always cleared, even when the popup was not showing, so a pending posted
        // show sees a mismatch and does nothing.
        mBottomPop = null;
    }

    public void hiddenADPWinRight() {
        if (mRightPop != null && mRightPop.isShowing()) {
            try {
                mRightPop.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        mRightPop = null;
    }

    /**
     * The user closed this ad: it is not picked again in this run.
     */
    public void closeAd(AdResultInfoItem item) {
        // Blocks by content key, so an equal ad from a reloaded list is also skipped. The picks
        // are cleared only when they are this very object, and a popup already showing is not
        // dismissed here.
        mClosed.add(key(item));
        if (mBottomItem == item) {
            mBottomItem = null;
        }
        if (mRightItem == item) {
            mRightItem = null;
        }
    }

    private static String key(AdResultInfoItem item) {
        // Joins page, type, image and URL with "|", for example page 3, type 1, image img and URL
        // url give "3|1|img|url".
        return item.getAdPage() + "|" + item.getAdType() + "|" + item.getAdImg() + "|" + item.getAdUrl();
    }

    public AdRefreshSuccess getAdRefreshSuccess() {
        return mAdRefreshSuccess;
    }

    public void setAdRefreshSuccess(AdRefreshSuccess adRefreshSuccess) {
        mAdRefreshSuccess = adRefreshSuccess;
    }

    public void removeAdRefreshSuccess() {
        mAdRefreshSuccess = null;
    }

    /**
     * Opens what an ad points at, the way the ad adapters do: a special page, an activity topic,
     * the red packet page, or its http URL (outside browser when IfBrower is 1).
     */
    public static void toAdPage(Context context, AdResultInfoItem item) {
        UMManager.getInstance().onEvent(context, "广告点击统计");
        String path = item.getAdUrl();
        int typeType = item.getAdObject();
        TopicsInfo tInfo = new TopicsInfo();
        // Marks the topic as opened from an ad (2), the same source value passed to the page
        // openers below.
        tInfo.setFromWhere(2);
        tInfo.setUrl(path);
        tInfo.setSTitle(item.getAdName());
        tInfo.setSTID(item.getSTID());
        if (typeType == MyValues.getInstance().AD_TO_TOPIC_TEM) {
            // With IfBrower 1 the topic types open nothing at all.
            if (item.getIfBrower() != 1) {
                IntentUtil.toStidPage(context, item.getSTID(), 2);
            }
        } else if (typeType == MyValues.getInstance().AD_TO_TOPIC_ACT) {
            if (item.getIfBrower() != 1) {
                IntentUtil.toActTopic(tInfo, context, 2);
            }
        } else if (typeType == MyValues.getInstance().AD_TO_RED_PACKET) {
            UMManager.getInstance().onEvent(context, "WXRedPacketDoorClick");
            IntentUtil.toActivity(context, 2);
        } else if (typeType != MyValues.getInstance().AD_TO_COC_PACKET && path != null
                && (path.trim().startsWith("http") || path.trim().startsWith("HTTP"))) {
            if (item.getIfBrower() == 1) {
                IntentUtil.toOutOfBrowser(context, path);
            } else {
                IntentUtil.toTemporary(context, item, 2);
            }
        }
    }
}
