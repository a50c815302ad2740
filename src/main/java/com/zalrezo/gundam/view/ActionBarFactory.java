/*
 * Builds a custom title bar from ui_actionbar and attaches it to an Activity. Each public method
 * inflates the bar with its title, wires the back control and, in some cases, a right button, then
 * hands the bar to install. install uses the Activity's ActionBar custom view when there is one;
 * otherwise it wraps the page in a vertical LinearLayout with the bar on top. findBar looks in the
 * same two places, so the bar can be restyled after install.
 */
package com.zalrezo.gundam.view;

import android.app.ActionBar;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toolbar;

import com.zalrezo.gundam.R;

/**
 * Puts the app's title bar on a screen: back (R.id.ab_back_rv), title (R.id.actionbar_header_name_tv)
 * and an optional right button (R.id.actionbar_header_right_btn1). It becomes the action bar's
 * custom view when the screen has an action bar, else it is placed above the screen's content.
 */
public class ActionBarFactory {

    /**
     * Title and back; a null back listener finishes the screen.
     */
    public void initActionbarForUnRight(final Activity activity, String title, View.OnClickListener backClick) {
        View bar = inflate(activity, title);
        RippleView back = (RippleView) bar.findViewById(R.id.ab_back_rv);
        // A null backClick falls back to finishing the Activity, so back always does something.
        back.setOnClickListener(backClick != null ? backClick : finishClick(activity));
        install(activity, bar);
    }

    /**
     * Title and back, back reported when its ripple completes; no right button.
     */
    public void initActionbarForUnRight(Activity activity, RippleView.OnRippleCompleteListener backListener,
                                        String title, View.OnClickListener rightClick) {
        View bar = inflate(activity, title);
        RippleView back = (RippleView) bar.findViewById(R.id.ab_back_rv);
        // With a listener, back reports through the ripple-complete callback, which RippleView
        // calls right after its own click handling. Without one, back finishes the Activity.
        if (backListener != null) {
            back.setOnRippleCompleteListener(backListener);
        } else {
            back.setOnClickListener(finishClick(activity));
        }
        install(activity, bar);
    }

    /**
     * Title, back and a right button with text and/or icon.
     */
    public void initActionbarForSumAct_3(Activity activity, String title, String rightText, Drawable rightIcon,
                                         View.OnClickListener backClick, View.OnClickListener rightClick) {
        View bar = inflate(activity, title);
        RippleView back = (RippleView) bar.findViewById(R.id.ab_back_rv);
        back.setOnClickListener(backClick != null ? backClick : finishClick(activity));
        TextView right = (TextView) bar.findViewById(R.id.actionbar_header_right_btn1);
        // Only this builder makes the right button visible; the other builders leave it as the
        // layout defines it.
        right.setVisibility(View.VISIBLE);
        right.setText(rightText);
        if (rightIcon != null) {
            // The icon sits to the left of the text. A null icon keeps whatever compound drawables
            // the layout gives the button.
            right.setCompoundDrawablesWithIntrinsicBounds(rightIcon, null, null, null);
        }
        right.setOnClickListener(rightClick);
        install(activity, bar);
    }

    /**
     * As initActionbarForSumAct_3, on the given background colour ("#rrggbb") with dark text.
     */
    public void initActionbarForSumAct_4(Activity activity, String title, String rightText, Drawable rightIcon,
                                         View.OnClickListener backClick, View.OnClickListener rightClick, String bgColor) {
        // This builds and installs the bar first, then finds it again to recolour it, so the bar
        // must be reachable through the ActionBar custom view or ui_actionbar_root.
        initActionbarForSumAct_3(activity, title, rightText, rightIcon, backClick, rightClick);
        View bar = findBar(activity);
        if (bar != null && bgColor != null) {
            // Color.parseColor throws IllegalArgumentException on text it cannot read, such as
            // "#12345". A null colour keeps the default look.
            bar.setBackgroundColor(Color.parseColor(bgColor));
            int dark = activity.getResources().getColor(R.color.ui_text_dark);
            ((TextView) bar.findViewById(R.id.actionbar_header_name_tv)).setTextColor(dark);
            ((TextView) bar.findViewById(R.id.actionbar_header_right_btn1)).setTextColor(dark);
            ((TextView) bar.findViewById(R.id.ab_back_tv)).setTextColor(dark);
        }
    }

    private View.OnClickListener finishClick(final Activity activity) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        };
    }

    private View inflate(Activity activity, String title) {
        // The bar is inflated without a parent, so the layout's root params are dropped and
        // install supplies the sizes.
        View bar = LayoutInflater.from(activity).inflate(R.layout.ui_actionbar, null);
        ((TextView) bar.findViewById(R.id.actionbar_header_name_tv)).setText(title);
        return bar;
    }

    private View findBar(Activity activity) {
        // The custom view is checked first. Without one, the search relies on ui_actionbar_root
        // being the id of the ui_actionbar root, the same id install uses to find an earlier bar.
        ActionBar actionBar = activity.getActionBar();
        if (actionBar != null && actionBar.getCustomView() != null) {
            return actionBar.getCustomView();
        }
        return activity.findViewById(R.id.ui_actionbar_root);
    }

    private void install(Activity activity, View bar) {
        ActionBar actionBar = activity.getActionBar();
        if (actionBar != null) {
            // Hides the stock icon and title so only the custom bar shows, stretched over the
            // whole bar.
            actionBar.setDisplayShowHomeEnabled(false);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setCustomView(bar, new ActionBar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            // From Lollipop on, the bar's parent may be a Toolbar. Zeroing its content insets lets
            // the bar reach both edges.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && bar.getParent() instanceof Toolbar) {
                ((Toolbar) bar.getParent()).setContentInsetsAbsolute(0, 0);
            }
            return;
        }
        // For screens without an ActionBar, the bar goes into the content frame itself.
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        View old = activity.findViewById(R.id.ui_actionbar_root);
        // When a bar is already present, the new one takes its slot and layout params, so the page
        // column is reused rather than wrapped a second time.
        if (old != null && old.getParent() instanceof ViewGroup) {
            // a second call replaces the bar
            ViewGroup column = (ViewGroup) old.getParent();
            int index = column.indexOfChild(old);
            column.removeView(old);
            column.addView(bar, index, old.getLayoutParams());
            return;
        }
        // On the first call, every current child of the content frame moves into a new vertical
        // column. Children are removed from index 0 until none remain.
        LinearLayout column = new LinearLayout(activity);
        column.setOrientation(LinearLayout.VERTICAL);
        while (content.getChildCount() > 0) {
            View page = content.getChildAt(0);
            content.removeView(page);
            // Height 0 with weight 1 lets the page children share the space left under the bar; a
            // single child takes all of it.
            column.addView(page, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        }
        // Index 0 puts the bar above the page, at the fixed ui_actionbar_height.
        column.addView(bar, 0, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                activity.getResources().getDimensionPixelSize(R.dimen.ui_actionbar_height)));
        content.addView(column, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
