/*
 * Wires presenters into activity screens. The nested Builder takes an ActivityModule and an
 * AppComponent, and the private constructor turns them into providers and injectors in two passes:
 * first initialize, then initialize2. The DataManager flows from AppComponent.getDataManager
 * through DataManagerProvider into each presenter factory. Each factory goes into one or two
 * activity members injectors, and the matching inject overload finally hands the activity to its
 * injector. Only the Activity provider is cached per component; the presenter factories and the
 * DataManager adapter are stored as they are, with no caching added here.
 */
package com.elterel.modules.di.component;

import android.app.Activity;

import com.elterel.modules.di.module.ActivityModule;
import com.elterel.modules.di.module.ActivityModule_ProvideActivityFactory;
import com.elterel.modules.model.DataManager;
import com.elterel.modules.presenter.activitytask.ActivityTaskListPresenter;
import com.elterel.modules.presenter.activitytask.ActivityTaskListPresenter_Factory;
import com.elterel.modules.presenter.activitytask.ActivityTaskPublishPresenter;
import com.elterel.modules.presenter.activitytask.ActivityTaskPublishPresenter_Factory;
import com.elterel.modules.presenter.attaches.AttachesPresenter;
import com.elterel.modules.presenter.attaches.AttachesPresenter_Factory;
import com.elterel.modules.presenter.classcircle2.ClassCircleMainPresenter;
import com.elterel.modules.presenter.classcircle2.ClassCircleMainPresenter_Factory;
import com.elterel.modules.presenter.classcircle2.ClassCirclePublishPresenter;
import com.elterel.modules.presenter.classcircle2.ClassCirclePublishPresenter_Factory;
import com.elterel.modules.presenter.coursetable.ClassschedulePresenter;
import com.elterel.modules.presenter.coursetable.ClassschedulePresenter_Factory;
import com.elterel.modules.presenter.coursetable.ClassscheduleTxtPresenter;
import com.elterel.modules.presenter.coursetable.ClassscheduleTxtPresenter_Factory;
import com.elterel.modules.presenter.courseteacher.CourseTeacherListPresenter;
import com.elterel.modules.presenter.courseteacher.CourseTeacherListPresenter_Factory;
import com.elterel.modules.presenter.growthrecord.GrowthRecordMainPresenter;
import com.elterel.modules.presenter.growthrecord.GrowthRecordMainPresenter_Factory;
import com.elterel.modules.presenter.growthrecord.GrowthRecordPublishPresenter;
import com.elterel.modules.presenter.growthrecord.GrowthRecordPublishPresenter_Factory;
import com.elterel.modules.presenter.info.InfoDetailsPresenter;
import com.elterel.modules.presenter.info.InfoDetailsPresenter_Factory;
import com.elterel.modules.presenter.info.InfoListPresenter;
import com.elterel.modules.presenter.info.InfoListPresenter_Factory;
import com.elterel.modules.presenter.info.InfoPublishPresenter;
import com.elterel.modules.presenter.info.InfoPublishPresenter_Factory;
import com.elterel.modules.presenter.info.InfoReadStatisticsPresenter;
import com.elterel.modules.presenter.info.InfoReadStatisticsPresenter_Factory;
import com.elterel.modules.presenter.info.InfoSelectObjectPresenter;
import com.elterel.modules.presenter.info.InfoSelectObjectPresenter_Factory;
import com.elterel.modules.presenter.info.OtherTeacherPresenter;
import com.elterel.modules.presenter.info.OtherTeacherPresenter_Factory;
import com.elterel.modules.presenter.parenthome.TeaOfClassPresenter;
import com.elterel.modules.presenter.parenthome.TeaOfClassPresenter_Factory;
import com.elterel.modules.presenter.recipes.PublishedRecipesPresenter;
import com.elterel.modules.presenter.recipes.PublishedRecipesPresenter_Factory;
import com.elterel.modules.presenter.recipes.RecipesMainPresenter;
import com.elterel.modules.presenter.recipes.RecipesMainPresenter_Factory;
import com.elterel.modules.presenter.recipes.RecipesPublishPresenter;
import com.elterel.modules.presenter.recipes.RecipesPublishPresenter_Factory;
import com.elterel.modules.presenter.schsysinfo.SchInfoReadStatisticsClassPresenter;
import com.elterel.modules.presenter.schsysinfo.SchInfoReadStatisticsClassPresenter_Factory;
import com.elterel.modules.presenter.schsysinfo.SchInfoReadStatisticsPresenter;
import com.elterel.modules.presenter.schsysinfo.SchInfoReadStatisticsPresenter_Factory;
import com.elterel.modules.presenter.schsysinfo.SchSysInfoDetailsPresenter;
import com.elterel.modules.presenter.schsysinfo.SchSysInfoDetailsPresenter_Factory;
import com.elterel.modules.presenter.schsysinfo.SchSysInfoListPresenter;
import com.elterel.modules.presenter.schsysinfo.SchSysInfoListPresenter_Factory;
import com.elterel.modules.presenter.smalltask.SmallTaskDetailPresenter;
import com.elterel.modules.presenter.smalltask.SmallTaskDetailPresenter_Factory;
import com.elterel.modules.presenter.smalltask.SmallTaskListPresenter;
import com.elterel.modules.presenter.smalltask.SmallTaskListPresenter_Factory;
import com.elterel.modules.presenter.smalltask.SmallTaskParticipateListPresenter;
import com.elterel.modules.presenter.smalltask.SmallTaskParticipateListPresenter_Factory;
import com.elterel.modules.presenter.smalltask.SmallTaskPublishPresenter;
import com.elterel.modules.presenter.smalltask.SmallTaskPublishPresenter_Factory;
import com.elterel.modules.presenter.smalltask.SmallTaskStatisticsPresenter;
import com.elterel.modules.presenter.smalltask.SmallTaskStatisticsPresenter_Factory;
import com.elterel.modules.presenter.smalltask.SmallTaskTakePartInPresenter;
import com.elterel.modules.presenter.smalltask.SmallTaskTakePartInPresenter_Factory;
import com.elterel.modules.presenter.statistics.StatisticsActivityTaskPresenter;
import com.elterel.modules.presenter.statistics.StatisticsActivityTaskPresenter_Factory;
import com.elterel.modules.presenter.statistics.StatisticsDetailListPresenter;
import com.elterel.modules.presenter.statistics.StatisticsDetailListPresenter_Factory;
import com.elterel.modules.presenter.statistics.StatisticsSyllabusPresenter;
import com.elterel.modules.presenter.statistics.StatisticsSyllabusPresenter_Factory;
import com.elterel.modules.presenter.statistics.StatisticsTeachListPresenter;
import com.elterel.modules.presenter.statistics.StatisticsTeachListPresenter_Factory;
import com.elterel.modules.presenter.statistics.StatisticsUserDetailListPresenter;
import com.elterel.modules.presenter.statistics.StatisticsUserDetailListPresenter_Factory;
import com.elterel.modules.presenter.vacatestu.VacatePresenter;
import com.elterel.modules.presenter.vacatestu.VacatePresenter_Factory;
import com.elterel.modules.presenter.vacatestu.VacateStuAskPresenter;
import com.elterel.modules.presenter.vacatestu.VacateStuAskPresenter_Factory;
import com.elterel.modules.presenter.vacatestu.VacateStuDetailPresenter;
import com.elterel.modules.presenter.vacatestu.VacateStuDetailPresenter_Factory;
import com.elterel.modules.ui.activitytask.activity.ActivityTaskListActivity;
import com.elterel.modules.ui.activitytask.activity.ActivityTaskListActivity_MembersInjector;
import com.elterel.modules.ui.activitytask.activity.ActivityTaskPublishActivity;
import com.elterel.modules.ui.activitytask.activity.ActivityTaskPublishActivity_MembersInjector;
import com.elterel.modules.ui.classcircle2.activity.ClassCircleMainActivity;
import com.elterel.modules.ui.classcircle2.activity.ClassCircleMainActivity_MembersInjector;
import com.elterel.modules.ui.classcircle2.activity.ClassCircleMyMainActivity;
import com.elterel.modules.ui.classcircle2.activity.ClassCircleMyMainActivity_MembersInjector;
import com.elterel.modules.ui.classcircle2.activity.ClassCirclePublishActivity;
import com.elterel.modules.ui.classcircle2.activity.ClassCirclePublishActivity_MembersInjector;
import com.elterel.modules.ui.coursetable.activity.ClassscheduleActivity;
import com.elterel.modules.ui.coursetable.activity.ClassscheduleActivity_MembersInjector;
import com.elterel.modules.ui.coursetable.activity.ClassscheduleTxtActivity;
import com.elterel.modules.ui.coursetable.activity.ClassscheduleTxtActivity_MembersInjector;
import com.elterel.modules.ui.courseteacher.activity.CourseTeacherListActivity;
import com.elterel.modules.ui.courseteacher.activity.CourseTeacherListActivity_MembersInjector;
import com.elterel.modules.ui.growthrecord.activity.GrowthRecordMainActivity;
import com.elterel.modules.ui.growthrecord.activity.GrowthRecordMainActivity_MembersInjector;
import com.elterel.modules.ui.growthrecord.activity.GrowthRecordPublishActivity;
import com.elterel.modules.ui.growthrecord.activity.GrowthRecordPublishActivity_MembersInjector;
import com.elterel.modules.ui.inform.activity.InfoDetailsActivity;
import com.elterel.modules.ui.inform.activity.InfoDetailsActivity_MembersInjector;
import com.elterel.modules.ui.inform.activity.InfoListActivity;
import com.elterel.modules.ui.inform.activity.InfoListActivity_MembersInjector;
import com.elterel.modules.ui.inform.activity.InfoListSearchActivity;
import com.elterel.modules.ui.inform.activity.InfoListSearchActivity_MembersInjector;
import com.elterel.modules.ui.inform.activity.InfoPublishActivity;
import com.elterel.modules.ui.inform.activity.InfoPublishActivity_MembersInjector;
import com.elterel.modules.ui.inform.activity.InfoReadStatisticsActivity;
import com.elterel.modules.ui.inform.activity.InfoReadStatisticsActivity_MembersInjector;
import com.elterel.modules.ui.inform.activity.InfoSelectObjectActivity;
import com.elterel.modules.ui.inform.activity.InfoSelectObjectActivity_MembersInjector;
import com.elterel.modules.ui.inform.activity.OtherTeacherActivity;
import com.elterel.modules.ui.inform.activity.OtherTeacherActivity_MembersInjector;
import com.elterel.modules.ui.publics.activity.AttachesSelectActivity;
import com.elterel.modules.ui.publics.activity.AttachesSelectActivity_MembersInjector;
import com.elterel.modules.ui.publics.activity.AttachesSelectSearchActivity;
import com.elterel.modules.ui.publics.activity.AttachesSelectSearchActivity_MembersInjector;
import com.elterel.modules.ui.publics.activity.TeaOfClassActivity;
import com.elterel.modules.ui.publics.activity.TeaOfClassActivity_MembersInjector;
import com.elterel.modules.ui.recipes.activity.RecipeDetailActivity;
import com.elterel.modules.ui.recipes.activity.RecipeDetailActivity_MembersInjector;
import com.elterel.modules.ui.recipes.activity.RecipesMainListActivity;
import com.elterel.modules.ui.recipes.activity.RecipesMainListActivity_MembersInjector;
import com.elterel.modules.ui.recipes.activity.RecipesPublishActivity;
import com.elterel.modules.ui.recipes.activity.RecipesPublishActivity_MembersInjector;
import com.elterel.modules.ui.schsysinfo.activity.SchInfoReadStatisticsActivity;
import com.elterel.modules.ui.schsysinfo.activity.SchInfoReadStatisticsActivity_MembersInjector;
import com.elterel.modules.ui.schsysinfo.activity.SchInfoReadStatisticsClassActivity;
import com.elterel.modules.ui.schsysinfo.activity.SchInfoReadStatisticsClassActivity_MembersInjector;
import com.elterel.modules.ui.schsysinfo.activity.SchSysInfoDetailsActivity;
import com.elterel.modules.ui.schsysinfo.activity.SchSysInfoDetailsActivity_MembersInjector;
import com.elterel.modules.ui.schsysinfo.activity.SchSysInfoListActivity;
import com.elterel.modules.ui.schsysinfo.activity.SchSysInfoListActivity_MembersInjector;
import com.elterel.modules.ui.smalltask.activity.SmallTaskDetailsActivity;
import com.elterel.modules.ui.smalltask.activity.SmallTaskDetailsActivity_MembersInjector;
import com.elterel.modules.ui.smalltask.activity.SmallTaskListActivity;
import com.elterel.modules.ui.smalltask.activity.SmallTaskListActivity_MembersInjector;
import com.elterel.modules.ui.smalltask.activity.SmallTaskListSearchActivity;
import com.elterel.modules.ui.smalltask.activity.SmallTaskListSearchActivity_MembersInjector;
import com.elterel.modules.ui.smalltask.activity.SmallTaskParticipateActivity;
import com.elterel.modules.ui.smalltask.activity.SmallTaskParticipateActivity_MembersInjector;
import com.elterel.modules.ui.smalltask.activity.SmallTaskParticipateListActivity;
import com.elterel.modules.ui.smalltask.activity.SmallTaskParticipateListActivity_MembersInjector;
import com.elterel.modules.ui.smalltask.activity.SmallTaskPublishActivity;
import com.elterel.modules.ui.smalltask.activity.SmallTaskPublishActivity_MembersInjector;
import com.elterel.modules.ui.smalltask.activity.SmallTaskStatisticsActivity;
import com.elterel.modules.ui.smalltask.activity.SmallTaskStatisticsActivity_MembersInjector;
import com.elterel.modules.ui.smalltask.activity.SmallTaskStuParticipateListActivity;
import com.elterel.modules.ui.smalltask.activity.SmallTaskStuParticipateListActivity_MembersInjector;
import com.elterel.modules.ui.statistics.activity.StatisticsActivityTaskActivity;
import com.elterel.modules.ui.statistics.activity.StatisticsActivityTaskActivity_MembersInjector;
import com.elterel.modules.ui.statistics.activity.StatisticsDetailListActivity;
import com.elterel.modules.ui.statistics.activity.StatisticsDetailListActivity_MembersInjector;
import com.elterel.modules.ui.statistics.activity.StatisticsSyllabusActivity;
import com.elterel.modules.ui.statistics.activity.StatisticsSyllabusActivity_MembersInjector;
import com.elterel.modules.ui.statistics.activity.StatisticsTeachListActivity;
import com.elterel.modules.ui.statistics.activity.StatisticsTeachListActivity_MembersInjector;
import com.elterel.modules.ui.statistics.activity.StatisticsUserDetailListActivity;
import com.elterel.modules.ui.statistics.activity.StatisticsUserDetailListActivity_MembersInjector;
import com.elterel.modules.ui.vacatestu.activity.VacateActivity;
import com.elterel.modules.ui.vacatestu.activity.VacateActivity_MembersInjector;
import com.elterel.modules.ui.vacatestu.activity.VacateStuAskActivity;
import com.elterel.modules.ui.vacatestu.activity.VacateStuAskActivity_MembersInjector;
import com.elterel.modules.ui.vacatestu.activity.VacateStuDetailActivity;
import com.elterel.modules.ui.vacatestu.activity.VacateStuDetailActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Implements ActivityComponent with one field pair per screen: a presenter provider and a members
 * injector. Instances can only come from Builder.build, because the constructor is private. Every
 * provider and injector field is assigned exactly once inside the constructor and never written
 * again, so a component returned by build is already fully wired. Calling inject later only runs
 * work that was prepared here.
 */
public final class DaggerActivityComponent implements ActivityComponent {
  /**
   * Wrapped in DoubleCheck, so the module's provide method runs at most once for this component.
   * Every later get returns that same Activity. In this class, getActivity is the only reader.
   */
  private Provider<Activity> provideActivityProvider;

  /**
   * The single DataManager source passed to every presenter factory in both initialize methods. It
   * keeps no cached value, so each get asks the app component again.
   */
  private Provider<DataManager> getDataManagerProvider;

  /**
   * Read by two injectors, for InfoListActivity and InfoListSearchActivity. Both screens are
   * therefore fed by the same InfoListPresenter factory rather than by separate presenter types.
   */
  private Provider<InfoListPresenter> infoListPresenterProvider;

  private MembersInjector<InfoListActivity> infoListActivityMembersInjector;

  /**
   * Built from infoListPresenterProvider; no search-specific presenter provider is declared in
   * this class.
   */
  private MembersInjector<InfoListSearchActivity> infoListSearchActivityMembersInjector;

  private Provider<InfoPublishPresenter> infoPublishPresenterProvider;

  private MembersInjector<InfoPublishActivity> infoPublishActivityMembersInjector;

  private Provider<InfoDetailsPresenter> infoDetailsPresenterProvider;

  private MembersInjector<InfoDetailsActivity> infoDetailsActivityMembersInjector;

  private Provider<InfoReadStatisticsPresenter> infoReadStatisticsPresenterProvider;

  private MembersInjector<InfoReadStatisticsActivity> infoReadStatisticsActivityMembersInjector;

  private Provider<OtherTeacherPresenter> otherTeacherPresenterProvider;

  private MembersInjector<OtherTeacherActivity> otherTeacherActivityMembersInjector;

  private Provider<InfoSelectObjectPresenter> infoSelectObjectPresenterProvider;

  private MembersInjector<InfoSelectObjectActivity> infoSelectObjectActivityMembersInjector;

  /**
   * Shared by the injectors for AttachesSelectActivity and AttachesSelectSearchActivity. A change
   * to AttachesPresenter construction affects both screens.
   */
  private Provider<AttachesPresenter> attachesPresenterProvider;

  private MembersInjector<AttachesSelectActivity> attachesSelectActivityMembersInjector;

  /**
   * Backed by attachesPresenterProvider, the same provider as
   * attachesSelectActivityMembersInjector.
   */
  private MembersInjector<AttachesSelectSearchActivity>
      attachesSelectSearchActivityMembersInjector;

  /**
   * Read twice: by the ClassCircleMainActivity injector in initialize and by the
   * ClassCircleMyMainActivity injector in initialize2. It must therefore be set in the first pass
   * before the second pass runs.
   */
  private Provider<ClassCircleMainPresenter> classCircleMainPresenterProvider;

  private MembersInjector<ClassCircleMainActivity> classCircleMainActivityMembersInjector;

  private Provider<ClassCirclePublishPresenter> classCirclePublishPresenterProvider;

  private MembersInjector<ClassCirclePublishActivity> classCirclePublishActivityMembersInjector;

  private Provider<GrowthRecordMainPresenter> growthRecordMainPresenterProvider;

  private MembersInjector<GrowthRecordMainActivity> growthRecordMainActivityMembersInjector;

  private Provider<GrowthRecordPublishPresenter> growthRecordPublishPresenterProvider;

  private MembersInjector<GrowthRecordPublishActivity> growthRecordPublishActivityMembersInjector;

  private Provider<CourseTeacherListPresenter> courseTeacherListPresenterProvider;

  private MembersInjector<CourseTeacherListActivity> courseTeacherListActivityMembersInjector;

  private Provider<VacatePresenter> vacatePresenterProvider;

  private MembersInjector<VacateActivity> vacateActivityMembersInjector;

  private Provider<VacateStuDetailPresenter> vacateStuDetailPresenterProvider;

  private MembersInjector<VacateStuDetailActivity> vacateStuDetailActivityMembersInjector;

  private Provider<VacateStuAskPresenter> vacateStuAskPresenterProvider;

  private MembersInjector<VacateStuAskActivity> vacateStuAskActivityMembersInjector;

  private Provider<ClassschedulePresenter> classschedulePresenterProvider;

  private MembersInjector<ClassscheduleActivity> classscheduleActivityMembersInjector;

  private Provider<ClassscheduleTxtPresenter> classscheduleTxtPresenterProvider;

  private MembersInjector<ClassscheduleTxtActivity> classscheduleTxtActivityMembersInjector;

  /**
   * Despite its name, this provider feeds the RecipeDetailActivity injector. No injector for a
   * recipes main screen reads it.
   */
  private Provider<RecipesMainPresenter> recipesMainPresenterProvider;

  private MembersInjector<RecipeDetailActivity> recipeDetailActivityMembersInjector;

  private Provider<RecipesPublishPresenter> recipesPublishPresenterProvider;

  private MembersInjector<RecipesPublishActivity> recipesPublishActivityMembersInjector;

  /**
   * Feeds the RecipesMainListActivity injector. The list screen receives PublishedRecipesPresenter
   * instances, not RecipesMainPresenter ones.
   */
  private Provider<PublishedRecipesPresenter> publishedRecipesPresenterProvider;

  private MembersInjector<RecipesMainListActivity> recipesMainListActivityMembersInjector;

  private Provider<TeaOfClassPresenter> teaOfClassPresenterProvider;

  private MembersInjector<TeaOfClassActivity> teaOfClassActivityMembersInjector;

  private Provider<StatisticsDetailListPresenter> statisticsDetailListPresenterProvider;

  private MembersInjector<StatisticsDetailListActivity> statisticsDetailListActivityMembersInjector;

  private Provider<StatisticsUserDetailListPresenter> statisticsUserDetailListPresenterProvider;

  private MembersInjector<StatisticsUserDetailListActivity>
      statisticsUserDetailListActivityMembersInjector;

  /**
   * Shared by the SmallTaskListActivity and SmallTaskListSearchActivity injectors.
   */
  private Provider<SmallTaskListPresenter> smallTaskListPresenterProvider;

  private MembersInjector<SmallTaskListActivity> smallTaskListActivityMembersInjector;

  private MembersInjector<SmallTaskListSearchActivity> smallTaskListSearchActivityMembersInjector;

  /**
   * Shared by two injectors, for SmallTaskParticipateListActivity and
   * SmallTaskStuParticipateListActivity. Both screens get the same presenter type.
   */
  private Provider<SmallTaskParticipateListPresenter> smallTaskParticipateListPresenterProvider;

  private MembersInjector<SmallTaskParticipateListActivity>
      smallTaskParticipateListActivityMembersInjector;

  private MembersInjector<SmallTaskStuParticipateListActivity>
      smallTaskStuParticipateListActivityMembersInjector;

  /**
   * Feeds the SmallTaskParticipateActivity injector. That screen's presenter type is
   * SmallTaskTakePartInPresenter, not a type named after the activity.
   */
  private Provider<SmallTaskTakePartInPresenter> smallTaskTakePartInPresenterProvider;

  private MembersInjector<SmallTaskParticipateActivity> smallTaskParticipateActivityMembersInjector;

  private Provider<SmallTaskStatisticsPresenter> smallTaskStatisticsPresenterProvider;

  private MembersInjector<SmallTaskStatisticsActivity>
      smallTaskStatisticsActivityMembersInjector;

  private Provider<SmallTaskPublishPresenter> smallTaskPublishPresenterProvider;

  private MembersInjector<SmallTaskPublishActivity> smallTaskPublishActivityMembersInjector;

  private Provider<SmallTaskDetailPresenter> smallTaskDetailPresenterProvider;

  private MembersInjector<SmallTaskDetailsActivity> smallTaskDetailsActivityMembersInjector;

  private Provider<ActivityTaskListPresenter> activityTaskListPresenterProvider;

  private MembersInjector<ActivityTaskListActivity> activityTaskListActivityMembersInjector;

  private Provider<ActivityTaskPublishPresenter> activityTaskPublishPresenterProvider;

  private MembersInjector<ActivityTaskPublishActivity> activityTaskPublishActivityMembersInjector;

  private Provider<SchSysInfoListPresenter> schSysInfoListPresenterProvider;

  private MembersInjector<SchSysInfoListActivity> schSysInfoListActivityMembersInjector;

  private Provider<SchSysInfoDetailsPresenter> schSysInfoDetailsPresenterProvider;

  private MembersInjector<SchSysInfoDetailsActivity> schSysInfoDetailsActivityMembersInjector;

  private Provider<SchInfoReadStatisticsPresenter> schInfoReadStatisticsPresenterProvider;

  private MembersInjector<SchInfoReadStatisticsActivity>
      schInfoReadStatisticsActivityMembersInjector;

  private Provider<SchInfoReadStatisticsClassPresenter>
      schInfoReadStatisticsClassPresenterProvider;

  private MembersInjector<SchInfoReadStatisticsClassActivity>
      schInfoReadStatisticsClassActivityMembersInjector;

  private Provider<StatisticsTeachListPresenter> statisticsTeachListPresenterProvider;

  private MembersInjector<StatisticsTeachListActivity> statisticsTeachListActivityMembersInjector;

  private Provider<StatisticsSyllabusPresenter> statisticsSyllabusPresenterProvider;

  private MembersInjector<StatisticsSyllabusActivity> statisticsSyllabusActivityMembersInjector;

  private Provider<StatisticsActivityTaskPresenter> statisticsActivityTaskPresenterProvider;

  private MembersInjector<StatisticsActivityTaskActivity>
      statisticsActivityTaskActivityMembersInjector;

  /**
   * Declared last and assigned last, at the end of initialize2. It depends on
   * classCircleMainPresenterProvider, which initialize has already set.
   */
  private MembersInjector<ClassCircleMyMainActivity> classCircleMyMainActivityMembersInjector;

  /**
   * Only Builder.build calls this, and only after both builder fields have been checked for null.
   * The two passes must run in this order. initialize2 reads getDataManagerProvider and
   * classCircleMainPresenterProvider, which are set in initialize. Swapping the calls would give
   * those factories and injectors null instead of a provider.
   */
  private DaggerActivityComponent(Builder builder) {
    initialize(builder);
    initialize2(builder);
  }

  /**
   * Entry point for creating a component. Each call returns a fresh, empty Builder. Both
   * activityModule and appComponent must be supplied before build, or build throws.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * The unchecked warning comes from casting MembersInjectors.noOp() to the raw MembersInjector
   * type before passing it to each presenter factory. This first pass sets the Activity provider,
   * the DataManager adapter, and the presenter providers and injectors from the info screens
   * through the school system info list.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // ActivityModule_ProvideActivityFactory reads builder.activityModule, which build has already
    // confirmed is non-null. DoubleCheck memoizes the factory: the first getActivity call invokes
    // the module, and every later call returns the stored object.
    this.provideActivityProvider =
        DoubleCheck.provider(
            ActivityModule_ProvideActivityFactory.create(builder.activityModule));
    // Must be assigned before any presenter factory is created. Each factory below receives the
    // current value of this field, which would still be null if this line moved lower.
    this.getDataManagerProvider = new DataManagerProvider(builder.appComponent);
    // Each presenter factory receives a no-op members injector, so nothing is injected into the
    // presenter's own fields. Its DataManager arrives only through the provider passed alongside.
    // The raw cast lets the single noOp helper match each presenter's specific MembersInjector
    // type.
    this.infoListPresenterProvider =
        InfoListPresenter_Factory.create(
            (MembersInjector) MembersInjectors.noOp(), getDataManagerProvider);

    // Hands the injector the presenter provider itself, not a presenter. No get is called while
    // wiring, so no presenter or DataManager is requested during construction.
    this.infoListActivityMembersInjector =
        InfoListActivity_MembersInjector.create(infoListPresenterProvider);

    // Reuses the provider passed on the line above instead of creating another InfoListPresenter
    // factory.
    this.infoListSearchActivityMembersInjector =
        InfoListSearchActivity_MembersInjector.create(infoListPresenterProvider);

    // Same pattern as the info list: a factory taking the no-op injector and
    // getDataManagerProvider, then an injector taking that factory. Every pair below follows it,
    // and each presenter provider must be assigned before the injector line that reads it.
    this.infoPublishPresenterProvider =
        InfoPublishPresenter_Factory.create(
            (MembersInjector) MembersInjectors.noOp(), getDataManagerProvider);

    this.infoPublishActivityMembersInjector =
        InfoPublishActivity_MembersInjector.create(infoPublishPresenterProvider);

    this.infoDetailsPresenterProvider =
        InfoDetailsPresenter_Factory.create(
            (MembersInjector) MembersInjectors.noOp(), getDataManagerProvider);

    this.infoDetailsActivityMembersInjector =
        InfoDetailsActivity_MembersInjector.create(infoDetailsPresenterProvider);

    this.infoReadStatisticsPresenterProvider =
        InfoReadStatisticsPresenter_Factory.create(
            (MembersInjector) MembersInjectors.noOp(), getDataManagerProvider);

    this.infoReadStatisticsActivityMembersInjector =
        InfoReadStatisticsActivity_MembersInjector.create(infoReadStatisticsPresenterProvider);

    this.otherTeacherPresenterProvider =
        OtherTeacherPresenter_Factory.create(
            (MembersInjector) MembersInjectors.noOp(), getDataManagerProvider);

    this.otherTeacherActivityMembersInjector =
        OtherTeacherActivity_MembersInjector.create(otherTeacherPresenterProvider);

    this.infoSelectObjectPresenterProvider =
        InfoSelectObjectPresenter_Factory.create(
            (MembersInjector) MembersInjectors.noOp(), getDataManagerProvider);

    this.infoSelectObjectActivityMembersInjector =
        InfoSelectObjectActivity_MembersInjector.create(infoSelectObjectPresenterProvider);

    // This provider is read by the next two injector assignments, so it must stay above both of
    // them.
    this.attachesPresenterProvider =
        AttachesPresenter_Factory.create(
            (MembersInjector) MembersInjectors.noOp(), getDataManagerProvider);

    this.attachesSelectActivityMembersInjector =
        AttachesSelectActivity_MembersInjector.create(attachesPresenterProvider);

    // Passes attachesPresenterProvider again, so the search screen and the select screen share one
    // presenter type and factory.
    this.attachesSelectSearchActivityMembersInjector =
        AttachesSelectSearchActivity_MembersInjector.create(attachesPresenterProvider);

    // Also read at the end of initialize2 by the ClassCircleMyMainActivity injector. Moving this
    // assignment into the second pass, below that line, would hand that injector a null provider.
    this.classCircleMainPresenterProvider =
        ClassCircleMainPresenter_Factory.create(
            (MembersInjector) MembersInjectors.noOp(), getDataManagerProvider);

    this.classCircleMainActivityMembersInjector =
        ClassCircleMainActivity_MembersInjector.create(classCircleMainPresenterProvider);

    this.classCirclePublishPresenterProvider =
        ClassCirclePublishPresenter_Factory.create(
            (MembersInjector) MembersInjectors.noOp(), getDataManagerProvider);

    this.classCirclePublishActivityMembersInjector =
        ClassCirclePublishActivity_MembersInjector.create(classCirclePublishPresenterProvider);

    this.growthRecordMainPresenterProvider =
        GrowthRecordMainPresenter_Factory.create(
            (MembersInjector) MembersInjectors.noOp(), getDataManagerProvider);

    this.growthRecordMainActivityMembersInjector =
        GrowthRecordMainActivity_MembersInjector.create(growthRecordMainPresenterProvider);

    this.growthRecordPublishPresenterProvider =
        GrowthRecordPublishPresenter_Factory.create(
            (MembersInjector) MembersInjectors.noOp(), getDataManagerProvider);

    this.growthRecordPublishActivityMembersInjector =
        GrowthRecordPublishActivity_MembersInjector.create(growthRecordPublishPresenterProvider);

    this.courseTeacherListPresenterProvider =
        CourseTeacherListPresenter_Factory.create(
            (MembersInjector) MembersInjectors.noOp(), getDataManagerProvider);

    this.courseTeacherListActivityMembersInjector =
        CourseTeacherListActivity_MembersInjector.create(courseTeacherListPresenterProvider);

    this.vacatePresenterProvider =
        VacatePresenter_Factory.create(
            (MembersInjector) MembersInjectors.noOp(), getDataManagerProvider);

    this.vacateActivityMembersInjector =
        VacateActivity_MembersInjector.create(vacatePresenterProvider);

    this.vacateStuDetailPresenterProvider =
        VacateStuDetailPresenter_Factory.create(
            (MembersInjector) MembersInjectors.noOp(), getDataManagerProvider);

    this.vacateStuDetailActivityMembersInjector =
        VacateStuDetailActivity_MembersInjector.create(vacateStuDetailPresenterProvider);

    this.classschedulePresenterProvider =
        ClassschedulePresenter_Factory.create(
            (MembersInjector) MembersInjectors.noOp(), getDataManagerProvider);

    this.classscheduleActivityMembersInjector =
        ClassscheduleActivity_MembersInjector.create(classschedulePresenterProvider);

    this.classscheduleTxtPresenterProvider =
        ClassscheduleTxtPresenter_Factory.create(
            (MembersInjector) MembersInjectors.noOp(), getDataManagerProvider);

    this.classscheduleTxtActivityMembersInjector =
        ClassscheduleTxtActivity_MembersInjector.create(classscheduleTxtPresenterProvider);

    // The provider created here goes to RecipeDetailActivity's injector on the following
    // assignment.
    this.recipesMainPresenterProvider =
        RecipesMainPresenter_Factory.create(
            (MembersInjector) MembersInjectors.noOp(), getDataManagerProvider);

    this.recipeDetailActivityMembersInjector =
        RecipeDetailActivity_MembersInjector.create(recipesMainPresenterProvider);

    this.recipesPublishPresenterProvider =
        RecipesPublishPresenter_Factory.create(
            (MembersInjector) MembersInjectors.noOp(), getDataManagerProvider);

    this.recipesPublishActivityMembersInjector =
        RecipesPublishActivity_MembersInjector.create(recipesPublishPresenterProvider);

    // Its only reader is the RecipesMainListActivity injector right after it.
    this.publishedRecipesPresenterProvider =
        PublishedRecipesPresenter_Factory.create(
            (MembersInjector) MembersInjectors.noOp(), getDataManagerProvider);

    this.recipesMainListActivityMembersInjector =
        RecipesMainListActivity_MembersInjector.create(publishedRecipesPresenterProvider);

    this.teaOfClassPresenterProvider =
        TeaOfClassPresenter_Factory.create(
            (MembersInjector) MembersInjectors.noOp(), getDataManagerProvider);

    this.teaOfClassActivityMembersInjector =
        TeaOfClassActivity_MembersInjector.create(teaOfClassPresenterProvider);

    this.statisticsDetailListPresenterProvider =
        StatisticsDetailListPresenter_Factory.create(
            (MembersInjector) MembersInjectors.noOp(), getDataManagerProvider);

    this.statisticsDetailListActivityMembersInjector =
        StatisticsDetailListActivity_MembersInjector.create(
            statisticsDetailListPresenterProvider);

    this.statisticsUserDetailListPresenterProvider =
        StatisticsUserDetailListPresenter_Factory.create(
            (MembersInjector) MembersInjectors.noOp(), getDataManagerProvider);

    this.statisticsUserDetailListActivityMembersInjector =
        StatisticsUserDetailListActivity_MembersInjector.create(
            statisticsUserDetailListPresenterProvider);

    // Assigned here, after the statistics pairs, rather than next to the other vacate pairs. Only
    // its own injector reads it, so its position within initialize does not matter.
    this.vacateStuAskPresenterProvider =
        VacateStuAskPresenter_Factory.create(
            (MembersInjector) MembersInjectors.noOp(), getDataManagerProvider);

    this.vacateStuAskActivityMembersInjector =
        VacateStuAskActivity_MembersInjector.create(vacateStuAskPresenterProvider);

    this.smallTaskListPresenterProvider =
        SmallTaskListPresenter_Factory.create(
            (MembersInjector) MembersInjectors.noOp(), getDataManagerProvider);

    this.smallTaskListActivityMembersInjector =
        SmallTaskListActivity_MembersInjector.create(smallTaskListPresenterProvider);

    // Same provider as the list screen's injector directly above.
    this.smallTaskListSearchActivityMembersInjector =
        SmallTaskListSearchActivity_MembersInjector.create(smallTaskListPresenterProvider);

    this.smallTaskParticipateListPresenterProvider =
        SmallTaskParticipateListPresenter_Factory.create(
            (MembersInjector) MembersInjectors.noOp(), getDataManagerProvider);

    this.smallTaskParticipateListActivityMembersInjector =
        SmallTaskParticipateListActivity_MembersInjector.create(
            smallTaskParticipateListPresenterProvider);

    // Reads smallTaskParticipateListPresenterProvider, the provider already used for the
    // participate list screen.
    this.smallTaskStuParticipateListActivityMembersInjector =
        SmallTaskStuParticipateListActivity_MembersInjector.create(
            smallTaskParticipateListPresenterProvider);

    this.smallTaskTakePartInPresenterProvider =
        SmallTaskTakePartInPresenter_Factory.create(
            (MembersInjector) MembersInjectors.noOp(), getDataManagerProvider);

    // Wires SmallTaskParticipateActivity to the take-part-in presenter created just above.
    this.smallTaskParticipateActivityMembersInjector =
        SmallTaskParticipateActivity_MembersInjector.create(
            smallTaskTakePartInPresenterProvider);

    this.smallTaskStatisticsPresenterProvider =
        SmallTaskStatisticsPresenter_Factory.create(
            (MembersInjector) MembersInjectors.noOp(), getDataManagerProvider);

    this.smallTaskStatisticsActivityMembersInjector =
        SmallTaskStatisticsActivity_MembersInjector.create(
            smallTaskStatisticsPresenterProvider);

    this.smallTaskPublishPresenterProvider =
        SmallTaskPublishPresenter_Factory.create(
            (MembersInjector) MembersInjectors.noOp(), getDataManagerProvider);

    this.smallTaskPublishActivityMembersInjector =
        SmallTaskPublishActivity_MembersInjector.create(smallTaskPublishPresenterProvider);

    this.smallTaskDetailPresenterProvider =
        SmallTaskDetailPresenter_Factory.create(
            (MembersInjector) MembersInjectors.noOp(), getDataManagerProvider);

    this.smallTaskDetailsActivityMembersInjector =
        SmallTaskDetailsActivity_MembersInjector.create(smallTaskDetailPresenterProvider);

    this.activityTaskListPresenterProvider =
        ActivityTaskListPresenter_Factory.create(
            (MembersInjector) MembersInjectors.noOp(), getDataManagerProvider);

    this.activityTaskListActivityMembersInjector =
        ActivityTaskListActivity_MembersInjector.create(activityTaskListPresenterProvider);

    this.activityTaskPublishPresenterProvider =
        ActivityTaskPublishPresenter_Factory.create(
            (MembersInjector) MembersInjectors.noOp(), getDataManagerProvider);

    this.activityTaskPublishActivityMembersInjector =
        ActivityTaskPublishActivity_MembersInjector.create(
            activityTaskPublishPresenterProvider);

    // Last pair in the first pass. The remaining school info and statistics pairs are set in
    // initialize2.
    this.schSysInfoListPresenterProvider =
        SchSysInfoListPresenter_Factory.create(
            (MembersInjector) MembersInjectors.noOp(), getDataManagerProvider);

    this.schSysInfoListActivityMembersInjector =
        SchSysInfoListActivity_MembersInjector.create(schSysInfoListPresenterProvider);
  }

  /**
   * Second half of the wiring, run right after initialize. Nothing here reads the builder
   * directly; it depends only on getDataManagerProvider and classCircleMainPresenterProvider, both
   * set in the first pass.
   */
  @SuppressWarnings("unchecked")
  private void initialize2(final Builder builder) {

    // getDataManagerProvider was assigned in initialize, so it is non-null by the time this pass
    // runs.
    this.schSysInfoDetailsPresenterProvider =
        SchSysInfoDetailsPresenter_Factory.create(
            (MembersInjector) MembersInjectors.noOp(), getDataManagerProvider);

    this.schSysInfoDetailsActivityMembersInjector =
        SchSysInfoDetailsActivity_MembersInjector.create(schSysInfoDetailsPresenterProvider);

    this.schInfoReadStatisticsPresenterProvider =
        SchInfoReadStatisticsPresenter_Factory.create(
            (MembersInjector) MembersInjectors.noOp(), getDataManagerProvider);

    this.schInfoReadStatisticsActivityMembersInjector =
        SchInfoReadStatisticsActivity_MembersInjector.create(
            schInfoReadStatisticsPresenterProvider);

    // This class-level read statistics presenter has its own provider, separate from the one on
    // the previous pair. The two screens get different presenter types.
    this.schInfoReadStatisticsClassPresenterProvider =
        SchInfoReadStatisticsClassPresenter_Factory.create(
            (MembersInjector) MembersInjectors.noOp(), getDataManagerProvider);

    this.schInfoReadStatisticsClassActivityMembersInjector =
        SchInfoReadStatisticsClassActivity_MembersInjector.create(
            schInfoReadStatisticsClassPresenterProvider);

    this.statisticsTeachListPresenterProvider =
        StatisticsTeachListPresenter_Factory.create(
            (MembersInjector) MembersInjectors.noOp(), getDataManagerProvider);

    this.statisticsTeachListActivityMembersInjector =
        StatisticsTeachListActivity_MembersInjector.create(statisticsTeachListPresenterProvider);

    this.statisticsSyllabusPresenterProvider =
        StatisticsSyllabusPresenter_Factory.create(
            (MembersInjector) MembersInjectors.noOp(), getDataManagerProvider);

    this.statisticsSyllabusActivityMembersInjector =
        StatisticsSyllabusActivity_MembersInjector.create(statisticsSyllabusPresenterProvider);

    this.statisticsActivityTaskPresenterProvider =
        StatisticsActivityTaskPresenter_Factory.create(
            (MembersInjector) MembersInjectors.noOp(), getDataManagerProvider);

    this.statisticsActivityTaskActivityMembersInjector =
        StatisticsActivityTaskActivity_MembersInjector.create(
            statisticsActivityTaskPresenterProvider);

    // Reuses the class circle main presenter provider from initialize. ClassCircleMyMainActivity
    // and ClassCircleMainActivity therefore get the same presenter type from the same factory.
    this.classCircleMyMainActivityMembersInjector =
        ClassCircleMyMainActivity_MembersInjector.create(classCircleMainPresenterProvider);
  }

  /**
   * Exposes the component's Activity. It does no work of its own beyond the cached provider.
   */
  @Override
  public Activity getActivity() {
    // The first call invokes the module's provide method through the factory. Every later call on
    // this component returns that same instance, whichever thread asks, because DoubleCheck keeps
    // the first result.
    return provideActivityProvider.get();
  }

  /**
   * Each inject overload picks its injector from the static type of the argument. An activity
   * calling inject(this) reaches the overload for its own class, while a reference typed as a
   * supertype would choose by that supertype's type.
   */
  @Override
  public void inject(InfoListActivity infoListActivity) {
    // All the work happens in the injector created in initialize; this method adds no checks or
    // state.
    infoListActivityMembersInjector.injectMembers(infoListActivity);
  }

  @Override
  public void inject(InfoListSearchActivity infoListSearchActivity) {
    // Routed to an injector built from infoListPresenterProvider, the same provider that backs
    // InfoListActivity.
    infoListSearchActivityMembersInjector.injectMembers(infoListSearchActivity);
  }

  @Override
  public void inject(InfoPublishActivity infoPublishActivity) {
    infoPublishActivityMembersInjector.injectMembers(infoPublishActivity);
  }

  @Override
  public void inject(InfoDetailsActivity infoDetailsActivity) {
    infoDetailsActivityMembersInjector.injectMembers(infoDetailsActivity);
  }

  @Override
  public void inject(InfoReadStatisticsActivity infoReadStatisticsActivity) {
    infoReadStatisticsActivityMembersInjector.injectMembers(infoReadStatisticsActivity);
  }

  @Override
  public void inject(OtherTeacherActivity otherTeacherActivity) {
    otherTeacherActivityMembersInjector.injectMembers(otherTeacherActivity);
  }

  @Override
  public void inject(InfoSelectObjectActivity infoSelectObjectActivity) {
    infoSelectObjectActivityMembersInjector.injectMembers(infoSelectObjectActivity);
  }

  @Override
  public void inject(AttachesSelectActivity attachesSelectActivity) {
    // The injector behind this call shares attachesPresenterProvider with the search variant
    // below.
    attachesSelectActivityMembersInjector.injectMembers(attachesSelectActivity);
  }

  @Override
  public void inject(AttachesSelectSearchActivity attachesSelectSearchActivity) {
    // Same presenter source as AttachesSelectActivity, so both screens are affected by any change
    // to the attaches presenter.
    attachesSelectSearchActivityMembersInjector.injectMembers(attachesSelectSearchActivity);
  }

  @Override
  public void inject(ClassCircleMainActivity classCircleMainActivity) {
    // Shares classCircleMainPresenterProvider with the ClassCircleMyMainActivity overload at the
    // end of this class.
    classCircleMainActivityMembersInjector.injectMembers(classCircleMainActivity);
  }

  @Override
  public void inject(ClassCirclePublishActivity classCirclePublishActivity) {
    classCirclePublishActivityMembersInjector.injectMembers(classCirclePublishActivity);
  }

  @Override
  public void inject(GrowthRecordMainActivity growthRecordMainActivity) {
    growthRecordMainActivityMembersInjector.injectMembers(growthRecordMainActivity);
  }

  @Override
  public void inject(GrowthRecordPublishActivity growthRecordPublishActivity) {
    growthRecordPublishActivityMembersInjector.injectMembers(growthRecordPublishActivity);
  }

  @Override
  public void inject(CourseTeacherListActivity courseTeacherListActivity) {
    courseTeacherListActivityMembersInjector.injectMembers(courseTeacherListActivity);
  }

  @Override
  public void inject(VacateActivity vacateActivity) {
    vacateActivityMembersInjector.injectMembers(vacateActivity);
  }

  @Override
  public void inject(VacateStuDetailActivity vacateStuDetailActivity) {
    vacateStuDetailActivityMembersInjector.injectMembers(vacateStuDetailActivity);
  }

  @Override
  public void inject(ClassscheduleActivity classscheduleActivity) {
    classscheduleActivityMembersInjector.injectMembers(classscheduleActivity);
  }

  @Override
  public void inject(ClassscheduleTxtActivity classscheduleTxtActivity) {
    classscheduleTxtActivityMembersInjector.injectMembers(classscheduleTxtActivity);
  }

  @Override
  public void inject(RecipeDetailActivity recipeDetailActivity) {
    // This screen's injector was built from recipesMainPresenterProvider.
    recipeDetailActivityMembersInjector.injectMembers(recipeDetailActivity);
  }

  @Override
  public void inject(RecipesPublishActivity recipesPublishActivity) {
    recipesPublishActivityMembersInjector.injectMembers(recipesPublishActivity);
  }

  @Override
  public void inject(RecipesMainListActivity recipesMainListActivity) {
    // This screen's injector was built from publishedRecipesPresenterProvider, not from the
    // recipes main presenter provider.
    recipesMainListActivityMembersInjector.injectMembers(recipesMainListActivity);
  }

  @Override
  public void inject(StatisticsDetailListActivity statisticsDetailListActivity) {
    statisticsDetailListActivityMembersInjector.injectMembers(statisticsDetailListActivity);
  }

  @Override
  public void inject(StatisticsUserDetailListActivity statisticsUserDetailListActivity) {
    statisticsUserDetailListActivityMembersInjector.injectMembers(statisticsUserDetailListActivity);
  }

  @Override
  public void inject(VacateStuAskActivity vacateStuAskActivity) {
    // Its injector was assigned late in initialize, after the statistics pairs. That makes no
    // difference here, since construction has finished before any inject call.
    vacateStuAskActivityMembersInjector.injectMembers(vacateStuAskActivity);
  }

  @Override
  public void inject(SmallTaskListActivity smallTaskListActivity) {
    smallTaskListActivityMembersInjector.injectMembers(smallTaskListActivity);
  }

  @Override
  public void inject(SmallTaskListSearchActivity smallTaskListSearchActivity) {
    // Uses an injector built from the same provider as SmallTaskListActivity.
    smallTaskListSearchActivityMembersInjector.injectMembers(smallTaskListSearchActivity);
  }

  @Override
  public void inject(SmallTaskParticipateListActivity smallTaskParticipateListActivity) {
    smallTaskParticipateListActivityMembersInjector.injectMembers(
        smallTaskParticipateListActivity);
  }

  @Override
  public void inject(SmallTaskStuParticipateListActivity smallTaskStuParticipateListActivity) {
    // Shares the participate list presenter provider with the SmallTaskParticipateListActivity
    // overload above.
    smallTaskStuParticipateListActivityMembersInjector.injectMembers(
        smallTaskStuParticipateListActivity);
  }

  @Override
  public void inject(SmallTaskParticipateActivity smallTaskParticipateActivity) {
    // Supplied through smallTaskTakePartInPresenterProvider.
    smallTaskParticipateActivityMembersInjector.injectMembers(smallTaskParticipateActivity);
  }

  @Override
  public void inject(SmallTaskStatisticsActivity smallTaskStatisticsActivity) {
    smallTaskStatisticsActivityMembersInjector.injectMembers(smallTaskStatisticsActivity);
  }

  @Override
  public void inject(SmallTaskPublishActivity smallTaskPublishActivity) {
    smallTaskPublishActivityMembersInjector.injectMembers(smallTaskPublishActivity);
  }

  @Override
  public void inject(SmallTaskDetailsActivity smallTaskDetailsActivity) {
    smallTaskDetailsActivityMembersInjector.injectMembers(smallTaskDetailsActivity);
  }

  @Override
  public void inject(ActivityTaskListActivity activityTaskListActivity) {
    activityTaskListActivityMembersInjector.injectMembers(activityTaskListActivity);
  }

  @Override
  public void inject(ActivityTaskPublishActivity activityTaskPublishActivity) {
    activityTaskPublishActivityMembersInjector.injectMembers(activityTaskPublishActivity);
  }

  @Override
  public void inject(SchSysInfoListActivity schSysInfoListActivity) {
    schSysInfoListActivityMembersInjector.injectMembers(schSysInfoListActivity);
  }

  @Override
  public void inject(SchSysInfoDetailsActivity schSysInfoDetailsActivity) {
    schSysInfoDetailsActivityMembersInjector.injectMembers(schSysInfoDetailsActivity);
  }

  @Override
  public void inject(SchInfoReadStatisticsActivity schInfoReadStatisticsActivity) {
    schInfoReadStatisticsActivityMembersInjector.injectMembers(schInfoReadStatisticsActivity);
  }

  @Override
  public void inject(SchInfoReadStatisticsClassActivity schInfoReadStatisticsClassActivity) {
    schInfoReadStatisticsClassActivityMembersInjector.injectMembers(
        schInfoReadStatisticsClassActivity);
  }

  @Override
  public void inject(StatisticsTeachListActivity statisticsTeachListActivity) {
    statisticsTeachListActivityMembersInjector.injectMembers(statisticsTeachListActivity);
  }

  @Override
  public void inject(StatisticsSyllabusActivity statisticsSyllabusActivity) {
    statisticsSyllabusActivityMembersInjector.injectMembers(statisticsSyllabusActivity);
  }

  @Override
  public void inject(StatisticsActivityTaskActivity statisticsActivityTaskActivity) {
    statisticsActivityTaskActivityMembersInjector.injectMembers(statisticsActivityTaskActivity);
  }

  @Override
  public void inject(TeaOfClassActivity teaOfClassActivity) {
    // Declared near the end even though its injector is wired in the first pass. The order of
    // these overloads has no effect on behavior.
    teaOfClassActivityMembersInjector.injectMembers(teaOfClassActivity);
  }

  @Override
  public void inject(ClassCircleMyMainActivity classCircleMyMainActivity) {
    // Uses the injector assigned last in initialize2, which reuses the class circle main presenter
    // provider.
    classCircleMyMainActivityMembersInjector.injectMembers(classCircleMyMainActivity);
  }

  /**
   * Collects the component's two required inputs. Each setter returns the builder for chaining and
   * replaces any value set earlier. It keeps both references, with no locking, until build passes
   * the builder to the constructor.
   */
  public static final class Builder {
    /**
     * Required. It stays null until activityModule(...) is called, and build refuses to continue
     * while it is null.
     */
    private ActivityModule activityModule;

    /**
     * Required. It is the only source of the DataManager that every presenter factory depends on.
     */
    private AppComponent appComponent;

    /**
     * Private, so builder() is the only way to get an instance.
     */
    private Builder() {}

    /**
     * Validates, then constructs. Calling build twice on one builder returns two independent
     * components that share the same module and app component, but each has its own DoubleCheck.
     * Each component's getActivity therefore calls the module once.
     */
    public ActivityComponent build() {
      // For example, a missing module produces an IllegalStateException reading
      // "com.elterel.modules.di.module.ActivityModule must be set", built from the class's
      // canonical name.
      if (activityModule == null) {
        throw new IllegalStateException(ActivityModule.class.getCanonicalName() + " must be set");
      }
      // The module check comes first. When both inputs are missing, the reported error names
      // ActivityModule, not AppComponent.
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      // The constructor reads the builder's fields only while initializing. Changing the builder
      // after build does not affect the returned component.
      return new DaggerActivityComponent(this);
    }

    /**
     * A null argument fails right here with the NullPointerException from
     * Preconditions.checkNotNull, not later at build.
     */
    public Builder activityModule(ActivityModule activityModule) {
      this.activityModule = Preconditions.checkNotNull(activityModule);
      return this;
    }

    /**
     * Same rule as activityModule: null is rejected at the call, and a second call overwrites the
     * first.
     */
    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  /**
   * Adapts AppComponent.getDataManager into the Provider interface that the presenter factories
   * expect. It keeps no cache, so repeated gets call the app component again each time.
   */
  private static class DataManagerProvider implements Provider<DataManager> {
    /**
     * Fixed at construction. It is the only state this provider holds.
     */
    private final AppComponent appComponent;

    /**
     * Performs no null check itself. The only caller, initialize, passes builder.appComponent,
     * which build has already confirmed is non-null.
     */
    DataManagerProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    /**
     * Called whenever a factory needs a DataManager, not when the component is built, so the app
     * component is not asked for one during construction.
     */
    @Override
    public DataManager get() {
      // If the app component's getter returns null, this throws a NullPointerException with the
      // given message at the moment a presenter is requested. Construction has already succeeded
      // by then.
      return Preconditions.checkNotNull(
          appComponent.getDataManager(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
