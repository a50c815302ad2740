/*
 * Builds a GetHomeShortcutsRecyclerAdapter, creates one holder and binds position 0 twice. The
 * first bind uses a shortcut whose HasNewData is 1; the second follows replacing the list with one
 * whose HasNewData is left unset. The red dot on the same holder must go from VISIBLE to
 * INVISIBLE.
 */
package com.zalrezo.gundam.fengwo.adapter;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zalrezo.gundam.fengwo.bean.GetHomeShortcutsInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

/** Home shortcuts: the red dot shows for new data and goes when the row is bound again without it. */
@RunWith(RobolectricTestRunner.class)
public class GetHomeShortcutsRecyclerAdapterTest {

    @Test
    public void redDotFollowsHasNewDataOnRebind() {
        GetHomeShortcutsRecyclerAdapter adapter = new GetHomeShortcutsRecyclerAdapter(RuntimeEnvironment.getApplication());
        // The RecyclerView serves only as the parent passed to onCreateViewHolder; the holder is
        // never laid out in it.
        RecyclerView parent = new RecyclerView(RuntimeEnvironment.getApplication());
        parent.setLayoutManager(new LinearLayoutManager(RuntimeEnvironment.getApplication()));
        GetHomeShortcutsInfo fresh = new GetHomeShortcutsInfo(2);
        fresh.HasNewData = 1;
        adapter.notifyDataSetChangedAddList(Collections.singletonList(fresh));
        // One holder is reused for both binds, so the second bind must reset the dot itself rather
        // than rely on a fresh view.
        GetHomeShortcutsRecyclerAdapter.GetHomeShortcutsHolder holder = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(holder, 0);
        assertEquals(View.VISIBLE, holder.redPointIv.getVisibility());

        // HasNewData is not set on this item, so the rebind shows what the adapter does for an
        // item without new data.
        adapter.notifyDataSetChangedAddList(Collections.singletonList(new GetHomeShortcutsInfo(2)));
        adapter.onBindViewHolder(holder, 0);
        assertEquals(View.INVISIBLE, holder.redPointIv.getVisibility());
    }
}
