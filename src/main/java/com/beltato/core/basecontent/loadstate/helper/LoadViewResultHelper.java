package com.beltato.core.basecontent.loadstate.helper;

import android.content.Context;

import com.beltato.core.basecontent.adapter.IAdapterHelp;
import com.zalrezo.core.widget.load.inf.ILoadViewState;
import com.zalrezo.gundam.R;
import com.zalrezo.gundam.wight.base.ui.inf.IRecyclerLoadView;
import com.zalrezo.util.ToastUtil;

import java.util.List;

/**
 * Ends a page load of a paged list: stops the spinner / next-page loading, and puts the screen in
 * the state the reply calls for.
 */
public class LoadViewResultHelper {

    /**
     * @param list     the rows of this reply; null when the request failed
     * @param lastPage 1 when this was the last page
     */
    public static void loadFinsh(Context context, List list, int lastPage, IAdapterHelp adapter,
                                 ILoadViewState loadViewState, IRecyclerLoadView view) {
        // Ends the spinner or next-page load first and passes whether this was the last page.
        if (loadViewState != null) {
            loadViewState.loadFinish(lastPage == 1);
        }
        // view must not be null. A null adapter counts as no rows on screen.
        List data = adapter == null ? null : adapter.getData();
        boolean hasData = data != null && !data.isEmpty();
        if (list == null) {
            if (hasData) {
                // a next page failed: the rows already shown stay
                view.onLoadSuccess();
                ToastUtil.showToast(context, context.getString(R.string.load_state_next_failed));
            } else {
                // Nothing on screen and no reply: the failed state, with retry.
                view.onLoadFailed();
            }
        } else if (!hasData && list.isEmpty()) {
            view.onLoadEmpty();
        } else {
            view.onLoadSuccess();
        }
    }
}
