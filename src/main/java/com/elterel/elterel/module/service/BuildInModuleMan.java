/*
 * Keeps one registry of the built-in modules and turns a module model into the screen it should
 * open. When Inst is first used, the constructor fills three structures: a tag-to-item map from
 * every BuildInModuleItem constant, a smaller map of nine class-statistics items, and the default
 * selected tag list. Callers look items up by tag with itemByTag or sysModByTag, and get the
 * placeholder "more" entry from moreItem. They pass a ModuleItem to startBuildin, which compares
 * its built-in tag against a chain of constants and launches the matching activity with the
 * calling Activity and, for some tags, the school or class id.
 */
package com.elterel.elterel.module.service;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.elterel.elterel.R;
import com.elterel.elterel.message.ContactsActivity;
import com.elterel.elterel.module.model.BuildInModuleItem;
import com.elterel.elterel.module.model.ModuleIntegMode;
import com.elterel.elterel.module.model.ModuleItem;
import com.elterel.modules.component.ApplicationEnum;
import com.elterel.modules.ui.activitytask.activity.ActivityTaskListActivity;
import com.elterel.modules.ui.classcircle2.activity.ClassCircleMainActivity;
import com.elterel.modules.ui.coursetable.activity.ClassscheduleActivity;
import com.elterel.modules.ui.courseteacher.activity.CourseTeacherListActivity;
import com.elterel.modules.ui.growthrecord.activity.GrowthRecordMainActivity;
import com.elterel.modules.ui.inform.activity.InfoListActivity;
import com.elterel.modules.ui.recipes.activity.RecipesMainListActivity;
import com.elterel.modules.ui.schsysinfo.activity.SchSysInfoListActivity;
import com.elterel.modules.ui.smalltask.activity.SmallTaskListActivity;
import com.elterel.modules.ui.statistics.StatisticsLauncher;
import com.elterel.modules.ui.vacatestu.activity.VacateActivity;
import com.elterel.modules.ui.vacatestu.activity.VacateStuDetailActivity;

import java.util.Arrays;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 应用管理类
 */
public enum BuildInModuleMan{
    /**
     * The single enum constant makes this a singleton created by JVM class initialisation, so the
     * constructor runs once and the maps below exist before any method can be called.
     */
    Inst;

    /**
     * Id 0 marks the synthetic "more" entry built by moreItem, so callers can tell it apart from
     * real modules by its id.
     */
    public static final int MOD_ID_FOR_MORE =0;//“更多”按钮

    /**
     * Keyed by each item's tag, built once in initModule and only read afterwards in this code.
     */
    private Map<String,BuildInModuleItem> moduleMap;
    private Map<String,BuildInModuleItem> sysModuleMap;//系统统计类型的应用

    /**
     * Arrays.asList gives a fixed-size list, so elements may be replaced but add or remove throws
     * UnsupportedOperationException.
     */
    private List<String> buildInSeledModule;//默认选中

    /**
     * Enum constructors are implicitly private, and this one only delegates to initModule.
     */
    private BuildInModuleMan(){
        initModule();
    }

    private void initModule(){
        moduleMap =new HashMap<>();
        // EnumSet.allOf walks the constants in declaration order, so if two items returned the
        // same tag, the later one would replace the earlier in the map.
        for(BuildInModuleItem item: EnumSet.allOf(BuildInModuleItem.class)){
            moduleMap.put(item.getTag(),item);
        }

        //系统定义的应用
        sysModuleMap =new HashMap<>();
        // Only these nine class-level statistics items are reachable through sysModByTag, and any
        // other tag, including the school-level statistics ones, gives null there.
        sysModuleMap.put(BuildInModuleItem.BJTZ_CLS_STAT.getTag(),BuildInModuleItem.BJTZ_CLS_STAT);
        sysModuleMap.put(BuildInModuleItem.BJQ_CLS_STAT.getTag(),BuildInModuleItem.BJQ_CLS_STAT);
        sysModuleMap.put(BuildInModuleItem.ZY_CLS_STAT.getTag(),BuildInModuleItem.ZY_CLS_STAT);
        sysModuleMap.put(BuildInModuleItem.CZJL_CLS_STAT.getTag(),BuildInModuleItem.CZJL_CLS_STAT);
        sysModuleMap.put(BuildInModuleItem.QJ_CLS_STAT.getTag(),BuildInModuleItem.QJ_CLS_STAT);
        sysModuleMap.put(BuildInModuleItem.KB_CLS_STAT.getTag(),BuildInModuleItem.KB_CLS_STAT);
        sysModuleMap.put(BuildInModuleItem.BJJS_CLS_STAT.getTag(),BuildInModuleItem.BJJS_CLS_STAT);
        sysModuleMap.put(BuildInModuleItem.XHD_CLS_STAT.getTag(),BuildInModuleItem.XHD_CLS_STAT);
        sysModuleMap.put(BuildInModuleItem.XRW_CLS_STAT.getTag(),BuildInModuleItem.XRW_CLS_STAT);

        //默认自定义选中的应用
        buildInSeledModule=Arrays.asList(
                BuildInModuleItem.TZGG.getTag(),
                BuildInModuleItem.GWGL.getTag(),
                BuildInModuleItem.BJHD.getTag(),
                BuildInModuleItem.QJGL.getTag(),
                BuildInModuleItem.ZXYD.getTag(),
                BuildInModuleItem.BJQ.getTag(),
                BuildInModuleItem.GZCX.getTag(),
                BuildInModuleItem.CZJL.getTag(),
                BuildInModuleItem.XYTK.getTag(),
                BuildInModuleItem.ZYWK.getTag(),
                BuildInModuleItem.GZAP.getTag()
        );
    }

    /**
     * Returns null for an unknown tag, and also for a null tag, because HashMap allows a null key
     * lookup.
     */
    public BuildInModuleItem itemByTag(String tag){
        return moduleMap.get(tag);
    }

    /**
     * Builds a new ModuleItem on each call instead of returning a shared one, and fills only the
     * name, the built-in tag and the BuildIn integration code; id and icon are not set here.
     */
    public ModuleItem sysModByTag(String tag){
        BuildInModuleItem buildInModuleItem =sysModuleMap.get(tag);
        if(buildInModuleItem ==null){
            return null;
        }else{
            ModuleItem moduleItem =new ModuleItem();
            moduleItem.setName(buildInModuleItem.getTitle());
            moduleItem.setBuildInTag(buildInModuleItem.getTag());
            moduleItem.setIntegMode(ModuleIntegMode.BuildIn.code());
            return moduleItem;
        }
    }

    /**
     * 获取“更多”应用model
     */
    public ModuleItem moreItem(){
        // Unlike sysModByTag, this entry has an id and a local icon resource but no built-in tag,
        // so startBuildin would match none of its branches.
        ModuleItem moduleItem =new ModuleItem();
        moduleItem.setId(MOD_ID_FOR_MORE);
        moduleItem.setName("更多");
        moduleItem.setIconSource(R.mipmap.mi_more_mod_icon);
        return moduleItem;
    }

    public void startBuildin(ModuleItem moduleModel, Activity activity,String schId,String clsId){
        // Each branch calls equals on a constant's tag with this value as the argument, so a null
        // tag matches nothing and the method returns without starting any screen; the first
        // matching branch wins.
        String buildinTag = moduleModel.getBuildInTag();
        if (BuildInModuleItem.BJQ.getTag().equals(buildinTag)) {
            ClassCircleMainActivity.actionStart(activity);
        } else if (BuildInModuleItem.BJTZ.getTag().equals(buildinTag)) {
        } else if (BuildInModuleItem.CZJL.getTag().equals(buildinTag)) {
            GrowthRecordMainActivity.actionStart(activity);
        } else if (BuildInModuleItem.ZYBW.getTag().equals(buildinTag)) {
        } else if (BuildInModuleItem.BJJS.getTag().equals(buildinTag)) {
            CourseTeacherListActivity.actionStart(activity);
        } else if (BuildInModuleItem.KBGL.getTag().equals(buildinTag)) {
            ClassscheduleActivity.actionStart(activity);
        } else if (BuildInModuleItem.JRQJ.getTag().equals(buildinTag)) {
            // TextUtils.isEmpty treats null and "" alike: with no class id the general leave
            // screen opens, otherwise a clsId such as "12" opens the student detail for that
            // class.
            if(TextUtils.isEmpty(clsId)){
                VacateActivity.actionStart(activity);
            }else{
                VacateStuDetailActivity.actionStart(activity,clsId);
            }
        } else if (BuildInModuleItem.YZSP.getTag().equals(buildinTag)) {
            // Started with a plain Intent on the passed Activity rather than through a static
            // helper, so no extras are sent.
            Intent intent =new Intent(activity,RecipesMainListActivity.class);
            activity.startActivity(intent);
        }
        //以下为统计类
        else if(BuildInModuleItem.BJQ_SCH_STAT.getTag().equals(buildinTag)){
            // The school-level statistics launchers receive only schId, and clsId is ignored on
            // these paths.
            StatisticsLauncher.actionStartClassCircle(activity,schId);
        } else if (BuildInModuleItem.CZJL_SCH_STAT.getTag().equals(buildinTag)) {
            StatisticsLauncher.actionStartGrowthRecord(activity,schId);
        } else if (BuildInModuleItem.BJTZ_SCH_STAT.getTag().equals(buildinTag)) {
            StatisticsLauncher.actionStartClassInform(activity,schId);
        } else if (BuildInModuleItem.ZYBW_SCH_STAT.getTag().equals(buildinTag)) {
            StatisticsLauncher.actionStartHomeWork(activity,schId);
        }
        else if (BuildInModuleItem.BJHD.getTag().equals(buildinTag)) {
            // Activity, task and notice lists take only the Activity and no ids.
            ActivityTaskListActivity.actionStartActivity(activity);
        } else if (BuildInModuleItem.BJRY.getTag().equals(buildinTag)) {
            SmallTaskListActivity.actionStartTask(activity);
        } else if (BuildInModuleItem.QXTZ.getTag().equals(buildinTag)) {
            SchSysInfoListActivity.actionStartSchInfo(activity);
        } else if (BuildInModuleItem.XTTZ.getTag().equals(buildinTag)) {
            SchSysInfoListActivity.actionStartSysInfo(activity);
        } else if (BuildInModuleItem.NEW_JXTZ.getTag().equals(buildinTag)) {
            // Same rule as the leave branch: an empty or null class id opens the unfiltered list,
            // while a non-empty one is passed through.
            if(TextUtils.isEmpty(clsId)){
                InfoListActivity.actionStart(activity);
            }else{
                InfoListActivity.actionStart(activity,clsId);
            }
        } else if (BuildInModuleItem.TXL.getTag().equals(buildinTag)) {
            ContactsActivity.startActivity(activity);
        } else if (BuildInModuleItem.GZAP.getTag().equals(buildinTag)) {
            // Only the host is stored on the shared ApplicationEnum. The work arrangement screen is
            // left out of the build, so this tag opens nothing; the same holds for BPLY and ZUOYE.
            ApplicationEnum.instance.setWorkArrangeHost(moduleModel.getPkdAddress());
        } else if (BuildInModuleItem.BPLY.getTag().equals(buildinTag)) {
            // As with GZAP, only the model's address is stored on the shared ApplicationEnum and
            // no screen is started.
            ApplicationEnum.instance.setLeaveMessageHost(moduleModel.getPkdAddress());
        } else if (BuildInModuleItem.ZUOYE.getTag().equals(buildinTag)) {
            ApplicationEnum.instance.setWorkHost(moduleModel.getPkdAddress());
        }else if(BuildInModuleItem.BJTZ_CLS_STAT.getTag().equals(buildinTag)){
            // These class-statistics tags are the ones sysModByTag can produce, and each launches
            // its statistics screen with schId only.
            StatisticsLauncher.actionStartClassInform(activity,schId);
        } else if (BuildInModuleItem.BJQ_CLS_STAT.getTag().equals(buildinTag)) {
            StatisticsLauncher.actionStartClassCircle(activity,schId);
        } else if (BuildInModuleItem.ZY_CLS_STAT.getTag().equals(buildinTag)) {
            StatisticsLauncher.actionStartHomeWork(activity,schId);
        } else if (BuildInModuleItem.CZJL_CLS_STAT.getTag().equals(buildinTag)) {
            StatisticsLauncher.actionStartGrowthRecord(activity,schId);
        } else if (BuildInModuleItem.QJ_CLS_STAT.getTag().equals(buildinTag)) {
            StatisticsLauncher.actionStartLeave(activity,schId);
        } else if (BuildInModuleItem.KB_CLS_STAT.getTag().equals(buildinTag)) {
            StatisticsLauncher.actionStartSyllabus(activity,schId);
        } else if (BuildInModuleItem.BJJS_CLS_STAT.getTag().equals(buildinTag)) {
            StatisticsLauncher.actionStartTeach(activity,schId);
        } else if (BuildInModuleItem.XHD_CLS_STAT.getTag().equals(buildinTag)) {
            StatisticsLauncher.actionStartActivity(activity,schId);
        } else if (BuildInModuleItem.XRW_CLS_STAT.getTag().equals(buildinTag)) {
            StatisticsLauncher.actionStartTask(activity,schId);
        } else if(BuildInModuleItem.FACE_COLLECT.getTag().equals(buildinTag)){
        }
    }
}
