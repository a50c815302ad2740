/*
 * Loads the topic list on a ThreadPoolManager worker and turns each topic into an
 * AssistantLibItemInfo with an index letter. It sorts the items by that letter and hands the
 * result to a Callback. The worker never calls the Callback directly: it posts a Message to
 * MyHandler, which runs on the looper of the thread that built this model. MyHandler forwards what
 * 1 to loadThirdPackageSuccess and what 0 to loadThirdPackageFail.
 */
package com.zalrezo.gundam.fengwo.model;

import android.os.Handler;
import android.os.Message;

import com.zalrezo.gundam.application.BaseApplication;
import com.zalrezo.gundam.fengwo.bean.AssistantLibItemInfo;
import com.zalrezo.gundam.fengwo.model.inf.IChooseLocalGamesModel;
import com.zalrezo.gundam.manager.TopicManager;
import com.zalrezo.gundam.model.CharacterParser;
import com.zalrezo.gundam.model.TopicInfo;
import com.zalrezo.gundam.tempr.manage.ThreadPoolManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class AssistantLibModel implements IChooseLocalGamesModel {
    private Callback mCallback;
    private CharacterParser characterParser = CharacterParser.getInstance();

    /**
     * Holds the Callback only weakly, so a pending load does not keep the Callback alive.
     */
    private MyHandler handler;

    public AssistantLibModel(Callback callback) {
        mCallback = callback;
        handler = new MyHandler(mCallback);
    }

    @Override
    public void getLocalPackageInfo() {
        ThreadPoolManager.execute(new Runnable() {
            @Override
            public void run() {
                List<AssistantLibItemInfo> sourceDateList = new ArrayList<>();

                ArrayList<TopicInfo> topicList = (ArrayList<TopicInfo>) TopicManager.getInstance().getTopicList2(BaseApplication.getInstance());

                // An empty topic list is reported as failure through what 0, not as an empty
                // success list.
                if (topicList.size() > 0) {
                    sourceDateList = fillList(topicList);

                    // Sorting runs on the worker, so the handler thread receives only the finished
                    // list.
                    Collections.sort(sourceDateList, new PinyinComparator());
                    Message message = Message.obtain();
                    message.obj = sourceDateList;
                    message.what = 1;
                    handler.sendMessage(message);
                } else {
                    handler.sendEmptyMessage(0);
                }
            }
        });
    }

    /**
     * 为ListView填充数据
     */
    private List<AssistantLibItemInfo> fillList(List<TopicInfo> topicInfos) {

        // Copies only the name, ID and image path of each topic into a new AssistantLibItemInfo,
        // keeping the input order.
        List<AssistantLibItemInfo> mSortList = new ArrayList<>();
        for (int i = 0; i < topicInfos.size(); i++) {
            AssistantLibItemInfo sortModel = new AssistantLibItemInfo();
            sortModel.setTopicName(topicInfos.get(i).getTopicName());
            sortModel.setTopicID(topicInfos.get(i).getTopicID());
            //汉字转换成拼音
            String sortString = characterParser.getSelling(topicInfos.get(i).getTopicName()).substring(0, 1).toUpperCase();
            // 正则表达式，判断首字母是否是英文字母
            if (sortString.matches("[A-Z]")) {
                // Reached when the upper-cased first character is A to Z. A getSelling result
                // starting with "z" gives "Z", while one starting with "3" falls to the "#"
                // branch.
                sortModel.letter = sortString.toUpperCase();
            } else {
                sortModel.letter = "#";
            }
            sortModel.setImgPath(topicInfos.get(i).getImgPath());
            mSortList.add(sortModel);
        }

        return mSortList;

    }

    public static class MyHandler extends Handler {
        private WeakReference<AssistantLibModel.Callback> reference;

        public MyHandler(AssistantLibModel.Callback callback) {
            reference = new WeakReference<AssistantLibModel.Callback>(callback);
        }

        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
            AssistantLibModel.Callback callback = reference.get();
            // The reference is cleared once the Callback is collected, and the result is then
            // dropped.
            if (callback == null) {
                return;
            }
            switch (what) {
                case 0:
                    callback.loadThirdPackageFail();
                    break;

                case 1:
                    callback.loadThirdPackageSuccess((List<AssistantLibItemInfo>) msg.obj);
                    break;
            }
        }
    }

    public interface Callback {
        void loadThirdPackageFail();

        void loadThirdPackageSuccess(List<AssistantLibItemInfo> sourceDateList);
    }

    //分词比较
    public static class PinyinComparator implements Comparator<AssistantLibItemInfo> {
        @Override
        public int compare(AssistantLibItemInfo o1, AssistantLibItemInfo o2) {
            // Equal letters compare as 0. Collections.sort is stable, so items with the same
            // letter keep their fillList order.
            if (o1.letter.equals(o2.letter)) {
                return 0;
            } else if (o1.letter.equals("@") || o2.letter.equals("#")) {
                return -1;
            } else if (o1.letter.equals("#") || o2.letter.equals("@")) {
                return 1;
            } else {
                return o1.letter.compareTo(o2.letter);
            }
        }
    }
}
