/*
 * Robolectric tests for CourseDetailNew and its three fragments, covering sections, homework and
 * schedule. open serves a course detail with two section groups and a classTask JSON that each
 * test supplies, waits until all three fragments exist and returns them in order. Tests then drive
 * clicks and broadcasts and check the list text, broadcasts, started activities and toasts.
 */
package com.talroza.wireless.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.Intent;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.talroza.wireless.AppTestBase;
import com.talroza.wireless.R;
import com.talroza.wireless.TestServer;
import com.talroza.wireless.activities.CourseDetailNew;
import com.talroza.wireless.utils.PersistentUtil;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class CourseDetailTest extends AppTestBase {

	/**
	 * Kept in a field so that lastBroadcast can reach the activity that open built.
	 */
	private CourseDetailNew detail;

	private List<Fragment> open(String classTask) {
		login("托福");
		// Group 0 holds sections 11 and 12 (12 has forFree), and group 1 holds 21, which has no
		// video. classTask is spliced in raw, so it can be "null" or an object.
		TestServer.answer("/course/detail", "{\"success\":true,\"data\":{\"groups\":[[{\"id\":11,\"title\":\"第1节\",\"video\":\"http://v1\"},"
				+ "{\"id\":12,\"title\":\"第2节\",\"video\":\"http://v2\",\"forFree\":true}],[{\"id\":21,\"title\":\"导学\"}]],"
				+ "\"classTask\":" + classTask + "}}");
		detail = Robolectric.buildActivity(CourseDetailNew.class, new Intent().putExtra("courseId", "101")).setup().get();
		// The fragments appear only after the detail loads. By the casts below, index 0 is the
		// sections, 1 the homework and 2 the schedule.
		waitFor(() -> detail.getFragmentManager().getFragments().size() == 3);
		assertTrue(TestServer.request("GET /course/detail").endsWith("courseId=101"));
		return detail.getFragmentManager().getFragments();
	}

	private Intent lastBroadcast() {
		List<Intent> sent = shadowOf(detail.getApplication()).getBroadcastIntents();
		// Returns the most recent broadcast in send order; the list must not be empty.
		return sent.get(sent.size() - 1);
	}

	private String child(ExpandableListView list, int child) {
		// Reads only group 0, with a null convertView.
		return ((TextView) list.getExpandableListAdapter().getChildView(0, child, false, null, list)).getText().toString();
	}

	@Test
	public void sectionsPlayInOrderAndFollowThePlayer() {
		CourseLiveCategoryFragmentNew sections = (CourseLiveCategoryFragmentNew) open("null").get(0);
		ExpandableListView list = (ExpandableListView) sections.getView();
		list.expandGroup(0);
		detail.sendBroadcast(new Intent("com.talroza.liuxue.course_playing_complete"));
		settle(0);
		// A completion broadcast before anything plays leaves isPlaying false.
		assertFalse(sections.isPlaying);
		sections.onChildClick(list, null, 0, 0, 0);
		settle(0);
		assertEquals("com.talroza.liuxue.changestarttime", lastBroadcast().getAction());
		assertEquals("第1节 (播放中)", child(list, 0));
		// The key is "lastPosition_<id>_<video URL hashCode>". Completion resets it to 0, then
		// section 12 starts and its title is shown.
		PersistentUtil.setGlobalValue("lastPosition_11_" + "http://v1".hashCode(), 42);
		detail.sendBroadcast(new Intent("com.talroza.liuxue.course_playing_complete"));
		settle(0);
		assertEquals(0, PersistentUtil.getGlobalValue("lastPosition_11_" + "http://v1".hashCode(), -1));
		assertEquals("第2节 (播放中)", child(list, 1));
		assertEquals("第2节", ((TextView) detail.findViewById(R.id.course_video_title)).getText().toString());
		detail.findViewById(R.id.course_play_pause).performClick();
		settle(0);
		// Play/pause toggles the "(暂停)" label and isPlaying, and a second click resumes playback.
		assertEquals("第2节 (暂停)", child(list, 1));
		assertFalse(sections.isPlaying);
		detail.findViewById(R.id.course_play_pause).performClick();
		settle(0);
		assertTrue(sections.isPlaying);
		detail.sendBroadcast(new Intent("com.talroza.liuxue.course_playing_complete"));
		settle(0);
		// Completion after section 12 leaves isPlaying false.
		assertFalse(sections.isPlaying);
	}

	@Test
	public void homeworkTabOpensEachKindOrRefuses() {
		// The four homeworks are: type 4 with doValid, which opens with its id; type 33, which is
		// refused; type 1 with didStatus 4, which opens the result screen; and type 6 with
		// doValid, which fetches /course/practice.
		Fragment homework = open("{\"clientCourseHomeworks\":[{\"id\":5,\"type\":4,\"doValid\":true},{\"id\":6,\"type\":33},"
				+ "{\"id\":7,\"type\":1,\"didStatus\":4,\"courseHomeworkCount\":\"3\"},{\"id\":8,\"type\":6,\"doValid\":true}]}").get(1);
		// Selects the homework tab before its list is used.
		detail.findViewById(R.id.course_tab_homework).performClick();
		ListView list = homework.getView().findViewById(R.id.fm_homework_list);
		list.performItemClick(null, 0, 0);
		assertEquals("5", shadowOf(detail).getNextStartedActivity().getStringExtra("id"));
		list.performItemClick(null, 1, 1);
		assertEquals("该作业已经过期了，下次记得早点哦", ShadowToast.getTextOfLatestToast());
		list.performItemClick(null, 2, 2);
		Intent result = shadowOf(detail).getNextStartedActivity();
		assertEquals("HomeworkResultActivity 3 true", result.getComponent().getShortClassName().replaceAll(".*\\.", "") + " "
				+ result.getStringExtra("courseHomeworkCount") + " " + result.getBooleanExtra("isPiGai", false));
		list.performItemClick(null, 3, 3);
		// With no /course/practice answer the 404 shows txt_server_err; once it is answered, the
		// reply body is passed as the "json" extra.
		waitFor(() -> detail.getString(R.string.txt_server_err).equals(ShadowToast.getTextOfLatestToast()));
		TestServer.answer("/course/practice", "{\"q\":1}");
		list.performItemClick(null, 3, 3);
		waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
		assertEquals("{\"q\":1}", shadowOf(detail).getNextStartedActivity().getStringExtra("json"));
	}

	@Test
	public void scheduleTabOpensLiveClassOnlyWhenDue() {
		// countDown 300 seconds falls within the 15 minutes the toast names and opens the live
		// URL, while 3600 seconds is refused. A part with no liveUrl is "not ready", and a liveUrl
		// with no start time or countdown gives the phone-contact toast.
		Fragment schedule = open("{\"clientCourseParts\":[{\"liveUrl\":\"http://live\",\"startTimeStr\":\"19:00\",\"countDown\":300},"
				+ "{\"liveUrl\":\"http://live\",\"startTimeStr\":\"19:00\",\"countDown\":3600},{\"title\":\"x\"},{\"liveUrl\":\"http://live\"}]}").get(2);
		// The schedule fragment reuses the fm_homework_list id for its list.
		ListView list = schedule.getView().findViewById(R.id.fm_homework_list);
		list.performItemClick(null, 0, 0);
		assertEquals("http://live", shadowOf(detail).getNextStartedActivity().getStringExtra("URL"));
		list.performItemClick(null, 1, 1);
		assertEquals("还未到开课时间，只可提前15分钟内进入课程", ShadowToast.getTextOfLatestToast());
		list.performItemClick(null, 2, 2);
		assertEquals("课程还没准备好，敬请期待", ShadowToast.getTextOfLatestToast());
		list.performItemClick(null, 3, 3);
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("上课时间请电话联系:"));
	}
}
