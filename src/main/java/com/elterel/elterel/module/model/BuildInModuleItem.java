/*
 * A fixed list of built-in modules, each pairing a string tag with a display title and an icon
 * resource id. Tags 1 to 39 come first, then 1001 to 1006, then 2001 to 2010. From tag 35 on,
 * every entry uses the shared defappicon drawable instead of its own mipmap icon.
 */
package com.elterel.elterel.module.model;

import com.elterel.elterel.R;

public enum BuildInModuleItem
{
    /**
     * Each tag is a distinct string, so a lookup must compare tags with equals and must not rely
     * on numeric order.
     */
    TZGG("1", "通知公告", R.mipmap.mi_tzgg), GZAP("2", "工作安排", R.mipmap.mi_gzap),
    GWGL("3", "公文管理", R.mipmap.mi_gwgl),YJGL("4", "邮件管理", R.mipmap.mi_yjgl),
    TXL("5", "通讯录", R.mipmap.mi_txl), QJGL("6", "请假管理", R.mipmap.mi_qjgl),
    ZXBX("7", "在线报修", R.mipmap.mi_zxbx), CGGL("8", "场馆管理", R.mipmap.mi_cggl),
    WYGL("9", "文印管理", R.mipmap.mi_wygl),

    BJTZ("10", "班级通知", R.mipmap.mi_bjtz), BJHD("11", "小活动", R.mipmap.mi_bjhd),
    BJRY("12", "小任务", R.mipmap.mi_bjry), BJQ("13", "班级圈", R.mipmap.mi_bjq),
    BJJS("14", "班级教师", R.mipmap.mi_bjjs), KBGL("15", "课表管理", R.mipmap.mi_kbgl),

    CZJL("16", "成长记录", R.mipmap.mi_czjl), JRQJ("17", "今日请假", R.mipmap.mi_jrqj),
    TZKXK("18", "拓展课选课", R.mipmap.mi_tzkxk), ZXYD("19", "在线阅读", R.mipmap.mi_zxyd),
    ZYBW("20", "作业互动", R.mipmap.mi_zybw), CJCX("21", "成绩查询", R.mipmap.mi_cjcx),

    DXXT("22", "点餐系统", R.mipmap.mi_dcxt), YZSP("23", "一周食谱", R.mipmap.mi_yzsp),
    GZCX("24", "工资查询", R.mipmap.mi_gzcx), ZHKQ("25", "智慧考勤", R.mipmap.mi_zhkq),
    DCWJ("26", "调查问卷", R.mipmap.mi_dcwj), BDGL("27", "表单管理", R.mipmap.mi_bdgl),

    XYTK("28", "校园图库", R.mipmap.mi_xytk), ZYWK("29", "资源文库", R.mipmap.mi_zywk),
    JSZYFZ("30", "教师专业发展", R.mipmap.mi_jszyfz),

    /**
     * These four reuse the icons of tags 13, 16, 10 and 20.
     */
    BJQ_SCH_STAT("31", "班级圈校统计", R.mipmap.mi_bjq),
    CZJL_SCH_STAT("32", "成长记录校统计", R.mipmap.mi_czjl),
    BJTZ_SCH_STAT("33", "班级通知校统计", R.mipmap.mi_bjtz),
    ZYBW_SCH_STAT("34", "作业校统计", R.mipmap.mi_zybw),

    QXTZ("35", "全校通知", R.drawable.defappicon),

    XTTZ("36", "系统通知", R.drawable.defappicon),
    BPLY("37", "班牌留言", R.drawable.defappicon),
    ZUOYE("38", "作业", R.drawable.defappicon),
    NEW_JXTZ("39", "家校通知", R.drawable.defappicon),

    HELP("1001", "帮助", R.drawable.defappicon),
    FEED_BACK("1002", "问题反馈", R.drawable.defappicon),
    PERSONAL("1003", "个人指数", R.drawable.defappicon),
    ONLINE_SERVICE("1004", "在线客服", R.drawable.defappicon),
    FACE_COLLECT("1005", "人脸采集", R.drawable.defappicon),
    HOME_SERVICE("1006", "", R.drawable.defappicon),

    BJTZ_CLS_STAT("2001", "班级通知班级统计", R.drawable.defappicon),
    BJQ_CLS_STAT("2002", "班级圈班级统计", R.drawable.defappicon),
    ZY_CLS_STAT("2003", "作业班级统计", R.drawable.defappicon),
    CZJL_CLS_STAT("2004", "成长记录班级统计", R.drawable.defappicon),
    /**
     * Tag 2010 sits between 2004 and 2005, and 2009 is unused, so the order of values() and of
     * ordinals does not follow tag order.
     */
    QJ_CLS_STAT("2010", "请假班级统计", R.drawable.defappicon),
    KB_CLS_STAT("2005", "课表班级统计", R.drawable.defappicon),
    BJJS_CLS_STAT("2006", "班级教师班级统计", R.drawable.defappicon),
    XHD_CLS_STAT("2007", "小活动统计", R.drawable.defappicon),
    XRW_CLS_STAT("2008", "小任务统计", R.drawable.defappicon);

    private String tag;
    private String title;
    private int iconSource;

    /**
     * The setters are public and each constant is a single shared instance, so a change made
     * through them is seen everywhere that constant is used for the rest of the process.
     */
    BuildInModuleItem(String tag, String title, int iconSource)
    {
        setTag(tag);
        setTitle(title);
        setIconSource(iconSource);
    }

    public String getTag()
    {
        return tag;
    }

    public void setTag(String tag)
    {
        this.tag = tag;
    }

    public String getTitle()
    {
        return title;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public int getIconSource()
    {
        return iconSource;
    }

    public void setIconSource(int iconSource)
    {
        this.iconSource = iconSource;
    }
}
