/*
 * Keeps two sets of topics. allTopics holds the server's full list in memory. TopicInfoDao holds
 * the local topics, those whose package is installed. LoadDataForTopic replaces allTopics under
 * its lock, then reconciles the table on the thread pool and posts RefreshTopicEvent. Install,
 * uninstall and game-open events change the table directly. Each of these sets a topic's time
 * field to now, while a reload keeps the stored time.
 */
package com.zalrezo.gundam.manager;

import android.content.Context;
import android.content.pm.PackageManager;

import com.android.volley.VolleyError;
import com.beltato.core.basecontent.http.inf.IAnalysisJson;
import com.beltato.core.basecontent.http.inf.IUIDataListener;
import com.google.gson.reflect.TypeToken;
import com.zalrezo.gundam.R;
import com.zalrezo.gundam.application.BaseApplication;
import com.zalrezo.gundam.model.ResultWrapper;
import com.zalrezo.gundam.model.TopicInfo;
import com.zalrezo.gundam.tempr.manage.ThreadPoolManager;
import com.zalrezo.gundam.tools.db.TopicInfoDao;
import com.zalrezo.gundam.tools.preparadata.PreparaLoadManager;
import com.zalrezo.gundam.utils.MyValues;
import com.zalrezo.gundam.utils.http.ActivityHttpHelper;
import com.zalrezo.gundam.utils.http.HttpConstants;
import com.zalrezo.gundam.utils.http.HttpUtil;
import com.zalrezo.gundam.vip.event.VipEvent;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * The local topics: the topics (games) of API_GETALLTOPIC whose game is installed, kept in the TopicInfo
 * table, newest ("time") first.
 */
public class TopicManager {
    /**
     * Created by the first getInstance call, which is synchronized.
     */
    private static TopicManager instance;
    /** Every topic the server knows, from the last API_GETALLTOPIC reply. */
    private final List<TopicInfo> allTopics = new ArrayList<TopicInfo>();
    /**
     * Built on the first load and reused for later loads.
     */
    private ActivityHttpHelper mHttpHelper;

    public static synchronized TopicManager getInstance() {
        if (instance == null) {
            instance = new TopicManager();
        }
        return instance;
    }

    private TopicManager() {
    }

    /**
     * Loads all topics from the server, then keeps the ones whose game is installed and tells the
     * views (RefreshTopicEvent).
     */
    public void LoadDataForTopic() {
        if (mHttpHelper == null) {
            mHttpHelper = new ActivityHttpHelper(new IUIDataListener() {
                @Override
                @SuppressWarnings("unchecked")
                public void uiDataSuccess(Object object) {
                    ResultWrapper<List<TopicInfo>> wrapper = (ResultWrapper<List<TopicInfo>>) object;
                    if (wrapper != null && wrapper.getCode() == 1 && wrapper.getData() != null) {
                        final List<TopicInfo> topics = wrapper.getData();
                        // Locked because getTopicInfo and addLocalApp read allTopics, possibly
                        // from other threads.
                        synchronized (allTopics) {
                            allTopics.clear();
                            allTopics.addAll(topics);
                        }
                        // Database and PackageManager work runs on the pool thread, not in the
                        // network callback.
                        ThreadPoolManager.execute(new Runnable() {
                            @Override
                            public void run() {
                                saveLocalTopics(topics);
                            }
                        });
                    }
                }

                @Override
                public void uiDataError(VolleyError error) {
                    error.printStackTrace();
                }
            }, new IAnalysisJson() {
                @Override
                public Object getData(String json) {
                    return HttpUtil.dataSwitch(json, new TypeToken<ResultWrapper<List<TopicInfo>>>() {
                    });
                }
            });
        }
        try {
            mHttpHelper.sendGetRequest(this, HttpConstants.API_GETALLTOPIC, MyValues.getInstance().TIME_OUT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void saveLocalTopics(List<TopicInfo> topics) {
        // Snapshot of the stored rows, used to keep each topic's earlier time.
        List<TopicInfo> stored = TopicInfoDao.getInstance().queryAll();
        int newCount = 0;
        long now = System.currentTimeMillis();
        for (TopicInfo topic : topics) {
            // Example: stored topics 5 (time t) and 9; the server sends 5 and 7, both installed,
            // and 9, not installed. Topic 5 keeps t, 7 gets now and makes newCount 1, and 9 is
            // deleted. Stored topics missing from the server list are left as they are.
            TopicInfo old = find(stored, topic.getTopicID());
            if (isInstalled(topic)) {
                if (old != null) {
                    topic.setTime(old.getTime());
                } else {
                    topic.setTime(now);
                    newCount++;
                }
                TopicInfoDao.getInstance().insertOrUpdate(topic);
            } else if (old != null) {
                TopicInfoDao.getInstance().delete(old);
            }
        }
        // The tip is set only when at least one topic is new to the table, with the count
        // formatted into the string.
        if (newCount > 0) {
            PreparaLoadManager.getInstance().setNewGameTip(
                    BaseApplication.getInstance().getString(R.string.home_new_game_tip, newCount));
        }
        EventBus.getDefault().post(new VipEvent.RefreshTopicEvent());
    }

    /**
     * Linear search that returns the first topic with the id, or null.
     */
    private static TopicInfo find(List<TopicInfo> list, long topicID) {
        for (TopicInfo info : list) {
            if (info.getTopicID() == topicID) {
                return info;
            }
        }
        return null;
    }

    /**
     * Matches the main package or any comma-separated, trimmed entry of PackageNames. A null
     * packageName never matches.
     */
    private static boolean hasPackage(TopicInfo topic, String packageName) {
        if (packageName == null) {
            return false;
        }
        if (packageName.equals(topic.getPackage())) {
            return true;
        }
        if (topic.PackageNames != null) {
            for (String name : topic.PackageNames.split(",")) {
                if (packageName.equals(name.trim())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns true as soon as PackageManager resolves any listed name, main package first. Null or
     * empty names are skipped, and NameNotFoundException means the next name is tried.
     */
    private static boolean isInstalled(TopicInfo topic) {
        PackageManager pm = BaseApplication.getInstance().getPackageManager();
        List<String> names = new ArrayList<String>();
        names.add(topic.getPackage());
        if (topic.PackageNames != null) {
            for (String name : topic.PackageNames.split(",")) {
                names.add(name.trim());
            }
        }
        for (String name : names) {
            if (name == null || name.length() == 0) {
                continue;
            }
            try {
                pm.getPackageInfo(name, 0);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                // not installed
            }
        }
        return false;
    }

    /** The local topics, newest first. */
    public List<TopicInfo> getTopicInfos() {
        // The copy lets callers change the returned list without touching the DAO's list.
        return new ArrayList<TopicInfo>(TopicInfoDao.getInstance().queryAll());
    }

    /** The local topics, for the topic library. */
    public List<TopicInfo> getTopicList2(Context context) {
        return new ArrayList<TopicInfo>(TopicInfoDao.getInstance().queryAll());
    }

    /** A local topic, else the server's topic (a post's game need not be installed). */
    public TopicInfo getTopicInfo(long topicID) {
        // The table is checked first. allTopics, the fallback, stays empty until a load has
        // succeeded.
        TopicInfo info = TopicInfoDao.getInstance().queryById(topicID);
        synchronized (allTopics) {
            return info != null ? info : find(allTopics, topicID);
        }
    }

    /**
     * An app was installed: its topic (if the server has one) becomes a local topic, at the front.
     */
    public TopicInfo addLocalApp(String packageName) {
        // Takes the first server topic that owns the package. It is null if nothing has loaded or
        // nothing matches.
        TopicInfo found = null;
        synchronized (allTopics) {
            for (TopicInfo topic : allTopics) {
                if (hasPackage(topic, packageName)) {
                    found = topic;
                    break;
                }
            }
        }
        if (found != null) {
            // This is the same object that sits in allTopics, so the new time shows there too.
            found.setTime(System.currentTimeMillis());
            TopicInfoDao.getInstance().insertOrUpdate(found);
        }
        return found;
    }

    /**
     * An app was removed: its topic leaves the given list and the local topics.
     */
    public boolean removeLocalApp(String packageName, List<TopicInfo> list) {
        // Removes only the first matching topic, from both the caller's list and the table. It
        // returns whether one was found.
        for (int i = 0; i < list.size(); i++) {
            TopicInfo topic = list.get(i);
            if (hasPackage(topic, packageName)) {
                list.remove(i);
                TopicInfoDao.getInstance().delete(topic);
                return true;
            }
        }
        return false;
    }

    /** The game was just opened: it goes to the front of the local topics. */
    public void topTopicInfo(List<TopicInfo> list, TopicInfo info) {
        // Setting the time to now and saving it moves the topic forward.
        info.setTime(System.currentTimeMillis());
        TopicInfoDao.getInstance().insertOrUpdate(info);
    }
}
