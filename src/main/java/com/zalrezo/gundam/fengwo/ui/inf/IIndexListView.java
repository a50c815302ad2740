/*
 * View contract that fills its adapter with ReservationInfo items and sets its title and header
 * view.
 */
package com.zalrezo.gundam.fengwo.ui.inf;

import com.zalrezo.gundam.fengwo.bean.ReservationInfo;

import java.util.List;

public interface IIndexListView {
    void setTitle();

    void addDataToAdapter(List<ReservationInfo> infos);

    void addHeaderView();
}
