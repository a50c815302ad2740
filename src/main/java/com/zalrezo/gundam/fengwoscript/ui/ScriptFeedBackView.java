/*
 * Feedback form in the floating window. The text from the edit box is sent with the user, the
 * current topic and the current script as a GET request, and the reply's message is shown as a
 * toast. The BaseView hooks set up the views, the top bar title and the click listener. commit
 * rejects empty text and double submits through isCommitting, which both reply callbacks and the
 * send-failure path reset together with the loading state. A reply with code 1 clears the text
 * box.
 */
package com.zalrezo.gundam.fengwoscript.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.zalrezo.gundam.R;
import com.zalrezo.gundam.application.BaseApplication;
import com.zalrezo.gundam.fengwoscript.bean.SZScriptInfo;
import com.zalrezo.gundam.fengwoscript.model.manager.CurrOpenAppManager;
import com.zalrezo.gundam.fengwoscript.ui.help.ScriptTopRaqViewHelp;
import com.zalrezo.gundam.fengwoscript.ui.inf.IScriptFeedBackView;
import com.zalrezo.gundam.manager.LoginManager;
import com.zalrezo.gundam.model.ResultWrapper;
import com.zalrezo.gundam.utils.MyValues;
import com.zalrezo.gundam.utils.http.ActivityHttpHelper;
import com.zalrezo.gundam.utils.http.HttpConstants;
import com.zalrezo.gundam.utils.http.HttpUtil;
import com.zalrezo.gundam.wight.base.ui.BaseView;
import com.zalrezo.util.StringUtil;
import com.zalrezo.util.ToastUtil;
import com.beltato.core.basecontent.http.inf.IAnalysisJson;
import com.beltato.core.basecontent.http.inf.IUIDataListener;

import java.net.URLEncoder;

/**
 * 浮窗里的脚本反馈页：填写问题提交到 ScriptFeedBack
 */
public class ScriptFeedBackView extends BaseView implements IScriptFeedBackView, View.OnClickListener {
    private EditText mContentEt;
    private TextView mCommitTv;
    private ProgressBar mLoadingPb;
    private ScriptTopRaqViewHelp mTopHelp;
    /**
     * True from the send until a reply or a failure, and blocks a second submit in the meantime.
     */
    private boolean isCommitting;

    public ScriptFeedBackView(Context context) {
        super(context);
    }

    @Override
    public void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.float_script_feedback, this);
        mContentEt = (EditText) findViewById(R.id.feedback_content_et);
        mCommitTv = (TextView) findViewById(R.id.feedback_commit_tv);
        mLoadingPb = (ProgressBar) findViewById(R.id.feedback_loading_pb);
        mTopHelp = new ScriptTopRaqViewHelp(findViewById(R.id.script_top_view));
    }

    @Override
    public void initData() {
        // Only a title is passed, so the top bar's right-hand button stays hidden.
        mTopHelp.setData(BaseApplication.getInstance().getString(R.string.pop_feedback), null, null);
    }

    @Override
    public void initListener() {
        mCommitTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.feedback_commit_tv) {
            // Trimmed first so that input made only of whitespace counts as empty.
            commit(mContentEt.getText().toString().trim());
        }
    }

    private void commit(String content) {
        if (isCommitting) {
            return;
        }
        if (StringUtil.isEmpty(content)) {
            ToastUtil.showToast(BaseApplication.getInstance(),
                    BaseApplication.getInstance().getString(R.string.scripts_feedback_empty));
            return;
        }
        try {
            SZScriptInfo info = CurrOpenAppManager.getInstance().getSZScriptInfo();
            // A missing topic or script is sent as 0.
            long topicId = CurrOpenAppManager.getInstance().getTopicInfo() == null ? 0
                    : CurrOpenAppManager.getInstance().getTopicInfo().getTopicID();
            // Script id and content are URL-encoded as UTF-8 so spaces and non-ASCII text survive
            // in the query string; for example, a space in the content becomes +.
            String url = HttpConstants.API_SCRIPTFEEDBACK + "UserID=" + LoginManager.getInstance().getUid()
                    + "&TopicID=" + topicId
                    + "&ScriptID=" + URLEncoder.encode(info == null ? "0" : String.valueOf(info.ScriptID), "UTF-8")
                    + "&Content=" + URLEncoder.encode(content, "UTF-8");
            // Both are set before the send, and the catch below undoes them if building or sending
            // the request throws.
            isCommitting = true;
            showLoading();
            new ActivityHttpHelper(mListener, mJson).sendGetRequest(this, url, MyValues.getInstance().TIME_OUT);
        } catch (Exception e) {
            e.printStackTrace();
            isCommitting = false;
            hideLoading();
        }
    }

    private IUIDataListener mListener = new IUIDataListener() {
        @Override
        public void uiDataSuccess(Object object) {
            // Loading is cleared before the null check, so even a missing reply re-enables the
            // button.
            isCommitting = false;
            hideLoading();
            ResultWrapper<?> rw = (ResultWrapper<?>) object;
            if (rw == null) {
                return;
            }
            // The code may be null, and only 1 clears the text. The server message is shown in
            // either case.
            if (rw.getCode() != null && rw.getCode().intValue() == 1) {
                mContentEt.setText("");
            }
            ToastUtil.showToast(BaseApplication.getInstance(), rw.getMsg());
        }

        @Override
        public void uiDataError(VolleyError error) {
            isCommitting = false;
            hideLoading();
            ToastUtil.showToast(BaseApplication.getInstance(),
                    BaseApplication.getInstance().getString(R.string.scripts_network_error));
        }
    };

    private IAnalysisJson mJson = new IAnalysisJson() {
        @Override
        public Object getData(String json) {
            // Parsed without a data type, because the success handler reads only the code and the
            // message.
            return HttpUtil.dataSwitch(json);
        }
    };

    @Override
    public void showLoading() {
        mLoadingPb.setVisibility(View.VISIBLE);
        // Disabling the button adds a visible guard on top of isCommitting.
        mCommitTv.setEnabled(false);
    }

    @Override
    public void hideLoading() {
        mLoadingPb.setVisibility(View.GONE);
        mCommitTv.setEnabled(true);
    }
}
