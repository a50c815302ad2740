/*
 * Loads locally installed packages through AssistantLibModel and drives a list screen with a
 * pinned section title that follows the top row. loadData tells the view that loading has started
 * and asks the model to load. The model answers through mCallback, which appends the results to
 * mSourceDateList, refreshes the adapter and reports success or an empty result. onScroll then
 * uses the SectionIndexer methods, where a section is the char code of an item's letter, to set
 * the title text and push the title up as the next section's first row arrives.
 */
package com.zalrezo.gundam.fengwo.presenter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.SectionIndexer;

import com.zalrezo.gundam.fengwo.bean.AssistantLibItemInfo;
import com.zalrezo.gundam.fengwo.model.AssistantLibModel;
import com.zalrezo.gundam.fengwo.model.inf.IChooseLocalGamesModel;
import com.zalrezo.gundam.fengwo.ui.inf.IChooseLocalGamesActivity;

import java.util.ArrayList;
import java.util.List;

public class AssistantLibPresenter implements SectionIndexer {
    private IChooseLocalGamesActivity mView;

    /**
     * Items in display order; each successful load appends to this list rather than replacing it.
     */
    private List<AssistantLibItemInfo> mSourceDateList = new ArrayList<>();
    private IChooseLocalGamesModel model;
    /**
     * Starts at -1 so the first onScroll with a real position always sets the title text.
     */
    private int lastFirstVisibleItem = -1;
    private AssistantLibModel.Callback mCallback = new AssistantLibModel.Callback() {
        @Override
        public void loadThirdPackageSuccess(List<AssistantLibItemInfo> sourceDateList) {
            mSourceDateList.addAll(sourceDateList);
            mView.getAdapter().notifyDataSetChanged(mSourceDateList);
            mView.onLoadSuccess();
        }

        @Override
        public void loadThirdPackageFail() {
            mView.onLoadEmpty();
        }
    };
    public AssistantLibPresenter(IChooseLocalGamesActivity view) {
        this.mView = view;
        // The model receives mCallback, so results come back through it rather than as return
        // values.
        this.model = new AssistantLibModel(mCallback);
    }
    public void loadData() {
        mView.onLoadStart();
        model.getLocalPackageInfo();
    }
    /**
     * Called on each scroll with the adapter position of the top row. Example: rows 0 to 4 start
     * with A and row 5 with B; at firstVisibleItem 4 the next section begins at 5, so a top child
     * bottom of 30 against a title height of 48 gives topMargin -18, pushing the title up.
     */
    public void onScroll(AbsListView view, int firstVisibleItem) {
        int section = getSectionForPosition(firstVisibleItem);
        // The title text and margin are reset only when the top row changes, not on every pixel of
        // scrolling.
        if (firstVisibleItem != lastFirstVisibleItem) {
            ViewGroup.MarginLayoutParams params = mView.getTitleParames();
            params.topMargin = 0;
            mView.setTitleLayoutParams(params);
            mView.setTitleContent(mSourceDateList.get(getPositionForSection(section)).letter);
        }
        lastFirstVisibleItem = firstVisibleItem;
        int nextSection = getSectionForPosition(firstVisibleItem + 1);
        int nextSecPosition = getPositionForSection(nextSection);
        // The title only needs pushing when the row just below the top one opens a new section.
        if (nextSecPosition == firstVisibleItem + 1) {
            View childView = view.getChildAt(0);
            if (childView != null) {
                int titleHeight = mView.getTitleHeight();
                int bottom = childView.getBottom();
                ViewGroup.MarginLayoutParams params = mView.getTitleParames();
                if (bottom < titleHeight) {
                    float pushedDistance = bottom - titleHeight;
                    params.topMargin = (int) pushedDistance;
                    mView.setTitleLayoutParams(params);
                } else {
                    // Layout params are only set again when the margin really changes.
                    if (params.topMargin != 0) {
                        params.topMargin = 0;
                        mView.setTitleLayoutParams(params);
                    }
                }
            }
        }
    }


    @Override
    public Object[] getSections() {
        return null;
    }

    @Override
    public int getSectionForPosition(int position) {
        // The section is the char code of the letter's first character, for example 'A' gives 65;
        // positions past the end give 0.
        return position < mSourceDateList.size() ? mSourceDateList.get(position).letter.charAt(0) : 0;
    }

    @Override
    public int getPositionForSection(int section) {
        // Linear scan that returns the first index whose upper-cased first letter equals the
        // section, or -1 when no item matches.
        for (int i = 0; i < mSourceDateList.size(); i++) {
            String sortStr = mSourceDateList.get(i).letter;
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        return -1;
    }
}
