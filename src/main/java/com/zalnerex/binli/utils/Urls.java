/*
 * Holds the server endpoint addresses the app calls, each built by joining one of two host
 * prefixes with a resource path. Every field is a static final String set from string literals and
 * other such constants, so each one is a compile-time constant. The Java compiler copies these
 * values into any class that reads them, so a changed prefix or path reaches callers only after
 * they are recompiled. There is no mutable state and no call order to respect, because every value
 * is fixed at compile time. A path that ends in a slash leaves the join point open: BASE_URL +
 * "shop/api/update/" + "12" gives a path ending in "shop/api/update/12".
 */
package com.zalnerex.binli.utils;

/**
 * Contains only constant fields and no methods. BASE_URL and BASE_HTTPS_URL share the same host
 * and differ only in scheme. Only the register, login, find-password, password-reset, phone-reset
 * and short-message account endpoints, plus the last three plan and report create endpoints, use
 * the HTTPS prefix; every other constant uses plain HTTP. Several names hold identical strings:
 * GROUP_ALL_URL, SHOP_GROUP_URL and FIND_ALL_GROUP; DELETE_GROUP_URL and GROUP_DETAIL_URL;
 * CUSTOMER_SHOW_URL and CUSTOMER_SHOW_INFO_URL. When a server path changes, each copy must be
 * edited, because editing one does not move the others.
 */
public class Urls {
    // 基础请求路径
    public static final String BASE_URL = "http://www.shop-service.example/";
    // 基础请求路径 https
    public static final String BASE_HTTPS_URL = "https://www.shop-service.example/";
    // 微信测试
    public static final String WEIXIN_TEXT_URL = BASE_URL + "open/test";
    // 注册接口
    public static final String REGISTER_URL = BASE_HTTPS_URL + "account/api/register";
    // 登录接口
    public static final String LOGIN_URL = BASE_HTTPS_URL + "account/api/login";
    // 退出登录
    public static final String OUT_LOGIN_URL = BASE_URL + "account/api/logout";
    //  找回密码
    public static final String FIND_PASSWORD = BASE_HTTPS_URL + "account/api/find/pwd";
    //  修改密码
    public static final String UPDATE_PASSWORD_URL = BASE_HTTPS_URL + "account/api/password/reset";
    // 修改手机号
    public static final String UPDATE_PHONE_URL = BASE_HTTPS_URL + "account/api/phone/reset";
    // 用户详情
    public static final String USER_INFO = BASE_URL + "account/api/detail";
    // 动态口令获取
    public static final String SHOUT_URL = BASE_HTTPS_URL + "account/api/shortmsg";
    // 营业员颁发员工信息
    public static final String EMPLOYEE_ADD_URL = BASE_URL + "shop/api/employee/add";
    // 营业员删除员工信息
    public static final String EMPLOYEE_DELETE_URL = BASE_URL + "shop/api/employee/delete";
    // 营业员获取员工信息
    public static final String EMPLOYEE_LIST_OWNER_URL = BASE_URL + "shop/api/employee/owner/";
    // 营业员申请成功/基本档案保存成功后获取员工信息
    public static final String EMPLOYEE_LIST_URL = BASE_URL + "shop/api/employee/list/";
    // 老板获取员工信息
    public static final String EMPLOYEE_LIST_LEVEL_URL = BASE_URL + "shop/api/employee/list/level/";
    // 员工信息
    public static final String SHOW_EMPLOYEE_URL = BASE_URL + "shop/api/employee/";
    // 营业员申请加入门店
    public static final String EMPLOYEE_REQUEST_URL = BASE_URL + "shop/api/employee/review";
    // 营业员创建店
    public static final String CREATE_SHOP_URL = BASE_URL + "shop/api/create";
    // 营业员加入门店
    public static final String WORK_SHOP_LIST = BASE_URL + "shop/api/shop";
    // 加入分组
    public static final String ADD_EMPLOYEE_TO_GROUP_URL = BASE_URL + "shop/api/group_member/add";
    // 将组里面的员工删除
    public static final String DELETE_GROUP_EMPLOYEE_URL = BASE_URL + "shop/api/group_member/remove";
    // 转移成员
    public static final String GROUP_MMOVE_TO_MOVE = BASE_URL + "shop/api/group_member/move";
    // 查看未分组的员工
    public static final String GET_NO_GROUP_EMPLOYEE_URL = BASE_URL + "shop/api/employee/out/group/";
    // 清空所有的员工和店
    public static final String CLEAR_ALL_EMPLOYEE_AND_GROUP_URL = BASE_URL + "shop/api/employee_group/";
    // 清空员工职位信息
    public static final String CLEAR_EMPLOYEE_JOB_URL = BASE_URL + "shop/api/employee/clear/";
    // 新创建的创建分组
    public static final String CREATE_GROUP_URL = BASE_URL + "shop/api/group/create";
    // 删除分组
    public static final String DELETE_GROUP_URL = BASE_URL + "shop/api/group/detail/";
    // 修改分组
    public static final String UPDATE_GROUP_NAME_URL = BASE_URL + "shop/api/group/";
    // 将所有门店按照分组进行显示
    public static final String GROUP_ALL_URL = BASE_URL + "shop/api/group/all/list/";
    // 查看分组详情(获取每个门店的所有分组)
    public static final String GROUP_DETAIL_URL = BASE_URL + "shop/api/group/detail/";
    // 修改门店信息(修改门店名称)
    public static final String UPDATE_SHOP_NAME_URL = BASE_URL + "shop/api/shop/";
    // 每个门店的分组列表(显示所有的分组)
    public static final String SHOP_GROUP_URL = BASE_URL + "shop/api/group/all/list/";
    // 老板显示门店分组
    public static final String FIND_ALL_GROUP = BASE_URL + "shop/api/group/all/list/";
    // 门店建立分组
    public static final String SHOP_GROUP_NO_SETTING_URL = BASE_URL + "shop/api/group/list/";
    // 员工授予权限
    public static final String ASSIGN_POWER_URL = BASE_URL + "shop/api/permission/create/";
    //修改权限
    public static final String UPDATE_ASSIGN_POWER_URL = BASE_URL + "shop/api/permission/update/";
    // 更新门店信息
    public static final String UPDATE_SHOP_URL = BASE_URL + "shop/api/update/";
    // 获取权限列表
    public static final String KEEPER_PERMISSION_URL = BASE_URL + "shop/api/keeper/permission/";
    // 添加客户
    public static final String ADD_CUSTOMER_URL = BASE_URL + "shopclient/customer/addnew/";
    // 删除顾客(催单，超时，已服务 除外）
    public static final String DELETE_CUSTOMER_URL = BASE_URL + "shopclient/customer/delete/";
    // 展示所有的顾客
    public static final String CUSTOMER_SHOW_URL = BASE_URL + "shopclient/customer/show/info/";
    // 获取某一个顾客的信息
    public static final String CUSTOMER_SHOW_INFO_URL = BASE_URL + "shopclient/customer/show/info/";
    // 修改顾客的全部信息
    public static final String UPDATE_CUSTOMER_INFO_URL = BASE_URL + "shopclient/customer/update/info/";
    // 获取顾客的余额/次数等信息
    public static final String APPOINT_ALL_MONEY_URL = BASE_URL + "shopclient/customer/cost/count/";
    // 添加顾客获取的基本信息
    public static final String GET_BASIC_INFO_URL = BASE_URL + "shopclient/customer/update/baseinfo/";
    // 获取员工的所有顾客
    public static final String GET_BEAUTS_ALL_CUSTOMER_URL = BASE_URL + "shopclient/customer/employee";
    // 顾客管理查询顾客
    public static final String APPOINT_CUSTOMER_LIST_SEARCH_URL = BASE_URL + "shopclient/customer/filter";
    // 显示所有顾客
    public static final String APPOINT_CUSTOMER_LIST_URL = BASE_URL + "shopclient/customer/list";
    // 顾客预约（查询顾客）
    public static final String APPOINT_GET_CUSTOMER_URL = BASE_URL + "shopclient/customer/eservation/";
    // 获取模板标题信息
    public static final String GET_ALL_TEMPLATE_URL = BASE_URL + "shopclient/customer/bodyinfo/tips";
    // 根据模板标题显示模板内容数据
    public static final String GET_SINGLE_TEMPLATE_URL = BASE_URL + "shopclient/customer/bodypart/detail";
    // 更新某个顾客的模板内容
    public static final String ADD_CUSTOMER_SINGLE_TEMPLATE_URL = BASE_URL + "shopclient/customer/bodypart/info/update/";
    // 顾客模板根据门店查询顾客
    public static final String GET_CUSTOMER_MOULDLE_ALL_SHOP_URL = BASE_URL + "shopclient/customer/byshop/boss";
    // 顾客模板查询顾客记录
    public static final String GET_CUSTOMER_MOULDLE_URL = BASE_URL + "shopclient/customer/record/boss";
    // 按类型查询顾客
    public static final String GET_CUSTOMER_MOULDLE_TYPE_URL = BASE_URL + "shopclient/customer/type/boss";
    // 根据门店进行搜索
    public static final String GET_CUSTOMER_MOULDLE_SHOP_URL = BASE_URL + "shopclient/customer/into/shop/boss";
    // 查找顾客进门次数
    public static final String GET_CUSTOMER_MOULDLE_GO_SHOP_NUM_URL = BASE_URL + "shopclient/customer/shop/rate/boss";
    // 按生日查询顾客
    public static final String GET_CUSTOMER_MOULDLE_BIRTHDAY_URL = BASE_URL + "shopclient/customer/choose/birth/boss";
    /**
     * Resolves to BASE_URL followed by "shopclient/customer/geturl/byshop/boss/". It differs from
     * GET_CUSTOMER_MOULDLE_ALL_SHOP_URL in two ways: it has the extra "geturl" segment and it ends
     * in a slash. Because of that trailing slash, appending "3" yields a path ending in
     * "geturl/byshop/boss/3", while appending "3" to the other constant would give "byshop/boss3".
     */
    public static final String CUSTOMER_GET_SHOP_DETAIL_TITLE_URL = BASE_URL + "shopclient/customer/geturl/byshop/boss/";
    /**
     * Holds exactly the same string as CUSTOMER_GET_SHOP_DETAIL_TITLE_URL above. Equal
     * compile-time string constants are interned, so the two fields even refer to the same String
     * object, and == between them is true. A caller cannot tell from the value which of the two
     * names it received, and changing this path requires editing both lines.
     */
    public static final String CUSTOMER_ERROR_TEMPLATE_DETAIL_TITLE_URL = BASE_URL + "shopclient/customer/geturl/byshop/boss/";
    /**
     * Resolves to BASE_URL plus "shopclient/customer/geturl/shoprate/boss/". It is a sibling of
     * GET_CUSTOMER_MOULDLE_GO_SHOP_NUM_URL, which points at "shopclient/customer/shop/rate/boss".
     * The two differ in the "geturl" prefix, in "shoprate" being one word here, and in the
     * trailing slash that lets a segment be concatenated directly onto this one.
     */
    public static final String CUSTOMER_SHOP_NUM_DETAIL_TITLE_URL = BASE_URL + "shopclient/customer/geturl/shoprate/boss/";
    /**
     * Its path segment is "get/urlport" rather than the "geturl" used by the neighbouring detail
     * constants. It therefore resolves to BASE_URL plus "shopclient/customer/get/urlport/boss/",
     * not to a geturl address. Code that builds these addresses by pattern from the other
     * constants would not produce this value.
     */
    public static final String CUSTOMER_TIME_ALLOT_DETAIL_TITLE_URL = BASE_URL + "shopclient/customer/get/urlport/boss/";
    /**
     * Resolves to BASE_URL plus "shopclient/customer/info/birth/boss/". It differs from
     * GET_CUSTOMER_MOULDLE_BIRTHDAY_URL, which uses "choose/birth/boss" and has no trailing slash,
     * so the two are separate server routes and not one route with and without a suffix.
     */
    public static final String CUSTOMER_TIME_BRITHDAY_DETAIL_TITLE_URL = BASE_URL + "shopclient/customer/info/birth/boss/";
    /**
     * Resolves to BASE_URL plus "shopclient/customer/geturl/type/boss/". It pairs with
     * GET_CUSTOMER_MOULDLE_TYPE_URL ("shopclient/customer/type/boss") in the same way the shop and
     * shop-rate pairs above do: an extra "geturl" segment and a trailing slash for a concatenated
     * suffix.
     */
    public static final String CUSTOMER_TYPE_DETAIL_TITLE_URL = BASE_URL + "shopclient/customer/geturl/type/boss/";
    //无权限查询员工的顾客
    public static final String GET_NO_ALLOT_CUSTOMER_URL = BASE_URL + "shopclient/customer/employee/allowed";
    // 获取所有的美容师
    public static final String GET_ALL_BEAUTS_URL = BASE_URL + "shopclient/customer/getshop/employee/boss";
    // 无权限分配顾客给员工
    public static final String ALLOT_CUSTOMER_OK_URL = BASE_URL + "shopclient/customer/employee/add/customer";
    // 无权限删除分配信息
    public static final String DELETE_BEAUT_CUSTOMER_URL = BASE_URL + "shopclient/customer/employee/delete/allowed";
    // 获取模板标题1的内容
    public static final String TEMPLATE_SETTING_ONE_TITLE_URL = BASE_URL + "shopclient/customer/add/tips/";
    // 删除模板标题1
    public static final String DELETE_TEMPLATE_SETTING_URL = BASE_URL + "shopclient/customer/delete/tips/";
    // 更新标题(模板状态更新)
    public static final String TEMPLATE_SETTING_ONE_TITLE_STATUE_URL = BASE_URL + "shopclient/customer/bodyinfo/tips/status/";
    // 新增模板内容标题
    public static final String TEMPLATE_SETTING_TWO_TITLE_ADD_URL = BASE_URL + "shopclient/customer/bodypart/menu/add/";
    // 删除模板内容标题
    public static final String TEMPLATE_SETTING_TWO_TITLE_DELETE_URL = BASE_URL + "shopclient/customer/bodypart/menu/delete/";
    // 增加模板具体内容
    public static final String TEMPLATE_SETTING_TWO_TITLE_CONTENT_ADD_URL = BASE_URL + "shopclient/customer/bodypart/detail/add/";
    // 删除模板具体内容
    public static final String TEMPLATE_SETTING_TWO_TITLE_CONTENT_delete_URL = BASE_URL + "shopclient/customer/bodypart/detail/delete/";
    // 获取视频二级标题
    public static final String VIDEO_TWO_TITLE_URL = BASE_URL + "web/dispaly/secend/label";
    // 获取项目模版
    public static final String GET_SHOP_TEMPLATE_URL = BASE_URL + "shop/project/template/";
    /**
     * Holds the same value as GET_SHOP_TEMPLATE_URL and ADD_PROJECT_TEMPLATE_URL, namely BASE_URL
     * plus "shop/project/template/", so all three name one address. The update and delete
     * constants that follow share a different address, which ends in "template/detail/". For this
     * group the difference between reading, adding, updating and deleting can come only from what
     * the caller sends, not from the URL string.
     */
    public static final String CUSTOMER_GETS_SHOP_TEMPLATE_TITLE_URL = BASE_URL + "shop/project/template/";
    // 增加项目模板
    public static final String ADD_PROJECT_TEMPLATE_URL = BASE_URL + "shop/project/template/";
    // 更新项目模板
    public static final String UPDATE_ADD_PROJECT_TEMPLATE_URL = BASE_URL + "shop/project/template/detail/";
    // 删除项目模板
    public static final String DELETE_PROJECT_TEMPLATE_URL = BASE_URL + "shop/project/template/detail/";
    // 增加回访记录
    public static final String ADD_TEMPLATE_FILE = BASE_URL + "shopclient/api/takecare";
    // 判断是否需要进行回访
    public static final String ADD_TEMPLATE_FILE_CHECK = BASE_URL + "shopclient/api/appointment";
    // 回访记录列表
    public static final String TEMPLATE_FILE_LIST_URL = BASE_URL + "shopclient/customer/takecare/record";
    // 回访记录具体内容
    public static final String TEMPLATE_FILE_DETAIL_URL = BASE_URL + "shopclient/customer/takecare/record/";
    // 删除回访记录
    public static final String TEMPLATE_FILE_DELETE_URL = BASE_URL + "shopclient/take/rec/del";
    //预约模块时间安排
    public static final String APPOINT_SELECT_TIME = BASE_URL + "appointment/available/minutes";
    // 新建预约
    public static final String CREATE_APPOINT_URL = BASE_URL + "/appointment/add/new/";
    // 无休假期
    public static final String NO_VACATION_URL = BASE_URL + "/appointment/cancel/change/";
    // 选择休假
    public static final String SELECT_VACATION_URL = BASE_URL + "/appointment/employee/holiday/select/";
    // 设置模板工作时间
    public static final String WORK_TIME_URL = BASE_URL + "/appointment/work/time/setting/";
    //模板查看当前预约
    public static final String SHOP_APPOINT = BASE_URL + "appointment/api/appointment/list/";
    // 跟换预约时间
    public static final String UPDATE_APPOINT = BASE_URL + "/appointment/change/time/";
    // 服务确认执行
    public static final String FU_WU_CONFIRM_OK = BASE_URL + "appointment/break/complete/";
    // 模板工作时间
    public static final String SHOP_TEMPLATE_WORK_TIME = BASE_URL + "appointment/list/work/time/";
    // 查看模板一周的预约时间
    public static final String SHOP_APPOINT_TABLE = BASE_URL + "appointment/record/list/";
    // 新增预约（搜索）
    public static final String ADD_SERVICE_PLAN_URL = BASE_URL + "appointment/api/appointment";
    //  上传视频 token
    public static final String QINIU_TOKEN_URL = BASE_URL + "video/api/token/upload/";
    // 获取首页数据
    public static final String GET_FILE_URL = BASE_URL + "web/return/main/data";
    // 获取音乐列表
    public static final String GET_MUSIC_FILE_URL = BASE_URL + "web/return/music/more/data";
    // 获取视频列表
    public static final String GET_VIDEO_FILE_URL = BASE_URL + "web/return/vidio/more/data";
    // 获取随机的音乐或视频
    public static final String GET_RANDOM_VIDEO_FILE_URL = BASE_URL + "web/play/add/three";
    // 获取PDF列表
    public static final String GET_PDF_FILE_URL = BASE_URL + "web/return/file/more/data";
    // 发送音乐点击数和收藏量
    public static final String CLICK_MUSIC_URL = BASE_URL + "web/click/add/viewnum/";
    // 增加PDF点击数和添加量
    public static final String CLICK_PDF_FILE_URL = BASE_URL + "web/click/add/pdfnum/";
    // 获取音乐的具体内容
    public static final String MUSIC_CONTENT_URL = BASE_URL + "web/new/return/music/more/data/";
    // 获取PDF的具体内容
    public static final String PDF_CONTENT_URL = BASE_URL + "web/new/return/file/more/data/";
    // 获取视频的具体内容
    public static final String VIDEO_CONTENT_URL = BASE_URL + "web/new/return/vidio/more/data/";
    // 工作台的详细内容
    public static final String WORK_REPORT_DETAIL = BASE_URL + "report/detail";
    // 工作台教程视频
    public static final String WORK_VIDEO_CONTENT_URL = BASE_URL + "web/app/sort/accept/tutorial";
    // 工作台计划内容
    public static final String WORK_REPORT_DETAIL_REPORT = BASE_URL + "plan/create";
    // 工作台总结内容
    public static final String WORK_REPORT_DETAIL_TOTAL = BASE_URL + "report/create";
    // 计划检测是否存在
    public static final String WORK_PLAN_VERTIFY = BASE_URL + "plan/check";
    // 查看计划详细内容
    public static final String WORK_PLAN_DETAIL = BASE_URL + "plan/detail";
    // 总结检测是否存在
    public static final String WORK_TOTAL_VERTIFY = BASE_URL + "report/check";
    // 总统计员工列表
    public static final String WORK_TOTAL_MONEY_SELECT_EMPLOYEE_URL = BASE_URL + "shop/employee/list/";
    // 总统计图标信息查看
    public static final String WORK_TOTAL_MONEY_SHOP_CONTENT_URL = BASE_URL + "/shop/performance/year/";
    // 总统计年份
    public static final String WORK_TOTAL_MONEY_YEAR_CONTENT_URL = BASE_URL + "shop/columnar/date";
    //  员工管理下的列表
    public static final String WORK_WORK_REPORT_LIST = BASE_URL + "workbench/report/emp/list/";
    //  自己的计划总结
    public static final String WORK_WORK_REPORT_ME_LIST = BASE_URL + "workbench/report/self/list";
    // 获取发送时间
    public static final String WORT_SET_SEND_TIME = BASE_URL + "workbench/push/time";
    // 推送信息列表
    public static final String SHOP_NEWS_URL = BASE_URL + "msg/index/test";
    //  员工的期初期末金额
    public static final String WORK_HOME_DETAIL_SORT = BASE_URL + "workbench/new/report/list";
    //  门店的期初期末金额
    public static final String WORK_HOME_DETAIL_SHOP = BASE_URL + "workbench/new/report/shop/list";
    //  员工的具体计划总结(老板)
    public static final String WORK_HOME_DETAIL_PERSON = BASE_URL + "workbench/new/report/person/list";
    // 主页图标
    public static final String WORK_HOME_LIST = BASE_URL + "workbench/index";
    // 获取首页的轮播图
    public static final String WORK_HOME_IMAFE = BASE_URL + "notice/top_image";
    //回复消息
    public static final String GET_REPLY_TOTAL_URL = BASE_URL + "workbench/plan_report_id";
    // 首页的现金
    public static final String GET_WORK_MONEY = BASE_URL + "workbench/new/report/first/index";
    /**
     * Built on the plain HTTP prefix and ends with a slash. Concatenating a value such as "7"
     * produces a path ending in "workbench/money/entry/7", and calling it with nothing appended
     * leaves the trailing slash in place. Unlike most workbench constants, which have no trailing
     * slash, this one is meant to take that suffix.
     */
    public static final String GET_SHOP_MONEY_ENTRY = BASE_URL + "workbench/money/entry/";
    //  封面
    public static final String WORK_STORE_LIST = BASE_URL + "workbench/report/index";
    /**
     * Holds exactly the same string as WORK_STORE_LIST on the line above: BASE_URL plus
     * "workbench/report/index". The two names are interchangeable at run time and compare equal
     * even by reference, so changing the report index path means updating both constants together.
     */
    public static final String WORK_REPORT_STORE_LIST = BASE_URL + "workbench/report/index";
    //  美容师展示列表
    public static final String WORK_STORE_REPORT_LIST = BASE_URL + "workbench/report/shop/list/";
    //  隐私协议
    public static final String PROTOCOL_PRIVACYPROTOCOL = BASE_URL + "web/protocol/privacyProtocol";
    //  服务协议
    public static final String PROTOCOL_SERVICEPROTOCOL = BASE_URL + "web/protocol/serviceProtocol";
    //  计划总结
    public static final String WORK_REPORT_OHTER_HOME = BASE_URL + "workbench/report/second/index";
    // 视频一级标题
    public static final String STUDY_VIDEO_ONE_TITLE_URL = BASE_URL + "web/obtain/first/category";
    // 视频评论
    public static final String GET_VIDEO_COMMENT = BASE_URL + "web/vidio/comment";
    // 老板信息列表
    public static final String MESSAGE_LIST_URL = BASE_URL + "msg/index";
    // 老板营销信息详情
    public static final String MSG_DETAIL_URL = BASE_URL + "msg/detail/";
    // 老板营销详情为已读
    public static final String NEWS_IS_READ = BASE_URL + "msg/read";
    // 店铺消息查看详情
    public static final String SYSTEM_NEWS_URL = BASE_URL + "msg/info/list/pagination/";
    // 消息回复总数
    public static final String REPLY_MSG_URL = BASE_URL + "msg/info/reply/";
    // 老板消息是或者否
    public static final String YES_AND_NO_MSG_URL = BASE_URL + "msg/reply/detail/";
    // 建议列表
    public static final String APP_FEED_BACK = BASE_URL + "workbench/feed/msg";
    // 创建今日计划
    public static final String DAY_PLAN_CREATE_URL = BASE_HTTPS_URL + "plan/web/index/create";
    // 创建模板计划
    public static final String PLAN_CREATE_URL = BASE_HTTPS_URL + "plan/web/ssl/create";
    // 创建模板总结
    public static final String REPORT_CREATE_URL = BASE_HTTPS_URL + "report/web/ssl/create";
}
