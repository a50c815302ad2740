/*
 * Turns a list of DetectGamesInfo into a list of their PackageNames values. It stores that list
 * through SharepreferenceForObjectUtil under a fixed file name and node key, using the application
 * context.
 */
package com.zalrezo.gundam.fengwo.model;

import com.zalrezo.gundam.application.BaseApplication;
import com.zalrezo.gundam.fengwo.bean.DetectGamesInfo;
import com.zalrezo.gundam.utils.SharepreferenceForObjectUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 反检测app数据管理
 */
public class AntiDetectGameModel {
    private static AntiDetectGameModel instance;

    private AntiDetectGameModel() {

    }

    public static AntiDetectGameModel getInstance() {
        return instance == null ? new AntiDetectGameModel() : instance;
    }

    /**
     * 反检测游戏的包名保存到本地
     *
     * @param downList 反检测游戏列表
     */
    public void filterPackageNameList(List<DetectGamesInfo> downList) {
        List<String> list = new ArrayList<>();
        // A null or empty list skips the save entirely, so whatever was stored before is left as
        // it is.
        if (downList != null && downList.size() != 0) {
            for (DetectGamesInfo down : downList) {
                list.add(down.PackageNames);
            }
            SharepreferenceForObjectUtil.saveClass(BaseApplication.getInstance(), "anti_detect_games_file", "anti_detect_games_node", list);
        }
    }
}
