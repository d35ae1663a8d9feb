/*
 * Holds the shared constants: the server host, server status codes, intent extra keys and
 * broadcast actions, request and result codes, and int codes for channels, pages and sections. As
 * an interface, its fields are implicitly public static final, and implementing classes can use
 * them unqualified. Many int values repeat across groups and even inside a group, so an int only
 * means something together with the group it came from.
 */
package com.quavanor.mobile.fdt;

public interface Constants {
    String APP_KEY = "fdt";

    /**
     * Passed to FrameworkLoader.setHost in App.onCreate.
     */
    String URL_DEFAULT = "api.service.example";

    int PORT_DEFAULT = 20301;

    int ALL_CITY_ID = 99999;

    String PAGE_KNOW = "page_know";

    String FLAG_TYPE = "flag_type";
    String FLAG_ID = "flag_id";
    String FLAG_DATA = "flag_data";
    /**
     * Status codes are strings, so compare them with equals and not ==.
     */
    String FLAG_SUCCESS = "00000";
    String FLAG_NO_DATA = "1022";
    String FLAG_TOKEN_INVLID = "1015";// 登录超时
    String FLAG_USER_ID_UNMATCH = "2004";
    String FLAG_PROJECT_CODE_ERROR = "2005";
    String FLAG_USER_EXIST = "40451";
    String FLAG_COMPANY_CODE_PWD_ERROR = "40352";
    String FLAG_NO_IDEA_HISTORY_DATA = "4001";
    String FLAG_CALLS = "flag_calls";


    int STATE_UNACCEPT = 0;
    int STATE_ACCEPT = 1;

    /**
     * A -1 value that lies outside the non-negative codes in this interface.
     */
    int INVALID = -1;

    /**
     * PARAMS_PROPERTY and PARAMS_COMPLETE_WORD are both 2, and PARAMS_BRANCH_WORD and PARAMS_BAIDU
     * are both 1. A single switch cannot hold two of these as case labels.
     */
    int PARAMS_PROPERTY = 0x00000002;
    int PARAMS_BRANCH_WORD = 0x00000001;
    int PARAMS_AREA_WORD = 0x00000003;
    int PARAMS_COMPLETE_WORD = 0x00000002;
    int PARAMS_INTEREST_WORD = 0x00000004;
    int PARAMS_CROWD_REDIRECT = 0x00000006;
    int PARAMS_WEBSITE_REDIRECT = 0x00000007;
    int PARAMS_BAIDU = 0x00000001;
    int PARAMS_GOOGLE = 0x00000002;
    int PARAMS_360 = 0x00000003;
    int PARAMS_SOGOU = 0x00000004;
    /**
     * These decimal values 1, 3, 4 and 5 collide with the hex codes above, for example
     * PARAMS_BANNER equals PARAMS_BAIDU.
     */
    int PARAMS_GROUP_PURCHASE = 3;
    int PARAMS_THEME_PAGE = 4;
    int PARAMS_REDIRECT = 5;
    int PARAMS_BANNER = 1;
    String KEYWORDLIST_STR = "keyword_list";
    String RELEASE_STR = "release_manger";
    String ANALYSIS_STR = "analysis";
    String NEWS_ID = "com.quavanor.mobile.fdt.ui.news.id";
    String NEWS_TYPE = "com.quavanor.mobile.fdt.ui.news.type";
    String NEWS_LIST_TITLE = "com.quavanor.mobile.fdt.ui.news.list.title";
    String AREA_SELECT_LIST = "com.quavanor.mobile.fdt.ui.area.selectlist";
    String TIME_PERIOD = "time_period";
    String KEYWORD_TYPE = "com.quavanor.mobile.fdt.keyword.type";
    String TRANSFORM_TYPE = "com.quavanor.mobile.fdt.transform.type";
    /**
     * The CL- and PC- sets use the same suffixes, so only the prefix tells a client channel from a
     * PC one.
     */
    String PD_CLIENT_SEM_BAIDU = "CL-SEM-Baidu";
    String PD_CLIENT_SEM_GOOGLE = "CL-SEM-Google";
    String PD_CLIENT_SEM_360 = "CL-SEM-360";
    String PD_CLIENT_SEM_SOGOU = "CL-SEM-Sogou";
    String PD_CLIENT_DSP_PEOPLE = "CL-DSP-People";
    String PD_CLIENT_DSP_WEBSITE = "CL-DSP-Website";
    String PD_CLIENT_DSP_REDIRECT = "CL-DSP-Redirect";
    String PD_PC_SEM_BAIDU = "PC-SEM-Baidu";
    String PD_PC_SEM_GOOGLE = "PC-SEM-Google";
    String PD_PC_SEM_360 = "PC-SEM-360";
    String PD_PC_SEM_SOGOU = "PC-SEM-Sogou";
    String PD_PC_DSP_PEOPLE = "PC-DSP-People";
    String PD_PC_DSP_WEBSITE = "PC-DSP-Website";
    String PD_PC_DSP_REDIRECT = "PC-DSP-Redirect";
    /**
     * These use bits 8–9 (256, 512, 768), and the section codes below use bits 16–18 (0x10000 =
     * 65536 up to 0x70000 = 458752), so neither range overlaps the values 1–7 above.
     * PARAMS_KEYWORD and PARAMS_SEM share 256, and PARAMS_THEME and PARAMS_NET_ALLIANCE share 512.
     */
    int PARAMS_AD_DISPLAY = 0x00000300;
    int PARAMS_KEYWORD = 0x00000100;
    int PARAMS_SEM = 0x00000100;
    int PARAMS_THEME = 0x00000200;
    int PARAMS_NET_ALLIANCE = 0x00000200;
    int PARAMS_PERFORMANCE_ANALYSIS = 0x00010000;
    int PARAMS_COMPLEX_INTRODUCE = 0x00020000;
    int PARAMS_PC = 0x00030000;
    int PARAMS_ADVERTISING_PLANNING = 0x00060000;//广告策略
    int PARAMS_MOBILE = 0x00040000;
    int PARAMS_RESOURCE_ALLOCATE = 0x00050000;
    int PARAMS_SETTING = 0x00070000;//设置

    /**
     * FLAG_AD_DISPLAY and FLAG_NUM are both 1.
     */
    int FLAG_AD_DISPLAY = 0x00000001;
    int FLAG_AD_CLICK= 0x00000002;
    int FLAG_AD_RATIO = 0x00000003;
    int FLAG_NUM = 0x00000001;
    String SHOW_STATISTICS = "show_statistics";
    String SHOW_DEVICE = "show_device";
    String SHOW_ORDER = "show_order";
    String SHOW_BRAND = "show_brand";
    String SHOW_TIME = "show_Time";

    String RECORD_STR = "http://203.0.113.10:9301/";
    String RECORD_PATH_STR =  "fdd_phone_record_film.record_film_path/";

    /**
     * 0x12C is 300, the first of a run of consecutive codes that ends at 0x130 (304).
     */
    int PAGE_ANALYSIS_TAB = 0x0000012C;
    int PAGE_ANALYSIS_DISPLAY = 0x0000012D; // 301，分析展示
    int PAGE_ANALYSIS_CLICK = 0x0000012E; // 302，点击分析
    int PAGE_ANALYSIS_CONSUMER = 0x0000012F; // 303得到，消费分析
    int TIME_RESULT = 0x00000130;//304 选择器时间返回

    /**
     * 101 is also NEWS_TYPE_HOUSE_ALL, so these result codes only mean something in their result
     * callback.
     */
    int SINGLE_CITY_SELECT_RESULTCODE = 101;
    int CITY_SELECT_RESULTCODE = 100;

    String SELECT_TIME = "com.quavanor.mobile.fdt.time";

    /**
     * Extra keys are prefixed with the package; CITT_SINGLE_SELECTED is spelled as shown.
     */
    String CITT_SINGLE_SELECTED = "com.quavanor.mobile.fdt.ui.city.single.selected";
    String CITY_IS_SINGLE_CHOOSE = "com.quavanor.mobile.fdt.ui.city.single.choose";
    String CITY_SELECT_LIST = "com.quavanor.mobile.fdt.ui.city.selectlist";
    int NEWS_TYPE_HOUSE_ALL = 101;
    int NEWS_TYPE_HOUSE_MINE = 102;
    int NEWS_TYPE_HOUSE_COMPE = 103;
    int NEWS_TYPE_HOUSE_OTHERS = 104;
    int NEWS_TYPE_XINWEN = 100;
    /**
     * These continue the request codes after 304.
     */
    int CODE_SELECT_HOUSE = 305;
    int CODE_SELECT_CITY = 306;
    /**
     * These can be passed to App.redirect, which also uses the action as the extra key.
     */
    String ACTION_TAB_HOME = "com.fdd.ui.tab_home";
    String ACTION_TAB_ANALYSIS = "com.fdd.ui.analysis";
    String ACTION_TAB_AD = "com.fdd.ui.tab_ad";
    String ACTION_TAB_LOG = "com.fdd.ui.log";

    String ENDDATE = "enddate";
    String STARTDATE = "startdate";

    String DOWNLOAD_FILE_NAME = "fangdt.apk";
    /**
     * Number of items per page.
     */
    int PAGE_SIZE = 16;

}
