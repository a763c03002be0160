package com.elterel.modules.ui.courseteacher;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.elterel.modules.ModuleTestBase;
import com.elterel.modules.R;
import com.elterel.modules.component.RxBus;
import com.elterel.modules.model.bean.CourseTeacherListBean;
import com.elterel.modules.ui.courseteacher.activity.CourseTeacherListActivity;
import com.elterel.modules.ui.courseteacher.adapter.CourseTeacherListAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;

import static org.junit.Assert.assertEquals;

public class CourseTeacherListActivityTest extends ModuleTestBase {

    /** A parent lists the teachers of the child's class; "message" posts that teacher on RxBus. */
    @Test
    public void parentListsTheClassTeachersAndChatsWithOne() {
        signIn("parent");
        List<CourseTeacherListBean.ResultBean> posted = new ArrayList<>();
        Disposable chat = RxBus.getInstance().register(CourseTeacherListBean.ResultBean.class).subscribe(posted::add);
        CourseTeacherListActivity screen = Robolectric.buildActivity(CourseTeacherListActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.id_rv_list);
        CourseTeacherListAdapter adapter = (CourseTeacherListAdapter) list.getAdapter();
        waitFor(() -> adapter.getData().size() > 0 && list.getChildCount() > 0);

        assertEquals("一年级1班", titleOf(screen));
        View row = list.getChildAt(0);
        assertEquals("陈老师", ((TextView) row.findViewById(R.id.id_txt_nickname)).getText().toString());
        assertEquals("语文", ((TextView) row.findViewById(R.id.id_txt_subject)).getText().toString());
        assertEquals("一年级1班", ((TextView) row.findViewById(R.id.id_txt_classname)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.id_layout_phone).getVisibility());

        row.findViewById(R.id.id_layout_msg).performClick();
        chat.dispose();
        assertEquals(1, posted.size());
        assertEquals("1", posted.get(0).getTeaSerID());
        assertEquals("13800000001", posted.get(0).getTel2());
    }

    private static String titleOf(CourseTeacherListActivity screen) {
        return ((cn.bingoogolapple.titlebar.BGATitleBar) screen.findViewById(R.id.id_titlebar)).getTitleCtv().getText().toString();
    }
}
