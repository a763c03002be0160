/*
 * Loads the text timetable of one class for a given week and type, then hands the list to the
 * view. Before delivery, each returned entry is stamped with the requested type as its item type.
 * The request uses the same chain of background scheduling, handleMyResult unwrapping and
 * unsubscription on activity destroy. CommonSubscriber receives the result.
 */
package com.elterel.modules.presenter.coursetable;

import android.annotation.SuppressLint;

import com.elterel.modules.base.RxPresenter;
import com.elterel.modules.base.contract.coursetable.ClassScheduleTxtContract;
import com.elterel.modules.component.CommonSubscriber;
import com.elterel.modules.model.DataManager;
import com.elterel.modules.model.bean.ClassAndStuBean;
import com.elterel.modules.model.bean.ClassscheduleBean2;
import com.elterel.modules.util.RxUtil;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;


public class ClassscheduleTxtPresenter extends RxPresenter<ClassScheduleTxtContract.View>
    implements ClassScheduleTxtContract.Presenter {

  private DataManager mDataManager;

  @Inject
  public ClassscheduleTxtPresenter(DataManager dataManager) {
    mDataManager = dataManager;
  }

  /**
   * 获取课表列表
   *
   * @param week 第几周
   */
  @SuppressLint("CheckResult")
  public void getListData(ClassAndStuBean classAndStuBeen, String week, final String type) {
    Map<String, String> map = new HashMap<>();
    // A null class does not stop the request. ClassID is sent as an empty string instead.
    map.put("ClassID", classAndStuBeen == null ? "" : classAndStuBeen.getClassID());
    map.put("week", week);
    // type is final so onNext can read it. The same value is sent to the server and stamped on
    // each entry.
    map.put("type", type);
    System.out.println(map);
    mDataManager
        .getClassscheduleList2(map)
        .compose(RxUtil.<List<ClassscheduleBean2>>rxSchedulerHelper())
        .compose(RxUtil.<List<ClassscheduleBean2>>handleMyResult())
        .compose(this.<List<ClassscheduleBean2>>getActivityLifecycleProvider()
            .bindUntilEvent(ActivityEvent.DESTROY))
        .subscribeWith(new CommonSubscriber<List<ClassscheduleBean2>>(mView) {
          @Override
          public void onNext(List<ClassscheduleBean2> listBeans) {
            // A null list skips the tagging but is still passed to showContent, so the view must
            // accept null.
            if (listBeans != null) {
              for (ClassscheduleBean2 bean : listBeans) {
                bean.setItemType(type);
              }
            }
            mView.showContent(listBeans);
          }

        });
  }
}
