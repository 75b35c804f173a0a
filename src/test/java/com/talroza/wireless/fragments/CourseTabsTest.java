/*
 * Drives the homework, course and ranking tabs of MainActivity under Robolectric, with TestServer
 * giving canned answers, and checks the requests sent, the views filled, the activities started
 * and the toasts shown on failure. Each test registers its answers and then calls tab(), which
 * logs in, builds a fresh activity, clicks the tab button and looks the fragment up by tag. A
 * later TestServer.reset() in the same test removes the answers, so the same screen can then be
 * driven into its failure path.
 */
package com.talroza.wireless.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.talroza.wireless.AppTestBase;
import com.talroza.wireless.R;
import com.talroza.wireless.TestServer;
import com.talroza.wireless.activities.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class CourseTabsTest extends AppTestBase {

	/**
	 * Four entries with current set to 4. The first test's scroll check expects the list to sit
	 * one item width in, that is width times (4 - 3).
	 */
	private static final String HOMEWORK = "{\"success\":true,\"current\":4,\"data\":[{\"id\":1,\"title\":\"托福阅读综合练习第一套\"},"
			+ "{\"id\":2,\"title\":\"托福阅读综合练习第二套\"},{\"id\":3,\"title\":\"托福阅读综合练习第三套\"},{\"id\":4,\"title\":\"托福阅读综合练习第四套\"}]}";

	private MainActivity main;

	/**
	 * The tag is "tab" plus the tab position: homework 2, course 3, ranking 4. The main looper is
	 * drained first because a fragment transaction committed by the click runs asynchronously, and
	 * until it runs findFragmentByTag gives null. The cast is unchecked, so asking for the wrong
	 * type fails with ClassCastException at the caller's assignment.
	 */
	private <T> T tab(int id, int index) {
		login("托福");
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(id).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		@SuppressWarnings("unchecked")
		T fragment = (T) main.getFragmentManager().findFragmentByTag("tab" + index);
		return fragment;
	}

	@Test
	public void homeworkTabLoadsPageScrollsAndOpensEntry() {
		TestServer.answer("/homework/list", HOMEWORK);
		TestServer.answer("/homework/entry", "{\"success\":true,\"data\":{\"examTestId\":\"9\",\"examTestQuestions\":\"Q\","
				+ "\"examTestUrlBefore\":\"http://exam\"}}");
		CourseHomeworkFragmentNew homework = tab(R.id.tab_homework, 2);
		// Child 0 of the list is a row holding one view per homework entry, so four children means
		// the whole HOMEWORK page was bound.
		ViewGroup row = (ViewGroup) homework.homeworkListView.getChildAt(0);
		waitFor(() -> row.getChildCount() == 4);
		assertTrue(TestServer.request("GET /homework/list").endsWith("page=0&categoryId=8"));
		assertEquals(View.GONE, homework.emptyLayout.getVisibility());
		View first = homework.homeworkAdapter.getView(0, null, row);
		// A spec of 0 is MeasureSpec.UNSPECIFIED, so the view takes its own width. The expected
		// scroll is that width times (current 4 - 3): a 180 px item gives scrollX 180.
		first.measure(0, 0);
		assertEquals(first.getMeasuredWidth() * (4 - 3), homework.homeworkListView.getScrollX());
		row.getChildAt(0).performClick();
		waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
		Intent entry = shadowOf(main).getNextStartedActivity();
		// The extras come from different places: URL is examTestUrlBefore and examTestId 9 comes
		// from /homework/entry, while id 1 belongs to the clicked first entry.
		assertEquals("http://exam 1 9", entry.getStringExtra("URL") + " " + entry.getStringExtra("id") + " "
				+ entry.getStringExtra("examTestId"));
	}

	@Test
	public void homeworkTabReloadsOnCategoryChangeAndReportsSubmitAndFailures() {
		// No answers are registered here, so the list load is expected to end in the load-failed
		// toast while emptyLayout stays gone.
		CourseHomeworkFragmentNew homework = tab(R.id.tab_homework, 2);
		waitFor(() -> main.getString(R.string.txt_load_failed).equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(View.GONE, homework.emptyLayout.getVisibility());
		// pageid is moved to 3 and the request log is emptied, so the page=0 check below passes
		// only if the category-change broadcast restarts from the first page.
		homework.pageid = 3;
		TestServer.requests.clear();
		main.sendBroadcast(new Intent("com.talroza.liuxue.AbilityToGrow.categorychanged"));
		waitFor(() -> TestServer.request("GET /homework/list") != null);
		assertTrue(TestServer.request("GET /homework/list").contains("page=0"));
		// The toast expected next is the messages text of this failing /homework/submit answer.
		TestServer.answer("/homework/submit", "{\"success\":false,\"messages\":\"提交失败\"}");
		main.sendBroadcast(new Intent("com.talroza.liuxue.update_practice_state"));
		waitFor(() -> "提交失败".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void courseListShowsCoursesAndEndsRefresh() {
		TestServer.answer("/course/list", "{\"success\":true,\"data\":[{\"courseId\":\"101\",\"courseName\":\"托福强化班\"}]}");
		tab(R.id.tab_course, 3);
		TextView refresh = main.findViewById(R.id.course_refresh);
		ListView list = main.findViewById(R.id.course_list);
		// The refresh button is disabled while a load runs, so waiting for it to be enabled again
		// means the list load has finished.
		waitFor(() -> list.getAdapter() != null && refresh.isEnabled());
		assertEquals("托福强化班 刷新", ((TextView) list.getAdapter().getView(0, null, list)).getText() + " " + refresh.getText());
		list.performItemClick(null, 0, 0);
		assertEquals("101", shadowOf(main).getNextStartedActivity().getStringExtra("courseId"));
		TestServer.reset();
		refresh.performClick();
		assertFalse(refresh.isEnabled());
		waitFor(() -> main.getString(R.string.txt_load_failed).equals(ShadowToast.getTextOfLatestToast()) && refresh.isEnabled());
	}

	@Test
	public void rankingTabShowsRanksOrToastsFailure() {
		TestServer.answer("/word/ranked", "{\"success\":true,\"ranks\":[{\"rank\":1,\"alias\":\"学霸\",\"score\":98}]}");
		AllRankedFragment ranked = tab(R.id.tab_rank, 4);
		ListView list = (ListView) ranked.getView();
		waitFor(() -> list.getAdapter().getCount() == 1);
		assertEquals("1. 学霸  98", ((TextView) list.getAdapter().getView(0, null, list)).getText().toString());
		// After the reset, a second tab() builds a new activity whose ranking load must end in the
		// server-failed toast (a different string from load-failed), with the request still
		// logged.
		TestServer.reset();
		tab(R.id.tab_rank, 4);
		waitFor(() -> main.getString(R.string.txt_server_failed).equals(ShadowToast.getTextOfLatestToast()));
		assertNotNull(TestServer.request("GET /word/ranked"));
	}
}
