package com.zalrezo.gundam.wight.help;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Pages in a ViewPager with a row of tab views: a tap on a tab shows its page; the shown page's tab is
 * marked selected through the callback, and each page is asked to load the first time it is shown.
 */
public class ViewPageViewHelp {

    private final Set<Integer> mLoaded = new HashSet<Integer>();

    public void setData(final ViewPager pager, final List<View> views, final List<View> tabViews,
                        int index, final IViewpageViewHelpCallBack callBack) {
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return views.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View v = views.get(position);
                container.addView(v);
                return v;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        for (int i = 0; i < tabViews.size(); i++) {
            final int position = i;
            tabViews.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pager.setCurrentItem(position);
                }
            });
        }
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position, views, tabViews, callBack);
            }
        });
        pager.setCurrentItem(index);
        select(index, views, tabViews, callBack);
    }

    private void select(int position, List<View> views, List<View> tabViews, IViewpageViewHelpCallBack callBack) {
        for (int i = 0; i < tabViews.size(); i++) {
            callBack.setSelected(tabViews.get(i), i == position);
        }
        if (position >= 0 && position < views.size() && mLoaded.add(position)) {
            callBack.load(views.get(position));
        }
    }

    public interface IViewpageViewHelpCallBack {
        void setSelected(View v, boolean isSelected);

        void load(View v);
    }
}
