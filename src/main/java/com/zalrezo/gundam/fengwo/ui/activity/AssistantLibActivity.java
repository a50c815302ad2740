/*
 * Shows a letter-indexed list of topics loaded by AssistantLibPresenter, with a side bar that
 * jumps to a letter's section. It exposes the title layout's height, margins and text through the
 * view interface, and reports each scroll with the first visible position to the presenter.
 * initData builds the presenter and an HttpHelper whose empty and failed views retry through
 * mPresenter.loadData, then starts the first load. getAdapter creates the adapter lazily and
 * attaches the scroll and item click listeners, and the load-state callbacks are forwarded to
 * mHttpHelper. Tapping a topic logs an analytics event and opens the topic search result screen.
 */
package com.zalrezo.gundam.fengwo.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrezo.core.widget.load.inf.ILoadViewState;
import com.zalrezo.gundam.R;
import com.zalrezo.gundam.fengwo.adapter.AssistantItemAdapter;
import com.zalrezo.gundam.fengwo.presenter.AssistantLibPresenter;
import com.zalrezo.gundam.fengwo.ui.inf.IChooseLocalGamesActivity;
import com.zalrezo.gundam.fengwoscript.ui.local.FwScriptLocalLoadHelper;
import com.zalrezo.gundam.loadstate.BaseLocalActionbarActivity;
import com.zalrezo.gundam.loadstate.view.LoadstatueViewFactory;
import com.zalrezo.gundam.model.SearchKeyInfo;
import com.zalrezo.gundam.model.TopicInfo;
import com.zalrezo.gundam.tools.umeng.UMManager;
import com.zalrezo.gundam.utils.IntentUtil;
import com.zalrezo.gundam.view.ActionBarFactory;
import com.zalrezo.gundam.view.SideBar;
import com.beltato.core.basecontent.adapter.IAdapterHelp;
import com.beltato.core.basecontent.loadstate.helper.HttpHelper;
import com.beltato.core.basecontent.loadstate.inf.ILoadData;

public class AssistantLibActivity extends BaseLocalActionbarActivity implements IChooseLocalGamesActivity, View.OnClickListener {
    private HttpHelper             mHttpHelper;
    private LinearLayout titleLayout;
    private TextView     title;

    private AssistantItemAdapter adapter;
    private SideBar      sideBar;
    private ListView     sortListView;
    private RelativeLayout rootLayout;

    private AssistantLibPresenter mPresenter;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assistant_lib_layout);
    }

    @Override
    public void initView() {
        rootLayout = (RelativeLayout) this.findViewById(R.id.acg_root_layout);
        titleLayout = (LinearLayout) this.findViewById(R.id.title_layout);
        title = (TextView) this.findViewById(R.id.title_layout_catalog);
        sideBar = (SideBar) this.findViewById(R.id.sidrbar);
        sortListView = (ListView) this.findViewById(R.id.country_lvcountry);
    }

    @Override
    public void initData() {
        // The presenter must exist before the helper is built, because both retry listeners and
        // the page loader call mPresenter.loadData.
        this.mPresenter = new AssistantLibPresenter(this);
        // The helper gets the root layout and the empty and failed views. Every retry route calls
        // loadData without a page, so the page number HttpHelper passes in is not used.
        mHttpHelper = new HttpHelper(new FwScriptLocalLoadHelper(getApplicationContext(), rootLayout, null,
                getLoadEmpty(), getLoadFailed(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPresenter.loadData();
                    }
                }), new ILoadData() {
            @Override
            public void loadData(int page) {
                mPresenter.loadData();

            }
        });
        // Starts the initial load once the helper and presenter are wired.
        mHttpHelper.firstdata();
    }

    @Override
    public void initListener() {
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // Only the first character of the touched letter is used. A position of -1 is
                // treated as no matching section, and the list stays where it is.
                int position = adapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    sortListView.setSelection(position);
                }
            }
        });

        // This listener reads the adapter field; getAdapter installs a matching listener when it
        // creates the adapter.
        sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The event label is the same analytics key used in getAdapter. The topic name is
                // copied into SearchKeyInfo, but only the topic ID and the value 2 are passed to
                // the result screen.
                UMManager.getInstance().onEvent(AssistantLibActivity.this,"发现页话题图标");
                SearchKeyInfo info = new SearchKeyInfo();
                TopicInfo topicInfo = (TopicInfo) adapter.getItem(position);
                info.setTopicID(topicInfo.getTopicID());
                info.setTopicName(topicInfo.getTopicName());
                IntentUtil.toSearchForTopicResultActivity(AssistantLibActivity.this, info.getTopicID(), 2);
            }
        });


    }

    @Override
    public void initActionBar() {
        // Passing this activity as the click listener routes the right header button and the back
        // row to onClick.
        new ActionBarFactory().initActionbarForSumAct_3(this,
                getString(R.string.assistant_lib_activity_title),
                getString(R.string.assistant_lib_activity_feedback_title),
                null,this,this);
    }

    /**
     * Left empty; the first load is started from initData.
     */
    @Override
    public void firdata() {
    }

    @Override
    public IAdapterHelp getAdapter() {
        // The adapter is created and attached to the list on the first call only; later calls
        // return the same instance without adding listeners again.
        if (adapter == null) {
            adapter = new AssistantItemAdapter(this);
            sortListView.setAdapter(adapter);
            sortListView.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {

                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    // Every scroll callback, not only state changes, reports the first visible
                    // position to the presenter.
                    mPresenter.onScroll(view,firstVisibleItem);

                }
            });
            sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    UMManager.getInstance().onEvent(AssistantLibActivity.this,"发现页话题图标");
                    SearchKeyInfo info = new SearchKeyInfo();
                    TopicInfo topicInfo = (TopicInfo) adapter.getItem(position);
                    info.setTopicID(topicInfo.getTopicID());
                    info.setTopicName(topicInfo.getTopicName());
                    IntentUtil.toSearchForTopicResultActivity(AssistantLibActivity.this, info.getTopicID(), 2);
                }
            });
        }
        return adapter;
    }

    @Override
    public ILoadViewState getIILoadViewState() {
        // No separate load view state is supplied; load states are shown through mHttpHelper
        // instead.
        return null;
    }

    @Override
    public void onLoadStart() {
        // This callback and the three below only forward the presenter's load state to
        // mHttpHelper.
        mHttpHelper.onLoadStart();
    }

    @Override
    public void onLoadFailed() {
        mHttpHelper.onLoadFailed();
    }

    @Override
    public void onLoadEmpty() {
        mHttpHelper.onLoadEmpty();
    }

    @Override
    public void onLoadSuccess() {
        mHttpHelper.onLoadSuccess();
    }

    @Override
    public ViewGroup.MarginLayoutParams getTitleParames() {
        // The cast needs the title layout's parent to give it margin-capable layout params.
        return (ViewGroup.MarginLayoutParams) titleLayout.getLayoutParams();
    }

    @Override
    public void setTitleContent(String content) {
        title.setText(content);
    }

    @Override
    public int getTitleHeight() {
        // Returns 0 until the title layout has been measured and laid out.
        return titleLayout.getHeight();
    }

    @Override
    public void setTitleLayoutParams(ViewGroup.MarginLayoutParams layoutParames) {
        titleLayout.setLayoutParams(layoutParames);
    }


    private View getLoadEmpty() {
        // The empty view and the failed view below both retry by calling loadData again.
        return LoadstatueViewFactory.getHookEmptyView(this, rootLayout, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.loadData();
            }
        });
    }

    private View getLoadFailed() {
        return LoadstatueViewFactory.getHookLoadFailedView(this, rootLayout, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.loadData();
            }
        });
    }


    @Override
    public void onClick(View v) {
        // The right header button opens the game chooser with the feedback title, the back row
        // closes the activity, and any other view is ignored.
        if (v.getId() == R.id.actionbar_header_right_btn1) {
            IntentUtil.toChooseGame(this, getString(R.string.fw_headtext_feekback));
        }else if(v.getId()==R.id.ab_back_rv){
            this.finish();
        }
    }
}
