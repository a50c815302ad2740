package com.zalrezo.gundam.fengwo.model.inf;

/**
 * 本地专题库 model: 加载本地专题列表，结果经回调返回
 */
public interface IChooseLocalGamesModel {
    /**
     * No return value and no listener; the list arrives later through the model's callback.
     */
    void getLocalPackageInfo();
}
