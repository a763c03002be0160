/*
 * Gathers the entry points to the statistics screens. Most starters open the same detail list with
 * a different table name and title, while the teaching starter has its own screen. The timetable
 * starter first fetches the user's class list and keeps the entries of user type "1". It opens the
 * timetable at once for a single class, or after a choice dialog when there are several.
 */
package com.elterel.modules.ui.statistics;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.elterel.modules.component.ApplicationEnum;
import com.elterel.modules.model.bean.ClassAndStuBean;
import com.elterel.modules.ui.statistics.activity.StatisticsDetailListActivity;
import com.elterel.modules.ui.statistics.activity.StatisticsSyllabusActivity;
import com.elterel.modules.ui.statistics.activity.StatisticsTeachListActivity;
import com.elterel.modules.util.RxUtil;
import com.elterel.modules.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens the statistics of a part for the school schId; the class is picked on the screen (for the
 * timetable, in a list shown first when the user has several classes). The table names are the
 * parts' as the statistics records carry them: "7" activities, "8" tasks.
 */
public class StatisticsLauncher {

    /**
     * The table name is sent with the detail list's request, and that screen also checks it for
     * "7" and "8" when a row is tapped.
     */
    public static void actionStartClassCircle(Activity activity, String schId) {
        StatisticsDetailListActivity.actionStart(activity, schId, "HomeSch_ClassCircle", "班级圈统计");
    }

    public static void actionStartGrowthRecord(Activity activity, String schId) {
        StatisticsDetailListActivity.actionStart(activity, schId, "HomeSch_GrowthRecord", "成长记录统计");
    }

    public static void actionStartClassInform(Activity activity, String schId) {
        StatisticsDetailListActivity.actionStart(activity, schId, "HomeSch_ClassNotice", "班级通知统计");
    }

    public static void actionStartHomeWork(Activity activity, String schId) {
        StatisticsDetailListActivity.actionStart(activity, schId, "HomeSch_Task", "作业统计");
    }

    public static void actionStartLeave(Activity activity, String schId) {
        StatisticsDetailListActivity.actionStart(activity, schId, "HomeSch_Leave", "请假统计");
    }

    public static void actionStartActivity(Activity activity, String schId) {
        StatisticsDetailListActivity.actionStart(activity, schId, "7", "活动统计");
    }

    public static void actionStartTask(Activity activity, String schId) {
        StatisticsDetailListActivity.actionStart(activity, schId, "8", "任务统计");
    }

    public static void actionStartTeach(Activity activity, String schId) {
        StatisticsTeachListActivity.actionStart(activity, schId);
    }

    /**
     * The timetable of one of the user's classes: the only one at once, else the one picked.
     */
    public static void actionStartSyllabus(final Activity activity, final String schId) {
        // Nothing opens until the fetch answers. A failure shows its message as a toast and opens
        // nothing.
        ApplicationEnum.instance.getAppComponent().getDataManager().fetchClassAndStuList2()
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.<List<ClassAndStuBean>>handleMyResult())
                .subscribe(list -> {
                    // classes and names are filled in the same order, so one dialog position
                    // indexes both.
                    final List<ClassAndStuBean> classes = new ArrayList<>();
                    List<String> names = new ArrayList<>();
                    for (ClassAndStuBean bean : list) {
                        // Only entries of user type "1" count as the user's classes.
                        if ("1".equals(bean.getUserType())) {
                            classes.add(bean);
                            names.add(bean.getSubClassName());
                        }
                    }
                    // No class gives a toast and no screen. Exactly one class opens the timetable
                    // without a dialog.
                    if (classes.isEmpty()) {
                        ToastUtil.show("暂无班级");
                    } else if (classes.size() == 1) {
                        startSyllabus(activity, schId, classes.get(0));
                    } else {
                        new MaterialDialog.Builder(activity)
                                .title("选择班级")
                                .items(names)
                                .itemsCallback(new MaterialDialog.ListCallback() {
                                    @Override
                                    public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                                        // position is the dialog row and matches the index in
                                        // classes, because both lists grew together. With classes
                                        // A and B, picking the second row opens B.
                                        startSyllabus(activity, schId, classes.get(position));
                                    }
                                })
                                .show();
                    }
                }, e -> ToastUtil.show(e.getMessage()));
    }

    /**
     * Passes the school id, the chosen class id and its name.
     */
    private static void startSyllabus(Activity activity, String schId, ClassAndStuBean bean) {
        Intent intent = new Intent(activity, StatisticsSyllabusActivity.class);
        intent.putExtra("schserid", schId);
        intent.putExtra("classid", bean.getClassID());
        intent.putExtra("className", bean.getSubClassName());
        activity.startActivity(intent);
    }
}
