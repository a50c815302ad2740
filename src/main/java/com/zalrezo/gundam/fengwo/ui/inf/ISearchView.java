/*
 * Recycler-loading search view that gives a presenter its input field, history views, hot-key
 * adapter and Activity, plus topic, author-send-game and user-info head views it can add or clear
 * along with the adapter.
 */
package com.zalrezo.gundam.fengwo.ui.inf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zalrezo.gundam.wight.base.ui.inf.IRecyclerLoadView;
import com.beltato.core.basecontent.adapter.BasicAdapter;

public interface ISearchView extends IRecyclerLoadView {

    TextView getHistoryTextView();

    View getHistory();

    EditText getInputEt();

    BasicAdapter getHotKeyAdapter();

    View getTopicInfoHeadView();

    void addHeadView(View view);

    void clearHeadView();

    void clearAdapter();

    Activity getActivity();

    View getAuthorSendGameHeadView();

    View getUserInfoHeadView();
}
