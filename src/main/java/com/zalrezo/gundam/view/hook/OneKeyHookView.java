package com.zalrezo.gundam.view.hook;

import com.zalrezo.gundam.fengwo.ui.inf.IHookListView;

/**
 * The one-key hook order page as OneKeyHookPresenter sees it.
 */
public interface OneKeyHookView extends IHookListView {
}
