package com.elterel.modules.ui.publics;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.elterel.modules.R;
import com.elterel.modules.model.bean.ClassAndStuBean;
import com.elterel.modules.widget.ppw.ClassStuSelectPopup2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ClassStuSelectPopup2Test extends PublicsTests {

    @Test
    public void reportsTheClassChosenByATeacher() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> chosen = new ArrayList<>();
        // As the class circle does: classes and children, no 【全部】.
        ClassStuSelectPopup2 popup = new ClassStuSelectPopup2(host, false, 1);
        popup.setOnDataChangedListener(new ClassStuSelectPopup2.onDataChangedListener() {
            @Override
            public void onGetDataSuccess(List<ClassAndStuBean> classList, List<ClassAndStuBean> childList) {
            }

            @Override
            public void onSelectChanged(ClassAndStuBean select, String title) {
                chosen.add(select.getClassID() + " " + title);
            }
        });
        popup.createPopup();
        waitFor(() -> !chosen.isEmpty());
        assertEquals("11 一年级1班", chosen.get(0));

        popup.showAtAnchorView(host.getWindow().getDecorView(), 2, 0, 0, 0);
        RecyclerView classes = popup.getView(R.id.id_rv_list_class);
        clickRow(classes, "一年级2班");
        assertEquals("12 一年级2班", chosen.get(1));
    }
}
