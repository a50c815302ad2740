/*
 * Holds the server endpoint addresses as compile-time string constants. A few base roots are
 * declared first, and each endpoint is built by concatenating a root with a path. The roots come
 * first because Java rejects a simple-name forward reference to a static field inside a static
 * initializer. Most endpoints end in '?', so callers append query pairs directly; the two share
 * constants end in '=' and take an ID instead. Every initializer is a constant expression, so
 * these values are inlined into the classes that read them. Changing a value only takes effect in
 * callers that are recompiled.
 */
package com.zalrezo.gundam.utils.http;

/**
 * @Desc http接口的定义，统一管理
 */
public class HttpConstants {

    /**
     * Root used only by API_SCANEXTRACTIONCODE. It ends in "/api/", so the endpoint name is
     * appended with no extra slash, giving the root followed by "ScanExtractionCode?".
     */
    public final static String API_ANJIANURL = "http://app.keytool.example/api/";


    /**
     * Root with no trailing slash. APP_SECOND_URL adds "/api/", and the page constants
     * (RedirectToPay, the WebSite module pages, VipInsureSchedule) each start their own path with
     * '/'. API_MUTUALKICK writes "/api/MutualKick?" against this root directly, which yields the
     * same prefix as going through APP_SECOND_URL.
     */
    public final static String API_BASE_URL = "https://app.gamehub.example";

    /**
     * Root read only by API_SHARE_INDEX and API_SHARE_INDEX_GAME. Those two append an .aspx page
     * path whose query ends in '=', so the caller must append the twitter or share ID as the
     * value.
     */
    public final static String API_BASE_URL2 = "http://www.gamehub.example";

    /**
     * Root for the data-collection and statistics endpoints: GetDataCollect, CollectData, AppDown,
     * GetDataBury and GetApp. It ends in "/api/", so each name follows it directly.
     */
    public final static String DATA_BASE_UTL = "http://data.gamehub.example/api/";

    /**
     * Root read only by the two insure constants declared right below it. Those two are placed
     * immediately after it so the root already exists when they are built.
     */
    public final static String DATA_BASE_URL_SGUO = "https://user.userportal.example/api/";
    //使用挂沃领取的礼包必须先检查是否实名绑定
    public final static String FW_CHECK_INSURE = DATA_BASE_URL_SGUO + "UserGameAccountInsure/FWCheckInsure?";
    //使用挂沃提交实名信息
    public final static String FW_SUBMIT_INSURE = DATA_BASE_URL_SGUO+"UserGameAccountInsure/FWSubmitInsure?";

    /**
     * Prefix for most endpoints in this class. For example, APP_SECOND_URL + "LoginV1?" evaluates
     * to API_BASE_URL + "/api/LoginV1?". Editing this one value moves every endpoint built on it,
     * but callers compiled earlier keep the old inlined strings.
     */
    public final static String APP_SECOND_URL = API_BASE_URL + "/api/";

    /**
     * Host for the heartbeat service, kept apart from the main root so it can point elsewhere.
     */
    public final static String CHECK_BASE_URL = "http://check.gamehub.example";

    /**
     * Appends "/api/" to CHECK_BASE_URL in the same way APP_SECOND_URL does for the main root.
     * Only API_TOOLHEARTBEAT is built from it.
     */
    public final static String CHECK_SECOND_URL = CHECK_BASE_URL + "/api/";

    /**
     * Only API_GETPRESETLIST is built from this root. The related DownLoadClick and STClick
     * counters use APP_SECOND_URL instead, so the tool lists and their counters go to different
     * hosts.
     */
    public final static String API_TOOL_URL = "http://tool.gamehub.example/api/";

    /**
     * 版本号检测
     */
    public final static String API_GETVERSIONV4 = APP_SECOND_URL + "GetVersionV4?";

    /**
     * 用户反馈
     */
    public final static String API_COMMIT_COMMENT = APP_SECOND_URL + "FeedBack?";

    /**
     * 获取分享日誌
     */
    public final static String API_SHARETWITTERV4 = APP_SECOND_URL + "ShareTwitterV4?";

    /**
     * 获取系统公告信息
     */
    public final static String API_GETMSGBOXV4 = APP_SECOND_URL + "GetMsgBoxV4?";

    /**
     * 用户反馈
     */
    public final static String API_SCRIPTFEEDBACK = APP_SECOND_URL + "ScriptFeedBack?";

    /**
     * 用户注册
     */
    public final static String API_REG_V8 = APP_SECOND_URL + "RegV8?";


    /**
     * 用户登录接口LoginV1
     */
    public final static String API_LOGIN = APP_SECOND_URL + "LoginV1?";


    /**
     * 用户自动登录
     */

    public final static String API_LOGIN_AUTO = APP_SECOND_URL + "AutoLogin?";

    /**
     * 注册获取验证信息
     */
    public final static String API_SEND_REG_MSG = APP_SECOND_URL + "SendRegMsg?";

    /**
     * 忘记密码
     */
    public final static String API_RESET_PASSWORD_v8 = APP_SECOND_URL + "ResetPassWordV8?";

    /**
     * 忘记密码获取验证信息
     */

    public final static String API_SEND_GET_PASSWORD_MSG = APP_SECOND_URL + "SendGetPassWordMsg?";

    /**
     * 获取广告位列表
     */

    public final static String API_GET_AD_LIST = APP_SECOND_URL + "AdList?";

    /**
     * 获取最新脚本 GetScriptListV1
     */

    public final static String API_GET_SCRIPT_LISTV1 = APP_SECOND_URL + "GetScriptListV1?";



    /**
     * 退出登录
     */
    public final static String API_LOGOUT = APP_SECOND_URL + "Logout?";

    /**
     * 开关设置
     */
    public final static String API_ONOFFSET = APP_SECOND_URL + "OnOffSet?";


    /**
     * 按键精灵工具心跳
     */
    public static final String API_TOOLHEARTBEAT = CHECK_SECOND_URL + "ToolHeartbeat?";

    /**
     * 检查用户名是否合适
     */

    public final static String API_CHECK_USER_NAME = APP_SECOND_URL + "CheckUserName?";


    /**
     * 获取用户资料 UserInfo
     */
    public final static String API_USERINFO = APP_SECOND_URL + "UserInfo?";

    /**
     * 更新用户资料
     */
    public final static String API_UPDATEUSERINFO = APP_SECOND_URL + "UpdateUserInfo?";

    /**
     * 兑换礼包
     */
    public final static String API_CARDEXCHANGE = APP_SECOND_URL + "CardExchange?";

    /**
     * 获取我的发布脚本列表
     */
    public final static String API_GET_MAKED_INFO = APP_SECOND_URL + "MyScriptListV1?";

    /**
     * 删除我发布的图纸
     */
    public static final String API_DELETE_MAKED_TWITTER = APP_SECOND_URL + "DelProduceScript?";


    /**
     * 删除发布到论坛上的脚本
     */

    public final static String API_DELETE_TWITTER = APP_SECOND_URL + "DelTwitter?";

    /**
     * 删除发布到论坛上脚本
     */

    public final static String API_DELETE_TWITTER_V65 = APP_SECOND_URL + "DeleteTwitterV65?";

    /**
     * 获取评论列表
     */
    public final static String API_GET_COMMENT_LIST = APP_SECOND_URL + "ReplyList?";

    /**
     * 一键制作发送评论
     */

    public final static String API_SEND_COMMENT = APP_SECOND_URL + "Reply?";

    /**
     * 他人脚本 V6
     */
    public static final String API_DTWITTERLISTV6 = APP_SECOND_URL + "DTwitterListV6?";

    /**
     * 退出登陆，同时退出按键
     */
    public static final String API_HOME_KEY_LITENTER = APP_SECOND_URL + "CloseSys?";

    /**
     * 最新脚本点赞接口
     */
    public static final String API_TWITTER_LIKES = APP_SECOND_URL + "Likes?";

    /**
     * 收藏脚本的接口
     */
    public static final String API_ADD_COLLECT = APP_SECOND_URL + "AddFavorite?";

    /**
     * 上传图片
     */
    public final static String API_UPLOAD_IMG_OF_SEND_GAME = APP_SECOND_URL + "UpLoadImg?";

    /**
     * 发布的游戏接口
     */
    public final static String API_RELEASE_GAME_TWITTER = APP_SECOND_URL + "ReleaseGameTwitter?";

    /**
     * 发布帖子
     */
    public final static String API_RELEASE_TWRITTER = APP_SECOND_URL + "ReleaseTwitter?";

    /**
     * 修改之前发布的游戏
     */
    public final static String API_MODIFYGAME_GAME_TWITTER = APP_SECOND_URL + "ModifyGameTwitter?";


    /**
     * 预约游戏接口
     */
    public final static String API_RESERVEGAME = APP_SECOND_URL + "ReserveGame?";

    /**
     * 首页数据
     */
    public final static String API_DEFAULTPAGEV7 = APP_SECOND_URL
            + "DefaultPageV7?";

    /**
     * 游戏帖子内容
     */
    public final static String API_GAMETERCONTENTV = APP_SECOND_URL + "GameTwitterContent?";

    /**
     * 昨天直播接口v6
     */

    public final static String API_YESTERDAYLIVINGV6 = APP_SECOND_URL + "YesterdayLivingV6?";

    /**
     * 添加关注接口
     */
    public final static String API_ADD_ATTENTION = APP_SECOND_URL + "AddAttention?";


    /**
     * 搜索
     */
    public final static String API_SEARCHV7 = APP_SECOND_URL + "SearchV7?";


    /**
     * 百宝箱预设脚本列表
     */
    public final static String API_GETPRESETLIST = API_TOOL_URL + "GetPreSetList?";


    /**
     * 百宝箱预设脚本下载次数
     */
    public final static String API_DOWNLOADCLICK = APP_SECOND_URL + "DownLoadClick?";


    /**
     * 百宝箱预设脚本点击次数
     */
    public final static String API_STCLICK = APP_SECOND_URL + "STClick?";

    /**
     * 百宝箱脚本列表
     */
    public final static String API_GETSTLIST = APP_SECOND_URL + "GetSTListV1?";

    /**
     * 百宝箱脚本详情
     */
    public final static String API_GETSTDETAIL_V7 = APP_SECOND_URL + "GetSTDetailV7?";


    /**
     * 一键制作获取预设脚本列表
     */
    public final static String API_GETAPPLIST = APP_SECOND_URL + "GetAppList?";

    /**
     * 最近运行脚本
     */
    public final static String API_LASTSCRIPT = APP_SECOND_URL + "LastScript?";

    /**
     * 删除脚本
     */
    public final static String API_DELETE_TOOL = APP_SECOND_URL + "DeleteScript?";

    /**
     * 分类话题标签及最新话题最新数据
     */
    public final static String API_GETALLTOPICSANDTIPS = APP_SECOND_URL + "GetAllTopicsAndTips?";

    /**
     * 账号互踢
     */
    public final static String API_MUTUALKICK = API_BASE_URL + "/api/MutualKick?";

    /**
     * 获取按键精灵公告信息
     */
    public final static String API_GETNOTICEMSG = APP_SECOND_URL + "GetNoticeMsg?";

    /**
     * 我的游戏
     */
    public final static String API_MYRELEASELISTV7 = APP_SECOND_URL + "MyReleaseListV7?";

    /**
     * 我的收藏v5
     */
    public final static String API_MYFAVORITELISTV5 = APP_SECOND_URL + "MyFavoriteListV5?";

    /**
     * 我的关注
     */
    public final static String API_MYATTENTIONLIST = APP_SECOND_URL + "MyAttentionList?";

    /**
     * 我的粉丝
     */
    public final static String API_MYFANSLIST = APP_SECOND_URL + "MyFansList?";

    /**
     * 泡泡榜
     */
    public final static String API_GETPOPAPPLIST = APP_SECOND_URL + "GetPopAppList?";

    /**
     * 泡泡榜更新标识
     */
    public final static String API_GETAPPQUEUE_LIST = APP_SECOND_URL + "GetAppQueue?";

    /**
     * 话题广场首页列表
     */
    public final static String API_GETSCRIPTSBYTOPIC = APP_SECOND_URL + "GetScriptsByTopic?";

    /**
     * 获取关注列表
     */
    public final static String API_GET_ATTENTION_LIST = APP_SECOND_URL
            + "AttentionList?";

    /**
     * 获取关注列表V65
     */
    public final static String API_GET_ATTENTION_LIST_V65 = APP_SECOND_URL
            + "AttentionListV65?";

    /**
     * 查询搜索场景配置信息
     */
    public static final String API_GETSEARCHKEY = APP_SECOND_URL
            + "GetSearchKey?";

    /**
     * 关注话题接口
     */
    public final static String API_TOPICATTENTION = APP_SECOND_URL + "TopicAttention?";

    /**
     * 关注新话题列表
     */
    public final static String API_TOPICATTENTIONLIST = APP_SECOND_URL + "TopicAttentionList?";

    /**
     * 数据收集
     */
    public final static String API_GETDATACOLLECT = DATA_BASE_UTL + "GetDataCollect?";

    /**
     * 上传采集的数据
     */
    public final static String API_COLLECT_DATA = DATA_BASE_UTL + "CollectData?";

    /**
     * 应用下载统计
     */
    public final static String DATA_STATISTICS_APP_STORE = DATA_BASE_UTL + "AppDown?";


    /**
     * 脚本运行统计
     */
    public final static String API_SCRIPTRUNTJV4 = APP_SECOND_URL + "ScriptRunTJV4?";


    /**
     * 修改密码
     */
    public final static String API_RESET_PASSWORD = APP_SECOND_URL + "ResetPassWord?";

    /**
     * 添加埋点数据
     */
    public final static String API_GETDATABURY = DATA_BASE_UTL + "GetDataBury?";

    /**
     * 干货推荐列表页面
     */
    public final static String API_TWITTERLISTV7 = APP_SECOND_URL + "TwitterListV7?";

    /**
     * 干货详情页面
     */
    public final static String API_TWITTERCONTENTV5 = APP_SECOND_URL + "TwitterContentV5?";

    /**
     * 干货详情列表
     */
    public final static String API_LivingDetailV1 = APP_SECOND_URL + "LivingDetailV1?";

    /**
     * 图纸反馈的接口
     */
    public final static String API_GAMEFEEDBACK = APP_SECOND_URL + "GameFeedBack?";


    /**
     * 干货分享接口
     */
    public final static String API_SHARE_INDEX = API_BASE_URL2 + "/Share/Index.aspx?TwitterID=";

    /**
     * 干货分享接口
     */
    public final static String API_SHARE_INDEX_GAME = API_BASE_URL2 + "/Share/Share.aspx?Id=";


    /**
     * 启动页配置数据
     */
    public final static String API_GETWELCOMEV5 = APP_SECOND_URL + "GetWelcomeV5?";

    /**
     * 参与图纸探测
     */
    public final static String API_GETRUNPERM = APP_SECOND_URL + "GetRunPerm?";

    /**
     * 模块统计
     */
    public static final String WX_OPEN_STATISTICS = APP_SECOND_URL + "StatisticsModule?";
    /**
     * 获取用户应用
     */
    public final static String GET_USER_APP = DATA_BASE_UTL + "GetApp?";

    /**
     * 分享推送
     */
    public final static String API_SHARE_JPUSH = APP_SECOND_URL
            + "ShareJPush?";

    /**
     * 第三方登录接口
     */
    public static final String API_LOGIN_THRID = APP_SECOND_URL + "ThirdLogin?";

    /**
     * 问题列表
     */

    public final static String API_QUESTION_LIST = APP_SECOND_URL + "GQuestionList?";

    /**
     * 获取预约游戏接口
     */
    public final static String API_GETRESERVATIONGAMES = APP_SECOND_URL + "GetReservationGames?";

    /**
     * 获取所有话题  答题，习题
     */
    public final static String API_GETALLTOPIC = APP_SECOND_URL + "GetAllTopic?";

    /**
     * 闯关活动
     */
    public final static String CRACK_GAME_INFOS = APP_SECOND_URL
            + "CrackGames?";


    /**
     * 扫描提取码
     */
    public final static String API_SCANEXTRACTIONCODE = API_ANJIANURL
            + "ScanExtractionCode?";


    /**
     * 注册
     */
    public final static String API_REG = APP_SECOND_URL
            + "Reg?";

    /**
     * 按键V8探测场景
     */
    public final static String GET_DETECT_GAMES = APP_SECOND_URL
            + "GetDetectGames?";


    /**
     * Points at the YesterdayLivingV5 path, whatever the constant name suggests.
     * API_YESTERDAYLIVINGV6 above builds the V6 path, so the two strings differ only in their
     * version suffix.
     */
    public final static String API_COUNT_DATA_APIV5 = APP_SECOND_URL
            + "YesterdayLivingV5?";

    /**
     * Built under the main "/api/" prefix like most endpoints, ending in '?' for appended query
     * pairs.
     */
    public final static String WX_TOOL_CONFIG_INFO = APP_SECOND_URL
            + "ToolConfigInfo?";

    /**
     * Evaluates to the same string as API_VIP_PAY below, since both are API_BASE_URL +
     * "/RedirectToPay?". Because both are compile-time constants, they are the same interned
     * instance. Editing one of them does not change the other.
     */
    public final static String API_VIP_SGB = API_BASE_URL + "/RedirectToPay?";

    /**
     * 一键挂机首页
     */
    public final static String HOOK_HOME_URL = API_BASE_URL + "/WebSite?moduleName=onekeyhook";
    /**
     * 跳转订单的链接
     */
    public final static String HOOK_ORDER_URL = API_BASE_URL + "/WebSite?moduleName=toorder";
    /**
     * 跳转一键挂机使用教程
     */
    public final static String HOOK_DETAIL_URL = API_BASE_URL + "/WebSite?moduleName=hooklist";

    /**
     * This block of endpoints below all sit under APP_SECOND_URL and end in '?'. Each one expects
     * its parameters as key=value pairs joined by '&' after the mark.
     */
    public static final String GETHOME_SHORTCUTS = APP_SECOND_URL + "GetHomeShortcuts?";

    public static final String API_CARDAPPLY = APP_SECOND_URL + "CardApply?";

    /**
     * BindPhone and BindPhoneSendSMS below are separate paths under the same prefix. Each must be
     * requested through its own constant.
     */
    public static final String API_BINDPHONE = APP_SECOND_URL + "BindPhone?";

    public static final String API_CAROUSELFIGURES = APP_SECOND_URL + "CarouselFigures?";

    public static final String API_VIPORDERS = APP_SECOND_URL + "VipOrders?";

    public static final String API_BINDPHONESENDSMS = APP_SECOND_URL + "BindPhoneSendSMS?";

    /**
     * GameDown, GameDownCount and, further down, GameDownDetail (API_COUNT_GAME_DETAIL_DATA) share
     * one path stem. They differ only in their trailing word, so a typo in that word reaches a
     * different endpoint.
     */
    public static final String API_GAME_DOWN = APP_SECOND_URL + "GameDown?";

    public static final String API_GAME_DOWN_COUNT = APP_SECOND_URL + "GameDownCount?";

    //微信支付、支付宝支付
    public static final String API_VIP_PAY = API_BASE_URL + "/RedirectToPay?";

    //跳转购买页面
    public static final String HOOK_TO_BUY = API_BASE_URL + "/WebSite?moduleName=tobuy";
    //跳转提交反馈页面
    public static final String HOOK_SUBMIT_FEEDBACK_URL = API_BASE_URL + "/WebSite?moduleName=SubmitFeedback";

    /**
     * A full absolute address that is not built from any root constant, so editing API_BASE_URL or
     * the other roots leaves it unchanged. It shares its host and "/AppApi/" path with
     * HOOK_GetDefaultPageContent below.
     */
    public static final String HOOK_GetUserInfo = "http://onekeytask.gamehub.example/AppApi/GetUserInfo?";

    /**
     * Same host and "/AppApi/" prefix as HOOK_GetUserInfo, also written out in full. Moving that
     * service means editing both literals.
     */
    public static final String HOOK_GetDefaultPageContent = "http://onekeytask.gamehub.example/AppApi/GetDefaultPageContent?";

    /**
     * Last endpoints under the main "/api/" prefix. VIP_INSURE_SCHEDULE at the end instead uses
     * API_BASE_URL + "/VipInsureSchedule/?", so its query string follows a trailing slash rather
     * than a bare path name.
     */
    public static final String API_AUTHOR_GAMELIST = APP_SECOND_URL + "AuthorGameList?";
    //首页重要数据返回
    public static final String API_COUNT_DETAIL_DATA_API = APP_SECOND_URL + "LivingDetail?";
    //游戏排名详细显示
    public static final String API_COUNT_GAME_DETAIL_DATA = APP_SECOND_URL + "GameDownDetail?";
    //会员保障进度
    public static final String VIP_INSURE_SCHEDULE = API_BASE_URL + "/VipInsureSchedule/?";
}
