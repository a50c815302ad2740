/*
 * Holds the app's shared constants: storage file and key names, storage paths, timeouts and small
 * integer codes for pages, ad targets and statistics. Static members are reachable directly.
 * Instance fields exist only on the single lazily created instance from getInstance, and their
 * initializers run once, in textual order.
 */
package com.zalrezo.gundam.utils;

import com.zalrezo.gundam.constants.Constants;
import com.zalrezo.gundam.manager.NotifitionApkManager;
import com.zalrezo.gundam.model.GetPopAppListResultItem;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * APP中会使用到的固定变量，统一存放于此类中，便于统一管理
 */
public class MyValues {

	private static MyValues instance = null;

	/**
	 * Creates the instance on the first call; every later call returns that same object.
	 */
	public static MyValues getInstance() {
		if (instance == null) {
			instance = new MyValues();
		}
		return instance;
	}

	private MyValues() {
	}

	/**
	 * Storage file names, each followed by the key names grouped with it.
	 */
	public static final String SHARE_CACHE_FILE = "share_cache_file";
	public static final String SHARE_CACHE_USER_TOKEN_NODE = "share_cache_user_token_node";
	public static final String SHARE_CACHE_INDEX_PAGE_AD_NODE = "share_cache_index_page_ad_node";

	public static final String SHARE_CONFIG_FILE = "share_config_file";
	public static final String SHARE_CONFIG_SCRIPT_HIDE_NODE = "share_config_script_hide_node";
	public static final String SHARE_CONFIG_MSG_MAX_ID = "share_config_msg_max_id";
	public static final String SHARE_CONFIG_SCRIPT_AD_NODE = "share_config_script_ad_node";

	public static final String SHARE_PRESET_DTAT_FILE = "share_preset_dtat_file";
	public static final String SHARE_PRESET_DTAT_NODE = "share_preset_dtat_node";
	public static final String DATA_KEY = "data_key";
	public static final String KEY_INDEX = "key_index";
	public static final String KEY_WHERE = "key_where";

	public static final String ANTI_DETECT_GAME_FILE = "anti_detect_games_file";
	public static final String ANTI_DETECT_GAME_NODE = "anti_detect_games_node";
	public static final String ANTI_DETECT_GAME = "anti_detect_games";

	public static final String CRACK_GAME_MAX_TIME = "crack_game_max_time";

	public static final String SHOW_HOOK_POP_GUIDE = "show_hook_pop_guide";
	public static final String SHOW_HOOK_POP_TOAST = "show_hook_pop_toast";

	/**
	 * Process-wide maps keyed by string, shared through the class rather than the instance;
	 * downingAppMap holds one NotifitionApkManager per key.
	 */
	public static Map<String, GetPopAppListResultItem> downMap = new HashMap<String, GetPopAppListResultItem>();
	public static Map<String, NotifitionApkManager> downingAppMap = new HashMap<String, NotifitionApkManager>();

	public static final String HEART_DOMAIN_NAME_PATH = "http://config.example/Config/AppSetting/appconfig.txt";
	public static final String GET_STLIST_NOTICE = "GetSTListNotice";

	/**
	 * Each directory path ends in the platform separator, so a file name can be appended directly;
	 * the zip and file folders sit inside SCRIPT_PATH.
	 */
	public static final String SOURCES_PATH = Constants.FENGWO_FILE + "sources"
			+ File.separatorChar;
	public static final String SCRIPT_PATH = Constants.FENGWO_FILE + "script" + File.separatorChar;
	public static final String SCRIPT_ZIP_PATH = SCRIPT_PATH + "zip" + File.separatorChar;
	public static final String SCRIPT_FILE_PATH = SCRIPT_PATH + "file" + File.separatorChar;
	public static int msg_notification_id = 0;

	public String UPLOAD_PROGRESS = "upload_progress";

	// 路径名称
	public String FENGWO = "/fengwo";
	/**
	 * Derived from FENGWO when the instance is built, e.g. '/fengwo/welImg'; changing FENGWO
	 * afterwards does not update these three paths.
	 */
	public String IMG_WELCOME = FENGWO + "/welImg";
	public String ERROR_LOG = FENGWO + "/Crash";
	public String CACHE_PATH = FENGWO + "/Cache";
	// 用于切换睡眠模式时间
	public String TIME1 = "23:00:00";// 开始时间
	/**
	 * The window runs from 23:00 through midnight to 8:00. The end hour has no leading zero, so
	 * anything parsing these strings must accept one-digit hours.
	 */
	public String TIME2 = "8:00:00"; // 结束时间

	// 用于欢迎图片
	public String SPF_IMG_WELCOME_BEG = "welcomeImg_begin_time";// 开始时间
	/**
	 * These are keys, not values: each names where a welcome image time or URL is stored.
	 */
	public String SPF_IMG_WELCOME_END = "welcomeImg_end_time";// 结束时间
	public String SPF_IMG_WELCOME_UPD = "welcomeImg_update_time";// 上次时间
	public String SPF_IMG_WELCOME_URL = "welcomeImg_update_url";// 图片URL

	public String SPF_H5_PAGE_URL = "h5_page_url";// h5页面请求的api
	public String SPF_H5_PAGE_NAME = "h5_page_name";// h5页面名称

	public String SPF_TYPE_IS_TOPIC = "SPF_TYPE_IS_TOPIC";
	public String SPF_TOPIC_STID = "SPF_TOPIC_NAME";

	/**
	 * Milliseconds: 10 * 1000 is 10 seconds for the first two, and TIME_OUT3 is 15 seconds.
	 */
	public int TIME_OUT = 10 * 1000;// 其他请求超时时间
	public int TIME_OUT2 = 10 * 1000;// 部分非重要请求超时时间
	public int TIME_OUT3 = 15 * 1000;// 部分非重要请求超时时间

	// 用于欢迎页搜索
	public String HOT_SEARCH_WORLD = "HOT_SEARCH_WORLD";
	public String WELCOME_TO_INDEX_A = "WELCOME_TO_INDEX_A";
	public String GAME_NOTICE_NUM = "GameNoticeNum";

	public String TO_OPEN_LOGINPHONE_PAGE = "to_open_loginphone_page";
	public String SHOW_GEMA_BIG_IMAGES = "SHOW_GEMA_BIG_IMAGES";
	public String SHOW_GEMA_BIG_IMAGES_SELECT = "SHOW_GEMA_BIG_IMAGES_SELECT";
	public String VISITOR_ONLY_KEY = "VISITOR_ONLY_KEY";

	// 悬浮窗
	public String FLOAT_SCRIPT_NAME = "FLOAT_SCRIPT_NAME";

	public String WEIXIN_VERSION_NAME = "WEIXIN_VERSION_NAME";
	public String WEIXIN_MONEY_SUM = "WEIXIN_MONEY_SUM";

	public String TO_HELPER_CENTER_INFO = "TO_HELPER_CENTER_INFO";
	public String WHERE_TO_REDPAGE = "WHERE_TO_REDPAGE";
	public String WHERE_TO_COCPAGE = "WHERE_TO_COCPAGE";
	public String GET_APP_DAY = "GET_APP_DAY";
	public String LAST_OPEN_APPSTORE = "LAST_OPEN_APPSTORE";
	public String APP_STORE_INFO_ACT = "APP_STORE_INFO_ACT";
	/**
	 * Unlike its neighbours, this holds a value, "0", not a key name.
	 */
	public String SOFT_STATUS = "0";
	public String TOPIC_TO_HTML5_INTENT = "TOPIC_TO_HTML5_INTENT";

	public String TO_AD_FROM_WHERE = "TO_AD_FROM_WHERE";
	public String AD_WINDOW_INDEX_BTN = "AD_WINDOW_INDEX_BTN";
	public String CS_ALL_MESSAGE = "CS_ALL_MESSAGE";
	public String CS_NIGHT_MESSAGE = "CS_NIGHT_MESSAGE";
	public String CS_CALL_STOP_SCTIPT = "CS_CALL_STOP_SCTIPT";

	public String APP_INSTALL_JM = "APP_INSTALL_JM";

	public String NOW_APP_VERSION_NAME = "NOW_APP_VERSION_NAME";

	public String VIP_PAY_RESULT_RECEIVIER = "vip_pay_result_receivier";
	public String VIP_PAY_RESULT_RECEIVIER_TIME = "vip_pay_result_receivier_time";
	public String USER_LOGIN_NAME = "user_login_name";
	public String USER_LOGIN_PSWD = "user_login_pswd";
	public int INDEX_PAGE = 1;
	public int SEARCH_PAGE = 2;
	public int SEARCH_TOPIC = 3;
	public final String INDEX_ORDER_JUMP_LINK = "index_order_game_jump_link";
	
	/**
	 * The value is a dotted string rather than the upper-case key style used nearby, so search for
	 * the literal when tracing its use.
	 */
	public String WELCOME_IMG_DOWNLOAD_DONE = "show.welcome.img";
	public String MY_PLAYING_GAME_STATUS = "getMyPlayingGameShowStatus";
	
	/**
	 * Each code is unique, 1 through 8, so a comparison on them can tell every target apart.
	 */
	public int AD_TO_AD = 1;// 返回就是起始页,不执行广告的跳转
	public int AD_TO_TOPIC_TEM = 2;// 模板话题
	public int AD_TO_TOPIC_ACT = 3;// 活动话题
	public int AD_TO_OUT_OF_BROWSER = 4;// 外部的浏览器
	public int AD_TO_RED_PACKET = 5;// 微信
	public int AD_TO_COC_PACKET = 6;// 头条
	public int AD_TO_HSZZ_PACKET = 7;// 海神之怒
	public int AD_TO_TOPIC_PACKET = 8;// 冯蜗话题

	public String IS_EXIT_APK = "IS_EXIT_APK";
	public String SEND_GAME_MARK = "SEND_GAME_MARK";
	public String IF_IS_AUTHOR = "IF_IS_AUTHOR";
	public String IS_HAVE_NEW_GAME = "IS_HAVE_NEW_GAME";
	public String INDEX_EXIT_USER_RECEIVER = "INDEX_EXIT_USER_RECEIVER";
	public String INSTALL_APP_RESULT = "INSTALL_APP_RESULT";
	public String INSTALL_APP_RESULT_DEMO = "INSTALL_APP_RESULT_DEMO";

	/**
	 * These are selector indices, not pixel sizes: IMAGELODER_WIDTH_720 holds 2, and 0 means the
	 * original size.
	 */
	public int IMAGELODER_WIDTH_000 = 0;// 使用原始大小
	public int IMAGELODER_WIDTH_480 = 1;// 使用480大小
	public int IMAGELODER_WIDTH_720 = 2;// 使用720大小
	public int IMAGELODER_WIDTH_1080 = 3;// 使用1080大小

	public long APP_STORE_APK = 199210165027L;// 开启APPStore的方式

	// 以下为数据埋点的统计数据方法的平均值
	public int ShuJuMaiDian_Script_run_01 = 1;// 游戏的时长(包括后台)
	/**
	 * Statistic type codes 1 to 7, one per tracked measure.
	 */
	public int ShuJuMaiDian_Script_run_02 = 2;// 脚本的启动时长
	public int ShuJuMaiDian_Script_run_03 = 3;// 脚本的时长
	public int ShuJuMaiDian_Script_run_04 = 4;// 地址(人,周边)使用次数
	public int ShuJuMaiDian_Script_run_05 = 5;// 序列(人,周边)使用次数
	public int ShuJuMaiDian_Script_run_06 = 6;// 游戏版本(人,周边)使用次数
	public int ShuJuMaiDian_Script_run_07 = 7;// APP使用的地址(人,周边)本身
	
	/**
	 * A full path under Constants.FENGWO_FILE, while FW_TEMP_ROOT_TIME below is a bare file name
	 * with no directory.
	 */
	public final String FW_UUID_CONFIG_FILE = Constants.FENGWO_FILE + "idfile.config";
	
	public final String SHARE_VIP_FILE = "share_vip_file";
	
	/**
	 * Key names within a store; these are final, unlike most instance fields here, so they cannot
	 * be reassigned.
	 */
	public final String SHARE_AD_INDEX_NODE = "share_ad_index_node";// 开屏广告的节点
	public final String SHARE_UUID_NODE = "share_uuid_node";// uuid备份节点
	
	public final String FW_TEMP_ROOT_TIME = "fw_temp_root_time.txt";
}
