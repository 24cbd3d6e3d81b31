/*
 * Holds the H5 page addresses and the backend request prefixes. A static initializer picks the
 * prefixes from the server code and then lets the mem.server system property override both. The
 * remaining constants are hash-fragment routes starting with "#/" that select a view inside an H5
 * page.
 */
package com.dordedor.jyw91.mem.utils;

public class WebConstants {
    public static final String H5_BASE_URL = "file:///android_asset/www/index.html";
    public static final String H5_STSTIC_BASE_URL = "http://h5.healthapp.example/index.html";
    /**app下载地址*/
    public static final String APP_URL = "http://www.healthapp.example/ShakeHands.html?UID=0&DID=0&T=0";
    /***服务器地址*/
    public static String REQUEST_URL_HEAD = "";
    /**新闻服务器地址*/
    public static String REQUEST_NEWS_URL_HEAD = "";
    /**
     * Like the two prefixes above, this field is not final, so code can reassign it at runtime. It
     * starts as v1.
     */
    public static String REQUEST_URL_VERSION = "v1";


    static {
        // Resolved through the singleton. Because getServerEN returns 0, case 0 runs and both
        // prefixes get the domain-name hosts.
        int SERVER_ADDRESS = ServerConfigManger.getInstance().getServerEN();
        // A code other than 0 or 1 matches no case. Both prefixes then stay empty strings unless
        // mem.server is set below.
        switch (SERVER_ADDRESS) {
            case 0:
                REQUEST_URL_HEAD = "http://api.app.healthapp.example/customer/";
                REQUEST_NEWS_URL_HEAD = "http://api.msg.healthapp.example/message/";
                break;
            case 1:
                // Code 1 points both prefixes at one IP address, using one port for customer calls
                // and another for message calls.
                REQUEST_URL_HEAD = "http://203.0.113.10:2222/customer/";
                REQUEST_NEWS_URL_HEAD = "http://203.0.113.10:3333/message/";
                break;
        }
        // 系统属性 mem.server 指向本机的后台（如 http://127.0.0.1:8080/）；未设置时用上面的地址
        String server = System.getProperty("mem.server");
        if (server != null) {
            REQUEST_URL_HEAD = server + "customer/";
            REQUEST_NEWS_URL_HEAD = server + "message/";
        }
    }
    /**
     * H5路径拼接地方
     */
    public static final String SUBMIT_HELP_URL = "#/dovrouterview/Submithelp";              // 提交求助
    /**
     * Routes ending in "/" are shaped for a further path segment to be appended. Those without a
     * trailing slash are complete routes.
     */
    public static final String INFO_LIST_URL = "#/healthyinformationList";                  // 健康资讯
    public static final String SUBMIT_USERINFO_URL = "#/completeList/completeInfo/";         // 提交用户信息
    public static final String MEDICAL_INFO_URL = "#/dovrouterview/upload/";                 // 上传病例
    public static final String INFO_DETAIL_URL = "#/healthyinformation/";                    // 资讯详情
    public static final String DISEASE_DETAIL_URL = "#/cancer/";                             // 疾病详情
    public static final String HOSPITAL_INFO_URL = "#/hospitalInfo/";                        // 医院详情
    public static final String EXPORT_DOCTOR_URL = "#/expertInfo/";                          // 专家信息
    public static final String DOCTOR_MAIN_URL = "#/doctormain/doctor";                      // 专家主页
    public static final String FEED_BACK_DETAIL_URL = "#/leaveMessage/";                    // 留言，留言板
    public static final String WITH_DIAGNOSIS_TIME_URL = "#/accompanyList/accompanyCircuit/";// 随诊时间
    public static final String SUBMIT_HELP_TIME_URL = "#/dovrouterview/circuit/";   // 请求时间流程
    public static final String ADD_MY_FAMILY_URL = "#/managementList/added";              // 添加家里人
    public static final String WITH_DIAGNOSIS = "#/accompanyList/accompany";              // 陪诊

    public static final String SELECT_DISEASE_LIST_DETAIL = "#/selectDisease/detailinfo";    // 选疾病详情
    public static final String MY_FAMILY_URL = "#/managementList/addpatient";                // 他人增加患者
    public static final String QUICKASK_DETAIL_INFO_URL = "#/quickrouterview/questionInfo/";// 快问跳转到指定的H5页面。
    public static final String SELECT_DISEASE_CONDITION_FROM_HOSPITAL = "#/selectDisease/hospitalFragment";// 通过医院选疾病
    public static final String SELECT_DISEASE_CONDITION_FROM_DOCTOR = "#/selectDisease/expertFragment";     // 通过专家选疾病
    public static final String SELECT_DISEASE = "#/selectDisease/editMedicalRecordPage";            // 我的选疾病
    public static final String FOCUS_DISEASE = "#/fdisease";                                 // 选择关注的疾病
    public static final String MY_FOLLOW = "#/myconcern";                                    // 我的关注
    public static final String HELP_URL = "#/myAppFeedback";                                 // 帮助反馈
    public static final String MY_DOCTOR_URL = "#/myDoctor";                                 // 我的专家
    public static final String PLATFORM_INTRODUCE = "#/about";                                // 关于APP
    public static final String USER_AREEMENT_URL = "#/agreement";                                // 用户协议
    public static final String STATIC_URL_SERIOUSILL = "#/statichtml/staticcircuit";           // 大病内容静态化
    public static final String STATIC_URL_QUICKASK = "#/staticquickask";                       // 快问内容静态化
    public static final String STATIC_URL_MEMBERBENEFITS = "#/memberbenefits";                        // 会员内容静态化
    public static final String STATIC_URL_SEEKEXPERT = "#/seekexpert";                                // 网上名医专家内容静态化
    public static final String STATIC_URL_GROUPCONSULTATION = "#/groupconsultation";                            // 会诊组内容静态化
}
