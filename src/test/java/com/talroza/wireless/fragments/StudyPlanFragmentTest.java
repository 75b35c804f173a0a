/*
 * Tests the study-plan tab of MainActivity. openPlan() logs in with the given category label,
 * builds the activity, clicks the plan tab, drains the main looper and returns the fragment tagged
 * "tab1". Most of what the page shows is read from PersistentUtil values, so tests store those
 * before calling it. click() presses a view and pops the activity it started. The tests cover
 * cached content, malformed and empty data, links, switching category and signing in.
 */
package com.talroza.wireless.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.talroza.wireless.AppTestBase;
import com.talroza.wireless.R;
import com.talroza.wireless.TestServer;
import com.talroza.wireless.activities.MainActivity;
import com.talroza.wireless.utils.PersistentUtil;
import com.talroza.wireless.utils.UserAccount;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class StudyPlanFragmentTest extends AppTestBase {

	private MainActivity main;

	private StudyPlanFragment openPlan(String label) {
		login(label);
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.tab_plan).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		return (StudyPlanFragment) main.getFragmentManager().findFragmentByTag("tab1");
	}

	private String text(int id) {
		return ((TextView) main.findViewById(id)).getText().toString();
	}

	private Intent click(int id) {
		main.findViewById(id).performClick();
		return shadowOf(main).getNextStartedActivity();
	}

	@Test
	public void planPageShowsCachedGanhuoCourseNoticesAndSentence() {
		// Because content is empty, the Chinese line is expected to be hidden.
		PersistentUtil.setGlobalValue("todayGanhuo", "{\"title\":\"阅读技巧\",\"content\":\"\"}");
		PersistentUtil.setGlobalValue("signCountDay", "5");
		// This value is stored under the TOFEL key, which the 托福 login is expected to read;
		// countEnroll 128 shows as "128人报名".
		PersistentUtil.setGlobalValue("courseRecommendTOFEL", "{\"courseId\":\"101\",\"courseName\":\"强化班\","
				+ "\"coursePartName\":\"第1讲\",\"coursePartStrDate\":\"12-20\",\"countEnroll\":128,\"teacher\":{\"icon\":\"\"}}");
		PersistentUtil.setGlobalValue("notices", "[{\"title\":\"新课\",\"url\":\"http://n\"}]");
		StudyPlanFragment plan = openPlan("托福");
		// Under 托福 the first two practise links read 口语 and 听力. After switching to SAT the first
		// one reads 数学.
		assertEquals("阅读技巧 5 口语 听力 强化班 128人报名", text(R.id.homework_sub_daily_en) + " " + text(R.id.study_index_header_sign_count)
				+ " " + text(R.id.do_oral) + " " + text(R.id.do_listening) + " " + text(R.id.course_name_text) + " "
				+ text(R.id.course_enroll_count_text));
		assertEquals(View.GONE, main.findViewById(R.id.homework_sub_daily_cn).getVisibility());
		// Index 1 of getCompoundDrawables() is the top drawable.
		assertNotNull(((TextView) main.findViewById(R.id.do_oral)).getCompoundDrawables()[1]);
		ListView notices = main.findViewById(R.id.noticeList);
		notices.performItemClick(null, 0, 0);
		assertEquals("http://n", shadowOf(main).getNextStartedActivity().getStringExtra("URL"));
		assertEquals("101", click(R.id.homework_course_recommend_layout).getStringExtra("courseId"));
		PersistentUtil.setGlobalValue("daylyWords", "{\"en\":\"Practice\",\"cn\":\"熟能生巧\",\"au\":\"谚语\"}");
		// refreshDailySentense() rereads daylyWords, so storing a new value and calling it changes
		// the text at once. The author is shown with a leading "— ".
		plan.refreshDailySentense();
		assertEquals("Practice 熟能生巧 — 谚语", text(R.id.homework_sub_daily_en) + " " + text(R.id.homework_sub_daily_cn)
				+ " " + text(R.id.homework_sub_daily_author));
	}

	@Test
	public void malformedCourseAndEmptyNoticesHide() {
		// Unparseable course JSON and an empty notice array must hide their sections instead of
		// failing. The jiankao layout is expected hidden as well.
		PersistentUtil.setGlobalValue("courseRecommendTOFEL", "{bad");
		PersistentUtil.setGlobalValue("notices", "[]");
		openPlan("托福");
		assertEquals(View.GONE, main.findViewById(R.id.homework_course_recommend_layout).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.noticeList).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.homework_jiankao_layout).getVisibility());
	}

	@Test
	public void linksOpenTheirScreens() {
		// An empty label still gives working links: listening opens practice type 84, and
		// vocabulary passes candismiss true.
		StudyPlanFragment plan = openPlan("");
		Intent practise = click(R.id.do_listening);
		assertEquals("84 听力", practise.getStringExtra("type") + " " + practise.getStringExtra("title"));
		assertTrue(click(R.id.do_vocabulary).getBooleanExtra("candismiss", false));
		assertTrue(click(R.id.jiankao_layout).getComponent().getClassName().endsWith("KnowledgePointListActivity"));
		assertTrue(click(R.id.do_machine_memory).getComponent().getClassName().endsWith("MachineMemoriesActivity"));
		// The camera and photo buttons are driven through onClickBtn(). The photos button must
		// start an activity for result with request code 2.
		plan.onClickBtn(R.id.btn_camera);
		settle(300);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(main).getNextStartedActivity().getAction());
		plan.onClickBtn(R.id.btn_photos);
		settle(300);
		assertEquals(2, shadowOf(main).getNextStartedActivityForResult().requestCode);
	}

	@Test
	public void switchingCategoryStoresItAndTellsOtherScreens() {
		TestServer.answer("/category/change", "{\"success\":true}");
		openPlan("托福");
		// The first click gets no /category/list answer. The chooser is then filled from the
		// category_msg value stored next, whose only entry, SAT id 10, sits at position 0.
		main.findViewById(R.id.category_chooser).performClick();
		waitFor(() -> TestServer.request("GET /category/list") != null);
		settle(0);
		PersistentUtil.setGlobalValue("category_msg", "{\"success\":true,\"categories\":[{\"id\":10,\"label\":\"SAT\"}]}");
		main.findViewById(R.id.category_chooser).performClick();
		Dialog chooser = ShadowDialog.getLatestDialog();
		((ListView) chooser.findViewById(R.id.category_list)).performItemClick(null, 0, 0);
		settle(300);
		waitFor(() -> "数学".equals(text(R.id.do_oral)));
		assertEquals(10, PersistentUtil.getGlobalValue("SHAREDPREF_CATEGORY_ID", 8));
		assertTrue(PersistentUtil.getGlobalValue(PersistentUtil.SHAREDPREF_CATEGORY_Initialized, false));
		assertEquals("SAT SAT", UserAccount.getInstance().getUser().getCurrentCategoryLabel() + " " + text(R.id.category_text));
		java.util.List<Intent> sent = shadowOf(main.getApplication()).getBroadcastIntents();
		// The last two broadcasts must be categorychanged and then reloaddatas, in that order.
		assertEquals("com.talroza.liuxue.AbilityToGrow.categorychanged", sent.get(sent.size() - 2).getAction());
		assertEquals("com.talroza.active.reloaddatas", sent.get(sent.size() - 1).getAction());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		// The home tab must show the SAT label as well.
		main.findViewById(R.id.tab_home).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals("SAT", text(R.id.home_category_label));
		// The dismissed chooser's list is clicked again to make a second switch fail, and its
		// messages text must be toasted.
		TestServer.answer("/category/change", "{\"success\":false,\"messages\":\"切换太频繁\"}");
		((ListView) chooser.findViewById(R.id.category_list)).performItemClick(null, 0, 0);
		settle(300);
		waitFor(() -> "切换太频繁".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void signInStoresDaysAndToasts() {
		// signCountDay 13 must be both shown and stored as the string "13", and signCountPlan 2
		// appears in the toast text.
		TestServer.answer("/user/sign", "{\"success\":true,\"signCountDay\":13,\"signCountPlan\":2}");
		openPlan("托福");
		main.findViewById(R.id.homework_sub_do_sign).performClick();
		waitFor(() -> "13".equals(text(R.id.study_index_header_sign_count)));
		assertEquals("13", PersistentUtil.getGlobalValue("signCountDay"));
		assertEquals("您已获得2份签到礼服，快去备考囊中挑选吧~", ShadowToast.getTextOfLatestToast());
		TestServer.answer("/user/sign", "{\"success\":false,\"messages\":\"请稍后再试\"}");
		main.findViewById(R.id.homework_sub_do_sign).performClick();
		waitFor(() -> "请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
	}
}
