/*
 * Declares one call that loads the home shortcuts into the given listener.
 */
package com.zalrezo.gundam.fengwo.model.inf;

import com.beltato.core.basecontent.http.inf.IUIDataListener;

/**
 * 首页头部 model: 快捷入口
 */
public interface IHomeHeaderModel {
    void loadGetHomeShortcutsData(IUIDataListener mListener);
}
