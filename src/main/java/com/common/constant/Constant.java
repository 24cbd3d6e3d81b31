/*
 * Holds the app's shared constants as compile-time values grouped into nested classes: keys under
 * which values are saved or passed by name, integer codes that tag network requests and screen
 * results, status, type and sort codes, and file paths, MIME types and image size limits. No
 * nested class has methods or mutable state; callers read fields such as
 * Constant.NETWORK.REQUEST_LOGIN_BASE directly, with no instance. Most integer codes are a group
 * base plus a small offset, so each group fills its own numeric block; the login group, for
 * example, runs from 160001 to 160011. Every field is a static final primitive or String with a
 * constant initializer, so the Java compiler copies its value into each class that uses it, and a
 * changed value only takes effect in callers that are recompiled.
 */
package com.common.constant;

/**
 * The outer class needs no instance. Some nested groups are declared static and some are plain
 * inner classes. Both kinds are read the same way, as Constant.GROUP.FIELD, because every field in
 * them is a constant variable. Java lets an inner class hold static members only when they are
 * constants like these. Adding a static field to one of the non-static groups with a non-constant
 * initializer, such as a computed list, therefore fails to compile on older Java levels.
 */
public class Constant {
	// 广告
	public static final String ADCERTISEMENT = "Advertisement";

	/**
	 * Keys for values saved and read back by name. A lookup matches the string, not the field
	 * name, so changing any string here makes later reads miss data written under the old text.
	 * Renaming the field alone is harmless because the compiler resolves it to the same string.
	 */
	public class SHAREDPREFERENCE {
		public static final String ACCOUNT = "account";
		public static final String PASSWORD = "password";
		/**
		 * The stored key text is "AccesssToken" with three s characters. Any code that reads or
		 * writes this entry must go through the constant rather than retyping the key, or it will
		 * address a different entry.
		 */
		public static final String ACCESS_TOKEN = "AccesssToken";
		public static final String REFRESH_TOKEN = "RefreshToken";
		public static final String USER_ID = "userId";
		public static final String UUID = "uuid";
		/**
		 * VERSION_INFO and VERSION_NO here hold exactly the same text as the fields of the same
		 * names in Constant.Version. Whichever group a caller uses, it reaches the same key.
		 */
		public static final String VERSION_INFO = "versionInfo";
		public static final String VERSION_NO = "versionNo";
		public static final String VERSION_TIME = "versionTime";
		public static final String VERSION_CONTENT = "versionContent";
		/**
		 * The key text is "thirdAccout", which is not the same as the field name. Match it through
		 * the constant.
		 */
		public static final String THIRD_ACCOUNT = "thirdAccout";

		/**
		 * 通知开关状态
		 */

		public static final String NOTIFY_SETTING_ARCHIVE = "NotifySettingArchive";
		/**
		 * Each of these eight strings keys one on/off switch, one per notification category. Every
		 * switch is stored and read on its own, so adding a category means adding a new key and
		 * cannot reuse an existing one.
		 */
		public static final String NOTIFY_SETTING_CHAT = "NotifySettingChat";
		public static final String NOTIFY_SETTING_HEALTH_GUIDE = "NotifySettingHealthGuide";
		public static final String NOTIFY_SETTING_INFO = "NotifySettingInfo";
		public static final String NOTIFY_SETTING_QUESTION = "NotifySettingQuestion";
		public static final String NOTIFY_SETTING_REPORT = "NotifySettingReport";
		public static final String NOTIFY_SETTING_SYSTEM_TIP = "NotifySettingSystemTip";
		/**
		 * The field name ends in STATUS_CHANGE but the stored text ends in "ChangeStatus".
		 * Anything that inspects saved data by hand must search for the text form.
		 */
		public static final String NOTIFY_SETTING_TASK_STATUS_CHANGE = "NotifySettingTaskChangeStatus";

	}

	/**
	 * The numeric suffix is not the value: IS_FORCE_1 holds 0 (optional update) and IS_FORCE_2
	 * holds 1 (forced update). A flag read as 1 therefore matches IS_FORCE_2.
	 */
	public static final class Version {
		/**
		 * 0: 非强制更新
		 */

		public static final int IS_FORCE_1 = 0;

		/**
		 * 1: 强制更新
		 */

		public static final int IS_FORCE_2 = 1;

		/**
		 * Same text as SHAREDPREFERENCE.VERSION_NO, so both constants name the key "versionNo".
		 */
		public static final String VERSION_NO = "versionNo";
		public static final String VERSION_INFO = "versionInfo";
	}

	/**
	 * REJECT is 0, the value Java gives an int field that was never assigned. An agreement flag
	 * left unset therefore reads as a rejection until it is explicitly set to AGREE.
	 */
	public static final class AGREEMENT {
		/**
		 * 不同意协议
		 */

		public static final int REJECT = 0;

		/**
		 * 同意协议
		 */

		public static final int AGREE = 1;
	}

	/**
	 * EASE_ACCOUNT is an int, while the three social account kinds are Strings "1" to "3". The int
	 * 1 and the String "1" do not compare equal in Java, so the social kinds must be matched with
	 * equals on a String value, not with == on a number.
	 */
	public static final class ACCNOUT {
		/**
		 * 环信账号
		 */

		public static final int EASE_ACCOUNT = 1;
		/**
		 * 微博账号
		 */

		public static final String SINA_ACCOUNT = "1";
		/**
		 * QQ账号
		 */

		public static final String QQ_ACCOUNT = "2";
		/**
		 * 微信账号
		 */

		public static final String WEIXIN_ACCOUNT = "3";

	}

	/**
	 * Request codes are grouped by domain. Each group declares a base and derives members as base
	 * plus an offset: REQUEST_MEMBER_ALL_INFO is 100000 + 1 = 100001, and REQUEST_SEARCH_DEPT_LIST
	 * is 2800000 + 1 = 2800001. When adding a code, pick an offset not yet used in its group. A
	 * new group needs a base whose range does not reach another group's values. UPLOAD (9999999)
	 * and DOWNLOAD (9999998) sit far above the highest request code shown, 2800002. HTTP_CODE_OK
	 * is 0.
	 */
	public class NETWORK {
		/**
		 * 来源标识
		 */

		public static final int SOURCE = 1;
		/**
		 * 1 : 公共字典 2 : 百度字典
		 */

		public static final int SEARCHER_TYPE_1 = 1;
		/**
		 * Here the suffix equals the value, so SEARCHER_TYPE_2 is 2. In Constant.Version the
		 * suffix and the value differ.
		 */
		public static final int SEARCHER_TYPE_2 = 2;
		/**
		 * 上传
		 */

		public static final int UPLOAD = 9999999;

		/**
		 * 下载
		 */

		public static final int DOWNLOAD = 9999998;

		// 错误码
		public static final int HTTP_CODE_OK = 0;

		/**
		 * 用户基础
		 */

		public static final int REQUEST_USER_BASE = 100000;
		/**
		 * 用户基础信息
		 */

		public static final int REQUEST_MEMBER_ALL_INFO = REQUEST_USER_BASE + 1;
		/**
		 * 用户头像
		 */

		public static final int REQUEST_MEMBER_MODIFY_HEAD_PORATRI = REQUEST_USER_BASE + 2;
		/**
		 * 设置用户账号
		 *
		 * @see #REQUEST_MEMBER_MODIFY_ACCOUNT
		 */

		public static final int REQUEST_MEMBER_MODIFY_ACCOUNT = REQUEST_USER_BASE + 3;
		/**
		 * 设置用户昵称
		 *
		 * @see #REQUEST_MEMBER_MODIFY_NICKNAME
		 */

		public static final int REQUEST_MEMBER_MODIFY_NICKNAME = REQUEST_USER_BASE + 4;
		/**
		 * 设置用户手机号
		 *
		 * @see #REQUEST_MEMBER_MODIFY_CELLPHONE
		 */

		public static final int REQUEST_MEMBER_MODIFY_CELLPHONE = REQUEST_USER_BASE + 5;
		/**
		 * REQUEST_MEMBER_MODIFY_NAME
		 */

		public static final int REQUEST_MEMBER_MODIFY_NAME = REQUEST_USER_BASE + 6;
		/**
		 * 设置用户国籍
		 *
		 * @see #REQUEST_MEMBER_MODIFY_NATIONALITY
		 */

		public static final int REQUEST_MEMBER_MODIFY_NATIONALITY = REQUEST_USER_BASE + 7;
		/**
		 * REQUEST_MEMBER_MODIFY_CERTIFICATES_TYPE
		 */

		public static final int REQUEST_MEMBER_MODIFY_CERTIFICATES_TYPE = REQUEST_USER_BASE + 8;
		/**
		 * 设置身份证
		 *
		 * @see #REQUEST_MEMBER_MODIFY_CERTIFICATES
		 */

		public static final int REQUEST_MEMBER_MODIFY_CERTIFICATES = REQUEST_USER_BASE + 9;

		/**
		 * 设置用户性别
		 *
		 * @see #REQUEST_MEMBER_MODIFY_SEX
		 */

		public static final int REQUEST_MEMBER_MODIFY_SEX = REQUEST_USER_BASE + 10;
		/**
		 * REQUEST_MEMBER_MODIFY_BIRTHDAY
		 */

		public static final int REQUEST_MEMBER_MODIFY_BIRTHDAY = REQUEST_USER_BASE + 11;
		/**
		 * REQUEST_MEMBER_MODIFY_AGE
		 */

		public static final int REQUEST_MEMBER_MODIFY_AGE = REQUEST_USER_BASE + 12;
		/**
		 * REQUEST_MEMBER_MODIFY_MARRY
		 */

		public static final int REQUEST_MEMBER_MODIFY_MARRY = REQUEST_USER_BASE + 13;
		/**
		 * REQUEST_MEMBER_MODIFY_SOCIAL_SECURITY
		 */

		public static final int REQUEST_MEMBER_MODIFY_SOCIAL_SECURITY = REQUEST_USER_BASE + 14;
		/**
		 * REQUEST_MEMBER_MODIFY_AREA
		 */

		public static final int REQUEST_MEMBER_MODIFY_AREA = REQUEST_USER_BASE + 15;
		/**
		 * REQUEST_MEMBER_MODIFY_ADRESS
		 */

		public static final int REQUEST_MEMBER_MODIFY_ADRESS = REQUEST_USER_BASE + 16;
		/**
		 * REQUEST_MEMBER_MODIFY_CERTIFICATES_ALL_INFO
		 */

		public static final int REQUEST_MEMBER_MODIFY_CERTIFICATES_ALL_INFO = REQUEST_USER_BASE + 17;
		/**
		 * 三方登录信息
		 */

		public static final int REQUEST_MEMBER_THIRD_PARTY_INFO = REQUEST_USER_BASE + 18;

		/**
		 * 公共基础域
		 */

		public static final int REQUEST_COMMON_BASE = 2100000;

		/**
		 * 刷新token
		 */

		public static final int REQUEST_NEW_TOKEN = REQUEST_COMMON_BASE + 1;

		/**
		 * 提问基础域
		 */

		public static final int REQUEST_QUESTION_BASE = 2100000;
		/**
		 * 提问列表
		 */

		public static final int REQUEST_QUESTION_LIST = REQUEST_QUESTION_BASE + 1;

		/**
		 * 基础数据域
		 */

		public static final int REQUEST_BASE_DATA_BASE = 110000;
		/**
		 * REQUEST_ALL_PROVICE_CITY_AREA
		 */

		public static final int REQUEST_ALL_PROVICE_CITY_AREA = REQUEST_BASE_DATA_BASE + 1;

		/**
		 * 首页基础域
		 */

		public static final int REQUEST_HOME_BASE = 120000;
		/**
		 * REQUEST_ALL_BANNERS
		 */

		public static final int REQUEST_ALL_BANNERS = REQUEST_HOME_BASE + 1;
		/**
		 * 获取广告信息
		 */

		public static final int REQUEST_ADVERTISEMENT = REQUEST_HOME_BASE + 5;
		/**
		 * 全部疾病
		 */

		public static final int REQUEST_ALL_DISEASE = REQUEST_HOME_BASE + 2;
		/**
		 * REQUEST_MAIN_SEARCH
		 */

		public static final int REQUEST_MAIN_SEARCH = REQUEST_HOME_BASE + 3;
		/**
		 * 首页三甲医院栏目
		 */

		public static final int REQUEST_HOME_HOSPITAL_BANNER = REQUEST_HOME_BASE + 4;

		/**
		 * 最佳三级医院栏目
		 */

		public static final int REQUEST_BEST_HOSPITAL_AREA = REQUEST_HOME_BASE + 6;
		/**
		 * 最佳三级医院详情页面
		 */

		public static final int REQUEST_SEACH_HOSPITAL = REQUEST_HOME_BASE + 7;
		/**
		 * 最佳三级医院详情页面中的栏目
		 */

		public static final int REQUEST_HOSPITAL_BANNER = REQUEST_HOME_BASE + 8;

		/**
		 * 快速问诊域
		 */

		public static final int REQUEST_QUICK_ASK_BASE = 130000;
		/**
		 * REQUEST_QUICK_ASK_DISEASE
		 */

		public static final int REQUEST_QUICK_ASK_DISEASE = REQUEST_QUICK_ASK_BASE + 1;
		/**
		 * REQUEST_QUICK_ASK_APPLY_DETAIL
		 */

		public static final int REQUEST_QUICK_ASK_APPLY_DETAIL = REQUEST_QUICK_ASK_BASE + 2;
		/**
		 * REQUEST_QUICK_ASK_APPLY
		 */

		public static final int REQUEST_QUICK_ASK_APPLY = REQUEST_QUICK_ASK_BASE + 3;
		/**
		 * REQUEST_QUICK_ASK_CLOSE
		 */

		public static final int REQUEST_QUICK_ASK_CLOSE = REQUEST_QUICK_ASK_BASE + 4;
		/**
		 * REQUEST_QUICK_ASK_HISTORY
		 */

		public static final int REQUEST_QUICK_ASK_HISTORY = REQUEST_QUICK_ASK_BASE + 5;
		/**
		 * REQUEST_QUICK_ASK_DOCTOR
		 */

		public static final int REQUEST_QUICK_ASK_DOCTOR = REQUEST_QUICK_ASK_BASE + 6;
		/**
		 * REQUEST_QUICK_ASK_LIST
		 */

		public static final int REQUEST_QUICK_ASK_LIST = REQUEST_QUICK_ASK_BASE + 7;
		/**
		 * 客服域
		 */

		public static final int REQUEST_CUSTOM_SERVICE = 130008;

		/**
		 * 任务域
		 */

		public static final int REQUEST_TASK_BASE = 170000;
		/**
		 * REQUEST_ALL_UNFINISH_TASK
		 */

		public static final int REQUEST_ALL_UNFINISH_TASK = REQUEST_TASK_BASE + 1;
		/**
		 * REQUEST_MY_SERVICE_TASK
		 */

		public static final int REQUEST_MY_SERVICE_TASK = REQUEST_TASK_BASE + 2;
		/**
		 * 医生域
		 */

		public static final int REQUEST_DOCTOR_BASE = 2300000;
		/**
		 * 搜索医生
		 */

		public static final int REQUEST_SEARCH_DOTROR_LIST = REQUEST_DOCTOR_BASE + 1;
		/**
		 * 医生列表
		 */

		public static final int REQUEST_DOTROR_BANNER_LIST = REQUEST_DOCTOR_BASE + 2;

		/**
		 * 医院域
		 */

		public static final int REQUEST_HOSPITAL_BASE = 2400000;
		/**
		 * REQUEST_SEARCH_HOSPTIAL_LIST
		 */

		public static final int REQUEST_SEARCH_HOSPTIAL_LIST = REQUEST_HOSPITAL_BASE + 1;

		/**
		 * 科室域
		 */

		public static final int REQUEST_DEPT_BASE = 2800000;
		/**
		 * 获取科室列表
		 */

		public static final int REQUEST_SEARCH_DEPT_LIST = REQUEST_DEPT_BASE + 1;
		/**
		 * 获取字典表
		 */

		public static final int REQUEST_ALL_DEPT_LIST = REQUEST_DEPT_BASE + 2;

		/**
		 * 资讯域
		 */

		public static final int REQUEST_INFO_BASE = 2600000;
		/**
		 * 资讯搜索
		 */

		public static final int REQUEST_SEARCH_INFO_LIST = REQUEST_INFO_BASE + 2;
		/**
		 * REQUEST_INFO_LIST
		 */

		public static final int REQUEST_INFO_LIST = REQUEST_INFO_BASE + 1;
		/**
		 * 根据资讯类型查询（权威解读、疫情观察、健康关注等）
		 */
		
		public static final int REQUEST_INFO_LIST_BY_TYPE = REQUEST_INFO_BASE + 100;
		
		/**
		 * REQUEST_INFO_TYPE
		 */

		public static final int REQUEST_INFO_TYPE = REQUEST_INFO_BASE + 3;
		/**
		 * 获取收藏咨询列表
		 */

		public static final int REQUEST_COLLECT_INFO_LIST = REQUEST_INFO_BASE + 5;
		/**
		 * 记录资讯阅读状态
		 */

		public static final int REQUEST_UPLOAD_READ_FLAG = REQUEST_INFO_BASE + 4;

		/**
		 * Written as the literal 2500002 rather than derived from a base. It lands two above
		 * REQUEST_UPDATE_APP_VERSION_BASE (2500000), next to REQUEST_NEW_APP_VERSION_INFO at
		 * 2500001. If that base ever moves, this value will not move with it.
		 */
		public static final int REQUEST_DOWNLOAD_APP = 2500002;

		/**
		 * REQUEST_UPDATE_APP_VERSION_BASE
		 */
		public static final int REQUEST_UPDATE_APP_VERSION_BASE = 2500000;

		/**
		 * REQUEST_NEW_APP_VERSION_INFO
		 */

		public static final int REQUEST_NEW_APP_VERSION_INFO = REQUEST_UPDATE_APP_VERSION_BASE + 1;

		/**
		 * 即时聊天(单聊)
		 */

		public static final int REQUEST_CHAT_MESSAGE_BASE = 2700000;
		/**
		 * REQUEST_CHAT_MESSAGE_HISTORY_LIST
		 */

		public static final int REQUEST_CHAT_MESSAGE_HISTORY_LIST = 2700001;
		/**
		 * REQUEST_UPLOAD_CHAT_MESSAGE
		 */

		public static final int REQUEST_UPLOAD_CHAT_MESSAGE = 2700002;
		/**
		 * REQUEST_UPLOAD_CHAT_MESSAGE_LIST
		 */

		public static final int REQUEST_UPLOAD_CHAT_MESSAGE_LIST = 2700003;

		/**
		 * 健康医案相关
		 */

		public static final int REQUEST_MY_ARCHIVE_BASE = 150000;
		/**
		 * 医案列表
		 */

		public static final int REQUEST_ARCHIVE_LIST = REQUEST_MY_ARCHIVE_BASE + 4;
		/**
		 * 健康医案单项数据
		 */

		public static final int REQUEST_ARCHIVE_INFO = REQUEST_MY_ARCHIVE_BASE + 5;
		/**
		 * REQUEST_HEALTH_ARCHIVE_INFO
		 */

		public static final int REQUEST_HEALTH_ARCHIVE_INFO = REQUEST_MY_ARCHIVE_BASE + 1;
		/**
		 * REQUEST_UPDATE_HEALTH_ARCHIVE_INFO
		 */

		public static final int REQUEST_UPDATE_HEALTH_ARCHIVE_INFO = REQUEST_MY_ARCHIVE_BASE + 2;
		/**
		 * 过敏史
		 */

		public static final int REQUEST_ALLERGY_INFO = REQUEST_MY_ARCHIVE_BASE + 3;
		/**
		 * REQUEST_INSERT_ARCHIVE
		 */

		public static final int REQUEST_INSERT_ARCHIVE = REQUEST_MY_ARCHIVE_BASE + 6;
		/**
		 * REQUEST_UPDATE_ARCHIVE
		 */

		public static final int REQUEST_UPDATE_ARCHIVE = REQUEST_MY_ARCHIVE_BASE + 7;
		/**
		 * REQUEST_DELETE_ARCHIVE
		 */

		public static final int REQUEST_DELETE_ARCHIVE = REQUEST_MY_ARCHIVE_BASE + 8;
		/**
		 * REQUEST_DELETE_HEALTH_ARCHIVE
		 */

		public static final int REQUEST_DELETE_HEALTH_ARCHIVE = REQUEST_MY_ARCHIVE_BASE + 9;

		/**
		 * 我的家庭
		 */

		public static final int REQUEST_MY_FAMILY_BASE = 140000;
		/**
		 * REQUEST_ADD_MY_FAMILY
		 */

		public static final int REQUEST_ADD_MY_FAMILY = REQUEST_MY_FAMILY_BASE + 1;
		/**
		 * 我的家人列表
		 */

		public static final int REQUEST_MY_FAMILY_LIST = REQUEST_MY_FAMILY_BASE + 2;
		/**
		 * REQUEST_UPDATE_MY_FAMILY
		 */

		public static final int REQUEST_UPDATE_MY_FAMILY = REQUEST_MY_FAMILY_BASE + 3;

		/**
		 * 登录
		 */

		public static final int REQUEST_LOGIN_BASE = 160000;
		/**
		 * 个人登录
		 */

		public static final int REQUEST_NORMAL_LOGIN = REQUEST_LOGIN_BASE + 5;
		/**
		 * REQUEST_QUICK_LOGIN
		 */

		public static final int REQUEST_QUICK_LOGIN = REQUEST_LOGIN_BASE + 4;
		/**
		 * REQUEST_GET_PASSWORD_IS_EMPTY
		 */

		public static final int REQUEST_GET_PASSWORD_IS_EMPTY = REQUEST_LOGIN_BASE + 1;
		/**
		 * 修改密碼
		 */

		public static final int REQUEST_MODIFY_PASSWORD = REQUEST_LOGIN_BASE + 2;
		/**
		 * 退出登录，清空token
		 */

		public static final int REQUEST_LOGOUT = REQUEST_LOGIN_BASE + 3;
		/**
		 * REQUEST_THRID_LOGIN
		 */

		public static final int REQUEST_THRID_LOGIN = REQUEST_LOGIN_BASE + 6;
		/**
		 * REQUEST_REGISTER
		 */

		public static final int REQUEST_REGISTER = REQUEST_LOGIN_BASE + 7;
		/**
		 * REQUEST_RESET_PASSWORD
		 */

		public static final int REQUEST_RESET_PASSWORD = REQUEST_LOGIN_BASE + 8;
		/**
		 * REQUEST_GET_FOCUS_DISEASE_LIST
		 */

		public static final int REQUEST_GET_FOCUS_DISEASE_LIST = REQUEST_LOGIN_BASE + 9;
		/**
		 * REQUEST_FOCUS_DISEASE
		 */

		public static final int REQUEST_FOCUS_DISEASE = REQUEST_LOGIN_BASE + 10;
		/**
		 * REQUEST_BIND_PHONE
		 */

		public static final int REQUEST_BIND_PHONE = REQUEST_LOGIN_BASE + 11;

		/**
		 * 第三方服务域
		 */

		public static final int REQUEST_THIRD_BASE = 200000;
		/**
		 * 获取七牛云token
		 */

		public static final int REQUEST_QI_NIU_TOKEN = REQUEST_THIRD_BASE + 1;
		/**
		 * 获取返回的url
		 */

		public static final int REQUEST_QI_NIU_FILE_URL = REQUEST_THIRD_BASE + 2;
		/**
		 * 获取验证码
		 */

		public static final int REQUEST_MSG_CODE = REQUEST_THIRD_BASE + 2;

		/**
		 * 就诊人档案,与健康医案不是一个东西,其中包括了就诊人姓名,性别等信息
		 */

		/**
		 * 病例基础域
		 */

		public static final int REQUEST_MEDICAL_INFO_BASE = 2200000;
		/**
		 * 就诊人档案列表
		 */

		public static final int REQUEST_MEDICAL_INFO_LIST = REQUEST_MEDICAL_INFO_BASE + 1;
		/**
		 * REQUEST_DELETE_MEDICAL_INFO
		 */

		public static final int REQUEST_DELETE_MEDICAL_INFO = REQUEST_MEDICAL_INFO_BASE + 2;

	}

	/**
	 * Search-scope codes start at 31000 and run to 31015. Declaration order does not follow value:
	 * the department picker is 31014 and the disease picker is 31013, declared after it.
	 * SEARCH_MAX_NUM at the end is a count (3), not a scope code, and lies outside the 31000
	 * block.
	 */
	public static final class SEARCH_TYPE {
		/**
		 * SEARCH_DEFAULT is itself 31000 and is also the base for every other scope code in this
		 * group. A switch over scopes can therefore treat 31000 as its own case.
		 */
		public static final int SEARCH_DEFAULT = 31000;

		/**
		 * 31000 + 1 = 31001. The same pattern gives the doctor scope 31002, and so on up to 31015
		 * for the doctor picker.
		 */
		public static final int SEARCH_MAIN_TYPE = SEARCH_DEFAULT + 1;

		// 医生
		public static final int SEARCH_DOCTOR_TYPE = SEARCH_DEFAULT + 2;

		// 医院
		public static final int SEARCH_HOSPTIAL_TYPE = SEARCH_DEFAULT + 3;

		// 疾病
		public static final int SEARCH_DISEASE_TYPE = SEARCH_DEFAULT + 4;

		// 资讯
		public static final int SEARCH_INFO_TYPE = SEARCH_DEFAULT + 5;

		// 聊天—公告
		public static final int SEARCH_NOTICE_TYPE = SEARCH_DEFAULT + 6;

		// 医生聊天
		public static final int SEARCH_DOCTOR_CHAT_TYPE = SEARCH_DEFAULT + 7;

		// 医生-客服
		public static final int SEARCH_CUSTOM_CHAT_TYPE = SEARCH_DEFAULT + 8;

		// 全部消息
		public static final int SEARCH_ALL_NEWS_TYPE = SEARCH_DEFAULT + 9;
		// 系统提醒
		public static final int SEARCH_SYSETEM_TIP = SEARCH_DEFAULT + 10;
		// 健康指导
		public static final int SEARCH_HEALTH_GUIDANCE = SEARCH_DEFAULT + 11;
		// 问答消息
		public static final int SEARCH_QUESTION_NEWS = SEARCH_DEFAULT + 12;
		// 选择科室
		public static final int SEARCH_SELECT_DEPT_TYPE = SEARCH_DEFAULT + 14;
		// 搜索疾病
		public static final int SEARCH_SELECT_DISEASE_TYPE = SEARCH_DEFAULT + 13;
		// 搜索医生
		public static final int SEARCH_SELECT_DOCTOR_TYPE = SEARCH_DEFAULT + 15;

		// 搜索条目
		public static final int SEARCH_MAX_NUM = 3;

	}

	/**
	 * PAGE_START_INDEX is 1, not 0, so counting starts at one. PAGE_SIZE (15) and HOME_START_SIZE
	 * (5) are separate sizes, so the home screen and ordinary lists can ask for different amounts.
	 */
	public static final class PAGE {
		/**
		 * 开始查询的下标
		 */

		public static final int PAGE_START_INDEX = 1;
		/**
		 * 默认的页面大小
		 */

		public static final int PAGE_SIZE = 15;

		/**
		 * 首页默认开始页面大小
		 */

		public static final int HOME_START_SIZE = 5;

	}

	/**
	 * 0:默认类型(错误类型) 1:身份证 2:护照 3:其他证件 4:其他
	 *
	 */

	public static final class CERTIFICATES_TYPE { // 证件类型

		/**
		 * TYPE_DEFAULT is 0, the value an int field holds before assignment. A certificate type
		 * that was never set reads as this default case rather than as any real document kind.
		 */
		public static final int TYPE_DEFAULT = 0;

		/**
		 * The real document kinds run from 1 to 4. A value outside 0 to 4 matches no constant
		 * here.
		 */
		public static final int TYPE_ID_CARD = 1;

		public static final int TYPE_PASSPORT = 2;

		public static final int TYPE_OTHER_CERTIFICATES = 3;

		/**
		 * TYPE_OTHER (4) is kept apart from TYPE_OTHER_CERTIFICATES (3), so the two are distinct
		 * choices and must not be merged when mapping values.
		 */
		public static final int TYPE_OTHER = 4;

	}

	/**
	 * The three UI states are 1, 2 and 3, with no state at 0. An int state that was never assigned
	 * therefore matches none of them and falls through any switch over these constants.
	 */
	public static final class NETWORK_UI_STATE {
		/**
		 * 网络错误状态
		 */

		public static final int NETWORK_UI_STATE_LOSE = 1;

		/**
		 * 网络正常但是无数据
		 */

		public static final int NETWORK_UI_STATE_NO_DATA = 2;

		/**
		 * 网络正常并且加载数据状态
		 */

		public static final int NETWORK_UI_STATE_LOADING_DATA = 3;

	}

	/**
	 * 即时聊天条目信息
	 *
	 */
	public class CHAT {
		// 三方登录
		public static final int THIRDACCOUNT_TYPE = 1;

		/**
		 * 即时消息条目点击的类型
		 */
		public static final String CHAT_TYPE = "CHATTYPE";
		/**
		 * 即时消息帐号
		 */
		public static final String CHAT_USER_ID = "CHATUSERID";

	}

	/**
	 * activity 通用的参数配置文件
	 *
	 * @see #ACTIVITY
	 */

	public class ACTIVITY {
		/**
		 * Keys for values passed to or returned from screens by name. Sender and receiver must use
		 * the same constant, because lookups match the exact, case-sensitive text.
		 */
		public static final String ACTIVITY_TYPE = "activityType";
		public static final String ACTIVITY_RESULT = "activityResult";
		/**
		 * REQUEST_1 and REQUEST_2 form a pair, stored as "activityRequestFront" and
		 * "activityRequestBlack", so two values of one request can travel side by side under
		 * separate keys.
		 */
		public static final String ACTIVITY_REQUEST_1 = "activityRequestFront";
		public static final String ACTIVITY_REQUEST_2 = "activityRequestBlack";
		public static final String ACTIVITY_REQUEST_STRING = "requestString";
		/**
		 * The FROM and TO keys come in two pairs, one for results and one for requests. Each has
		 * its own text, so a result's "from" value is never read through the request-side key.
		 */
		public static final String ACTIVITY_RESULT_STRING_FROM = "activityResultFrom";
		public static final String ACTIVITY_RESULT_STRING_TO = "activityResultTo";
		public static final String ACTIVITY_REQUEST_STRING_FROM = "requestStringFrom";
		public static final String ACTIVITY_REQUEST_STRING_TO = "requestStringTo";
		/**
		 * "requestLong" is the only key here named for a long value. A reader must fetch it with
		 * the same type it was stored with.
		 */
		public static final String ACTIVITY_REQUEST_LONG = "requestLong";
		/**
		 * Key under which a "cordovaUrl" string is handed over. Its text differs from every other
		 * key in this group.
		 */
		public static final String CORDOVA_URL = "cordovaUrl";
		public static final String ACTIVITY_ENTITY_SEARCH_TYPE = "searchType";
		public static final String ACTIVITY_ENTITY_SEARCH_KEYWORD = "searchKeyWord";
		/**
		 * RESULT_1 and RESULT_2 use lowercase text ("activityresultFront", "activityresultblack"),
		 * while REQUEST_1 and REQUEST_2 are camel-cased. Because the key match is case-sensitive,
		 * the request and result keys never collide.
		 */
		public static final String ACTIVITY_RESULT_1 = "activityresultFront";
		public static final String ACTIVITY_RESULT_2 = "activityresultblack";
		/**
		 * The key text "intValue" says nothing about which screen set it. Its meaning depends on
		 * the request code it returns with.
		 */
		public static final String ACTIVITY_RESULT_INTEGER = "intValue";
		public static final String ACTIVITY_REQUEST_INFO_ID = "infoId";
		/**
		 * The key text starts with a capital letter ("CertificatesType"), unlike most keys in this
		 * group. Retyping it in lowercase would address a different entry.
		 */
		public static final String ACTIVITY_REQUEST_CERTIFICATES_TYPE = "CertificatesType";

		/**
		 * activity success code
		 */

		public static final int ACTIVITY_SUCCESS = 1001;

		/**
		 * 默认selectActivity
		 */

		public static final int REQUEST_SELECT_DEFAULT = 12000;
		/**
		 * 修改昵称
		 */

		public static final int REQUEST_MODIFY_NICKNAME = REQUEST_SELECT_DEFAULT + 1;
		/**
		 * 修改手机号
		 */

		public static final int REQUEST_MODIFY_PHONE = REQUEST_SELECT_DEFAULT + 2;
		/**
		 * 修改证件
		 */

		public static final int REQUEST_MODIFY_CERTIFICATES = REQUEST_SELECT_DEFAULT + 3;
		/**
		 * 修改姓名
		 */

		public static final int REQUEST_MODIFY_NAME = REQUEST_SELECT_DEFAULT + 4;
		/**
		 * 修改社保
		 */

		public static final int REQUEST_MODIFY_SOCIAL_SECURITY = REQUEST_SELECT_DEFAULT + 5;
		/**
		 * 修改地址
		 */

		public static final int REQUEST_MODIFY_ADDRESS = REQUEST_SELECT_DEFAULT + 6;
		/**
		 * 修改年龄
		 */

		public static final int REQUEST_MODIFY_AGE = REQUEST_SELECT_DEFAULT + 7;
		/**
		 * 修改账号
		 */

		public static final int REQUEST_MODIFY_ACCOUNT = REQUEST_SELECT_DEFAULT + 8;
		/**
		 * 搜索聊天条目
		 */

		public static final int REQUEST_SEARCH_CHAT = REQUEST_SELECT_DEFAULT + 9;
		/**
		 * 修改身高
		 */

		public static final int REQUEST_MODIFY_HEIGHT = REQUEST_SELECT_DEFAULT + 10;
		/**
		 * 修改体重
		 */

		public static final int REQUEST_MODIFY_WEIGHT = REQUEST_SELECT_DEFAULT + 11;
		/**
		 * 修改腹围
		 */

		public static final int REQUEST_MODIFY_ABDOMEN = REQUEST_SELECT_DEFAULT + 12;
		/**
		 * 修改腰围
		 */

		public static final int REQUEST_MODIFY_WAIST = REQUEST_SELECT_DEFAULT + 13;
		/**
		 * 修改收缩压
		 */

		public static final int REQUEST_MODIFY_SYSTOLIC_PRESSURE = REQUEST_SELECT_DEFAULT + 14;
		/**
		 * 修改舒张压
		 */

		public static final int REQUEST_MODIFY_DIASTOLIC_PRESSURE = REQUEST_SELECT_DEFAULT + 15;
		/**
		 * 修改血糖
		 */

		public static final int REQUEST_MODIFY_BLOOD_SUGAR = REQUEST_SELECT_DEFAULT + 16;
		/**
		 * 修改心率
		 */

		public static final int REQUEST_MODIFY_HEART_RATE = REQUEST_SELECT_DEFAULT + 17;

		/**
		 * 修改过敏史
		 */

		public static final int REQUEST_MODIFY_ALLERGY = REQUEST_SELECT_DEFAULT + 18;
		/**
		 * 修改既往史
		 */

		public static final int REQUEST_MODIFY_MEDICAL_HISOTRY = REQUEST_SELECT_DEFAULT + 19;
		/**
		 * 修改旧疾史
		 */

		public static final int REQUEST_MODIFY_OLD_MEDICAL_HISOTRY = REQUEST_SELECT_DEFAULT + 20;
		/**
		 * 修改家族史
		 */

		public static final int REQUEST_MODIFY_FAMILY_HISTORY = REQUEST_SELECT_DEFAULT + 21;
		/**
		 * 修改婚育史
		 */

		public static final int REQUEST_MODIFY_MARRIAGE_HISOTRY = REQUEST_SELECT_DEFAULT + 22;
		/**
		 * REQUEST_MODIFY_PERSONAL_HISOTRY
		 */

		public static final int REQUEST_MODIFY_PERSONAL_HISOTRY = REQUEST_SELECT_DEFAULT + 23;
		/**
		 * REQUEST_MODIFY_HABIT
		 */

		public static final int REQUEST_MODIFY_HABIT = REQUEST_SELECT_DEFAULT + 24;
		/**
		 * REQUEST_MODIFY_DOCTOR
		 */

		public static final int REQUEST_MODIFY_DOCTOR = REQUEST_SELECT_DEFAULT + 25;
		/**
		 * REQUEST_MODIFY_HOSPITAL
		 */

		public static final int REQUEST_MODIFY_HOSPITAL = REQUEST_SELECT_DEFAULT + 26;
		/**
		 * REQUEST_MODIFY_DEPT
		 */

		public static final int REQUEST_MODIFY_DEPT = REQUEST_SELECT_DEFAULT + 27;
		/**
		 * REQUEST_MODIFY_DISEASE
		 */

		public static final int REQUEST_MODIFY_DISEASE = REQUEST_SELECT_DEFAULT + 28;
		/**
		 * REQUEST_MODIFY_LOCATION
		 */

		public static final int REQUEST_MODIFY_LOCATION = REQUEST_SELECT_DEFAULT + 29;
		/**
		 * REQUEST_SETTING_BIND_PHONE
		 */

		public static final int REQUEST_SETTING_BIND_PHONE = REQUEST_SELECT_DEFAULT + 31;
		/**
		 * REQUEST_REGISTER_USER_AGREEMENT
		 */

		public static final int REQUEST_REGISTER_USER_AGREEMENT = REQUEST_SELECT_DEFAULT + 32;
		/**
		 * REQUEST_LOGIN_USER_AGREEMENT
		 */

		public static final int REQUEST_LOGIN_USER_AGREEMENT = REQUEST_SELECT_DEFAULT + 33;
		/**
		 * REQUEST_SETTING_STORAGE
		 */

		public static final int REQUEST_SETTING_STORAGE = REQUEST_SELECT_DEFAULT + 34;
		/**
		 * REQUEST_LOGIN_TO_REGISTER
		 */

		public static final int REQUEST_LOGIN_TO_REGISTER = REQUEST_SELECT_DEFAULT + 35;
		/**
		 * REQUEST_LOGIN_BIND_PHONE
		 */

		public static final int REQUEST_LOGIN_BIND_PHONE = REQUEST_SELECT_DEFAULT + 30;

		/**
		 * REQUEST_ADD_FAMILY
		 */

		public static final int REQUEST_ADD_FAMILY = REQUEST_SELECT_DEFAULT + 36;

		/**
		 * REQUEST_LOGIN_FROM_H5
		 */
		public static final int REQUEST_LOGIN_FROM_H5 = REQUEST_SELECT_DEFAULT + 37;

		/* 健康档案来自相关 */
		/**
		 * REQUEST_ADD_DISEASE_ARCHIVE
		 */
		/**
		 * h5跳转到app添加慢病表接口
		 */

		public static final int REQUEST_ADD_DISEASE_ARCHIVE = REQUEST_SELECT_DEFAULT + 38;

		/* 疾病状态 */
		/**
		 * REQUEST_MODIFY_DISEASE_ARCHIVE
		 */

		public static final int REQUEST_MODIFY_DISEASE_ARCHIVE = REQUEST_SELECT_DEFAULT + 39;

		/**
		 * REQUEST_NORMAL_LOGIN_USER_AGREEMENT
		 */

		public static final int REQUEST_NORMAL_LOGIN_USER_AGREEMENT = REQUEST_SELECT_DEFAULT + 40;

		/**
		 * 12000 + 41 = 12041. Together with the normal login (12040) and third-party login (12042)
		 * codes, it forms a block of three agreement codes, separate from
		 * REQUEST_LOGIN_USER_AGREEMENT at 12033. The whole select group runs from 12001 to 12047
		 * with no gaps, though 12030 is declared out of order.
		 */
		public static final int REQUEST_QUCIK_LOGIN_USER_AGREEMENT = REQUEST_SELECT_DEFAULT + 41;
		/**
		 * REQUEST_THIRD_LOGIN_USER_AGREEMENT
		 */

		public static final int REQUEST_THIRD_LOGIN_USER_AGREEMENT = REQUEST_SELECT_DEFAULT + 42;
		/**
		 * REQUEST_SELECT_DISEASE
		 */

		public static final int REQUEST_SELECT_DISEASE = REQUEST_SELECT_DEFAULT + 43;
		/**
		 * REQUEST_SELECT_DISEASE_FROM_EXPERT
		 */

		public static final int REQUEST_SELECT_DISEASE_FROM_EXPERT = REQUEST_SELECT_DEFAULT + 44;
		/**
		 * REQUEST_SELECT_DISEASE_FROM_HOSPITAL
		 */

		public static final int REQUEST_SELECT_DISEASE_FROM_HOSPITAL = REQUEST_SELECT_DEFAULT + 45;
		/**
		 * REQUEST_SELECT_DEPARTMENT
		 */

		public static final int REQUEST_SELECT_DEPARTMENT = REQUEST_SELECT_DEFAULT + 46;
		/**
		 * REQUEST_SELECT_DOCTOR
		 */

		public static final int REQUEST_SELECT_DOCTOR = REQUEST_SELECT_DEFAULT + 47;

	}

	/**
	 * 手机相关
	 *
	 */
	public class PHONE {
		/**
		 * Stored as the int 86, without "+" or leading zeros. Code that needs the dialing prefix
		 * form, such as "+86", must add the plus sign itself.
		 */
		public static final int CHINA_PHONE_INTLCODE = 86;
	}

	/**
	 * 短信平台相关
	 */
	public class SMS {
		/**
		 * 短信内容
		 */
		public static final String SMS_CONTENT = "【示例健康】";
		/**
		 * 短信平台号
		 */
		public static final String SMS_ADDRESS = "106";
	}

	/**
	 * 资讯
	 */
	public class INFO {
		/**
		 * 资讯未读
		 */
		public static final int UNREAD = 0;
		/**
		 * 已读
		 */
		public static final int ISREAD = 1;
	}

	/**
	 * 文件或路径
	 */
	public class FileOrPath {
		/**
		 * elvora 根路径
		 */

		public static final String ELVORA_ROOT_PATH = "/ELVORA";

		/**
		 * 语音存储路径
		 */

		public static final String AUDIO_PATH_IN_SDCARD = "/ELVORA/audio/";
		/**
		 * bvhealth头像存储路径
		 */

		public static final String ELVORA_HEAD_PATH = "/ELVORA/head";
		/**
		 * 语音存储头
		 */

		public static final String AUDIO_FILE_HEAD = "ELVORA_AUDIO_";

		/**
		 * 图片存储路径
		 */

		public static final String IMAGE_PATH_IN_SDCARD = "/ELVORA/image/";
		/**
		 * 图片存储头
		 */

		public static final String IMAGE_FILE_HEAD = "ELVORA_IMAGE_";

		/**
		 * 视频存储路径
		 */

		public static final String VIDEO_PATH_IN_SDCARD = "/ELVORA/apk/";
		/**
		 * 视频存储头
		 */

		public static final String VIDEO_FILE_HEAD = "ELVORA_VIDEO_";

		/**
		 * 头像头
		 */

		public static final String ELVORA_FILE_HEAD = "ELVORA_";

		/**
		 * pdf
		 */

		public static final String PDF_PATH_IN_SDCARD = "/ELVORA/pdf/";
		/**
		 * pdf
		 */

		public static final String PDF_FILE_HEAD = "ELVORA_PDF_";

		/**
		 * apk
		 */

		public static final String APK_PATH_IN_SDCARD = "/ELVORA/apk/";
		/**
		 * apk
		 */

		public static final String APK_FILE_HEAD = "ELVORA_APK_";

		/*******************************************************
		 ******************* 文件mime 信息 **********************
		 *******************************************************/
		/**
		 * image/*
		 */

		public static final String FILE_IMAGE_CONTENTTYPE_ALL = "image/*";
		/**
		 * image/gif
		 */

		public static final String FILE_IMAGE_CONTENTTYPE_GIF = "image/gif";
		/**
		 * image/jpeg
		 */

		public static final String FILE_IMAGE_CONTENTTYPE_JPG = "image/jpeg";
		/**
		 * image/png
		 */

		public static final String FILE_IMAGE_CONTENTTYPE_PNG = "image/png";
		/**
		 * video/*
		 */

		public static final String FILE_VIDEO_CONTENTTYPE_ALL = "video/*";
		/**
		 * audio/*
		 */

		public static final String FILE_AUDIO_CONTENTTYPE_ALL = "audio/*";

		/**
		 * 上传文件地址
		 */

		public static final String URL = "/file/upload";

		/**
		 * 上传文件参数key,文件类型,有:图片,语音,视频,PDF,APK等
		 */

		public static final String KEY_FILETYPE = "fileType";

		/**
		 * 上传文件参数key,文件实体
		 */

		public static final String KEY_FILE = "file";

		/**
		 * 上传文件参数value,图片
		 */

		public static final int KEY_TYPE_IMAGE = 1;

		/**
		 * 上传文件参数value,语音
		 */

		public static final int KEY_TYPE_AUDIO = 2;

		/**
		 * 上传文件参数value,视频
		 */

		public static final int KEY_TYPE_VIDEO = 3;

		/**
		 * 上传文件参数value, pdf
		 */

		public static final int KEY_TYPE_PDF = 4;

		/**
		 * 上传文件参数value, apk
		 */

		public static final int KEY_TYPE_APK = 5;

		/**
		 * 上传文件参数value, 头像
		 */

		public static final int KEY_TYPE_HEAD_PORTRAITL = 6;

		/**
		 * 上传文件参数value, 日志
		 */

		public static final int KEY_TYPE_LOG = 7;

		/**
		 * 上传文件参数value, 其他
		 */

		public static final int KEY_TYPE_OTHER = 99;

		/**
		 * 日志存储路径
		 */

		public static final String LOG_PATH_IN_SDCARD = "/ELVORA/log/";

	}

	/**
	 * 图片
	 */
	public class IMAGE {

		/**
		 * 拍摄照片宽度
		 */

		public static final int CAMERA_IMG_WIDTH = 800;
		/**
		 * 拍摄照片高度
		 */

		public static final int CAMERA_IMG_HEIGHT = 480;
		/**
		 * 拍摄照片是裁剪宽高大小
		 */

		public static final int CAMERA_CROP_IMG_WIDTH_AND_HEIGHT = 600;

		/**
		 * 高清图片
		 */

		public static final int MAX_HEIGHT_WIDTH_HIGH_DEFINITION = 2000;
		/**
		 * 中等图片
		 */

		public static final int MAX_HEIGHT_WIDTH_MIDDLE_DEFINITION = 1000;
		/**
		 * 小 图片
		 */

		public static final int MAX_HEIGHT_WIDTH_SMALL_DEFINITION = 600;
		/**
		 * 超小
		 */

		public static final int MAX_HEIGHT_WIDTH_SUPER_SMALL_DEFINITION = 200;

	}

	/**
	 * 七牛上传相关状态
	 */
	public class QI_NIU_CONSTANT {
		/**
		 * 需要上传到七牛
		 */

		public static final int UPLOAD_NEED = 0;
		/**
		 * 上传到七牛成功
		 */

		public static final int UPLOAD_SUCCESS = 1;

		/**
		 * 上传到七牛失败
		 */

		public static final int UPLOAD_FAIL = 2;
	}

	/**
	 * Sort orders for doctor lists, numbered 1 to 4 with no 0. An unset int order therefore
	 * matches none of them, and the caller must choose one, such as ORDER_ALL, explicitly.
	 */
	public class DOCTOR_CONTITION {
		/**
		 * 热门
		 */
		public final static int ORDER_ALL = 1;
		/**
		 * 接诊量
		 */
		public final static int ORDER_DIAGNOSTIC = 2;
		/**
		 * 好评度
		 */
		public final static int ORDER_GOOD = 3;
		/**
		 * 关注量
		 */
		public final static int ORDER_FOLLOW = 4;
	}

	/**
	 * 资讯图片位置常量
	 */
	public class INFO_IMAGE_POSITION {
		/**
		 * ALL is 0, so an image position field that was never assigned reads as ALL. The four
		 * sides follow as 1 to 4.
		 */
		public final static int ALL = 0;
		public final static int TOP = 1;
		public final static int BOTTOM = 2;
		public final static int LEFT = 3;
		public final static int RIGHT = 4;

	}

	/**
	 * 转盘组件文字处理
	 *
	 */

	public class WHEEL_VIEW_TEXT_SIZE {

		/**
		 * Values climb in steps of 2, from 6 for the _240 field to 16 for the _1080 field. No unit
		 * is attached; the caller that applies them decides how they are scaled.
		 */
		public static final int WHEEL_VIEW_TEXT_SIZE_240 = 6;
		public static final int WHEEL_VIEW_TEXT_SIZE_320 = 8;
		public static final int WHEEL_VIEW_TEXT_SIZE_480 = 10;
		public static final int WHEEL_VIEW_TEXT_SIZE_540 = 12;
		public static final int WHEEL_VIEW_TEXT_SIZE_720 = 14;
		public static final int WHEEL_VIEW_TEXT_SIZE_1080 = 16;

	}

	/**
	 * 用户信息 ,其中包括性别,婚姻状态等
	 *
	 */
	public class USER {
		/**
		 * 不绑定手机号
		 */

		public final static int DONT_BIND_PHONE = 2;
		/**
		 * 绑定手机号
		 */

		public final static int BIND_PHONE = 1;

		/**
		 * 性别,男性
		 */
		public final static int SEX_MALE_VALUE = 1;

		/**
		 * 性别,女
		 */
		public final static int SEX_FEMALE_VALUE = 2;

		/**
		 * 婚姻状态,已婚
		 */
		public final static int MARRY_MARRIED_VALUE = 1;

		/**
		 * 婚姻状态,未婚
		 */
		public final static int MARRY_UNMARRIED_VALUE = 2;

		/**
		 * 用户医生
		 */
		public final static int USER_TYPE_DOCOTOR = 1;
		/**
		 * 用户患者
		 */
		public final static int USER_TYPE_PATIENT = 2;

	}

	/**
	 * 问诊状态相关
	 *
	 */
	public static class BUSINESS_STATUS {
		/**
		 * 业务基页
		 */

		public static final int BUSINESS_STATUS_BASE = 0;

		/**
		 * 待确认
		 */

		public static final int BUSINESS_STATUS_CONFIRMING = BUSINESS_STATUS_BASE + 1;
		/**
		 * 已确认
		 */

		public static final int BUSINESS_STATUS_CONFIRMED = BUSINESS_STATUS_BASE + 2;

		/**
		 * 待评价
		 */

		public static final int BUSINESS_STATUS_TO_EVALUATED = BUSINESS_STATUS_BASE + 102;

		/**
		 * 取消
		 */

		public static final int BUSINESS_STATUS_CANCEL = BUSINESS_STATUS_BASE + 101;
		/**
		 * 已结束
		 */

		public static final int BUSINESS_STATUS_OVER = BUSINESS_STATUS_BASE + 103;
		/**
		 * 已完成
		 */

		public static final int BUSINESS_STATUS_FINISH = BUSINESS_STATUS_BASE + 104;
		/**
		 * 待确认
		 */

		public static final int BUSINESS_STATUS_TO_CONFIRM = BUSINESS_STATUS_BASE + 100;
		/**
		 * 问诊完成
		 */

		public static final int BUSINESS_CONSULATION_OVER = BUSINESS_STATUS_BASE + 104;

		/**
		 * 重大疾病待确认
		 */

		public static final int BUSINESS_STATUS_SERIOUS_ILLNESS_TO_CONFIRM = BUSINESS_STATUS_BASE + 200;
		/**
		 * 重大疾病已确认
		 */

		public static final int BUSINESS_STATUS_SERIOUS_ILLNESS_CONFIRMED = BUSINESS_STATUS_BASE + 201;
		/**
		 * 重大疾病，推荐医生
		 */

		public static final int BUSINESS_STATUS_SERIOUS_ILLNESS_RECOMMEND_DOCTOR = BUSINESS_STATUS_BASE + 202;
		/**
		 * 重大疾病已下单
		 */

		public static final int BUSINESS_STATUS_SERIOUS_ILLNESS_ORDERING = BUSINESS_STATUS_BASE + 203;
		/**
		 * 重大疾病完成
		 */

		public static final int BUSINESS_STATUS_SERIOUS_ILLNESS_SUCCESS = BUSINESS_STATUS_BASE + 204;
		/**
		 * 重大疾病失败
		 */

		public static final int BUSINESS_STATUS_SERIOUS_ILLNESS_FAILED = BUSINESS_STATUS_BASE + 205;

		/**
		 * 有诊进度
		 */

		public static final int BUSINESS_STATUS_WITH_DIAGNOSISEING = BUSINESS_STATUS_BASE + 221;
		/**
		 * 有诊下单状态
		 */

		public static final int BUSINESS_STATUS_WITH_DIAGNOSISEED = BUSINESS_STATUS_BASE + 222;

	}

	/**
	 * Status values are the base 0 plus an offset, giving 0 and 1.
	 */
	public static class QUESTION_STATUS {
		/**
		 * 咨询基页
		 */

		public static final int QUESTION_STATUS_BASE = 0;

		/**
		 * 0 + 0 = 0, the default of an unassigned int. A question whose status was never set
		 * therefore reads as unanswered.
		 */
		public static final int QUESTION_STATUS_UNANSWER = QUESTION_STATUS_BASE + 0;

		/**
		 * 0 + 1 = 1. These are the only two statuses defined here.
		 */
		public static final int QUESTION_STATUS_ANSWER = QUESTION_STATUS_BASE + 1;

	}

	/**
	 * The base is an int, but both question types are two-character Strings with a leading zero,
	 * "01" and "02". They must be compared as text: parsing them gives 1 and 2, which would then
	 * equal neither String.
	 */
	public static class QUESTION_TYPE {
		/**
		 * 咨询基页
		 */

		public static final int QUESTION_TYPE_BASE = 0;
		/**
		 * 选择医生提问
		 */

		public static final String QUESTION_TYPE_DOCTOR = "02";

		/**
		 * 平台提问
		 */

		public static final String QUESTION_TYPE_PLATFORM = "01";

	}

	/**
	 * 应用入口编码
	 */
	public class ENTER_CODE {
		/**
		 * Entry codes share the prefix "v1001" and end in a three-digit serial from 001 to 013.
		 * They are Strings, so match them with equals, not by parsing.
		 */
		public static final String APP_QUICK_ASK = "v1001001";
		public static final String APP_MY_DOCTOR = "v1001002";
		public static final String APP_MY_FOLLOW = "v1001003";
		public static final String APP_SERIOUS_ILLNESS = "v1001004";
		public static final String APP_WITH_DIAGNOSIS = "v1001005";
		public static final String APP_MY_FAMILY = "v1001006";
		public static final String APP_QUESTION_DETIAL = "v1001007";
		public static final String APP_MODIFY_PASSWORD = "v1001008";
		public static final String APP_MY_SERVICE = "v1001009";
		public static final String APP_MY_QUICKASK = "v1001010";
		public static final String APP_MEDICAL_ARCHIVE = "v1001011";
		public static final String APP_HEALTH_ARCHIVE = "v1001012";
		/**
		 * The last serial used is 013, so a new entry would continue at "v1001014" unless that
		 * value is already taken elsewhere.
		 */
		public static final String APP_MEDICAL_INFO = "v1001013";
	}

	public static class BUSINESS_TYPE {

	}

}
