/*
 * View holder for a list row holding an entry that opens the game chooser screen, plus a divider
 * line. setHasGame shows or hides both together.
 */
package com.zalrezo.gundam.fengwo.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalrezo.gundam.R;
import com.zalrezo.gundam.utils.IntentUtil;

/**
 * 预约List类型——添加其他版本的游戏
 */

public class RecyclerHolderThree extends RecyclerView.ViewHolder {

    private View.OnClickListener onClickListener;

    private TextView newGameAppIv;

    private View lineView;

    public RecyclerHolderThree(LayoutInflater layoutInflater, ViewGroup parent) {
        this(layoutInflater.inflate(R.layout.recycler_item_type_three, parent, false));
    }

    public RecyclerHolderThree(View view) {
        super(view);
        newGameAppIv = (TextView) view.findViewById(R.id.ritt_new_game_app_iv);
        lineView = view.findViewById(R.id.ritt_line);
        // One listener is created per holder and never rebound, so the click target stays the same
        // as the holder is recycled.
        onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.toChooseGame(v.getContext());
            }
        };
        newGameAppIv.setOnClickListener(onClickListener);
    }

    public void setHasGame(boolean isNewGameAppoint) {
        // Both views use GONE rather than INVISIBLE, so the row takes no space when the flag is
        // false.
        newGameAppIv.setVisibility(isNewGameAppoint ? View.VISIBLE : View.GONE);
        lineView.setVisibility(isNewGameAppoint ? View.VISIBLE : View.GONE);
    }
}
