/*
 * Fills the middle block of a script detail screen from an SZScriptInfo and wires its buttons. The
 * constructor looks up the views once and binds clicks. Run and feedback go to the caller's
 * listener, while the set button opens a settings dialog built from the info last passed to
 * setData. setData can be called again to refresh the block, for example after the script starts
 * or stops.
 */
package com.zalrezo.gundam.fengwoscript.ui.help;

import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrezo.gundam.R;
import com.zalrezo.gundam.fengwoscript.bean.SZScriptInfo;
import com.zalrezo.gundam.fengwoscript.script.model.manager.ScriptManager;
import com.zalrezo.gundam.fengwoscript.ui.ScriptSetDialog;
import com.zalrezo.gundam.fengwoscript.ui.inf.IScriptSetCallBack;
import com.zalrezo.gundam.tools.glide.GlideManager;
import com.zalrezo.util.ScreenUtil;

/**
 * 脚本详情页中部：脚本名称、作者、版本、VIP 标记，运行按钮，设置按钮（打开 ScriptSetDialog）
 */
public class SzScriptInfoSetHelp {
    private ImageView mIconIv;
    private TextView mNameTv;
    private TextView mAuthorTv;
    private TextView mVersionTv;
    private TextView mVipTv;
    private View mRunLy;
    private TextView mRunTv;
    private TextView mSetTv;
    private View mFeedbackTv;
    /**
     * Stays null until the first setData, and showSetDialog does nothing while it is null.
     */
    private SZScriptInfo mInfo;

    public SzScriptInfoSetHelp(View view, View.OnClickListener onClick) {
        mIconIv = (ImageView) view.findViewById(R.id.script_icon_iv);
        mNameTv = (TextView) view.findViewById(R.id.script_name_tv);
        mAuthorTv = (TextView) view.findViewById(R.id.script_author_tv);
        mVersionTv = (TextView) view.findViewById(R.id.script_version_tv);
        mVipTv = (TextView) view.findViewById(R.id.script_vip_tv);
        mRunLy = view.findViewById(R.id.go_run_script_ly);
        mRunTv = (TextView) view.findViewById(R.id.go_run_script_tv);
        mSetTv = (TextView) view.findViewById(R.id.script_set_tv);
        mFeedbackTv = view.findViewById(R.id.go_feedback_tv);
        // Run and feedback share one listener, which receives the clicked view and must tell them
        // apart by its id.
        mRunLy.setOnClickListener(onClick);
        mFeedbackTv.setOnClickListener(onClick);
        mSetTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSetDialog(v);
            }
        });
    }

    /**
     * The run button's text and the set button's visibility both depend on isRun, so call setData
     * again whenever the run state changes.
     */
    public void setData(SZScriptInfo info, boolean isRun, boolean hasSet) {
        mInfo = info;
        GlideManager.glide(mIconIv.getContext(), mIconIv, info.ScriptIco, R.drawable.pop_float_game_img);
        mNameTv.setText(info.ScriptName);
        // String.valueOf turns a null author or version into the text "null" rather than throwing.
        mAuthorTv.setText(mAuthorTv.getContext().getString(R.string.scripts_author, String.valueOf(info.ScriptAuthor)));
        mVersionTv.setText(mVersionTv.getContext().getString(R.string.scripts_version, String.valueOf(info.ScriptVersion)));
        mVipTv.setVisibility(isVip(info.IsVip) ? View.VISIBLE : View.GONE);
        mRunTv.setText(isRun ? R.string.scripts_stop : R.string.scripts_run);
        // The set button is shown only when the script has settings and is not running; for
        // example, hasSet true with isRun true hides it.
        mSetTv.setVisibility(hasSet && !isRun ? View.VISIBLE : View.GONE);
    }

    /**
     * Accepts any type through its text form: 1, "1", true and "TRUE" count as VIP, while null
     * ("null"), 0 and 1.0 ("1.0") do not.
     */
    static boolean isVip(Object isVip) {
        String s = String.valueOf(isVip);
        return "1".equals(s) || "true".equalsIgnoreCase(s);
    }

    private void showSetDialog(View v) {
        if (mInfo == null) {
            return;
        }
        // The settings view is built fresh for each open from the current mInfo.
        View setView = ScriptManager.getInstance().getUIConfigView(v.getContext(), mInfo);
        ScriptSetDialog.showDialog(v.getContext(), setView, ScreenUtil.dip2px(v.getContext(), 306), false,
                new IScriptSetCallBack() {
                    @Override
                    public void cancel() {
                        ScriptSetDialog.dismissDialog();
                    }

                    @Override
                    public void onKeyDown(int keyCode, KeyEvent event) {
                        // Only the back key closes the dialog; other keys reach the callback and
                        // are ignored.
                        if (keyCode == KeyEvent.KEYCODE_BACK) {
                            ScriptSetDialog.dismissDialog();
                        }
                    }
                });
    }
}
