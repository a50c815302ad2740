/*
 * Lets a presenter start and stop reacting as its view is attached and detached.
 */
package com.zalrezo.gundam.fengwoscript.presenter.inf;

/**
 * 需要随视图挂上/取下而注册/注销（事件、广播）的 presenter
 */
public interface IBasePresenter {
    void register();

    void unregister();
}
