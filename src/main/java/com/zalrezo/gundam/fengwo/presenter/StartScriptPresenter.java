/*
 * Starts the script service for a topic, a post's script or a scanned script, first checking
 * whether the device needs a floating-window permission hint. Both entry points, onClick and
 * toScriptService, call showFloatHint. On devices below KitKat or running MIUI V8, it may take a
 * ROM type from openFloatHint and show an OpenFloatWinView instead of starting. Otherwise the
 * entry points convert or store the data and hand it to IntentUtil.toScriptService with
 * ScriptService.TYPE_OPEN. The static ROM checks read system build properties or the manufacturer
 * string.
 */
package com.zalrezo.gundam.fengwo.presenter;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.Gravity;

import com.zalrezo.gundam.fengwo.bean.MsgFilterTopicInfo;
import com.zalrezo.gundam.fengwo.bean.SweepCodeScriptInfo;
import com.zalrezo.gundam.fengwoscript.bean.SZScriptInfo;
import com.zalrezo.gundam.fengwoscript.model.manager.CurrOpenAppManager;
import com.zalrezo.gundam.manager.TopicManager;
import com.zalrezo.gundam.model.BuildProperties;
import com.zalrezo.gundam.model.TopicInfo;
import com.zalrezo.gundam.model.TwitterInfo;
import com.zalrezo.gundam.service.ScriptService;
import com.zalrezo.gundam.tools.db.FwScriptInfoDao;
import com.zalrezo.gundam.tools.db.MsgFilterTopicInfoDao;
import com.zalrezo.gundam.utils.IntentUtil;
import com.zalrezo.gundam.utils.MyValues;
import com.zalrezo.gundam.utils.SharepreferenceUtils;
import com.zalrezo.gundam.view.dialog.OpenFloatWinView;
import com.zalrezo.util.SharepreferenceUtil;

import java.io.IOException;

public class StartScriptPresenter {

	private static final String KEY_HUAWEI = "Huawei";
	private static final String KEY_XIAOMI = "Xiaomi"; // xiaomi
	private static final String KEY_MEIZU = "Meizu";
	private static final String KEY_HUAWEI2 = "HUAWEI"; // huawei
	private static final String KEY_MEIZU2 = "MEIZU"; // meizu
	private static final String KEY_MIUI_VERSION_CODE = "ro.miui.ui.version.code";
	private static final String KEY_MIUI_VERSION_NAME = "ro.miui.ui.version.name";
	private static final String KEY_MIUI_INTERNAL_STORAGE = "ro.miui.internal.storage";
	/**
	 * The hint popup from the last call that showed one; while it is still visible, no second
	 * popup is created.
	 */
	private OpenFloatWinView mOpenFloatView;

	/**
	 * check if the rom is MIUI
	 * 
	 * @return true if MIUI ROM else false
	 */
	public static boolean isMIUI() {
		boolean result = false;
		try {
			// 判读小米的ro.miui开头
			BuildProperties prop = BuildProperties.newInstance();
			// True when any one of the three MIUI properties is present; a failure to read the
			// properties counts as not MIUI.
			result = prop.getProperty(KEY_MIUI_VERSION_CODE, null) != null
					|| prop.getProperty(KEY_MIUI_VERSION_NAME, null) != null
					|| prop.getProperty(KEY_MIUI_INTERNAL_STORAGE, null) != null;
		} catch (final IOException e) {
			result = false;
		}
		return result;
	}

	public static boolean isMiUi8() {
		boolean result = false;
		try {
			BuildProperties prop = BuildProperties.newInstance();
			// Only an exact "V8" version name matches; a missing property yields "" and so false.
			String versionName = prop.getProperty(KEY_MIUI_VERSION_NAME, "");
			if (versionName.equals("V8")) {
				return true;
			}
		} catch (final IOException e) {
			e.printStackTrace();
			return false;
		}
		return result;
	}
	
	public static boolean isMEIZU() {
		try {
			// Both spellings of the manufacturer are compared, since equals is case-sensitive.
			if (Build.MANUFACTURER.equals(KEY_MEIZU) || Build.MANUFACTURER.equals(KEY_MEIZU2)) { return true; }
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * 点击 开始脚本
	 */
	public void onClick(Context mContext, TopicInfo info, TwitterInfo twitterInfo, int where) {
		// The context must be an Activity: its class is passed on to the service and its window
		// hosts the hint popup.
		Activity mActivity = (Activity) mContext;
		// When the hint popup is shown, nothing is started, and the user must tap again.
		if (showFloatHint(mActivity)) { return; }

		SZScriptInfo szInfo = null;
		if (twitterInfo != null) {
			// 如果话题详情点击过来
			info = TopicManager.getInstance().getTopicInfo(twitterInfo.getTopicID());
			szInfo = twitterInfoToScriptInfo(twitterInfo);
		}
		if (info != null) {
			// The topic is saved before the service starts; a null topic skips saving, but the
			// service is still started.
			MsgFilterTopicInfoDao.getInstance().insertOrUpdate(topicInfoToMsgFilterTopicInfo(info));
		}
		IntentUtil.toScriptService(mContext, mActivity.getClass(), info, szInfo, where, ScriptService.TYPE_OPEN);
	}

	private boolean showFloatHint(Activity mActivity) {
		// Other devices skip the check and start at once.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT || isMiUi8()) {
			// 获取脚本名称
			String scriptName = SharepreferenceUtils.getSharedPreferencesToString(MyValues.getInstance().FLOAT_SCRIPT_NAME,"脚本辅助");
			String Type = openFloatHint(mActivity);
			// "all_true" means no hint is needed. If a popup exists and is still showing, no new
			// one is made and false is returned, so the caller goes on to start the service.
			if (!"all_true".equals(Type)) {
				if (mOpenFloatView == null) {
					mOpenFloatView = new OpenFloatWinView(mActivity, Type, scriptName);
					mOpenFloatView.showAtLocation(mActivity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
					return true;
				} else if (!mOpenFloatView.isShowing()) {
					mOpenFloatView = null;
					mOpenFloatView = new OpenFloatWinView(mActivity, Type, scriptName);
					mOpenFloatView.showAtLocation(mActivity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
					return true;
				}
			}

		}
		return false;
	}

	private SZScriptInfo twitterInfoToScriptInfo(TwitterInfo info) {
		SZScriptInfo szInfo = new SZScriptInfo();
		szInfo.EncryptKey = info.getEncryptKey();
		szInfo.IsEncrypt = info.getIsEncrypt();
		szInfo.ScriptID = info.getScriptID();
		szInfo.OnlyID = info.getOnlyID();
		szInfo.IsVip = info.getIsVip();
		szInfo.ScriptIco = info.getScriptIco();
		szInfo.ScriptName = info.getScriptName();
		szInfo.ScriptPath = info.getScriptPath();
		// The author field receives the author ID.
		szInfo.ScriptAuthor = info.getScriptAuthorID();
		szInfo.ScriptVersion = info.getScriptVersion();
		return szInfo;
	}

	/**
	 * 检测浮窗权限
	 */
	public String openFloatHint(Context mContext) {
		// The stored flag defaults to true, so a ROM type can come back only while the flag is
		// unset or still true.
		boolean hintNode = SharepreferenceUtil.getSharePreBoolean(mContext, "float_set_file", "float_xiaomi_open_hint_node", true);

		if (hintNode) {
			// 标记为已经提示过了
			SharepreferenceUtil.putSharePreBoolean(mContext, "float_set_file", "float_xiaomi_open_hint_node", false);

			// 判断ROM,然后返回不同的字符串
			String Type = "";
			// MIUI V8 qualifies on any API level; other MIUI builds qualify only from Ice Cream
			// Sandwich up to, but not including, KitKat. For example, API 16 with MIUI yields
			// "Xiaomi_true", while API 19 with a MIUI version other than V8 yields "all_true".
			if (isMiUi8()) {
				Type = "Xiaomi_true";// 小米rom
				return Type;
			} else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
				if (isMIUI()) {
					Type = "Xiaomi_true";// 小米rom
					return Type;
				}
			}

		}
		return "all_true";
	}

	/**
	 * 点击 开始脚本
	 */
	public void toScriptService(Context mContext, SweepCodeScriptInfo info) {
		Activity mActivity = (Activity) mContext;
		if (showFloatHint(mActivity)) { return; }

		// A null info does nothing after the hint check.
		if (info != null) {
			// Records when the scanned script was started before it is written to the database.
			info.addTime = System.currentTimeMillis();
			FwScriptInfoDao.getInstance().updateScriptInfo(info);// 插入脚本数据库
			// No topic is passed, and the origin is marked as the sweep-code entry.
			IntentUtil.toScriptService(mContext, mActivity.getClass(), null, info, CurrOpenAppManager.WHERE_SWEEP_CODE, ScriptService.TYPE_OPEN);
		}
	}

	private MsgFilterTopicInfo topicInfoToMsgFilterTopicInfo(TopicInfo info) {
		// Copies ten topic fields one to one into the entry saved by MsgFilterTopicInfoDao.
		MsgFilterTopicInfo resuInfo = new MsgFilterTopicInfo();
		resuInfo.setAttention(info.getAttention());
		resuInfo.setIfRecommend(info.getIfRecommend());
		resuInfo.setScriptCount(info.getScriptCount());
		resuInfo.setBgImg(info.getBgImg());
		resuInfo.setFnTags(info.getFnTags());
		resuInfo.setImgPath(info.getImgPath());
		resuInfo.setPackage(info.getPackage());
		resuInfo.setTime(info.getTime());
		resuInfo.setTopicID(info.getTopicID());
		resuInfo.setTopicName(info.getTopicName());
		return resuInfo;
	}
}
