/*
 * Binds the widgets of a shared top bar view (icon, title, FAQ, back, back-home and receive-card)
 * for the floating script dialogs. Each setData variant reads the current source from
 * CurrOpenAppManager.where() and fills the icon and title either from that manager's TopicInfo or
 * from the app's own launcher icon and name. Every variant gives all the buttons it wires the same
 * listener, so that listener must tell clicks apart by the View it receives. setRreceiveCard
 * toggles the receive-card button separately, hiding it whenever the source is the sweep-code one.
 */
package com.zalrezo.gundam.fengwoscript.ui.help;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrezo.gundam.R;
import com.zalrezo.gundam.application.BaseApplication;
import com.zalrezo.gundam.fengwoscript.model.manager.CurrOpenAppManager;
import com.zalrezo.gundam.model.TopicInfo;
import com.zalrezo.gundam.tools.glide.GlideManager;

public class ScriptTopViewHelp {
	private ImageView mPicIv;
	private TextView mNameTv;
	private ImageView mFaqTv;
	private ImageView mBackIv;
	private TextView mBackHomeTv;
	private ImageView mRreceiveCardTv;
	
	
	/**
	 * The lookups are scoped to the passed view, so it must be the inflated top bar that contains
	 * these ids.
	 */
	public ScriptTopViewHelp(View view) {
		mPicIv=(ImageView) view.findViewById(R.id.topic_pic_iv);
		mNameTv=(TextView) view.findViewById(R.id.topic_name_tv);
		mFaqTv=(ImageView) view.findViewById(R.id.pop_faq);
		mBackIv=(ImageView) view.findViewById(R.id.back_iv);
		mBackHomeTv=(TextView) view.findViewById(R.id.back_home_tv);
		mRreceiveCardTv=(ImageView) view.findViewById(R.id.pop_receive_card);
	}

	/**
	 * Always shows topic data and the back-home text and hides the back icon, with no check on
	 * where().
	 */
	public void setData(Context activity,View.OnClickListener onClick) {
		TopicInfo info = CurrOpenAppManager.getInstance().getTopicInfo();
		mNameTv.setText(info.getTopicName());
		GlideManager.glide(activity, mPicIv, info
				.getImgPath(), R.drawable.pop_float_game_img);		
		mBackHomeTv.setVisibility(View.VISIBLE);
		mBackHomeTv.setOnClickListener(onClick);
		mBackIv.setVisibility(View.GONE);
	}
	
	public void setDataForInfo(Context activity,View.OnClickListener onClick){
		// Twitter and topic sources show the topic with back and FAQ buttons. The sweep-code
		// source shows the app's own icon and name with back-home instead. Any other source leaves
		// the icon, title and buttons as they were.
		if (CurrOpenAppManager.getInstance().where() == CurrOpenAppManager.WHERE_TWITTER 
				|| 	CurrOpenAppManager.getInstance().where() == CurrOpenAppManager.WHERE_TOPIC) {
			mBackIv.setVisibility(View.VISIBLE);
			mBackIv.setOnClickListener(onClick);
			TopicInfo info = CurrOpenAppManager.getInstance().getTopicInfo();
			mNameTv.setText(info.getTopicName());
			GlideManager.glide(activity, mPicIv, info
					.getImgPath(), R.drawable.pop_float_game_img);
			mFaqTv.setVisibility(View.VISIBLE);
			mFaqTv.setOnClickListener(onClick);
			
		} else if(CurrOpenAppManager.getInstance().where()==CurrOpenAppManager.WHERE_SWEEP_CODE){
			mBackIv.setVisibility(View.GONE);
			mFaqTv.setVisibility(View.GONE);			
			GlideManager.glide(activity,mPicIv, R.drawable.ic_launcher, R.drawable.pop_float_game_img);
			mNameTv.setText(BaseApplication.getInstance().getString(R.string.app_my_name));
			mFaqTv.setVisibility(View.GONE);
			mBackHomeTv.setVisibility(View.VISIBLE);
			mBackHomeTv.setOnClickListener(onClick);
		}
		// The receive-card listener is set for every source, but its visibility is left to
		// setRreceiveCard.
		mRreceiveCardTv.setOnClickListener(onClick);
	}
	
	/**
	 * Unlike setDataForInfo, any source other than twitter or topic falls back to the app's icon
	 * and name. Any exception is printed and the bar is left partly filled.
	 */
	public void setDataForRaq(Context activity, View.OnClickListener onClick) {
		try{		
			TopicInfo info = CurrOpenAppManager.getInstance().getTopicInfo();			
			if (CurrOpenAppManager.getInstance().where() == CurrOpenAppManager.WHERE_TWITTER || CurrOpenAppManager.getInstance().where() == CurrOpenAppManager.WHERE_TOPIC) {
				GlideManager.glide(activity, mPicIv, info.getImgPath(), R.drawable.pop_float_game_img);
				mNameTv.setText(info.getTopicName());
			}
			else {
				GlideManager.glide(activity, mPicIv, R.drawable.ic_launcher, R.drawable.pop_float_game_img);
				mNameTv.setText(BaseApplication.getInstance().getString(R.string.app_my_name));
			}	
			// Here back-home is always hidden and the back icon shown, the reverse of setData.
			mBackHomeTv.setVisibility(View.GONE);
			mBackIv.setVisibility(View.VISIBLE);
			mBackIv.setOnClickListener(onClick);		
		}catch (Exception e) {
			 e.printStackTrace();
		}
	}
	
	public void setRreceiveCard(boolean Show){
		// The button is shown only when requested and the source is not sweep-code. For example,
		// Show=true with the sweep-code source still hides it.
		if(Show && CurrOpenAppManager.getInstance().where() != CurrOpenAppManager.WHERE_SWEEP_CODE){
			mRreceiveCardTv.setVisibility(View.VISIBLE);
		}else{
			mRreceiveCardTv.setVisibility(View.GONE);
		}
	}

}
