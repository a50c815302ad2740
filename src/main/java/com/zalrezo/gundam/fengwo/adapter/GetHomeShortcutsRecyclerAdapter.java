/*
 * Shows a row of home shortcuts, each an icon and a label with an optional red dot, that open the
 * hot, crack games, script or help screens. initData fills a lookup list whose index is a
 * shortcut's TargetType minus one, and seeds three shortcuts of types 1 to 3.
 * notifyDataSetChangedAddList replaces the shortcuts and resizes the items. Each item's width is a
 * share of the screen width kept in width. onBindViewHolder applies that width to every row, so
 * rows created before a resize take the new width when they are rebound.
 */
package com.zalrezo.gundam.fengwo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrezo.gundam.R;
import com.zalrezo.gundam.application.BaseApplication;
import com.zalrezo.gundam.fengwo.bean.GetHomeShortcutsInfo;
import com.zalrezo.gundam.tools.umeng.UMManager;
import com.zalrezo.gundam.utils.IntentUtil;
import com.zalrezo.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class GetHomeShortcutsRecyclerAdapter extends RecyclerView.Adapter<GetHomeShortcutsRecyclerAdapter.GetHomeShortcutsHolder> {
    private List<GetHomeShortcutsInfo> mGetHomeShortcutsInfos = new ArrayList<>();
    private Context mContext;
    private List<GetHomeShortcutsRecyclerAdapter.GetHomeShortcutsMap> getHomeShortcutsMaps = new ArrayList<>();
    /**
     * Width in pixels of every item. It starts as a third of the screen to match the three seeded
     * shortcuts.
     */
    private int width;

    public GetHomeShortcutsRecyclerAdapter(Context context) {
        mContext = context;
        width = ScreenUtil.getCurrentScreenWidth1(mContext) / 3;
        initData();
    }

    @Override
    public GetHomeShortcutsRecyclerAdapter.GetHomeShortcutsHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        return new GetHomeShortcutsRecyclerAdapter.GetHomeShortcutsHolder(
                LayoutInflater.from(mContext).inflate(R.layout.item_gethomeshortcuts_recycler_layout, parent, false), width);
    }

    @Override
    public void onBindViewHolder(final GetHomeShortcutsRecyclerAdapter.GetHomeShortcutsHolder holder, final int position) {
        final GetHomeShortcutsInfo getHomeShortcutsInfo = mGetHomeShortcutsInfos.get(position);
        // TargetType must be 1 to 4, because it picks entry TargetType - 1 of the lookup list.
        // Type 3 shows the script label and icon, and any other value throws
        // IndexOutOfBoundsException.
        holder.labelIconIv.setImageResource(getHomeShortcutsMaps.get(getHomeShortcutsInfo.TargetType - 1).labelID);
        holder.labelTagsTv.setText(getHomeShortcutsMaps.get(getHomeShortcutsInfo.TargetType - 1).label);
        // The width is set on each bind rather than when the holder is created, because width can
        // change after a list update while holders are reused.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.tgrlGetHomeShortRootLayout.getLayoutParams();
        params.width = width;
        holder.tgrlGetHomeShortRootLayout.setLayoutParams(params);
        // The flag is cleared once the dot is shown, so the dot appears only on the first bind of
        // this item; a rebound or recycled row hides it. Clicking the item hides it.
        if (getHomeShortcutsInfo.HasNewData == 1) {
            holder.redPointIv.setVisibility(View.VISIBLE);
            getHomeShortcutsInfo.HasNewData = 0;
        } else {
            holder.redPointIv.setVisibility(View.INVISIBLE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hiding the dot here covers a click that comes before the row is rebound. Types
                // outside 1 to 4 do nothing, and only type 3 also logs an analytics event.
                final int targetType = getHomeShortcutsInfo.TargetType;
                holder.redPointIv.setVisibility(View.INVISIBLE);
                switch (targetType) {
                    case 1://热门
                        IntentUtil.toHotActActivity(mContext, false);
                        break;
                    case 2://破解
                        IntentUtil.toCrackGamesActivity(mContext);
                        break;
                    case 3://脚本中心
                        UMManager.getInstance().onEvent(mContext, "我的页面最近运行");
                        IntentUtil.toMyScriptActivity(mContext, 0);
                        break;
                    case 4://帮助中心
                        IntentUtil.toHelpCenterActivity(mContext);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mGetHomeShortcutsInfos.size();
    }

    /**
     * Copies the given entries into this adapter's own list, so later changes to the argument are
     * not seen here. With 1 to 3 items the screen width is split evenly among them, so a 1080 px
     * screen with 2 items gives 540 each. With no items, or with 4 or more, each item takes a
     * quarter, which is 270 on that screen.
     */
    public void notifyDataSetChangedAddList(List<GetHomeShortcutsInfo> getHomeShortcutsInfos) {
        mGetHomeShortcutsInfos.clear();
        mGetHomeShortcutsInfos.addAll(getHomeShortcutsInfos);
        if (mGetHomeShortcutsInfos.size() > 0 && mGetHomeShortcutsInfos.size() < 4) {
            width = ScreenUtil.getCurrentScreenWidth1(mContext) / mGetHomeShortcutsInfos.size();
        } else {
            width = ScreenUtil.getCurrentScreenWidth1(mContext) / 4;
        }
        notifyDataSetChanged();
    }

    /**
     * Entries are added in TargetType order (hot, game, script, FAQ) so that their indexes line up
     * with the TargetType - 1 lookup in onBindViewHolder. The help center, type 4, is not among
     * the three seeded shortcuts.
     */
    private void initData() {
        GetHomeShortcutsRecyclerAdapter.GetHomeShortcutsMap getHomeShortcutsMap = new GetHomeShortcutsRecyclerAdapter.GetHomeShortcutsMap();
        getHomeShortcutsMap.label = BaseApplication.getInstance().getResources().getString(R.string.fw_index_hot);
        getHomeShortcutsMap.labelID = R.drawable.fw_index_icon_hot;
        getHomeShortcutsMaps.add(getHomeShortcutsMap);

        getHomeShortcutsMap = new GetHomeShortcutsRecyclerAdapter.GetHomeShortcutsMap();
        getHomeShortcutsMap.label = BaseApplication.getInstance().getResources().getString(R.string.fw_index_game);
        getHomeShortcutsMap.labelID = R.drawable.fw_index_icon_game;
        getHomeShortcutsMaps.add(getHomeShortcutsMap);

        getHomeShortcutsMap = new GetHomeShortcutsRecyclerAdapter.GetHomeShortcutsMap();
        getHomeShortcutsMap.label = BaseApplication.getInstance().getResources().getString(R.string.fw_my_script);
        getHomeShortcutsMap.labelID = R.drawable.fw_index_icon_yun;
        getHomeShortcutsMaps.add(getHomeShortcutsMap);

        getHomeShortcutsMap = new GetHomeShortcutsRecyclerAdapter.GetHomeShortcutsMap();
        getHomeShortcutsMap.label = BaseApplication.getInstance().getResources().getString(R.string.fw_index_faq);
        getHomeShortcutsMap.labelID = R.drawable.fw_index_icon_faq;
        getHomeShortcutsMaps.add(getHomeShortcutsMap);

        mGetHomeShortcutsInfos.add(new GetHomeShortcutsInfo(1));
        mGetHomeShortcutsInfos.add(new GetHomeShortcutsInfo(2));
        mGetHomeShortcutsInfos.add(new GetHomeShortcutsInfo(3));
    }

    /**
     * Looks up the root layout, icon, label and red dot views of one shortcut item once, when the
     * row is inflated.
     */
    class GetHomeShortcutsHolder extends RecyclerView.ViewHolder {
        public LinearLayout tgrlGetHomeShortRootLayout; //根建筑
        public ImageView labelIconIv;
        public TextView labelTagsTv;// 帖子标签
        public View redPointIv;

        public GetHomeShortcutsHolder(View itemView, int parentWidth) {
            super(itemView);
            tgrlGetHomeShortRootLayout = (LinearLayout) itemView.findViewById(R.id.tgrl_go_to_new_act);
            labelIconIv = (ImageView) itemView.findViewById(R.id.igrl_icon_iv);
            labelTagsTv = (TextView) itemView.findViewById(R.id.igrl_title_tv);
            redPointIv = itemView.findViewById(R.id.igrl_red_iv);
        }
    }

    /**
     * Label text and drawable resource ID for one TargetType.
     */
    class GetHomeShortcutsMap {
        public String label;
        public int labelID;
    }
}
