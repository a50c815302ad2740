/*
 * Feeds a home list whose first row is always a feedback row, followed by one row per reservation.
 * getItemViewType gives position 0 the feedback type and every other position the reservation
 * type. getItemCount adds one for that row, so the feedback row shows even when there are no
 * reservations.
 */
package com.zalrezo.gundam.fengwo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.zalrezo.gundam.fengwo.bean.ReservationInfo;
import com.zalrezo.gundam.fengwo.viewholder.RecyclerHolderThree;
import com.zalrezo.gundam.fengwo.viewholder.RecyclerHolderTwo;
import com.zalrezo.gundam.model.TopicInfo;

import java.util.ArrayList;
import java.util.List;

public class HomeRecyclerAdapter extends RecyclerView.Adapter {
    public static final int VIEW_TYPE_RESERVATION = 1;//预约游戏
    public static final int VIEW_TYPE_FEEDBACK = 2;//意见反馈
    private Context context;
    private List<ReservationInfo> reservationInfoList;

    public HomeRecyclerAdapter(Context context) {
        this.context = context;
        reservationInfoList = new ArrayList<>();
    }

    /**
     * Keeps the given list object rather than copying it. A null list is allowed and counts as
     * empty.
     */
    public void addData(List<ReservationInfo> itemList, List<TopicInfo> topPicInfoList) {
        reservationInfoList = itemList;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null only for a view type other than the two below, and getItemViewType never
        // returns any other type.
        RecyclerView.ViewHolder holer = null;
        switch (viewType) {
            case VIEW_TYPE_RESERVATION: {
                holer = new RecyclerHolderTwo(LayoutInflater.from(context), parent);
            }
            break;
            case VIEW_TYPE_FEEDBACK: {
                holer = new RecyclerHolderThree(LayoutInflater.from(context), parent);
            }
            break;
            default:
                break;
        }
        return holer;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case VIEW_TYPE_RESERVATION: {
                // Subtracts one for the feedback row at position 0, so position 1 shows
                // reservation 0.
                ReservationInfo item = reservationInfoList.get(position - 1);
                ((RecyclerHolderTwo) holder).swapData(item);
            }

            break;
            // The feedback row is told whether there is at least one reservation.
            case VIEW_TYPE_FEEDBACK: {
                ((RecyclerHolderThree) holder).setHasGame(getReservationCount() > 0);
            }
            break;
            default:
                break;
        }
    }

    @Override
    public int getItemCount() {
        return getReservationCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return VIEW_TYPE_FEEDBACK;
        } else {
            return VIEW_TYPE_RESERVATION;
        }
    }

    private int getReservationCount() {
        return reservationInfoList == null ? 0 : reservationInfoList.size();
    }
}
