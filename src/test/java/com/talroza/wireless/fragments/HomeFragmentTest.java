/*
 * Tests the home tab of MainActivity. start() logs in, optionally registers an /app/index answer
 * and builds the activity, text() reads a TextView, and next() pops the next started activity. The
 * tests cover filling the page from index data, the failure states, links that follow the stored
 * category, switching category through the chooser dialog, signing in and posting an exam date.
 * Several kinds of state outlive a single call: PersistentUtil values, HttpUtils.sHttpCache,
 * TestServer answers and requests, and ShadowToast.
 */
package com.talroza.wireless.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.talroza.wireless.AppTestBase;
import com.talroza.wireless.R;
import com.talroza.wireless.TestServer;
import com.talroza.wireless.activities.MainActivity;
import com.talroza.wireless.utils.PersistentUtil;
import com.talroza.wireless.utils.TDevice;
import com.talroza.wireless.utils.UserAccount;
import com.talroza.wireless.views.autoscrollviewpager.AutoScrollViewPager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class HomeFragmentTest extends AppTestBase {

	/**
	 * dxExamDays is -1, which the first test expects to be shown as "--". The two banners, one
	 * ganhuo entry and the empty starUser list set the counts and visibilities checked there.
	 */
	private static final String INDEX = "{\"success\":true,\"banners\":[{\"title\":\"a\"},{\"title\":\"b\"}],\"signCountDay\":\"12\","
			+ "\"dxExamDays\":-1,\"ganhuo\":[{\"title\":\"听力笔记\"}],\"famousTeacher\":[{\"alias\":\"王老师\"}],\"starUser\":[]}";
	/**
	 * In the chooser, position 1 is SAT with id 10.
	 */
	private static final String CATEGORIES = "{\"success\":true,\"categories\":[{\"id\":8,\"label\":\"托福\"},{\"id\":10,\"label\":\"SAT\"}]}";

	private MainActivity main;

	/**
	 * A null index registers no /app/index answer, which the failure test uses to make the home
	 * load fail.
	 */
	private MainActivity start(String index) {
		login("托福");
		if (index != null) {
			TestServer.answer("/app/index", index);
		}
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		return main;
	}

	private String text(int id) {
		return ((TextView) main.findViewById(id)).getText().toString();
	}

	/**
	 * Each call pops an intent, so consecutive calls see different started activities.
	 */
	private Intent next() {
		return shadowOf(main).getNextStartedActivity();
	}

	@Test
	public void homeDataFillsBannerCountsAndLists() {
		start(INDEX);
		waitFor(() -> text(R.id.home_text_sign_days).contains("12"));
		assertEquals("您已经坚持学习12天 距离考试还有--天", text(R.id.home_text_sign_days) + " " + text(R.id.home_text_exam_cd));
		AutoScrollViewPager banner = main.findViewById(R.id.home_auto_banner);
		assertEquals(2, banner.getAdapter().getCount());
		// The banner height keeps a 750:300 ratio using integer division: a 1080 px wide screen
		// gives 1080 * 300 / 750 = 432.
		assertEquals(TDevice.getScreenWidth() * 300 / 750, banner.getLayoutParams().height);
		LinearLayout dots = main.findViewById(R.id.home_layout_indicator);
		// There is one dot per banner, and the enabled dot marks the current page. Moving to page
		// 1 enables the second dot.
		assertEquals("2 true false", dots.getChildCount() + " " + dots.getChildAt(0).isEnabled() + " " + dots.getChildAt(1).isEnabled());
		banner.setCurrentItem(1);
		assertTrue(dots.getChildAt(1).isEnabled());
		assertEquals(1, ((ListView) main.findViewById(R.id.home_list_knowledge)).getAdapter().getCount());
		assertEquals(View.GONE, main.findViewById(R.id.home_text_gaotu).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.fm_course_main_empty).getVisibility());
	}

	@Test
	public void homeDataFailureShowsErrorAndRefusalToasts() {
		start(null);
		View empty = main.findViewById(R.id.fm_course_main_empty);
		// After the failed load the empty layout reports error state 1. A click changes it to 2 at
		// once, before any answer arrives.
		waitFor(() -> ((com.talroza.wireless.views.EmptyLayout) empty).getErrorState() == 1);
		empty.performClick();
		assertEquals(2, ((com.talroza.wireless.views.EmptyLayout) empty).getErrorState());
		// start() builds a new activity, this time with a success:false answer whose messages text
		// must appear as a toast.
		start("{\"success\":false,\"messages\":\"服务维护中\"}");
		waitFor(() -> "服务维护中".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void practiseAndOtherLinksFollowCategory() {
		// Category id 10 is stored while the login label stays 托福. The label therefore shows 托福,
		// but both practise links follow id 10.
		PersistentUtil.setGlobalValue("SHAREDPREF_CATEGORY_ID", 10);
		start(INDEX);
		assertEquals("托福 数学 语法", text(R.id.home_category_label) + " " + text(R.id.home_text_practise_first) + " "
				+ text(R.id.home_text_practise_second));
		main.findViewById(R.id.home_text_practise_first).performClick();
		Intent practise = next();
		assertEquals("103 数学", practise.getStringExtra("type") + " " + practise.getStringExtra("title"));
		// The literal string "null" sends the report link to StudyReportNew, while a real URL is
		// passed on as the URL extra instead.
		PersistentUtil.setGlobalValue("studyReportH5Url", "null");
		main.findViewById(R.id.fm_home_lay_report).performClick();
		assertTrue(next().getComponent().getClassName().endsWith("StudyReportNew"));
		PersistentUtil.setGlobalValue("studyReportH5Url", "http://r");
		main.findViewById(R.id.fm_home_lay_report).performClick();
		assertEquals("http://r", next().getStringExtra("URL"));
		ListView knowledge = main.findViewById(R.id.home_list_knowledge);
		waitFor(() -> knowledge.getAdapter() != null);
		// With no active network, clicking the knowledge item shows the no-network toast rather
		// than opening anything.
		shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		knowledge.performItemClick(null, 0, 0);
		assertEquals(main.getString(R.string.txt_no_network), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void switchingCategoryFetchesChooserThenChangesAccount() {
		TestServer.answer("/category/change", "{\"success\":true}");
		start(INDEX);
		View category = main.findViewById(R.id.home_layout_category);
		// The first two chooser clicks get no categories: first no answer at all, then success
		// without a categories array. Each click must still send its own GET.
		category.performClick();
		waitFor(() -> TestServer.request("GET /category/list") != null);
		settle(0);
		TestServer.answer("/category/list", "{\"success\":true}");
		category.performClick();
		waitFor(() -> TestServer.requests.stream().filter(r -> r.startsWith("GET /category/list")).count() == 2);
		settle(0);
		// The second answer succeeded, and the HttpUtils stub keeps GET answers for 60 seconds.
		// Without clearing the cache, the third click would reuse that answer and send no request.
		HttpUtils.sHttpCache.clear();
		TestServer.answer("/category/list", CATEGORIES);
		category.performClick();
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		// This is the exact query the category list must be fetched with. The raw answer is kept
		// under category_msg.
		assertNotNull(TestServer.request("GET /category/list?token=tk1&apikey=apikey&sig=tk1"));
		assertEquals(CATEGORIES, PersistentUtil.getGlobalValue("category_msg"));
		android.app.Dialog dialog = ShadowDialog.getLatestDialog();
		ListView chooser = dialog.findViewById(R.id.category_list);
		// Position 1 picks SAT. The toast, the label, the stored id 10 (8 is only the default when
		// unset) and the account label must all follow.
		chooser.performItemClick(null, 1, 1);
		settle(300);
		waitFor(() -> "已切换至[SAT]".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("SAT 数学 10", text(R.id.home_category_label) + " " + text(R.id.home_text_practise_first) + " "
				+ PersistentUtil.getGlobalValue("SHAREDPREF_CATEGORY_ID", 8));
		assertEquals("SAT", UserAccount.getInstance().getUser().getCurrentCategoryLabel());
		settle(300);
		assertEquals(View.VISIBLE, main.findViewById(R.id.home_auto_banner).getVisibility());
		// Index 0 of the broadcasts sent during this test is the categorychanged action.
		assertTrue(shadowOf(main.getApplication()).getBroadcastIntents().get(0).getAction().endsWith("AbilityToGrow.categorychanged"));
		// The second switch fails without a messages field, so the generic retry toast is
		// expected.
		TestServer.answer("/category/change", "{\"success\":false}");
		dialog.findViewById(R.id.btn_confirm).performClick();
		settle(300);
		ListView again = ShadowDialog.getLatestDialog().findViewById(R.id.category_list);
		again.performItemClick(null, 0, 0);
		settle(300);
		waitFor(() -> "切换失败,请重试".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void signInShowsDaysAndStamp() {
		// isSign 1 with number 1 updates the day count and starts an activity carrying number 1.
		TestServer.answer("/user/sign", "{\"success\":true,\"isSign\":1,\"number\":1}");
		start(INDEX);
		main.findViewById(R.id.home_layout_sign).performClick();
		waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
		assertEquals("您已经坚持学习1天", text(R.id.home_text_sign_days));
		assertEquals(1, next().getIntExtra("number", 0));
		assertNotNull(TestServer.request("GET /user/sign?token=tk1"));
		// success here is the string "false", not a boolean, and its messages text is expected as
		// a toast. ShadowToast.reset() clears earlier toasts, so the wait can only match a toast
		// from this click.
		TestServer.answer("/user/sign", "{\"success\":\"false\",\"messages\":\"已经签到过了\",\"isSign\":0}");
		ShadowToast.reset();
		main.findViewById(R.id.home_layout_sign).performClick();
		waitFor(() -> "已经签到过了".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void examDatePickerPostsPickedDate() {
		start(INDEX);
		main.findViewById(R.id.home_btn_date_picker).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePickerDialog months are zero-based, so month 2 is March and the posted value is
		// 2027-3-5. In the request body it follows a blank line and ends with CRLF, as a part's
		// value does in a multipart body.
		picker.updateDate(2027, 2, 5);
		picker.onClick(picker, DialogInterface.BUTTON_POSITIVE);
		waitFor(() -> TestServer.request("POST /user/examdate") != null);
		assertTrue(TestServer.request("POST /user/examdate").contains("\r\n\r\n2027-3-5\r\n"));
	}
}
