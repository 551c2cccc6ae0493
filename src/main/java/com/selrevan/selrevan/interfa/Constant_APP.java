/*
 * Holds the app's server addresses as string constants: one base host, a few absolute page and
 * share links, and many relative endpoint paths that start with a slash and carry no host. Nothing
 * here builds a request, and the request code shown posts the given string unchanged, so a
 * relative path has to be joined with a host before it is sent. Several values end in an open
 * query parameter, such as a trailing equals sign or question mark, and are completed by appending
 * a value. The Chinese comments beside the fields name the feature each endpoint serves.
 */
package com.selrevan.selrevan.interfa;

/**
 * The class has only static final String fields, so each value is a compile-time constant copied
 * into every class that uses it, and editing one means rebuilding those users. Some values repeat
 * under different names: the topic list path, the past-events path, the task path and the
 * broadcast recommend path each appear twice, so changing one name's value leaves its twin
 * unchanged. The register path alone begins with /index.php, while the other endpoint paths begin
 * with /api or /front.
 */
public class Constant_APP {
    /**
     * Base host with scheme and no trailing slash, so joining it with a path such as /api/login
     * gives exactly one slash between the two parts. URL_SHARE_CIRCLE below writes this host out
     * literally instead of building on this constant, so a host change has to be made in both
     * places.
     */
    public static final String URL = "https://api_dev7.photoapp.example";
    //分享 圈子
    public static final String URL_SHARE_CIRCLE = "https://api_dev7.photoapp.example/front/photoapp_h5/circle_share/circle_h5.html?CCode=";
    //登录
    public static final String URL_LOGIN = "/api/login";
    // 注册
    public static final String URL_REGISTER = "/index.php/api/regist";
    //微信登录
    public static final String URL_WX_LOGIN = "/api/wxLogin";
    //微信绑定登录
    public static final String URL_WX_BIND = "/api/bingTelephone";
    //我的 关注 粉丝
    public static final String URL_GUANZHU = "/api/attentionOption";
    //首页推荐圈子
    public static final String URL_RECOMMEND_CIRCLE = "/api/getRecommendCircles";
    //发送短信
    public static final String URL_SEND_MSG_CODE = "/api/sendMsgCode";
    //验证码登录
    public static final String URL_CODE_LOGIN = "/api/msgCodeLogin";
    //忘记密码
    public static final String URL_FORGET = "/api/forgetPwd";
    // 笑话模块
    public static final String URL_JOKE = "/api/getTopicList";
    //话题列表
    public static final String URL_TOPIC_LIST = "/api/getTopicList";
    // 瞬间模块
    public static final String URL_SHOOT = "/api/getShootList";
    //瞬间发布
    public static final String URL_SHOOT_PIC = "/api/addShoot";
    // 瞬间搜索
    public static final String URL_SEARCH_SHOOT = "/api/getSearchInfo";
    // 瞬间编辑
    public static final String URL_EDIT_SHOOT = "/api/updateShoot";
    // 瞬间删除
    public static final String URL_DEL_SHOOT = "/api/delShoot";
    //上传图片
    public static final String URL_UPLOAD_PIC = "/api/uploadStoryImg";
    //大咖秀
    public static final String URL_MASTER = "/api/getBigShot";
    //点赞
    public static final String URL_GIVE_LIKE = "/api/zan";
    //获取头图
    public static final String URL_PICTURE_HEAD_LIST = "/api/getTuToutiaoList";
    //获取图片库
    public static final String URL_PICTURE_BANK_LIST = "/api/getSelreVanList";
    //图片库下载
    public static final String URL_GET_IMGSRC = "/api/getImgSrc";
    //评论列表
    public static final String URL_COMMENT = "/api/Comment/getComment";
    //个人资料
    public static final String URL_ALL_USER= "/api/getPersonalData";
    //标签列表
    public static final String URL_GET_TOPIC_TAG = "/api/getTopicTagAll";
    //标签添加
    public static final String URL_TAG_ADD = "/api/addTopicTag";
    //笑话评论添加
    public static final String URL_ADD_COMMENT = "/api/Comment/addComment";
    //点赞列表
    public static final String URL_LIKE_LIST = "/api/getGoodUsers";
    //发布图文
    public static final String URL_PUBLIC_PIC = "/api/addTopic";
    //删除笑话
    public static final String URL_DEL_TOPICLIST = "/api/delTopic";
    //设置推荐
    public static final String URL_TOPIC_SET_RECOMMEND = "/api/setRecommend";
    //设置优质
    public static final String URL_TOPIC_SET_BEST = "/api/setBest";
    //设置名人
    public static final String URL_TOPIC_SET_FAMOUS = "/api/setFamous";
    //设置类型
    public static final String URL_TOPIC_SET_TOPIC_TYPE = "/api/setTopicType";
    //举报类型列表
    public static final String URL_SUBMIT_TYPE = "/api/getComplaintType";
    //举报提交
    public static final String URL_SUBMIT = "/api/saveComplaintInfo";
    //个人中心
    public static final String URL_MAIN_MINE = "/api/getUserInfoByUCode";
    //个人中心修改
    public static final String URL_UPDATE_USER = "/api/updateUser";
    //头像修改
    public static final String URL_UPDATE_USERHEAD = "/api/updateAvatar";
    //关注 粉丝
    public static final String URL_CIRCLE_FRIEND= "/api/getFriendOrFansByUCode";
    //别人的个人中心数据
    public static final String URL_MAIN_HIS = "/api/getUserByUCode";
    //我的圈子
    public static final String URL_MAIN_CIRCLE = "/api/getCircles";
    /**
     * Absolute http link ending in u=, so a value appended directly becomes that query parameter.
     * Unlike the /api paths, it is already a full address and is not joined with the base host.
     */
    public static final String URL_QR_USER = "http://a.app.qq.com/o/simple.jsp?pkgname=com.NationalPhotograpy.weishoot&u=";
    /**
     * Absolute share page link ending in a bare question mark. A caller appends the whole query
     * string, for example name=value pairs joined by ampersands, with no leading separator.
     */
    public static final String URL_THEME_SHARE = "https://photoapp.example/SharePage?";
    //用户详情
    public static final String GET_USERINFO = "/api/getAvatarByUCode";
    //我的评论
    public static final String GET_CommentList = "/api/getMyCommentList";
    //点赞我的
    public static final String GET_MY_ZANLIST = "/api/getMyZanList";
    //关注我的
    public static final String GET_MY_ATTENTION_LIST = "/api/getMyAttentionList";
    //系统消息
    public static final String GET_NOTICE_LIST = "/api/getNoticeList";
    //意见反馈
    public static final String URL_IDEA = "/api/addErrorBack";
    //活动模块--比赛
    //特色 纪实  老照片
    public static final String URL_COMPETITION_PAS = "/api/getUsersPhotos";
    //进入活动
    public static final String URL_COMPETITION_IN = "/api/setCampTopicRuWei";
    //报名大会 今日大会
    public static final String URL_COMPETITION_TODAY = "/api/getTask";
    //往期大会
    public static final String URL_COMPETITION_TODAY_AGO = "/api/getPastEvents";
    //报名大会
    public static final String URL_COMPETITION_CONVENTION = "/api/getListCamp";
    //所有分类
    public static final String URL_GET_ALLTOPICTYPE = "/api/getAllTopicType";
    //置顶生图
    public static final String URL_COMPETITION_TOP = "/api/setCampIsTop";
    //比赛活动
    public static final String URL_GET_CAMPTOPIC_NEW = "/api/getCampTopicNew";
    //获取状态
    public static final String URL_GET_CAMPTOPIC = "/api/getCampTopic";
    /**
     * Complete absolute page address with its fixed query string already in place. It is used as
     * it stands rather than joined with the base host, and any added parameter would need a
     * leading ampersand.
     */
    public static final String URL_VOTE = "https://vote.photoapp.example/app/index.php?i=1&c=entry&do=list&m=tyzm_diamondvote";
    //获取占位信息
    public static final String URL_GET_CIRCLENAMEIMG = "/api/circle/getCircleNameImg";
    //添加活动信息
    public static final String URL_ADD_CAMP_USER_INFO = "/api/addCampUsersInfo";
    //获取活动信息
    public static final String URL_GET_CAMP_USER_INFO = "/api/getCampUsersInfo";
    //实名认证
    public static final String URL_REAL_USER = "/api/addRealIDImage";
    //设置焦点图
    public static final String URL_SHOOT_SET_FOCUS = "/api/setShootFocus";
    //设置类型
    public static final String URL_SHOOT_SET_CLASS = "/api/setShootClass";
    //删除
    public static final String URL_DEL_BROAST_PHOTO = "/api/delBroadcastPhoto";
    //修改标签
    public static final String URL_UPDATE_TOPIC = "/api/UpdateTopic";
    //版本更新
    public static final String URL_API_VERSION = "/api/version";
    // 参赛智钻
    public static final String URL_GET_COMP_PAST = "/api/getPastEvents";
    // 参赛作品
    public static final String URL_GET_COMP_TODAY = "/api/getTask";
    // 赞助 打赏作品
    public static final String URL_GET_MONEY = "/api/getIntegrationRecord";

    //广告页
    public static final String URL_ADVERTISEMENT = "/api/getADs";
    //广播引导列表
    public static final String URL_GUIDE_LIST = "/api/getUserGuideList";
    //广播大厅
    public static final String URL_BROAD_LIST = "/api/getBroadcastList";
    //广播详情
    public static final String URL_BROAD_DETAIL= "/api/getBroadcastDetail";
    //广播活动分享图片列表
    public static final String URL_BROAD_DETAIL_LIST= "/api/getBroadcastPhotoList";
    //搜索圈子
    public static final String URL_CIRCLE= "/api/searchCircles";
    //注册融云获取token
    public static final String URL_GET_TOKEN= "/api/getRongCloudToken";
    //圈子详情
    public static final String URL_CIRCLE_PARTICULARS= "/api/getCircle";
    //圈子详情成员
    public static final String URL_CIRCLE_MEMBER = "/api/getCircleMembers";
    //加入圈子
    public static final String URL_JOIN_CIRCLE= "/api/joinCircle";
    //检查实名认证
    public static final String URL_DETECT_USER_ELIGIBITY = "/api/detectUserEligibility";
    //发起照片加入广播活动
    public static final String URL_LIVE_SEND_PIC= "/api/uploadPhotoToBroadcast";
    //我的圈子
    public static final String URL_CIRCLE_MINE= "/api/getCirclesOnlyMy";
    //圈子删除成员
    public static final String URL_CIRCLE_DELETE_MEMBER= "/api/deleteCircleMember";
    //删除圈子
    public static final String URL_CIRCLE_DEL= "/api/deleteCircle";
    //创建圈子
    public static final String URL_CIRCLE_CREATE= "/api/addCircle";
    //圈子上传头像
    public static final String URL_CIRCLE_UPDATE_HEAD= "/api/updateCircleImg";
    //圈子编辑完成提交
    public static final String URL_CIRCLE_UPDATE= "/api/updateCircle";
    //创建广播
    public static final String URL_LIVE_SEND_ACTIVITY= "/api/addBroadcast";
    //编辑广播
    public static final String URL_LIVE_UPDATE_ACTIVITY= "/api/updateBroadcast";
    //删除广播
    public static final String URL_LIVE_DEL_ACTIVITY= "/api/delBroadcast";
    //邀请单人加入广播活动
    public static final String URL_LIVE_INVITE_MEMBER= "/api/inviteBroadcastMember";
    //删除广播活动拍客
    public static final String URL_LIVE_DEL_MEMBER= "/api/delBroadcastMember";
    //设置推荐
    public static final String URL_LIVE_SET_RECOMMEND = "/api/setBroadcastRecommend";
    //设置推荐
    public static final String URL_LIVE_SET = "/api/setBroadcastRecommend";
    //拍客申请列表
    public static final String URL_LIVE_CHECK_LIST = "/api/getBroadcastUnpassMemberList";
    //广播审核成员加入广播活动
    public static final String URL_LIVE_CHECK_MEMBER = "/api/passBroadcastMember";
    //拍客申请列表条数
    public static final String URL_LIVE_CHECK_COUNT = "/api/getBroadcastApplyTotal";
    //创建广播活动收益分享
    public static final String URL_LIVE_INCOME = "/api/getBroadcastProfit";
    //申请创建广播
    public static final String URL_BROAD_APPLY_BROADCAST = "/api/applyAddBroadcast";
    //获取图片样式
    public static final String URL_PIC_PICTORIAL = "/api/getSomeTypeCoverTpl";
    //发布图文
    public static final String URL_PUBLIC_PICTORIAL = "/api/addCover";
    //获取模板列表
    public static final String URL_GET_SHARE_ADS = "/api/getShareAds";
    //生成图文判断是否是vip
    public static final String URL_PICTORIAL_IS_VIP = "/api/getCoverVipInfo";
    //生成图文当前会员剩余次数
    public static final String URL_PICTORIAL_NUMBER = "/api/getChargeCoverTplInfo";
    //积分纪录
    public static final String URL_GET_TOPIC_REWARD_LIST = "/api/getTopicRewardList";
    //收货地址
    public static final String URL_SHIP_ADDRESS = "/api/getShipAddressList";
    //上传收货地址
    public static final String URL_UP_ADDRESS = "/api/upShipAddresses";
    //积分明细
    public static final String URL_MONEY_PAS = "/api/getIntegrationRecordDetails";
    //图吧提示列表
    public static final String URL_WEISHOOT_MESSAGE = "/api/getWeishootMessageList";

    //商城地址
    public static final String URL_SHOP = "https://mall.photoapp.example/app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile";
    /**
     * Ranking list type path, relative like the other /api entries. URL_SHOOT_PAS at the end is
     * also relative but begins with /front, and it ends in SCode= so that a code value is appended
     * after it is joined with a host.
     */
    public static final String URL_RANKLIST_TYPE = "/api/getRankingListType";
    //填榜单
    public static final String URL_RANK_LIST = "/api/getRankingListData";
    //热门圈子
    public static final String URL_HOT_CIRCLE = "/api/getHotPointCircles";
    //瞬间详情分享图片
    public static final String URL_SHOOT_PAS = "/front/weshoot_pc/story.html?SCode=";

}
