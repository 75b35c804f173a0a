/*
 * Robolectric tests for the word-study screens: the group plan grid, the word list, downloading
 * the word library, the test-result chart and share, and the ranking page. The library is a
 * database file in WORD_DB_DIR whose name is the hash of its URL. installLibrary copies a
 * checked-in copy there, or a test serves the same bytes through TestServer to exercise the
 * download path. Settings such as group size, last positions and flags are written through
 * PersistentUtil keys before each activity is built, and later results are read back from the same
 * keys.
 */
package com.talroza.wireless.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;

import com.talroza.wireless.AppTestBase;
import com.talroza.wireless.R;
import com.talroza.wireless.TestServer;
import com.talroza.wireless.application.AppConfig;
import com.talroza.wireless.beans.WordDao;
import com.talroza.wireless.utils.PersistentUtil;
import com.talroza.wireless.views.LineGraphicView;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

public class WordScreensTest extends AppTestBase {

	/**
	 * A relative path, resolved against the working directory of the test run.
	 */
	private static final String LIBRARY = "stubs/server/data/files/words.db";
	private String libPath;

	@Before
	public void library() {
		login("托福");
		// The "8" suffix matches the "degree_8_" keys and the wordDegree 8 checked below.
		PersistentUtil.setGlobalValue("wordsLibUrl8", TestServer.HOST + "/files/words.db");
		// Sets the group size: with 2 a tapped group passes 2 words, with 3 it passes 3, and with
		// 8 the whole list shows 8 rows.
		PersistentUtil.setGlobalValue("wordsLibCPGroup", 2);
		// The name is WORD_DB_DIR followed directly by the URL's String.hashCode; a negative hash
		// gives a leading '-'.
		libPath = AppConfig.WORD_DB_DIR + (TestServer.HOST + "/files/words.db").hashCode();
		// Deleting the file starts each test with no library. Tests that need one call
		// installLibrary, and the others exercise the download.
		new File(libPath).delete();
	}

	private void installLibrary() throws Exception {
		new File(AppConfig.WORD_DB_DIR).mkdirs();
		// REPLACE_EXISTING keeps a second install in the same test from failing.
		Files.copy(Paths.get(LIBRARY), Paths.get(libPath), StandardCopyOption.REPLACE_EXISTING);
	}

	private void wifi(boolean connected) {
		ConnectivityManager cm = (ConnectivityManager) org.robolectric.RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The last two arguments are isAvailable and isConnected, so only the connected flag
		// changes between calls.
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, connected));
	}

	private String row(ListView list, int position) {
		// A null convertView makes the adapter build a fresh row, which is assumed to be a
		// TextView.
		return ((TextView) list.getAdapter().getView(position, null, list)).getText().toString();
	}

	@Test
	public void wordPlanShowsGroupsAndOpensTappedGroup() throws Exception {
		installLibrary();
		// Four groups of 2 match totalCount 8. partNow 2 maps to zero-based position 1, which is
		// saved as degree_8_lastpos and labelled as the last position.
		TestServer.answer("/word/groups", "{\"success\":true,\"partNow\":2,\"data\":[{\"count\":2},{\"count\":2},{\"count\":2},{\"count\":2}]}");
		WordPlanActivity activity = Robolectric.buildActivity(WordPlanActivity.class,
				new Intent().putExtra("totalCount", 8).putExtra("src", 3)).setup().get();
		GridView grid = activity.findViewById(R.id.gv_view);
		waitFor(() -> grid.getAdapter().getCount() == 4);
		assertEquals(View.GONE, activity.emptyLayout.getVisibility());
		assertEquals(1, PersistentUtil.getGlobalValue("degree_8_lastpos", -1));
		assertEquals("第2组 2词 (上次学到)", ((TextView) grid.getAdapter().getView(1, null, grid)).getText().toString());
		activity.findViewById(R.id.btn_close_this_tip).performClick();
		assertEquals(View.GONE, activity.findViewById(R.id.rlyt_tip).getVisibility());
		assertEquals(false, PersistentUtil.getGlobalValue("tip_word_plan", true));
		// Tapping position 3 passes the fourth group's words and stores 3 as the last position.
		// The onepart POST carries position + 1, which is 4.
		grid.performItemClick(null, 3, 3);
		Intent next = shadowOf(activity).getNextStartedActivity();
		@SuppressWarnings("unchecked")
		ArrayList<WordDao> words = (ArrayList<WordDao>) next.getSerializableExtra("words");
		assertEquals("accept access 2", words.get(0).word + " " + words.get(1).word + " " + words.size());
		assertEquals(3, PersistentUtil.getGlobalValue("degree_8_lastpos", -1));
		waitFor(() -> TestServer.request("POST /word/onepart") != null);
		assertTrue(TestServer.request("POST /word/onepart").contains("\r\n\r\n4\r\n"));
		// Clears the answers and requests partway through, so the second screen sees only the
		// one-group reply.
		TestServer.reset();
		TestServer.answer("/word/groups", "{\"success\":true,\"partNow\":1,\"data\":[{\"count\":3}]}");
		PersistentUtil.setGlobalValue("wordsLibCPGroup", 3);
		WordPlanActivity one = Robolectric.buildActivity(WordPlanActivity.class,
				new Intent().putExtra("totalCount", 3)).setup().get();
		GridView oneGrid = one.findViewById(R.id.gv_view);
		waitFor(() -> oneGrid.getAdapter().getCount() == 1);
		oneGrid.performItemClick(null, 0, 0);
		assertEquals(3, ((ArrayList<?>) shadowOf(one).getNextStartedActivity().getSerializableExtra("words")).size());
	}

	@Test
	public void wordPlanFailureAndRefusal() {
		// No answer gives a 404, which shows error state 1; the later reply with "success" false
		// toasts its "messages" text instead.
		WordPlanActivity activity = Robolectric.buildActivity(WordPlanActivity.class).setup().get();
		waitFor(() -> activity.emptyLayout.getErrorState() == 1);
		TestServer.answer("/word/groups", "{\"success\":false,\"messages\":\"请先登录\"}");
		Robolectric.buildActivity(WordPlanActivity.class).setup();
		waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void wordListFlagsLearnedWordAndStartsFromTappedOne() throws Exception {
		installLibrary();
		// The library is installed, so the list fills without a download even though wifi is off.
		wifi(false);
		// The stored value marks a row: 1 puts the "▶" on row 1, and after it is set to 0 and the
		// result arrives, the marker moves to row 0.
		PersistentUtil.setGlobalValue("degree_8_1", 1);
		WordMemoryList activity = Robolectric.buildActivity(WordMemoryList.class, new Intent().putExtra("index", 1)).setup().get();
		ListView list = activity.findViewById(R.id.words_list);
		assertEquals("▶ absent  缺席的", row(list, 1));
		list.performItemClick(null, 1, 1);
		Intent memorize = shadowOf(activity).getNextStartedActivity();
		assertEquals(WordsMemorizeNew.class.getName(), memorize.getComponent().getClassName());
		ArrayList<WordDao> words = memorize.getParcelableArrayListExtra("words");
		// The passed list starts at the tapped word, so with two words per group, tapping the
		// second word passes 1 word.
		assertEquals("absent 1 8", words.get(0).word + " " + words.size() + " " + memorize.getIntExtra("wordDegree", 0));
		PersistentUtil.setGlobalValue("degree_8_1", 0);
		shadowOf(activity).receiveResult(memorize, Activity.RESULT_OK, null);
		assertEquals("▶ abroad  在国外", row(list, 0));
		activity.finish();
		// Finishing returns result code 10010 and sends refresh_practice as the first broadcast.
		assertEquals(10010, shadowOf(activity).getResultCode());
		assertEquals("com.talroza.liuxue.refresh_practice",
				shadowOf(activity.getApplication()).getBroadcastIntents().get(0).getAction());
		PersistentUtil.setGlobalValue("wordsLibCPGroup", 8);
		ListView whole = Robolectric.buildActivity(WordMemoryList.class).setup().get().findViewById(R.id.words_list);
		assertEquals(8, whole.getAdapter().getCount());
	}

	@Test
	public void wordListDownloadsLibraryOnWifiOrAfterConfirm() throws Exception {
		// Serves the library bytes at the path stored under wordsLibUrl8, so the download path
		// returns a real database.
		TestServer.answer("/files/words.db", Files.readAllBytes(Paths.get(LIBRARY)));
		wifi(false);
		WordMemoryList activity = Robolectric.buildActivity(WordMemoryList.class).setup().get();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		// Declining the download finishes the activity.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		waitFor(activity::isFinishing);
		// With wifi connected no dialog appears, and the test waits for the adapter that the
		// finished download fills.
		wifi(true);
		WordMemoryList downloaded = Robolectric.buildActivity(WordMemoryList.class).setup().get();
		ListView list = downloaded.findViewById(R.id.words_list);
		waitFor(() -> list.getAdapter() != null);
		assertEquals("▶ abandon  放弃", row(list, 0));
		assertTrue(!downloaded.progressDialog.isShowing());
	}

	@Test
	public void wordListDownloadFailureAndEmptyGroupClose() throws Exception {
		wifi(true);
		// No answer for the library gives a 404, so the screen finishes with the download-failure
		// toast.
		WordMemoryList failed = Robolectric.buildActivity(WordMemoryList.class).setup().get();
		waitFor(failed::isFinishing);
		assertEquals("词库下载失败，请稍后重试", ShadowToast.getTextOfLatestToast());
		installLibrary();
		// Index 9 names a group beyond the 8-word library in groups of 2, so the screen finishes
		// with a toast.
		WordMemoryList empty = Robolectric.buildActivity(WordMemoryList.class, new Intent().putExtra("index", 9)).setup().get();
		assertTrue(empty.isFinishing());
		assertEquals("真是抱歉，没有找到该级别这一组的单词", ShadowToast.getTextOfLatestToast());
	}

	@SuppressWarnings("unchecked")
	private ArrayList<Double> chart(Activity activity) throws Exception {
		// yValues is private in LineGraphicView, so the chart data is read through reflection.
		Field field = LineGraphicView.class.getDeclaredField("yValues");
		field.setAccessible(true);
		return (ArrayList<Double>) field.get(activity.findViewById(R.id.lgv_chartview));
	}

	@Test
	public void wordTestResultChartsAndSharesThenClosesWordScreens() throws Exception {
		// This list screen is opened first so the test can check that destroying the result screen
		// finishes it.
		WordMemoryList list = Robolectric.buildActivity(WordMemoryList.class, new Intent().putExtra("words",
				new ArrayList<>(java.util.Collections.singletonList(new WordDao())))).setup().get();
		WordTestCompleted activity = Robolectric.buildActivity(WordTestCompleted.class, new Intent()
				.putExtra("summary", "{\"cals\":[{\"total\":20,\"correct\":10}]}").putExtra("countRmbed", 15)
				.putExtra("countPart", 2).putExtra("shareUrl", "http://s")).setup().get();
		assertEquals("2 15", ((TextView) activity.findViewById(R.id.tv_tested_count)).getText() + " "
				+ ((TextView) activity.findViewById(R.id.tv_memorized_count)).getText());
		// A summary with total 20 and correct 10 charts as [5.0, 5.0]; an empty "cals" array
		// charts as [0.0, 0.0].
		assertEquals("[5.0, 5.0]", chart(activity).toString());
		activity.findViewById(R.id.ryl_share_to_wx).performClick();
		// The share takes its URL from the shareUrl extra and its text from countRmbed 15, and the
		// activity finishes after sharing.
		assertEquals("Wechat http://s", Platform.SHARED.get(0).platform + " " + Platform.SHARED.get(0).url);
		assertTrue(Platform.SHARED.get(0).text.contains("15个没忘"));
		assertTrue(activity.isFinishing());
		// onDestroy is called directly here; after it, the earlier WordMemoryList is finishing.
		activity.onDestroy();
		assertTrue(list.isFinishing());
		WordTestCompleted none = Robolectric.buildActivity(WordTestCompleted.class,
				new Intent().putExtra("summary", "{\"cals\":[]}")).setup().get();
		assertEquals("[0.0, 0.0]", chart(none).toString());
	}

	@Test
	public void rankingShowsRanksAndSharesHeaderImage() {
		WordTestRankingActivity activity = Robolectric.buildActivity(WordTestRankingActivity.class, new Intent()
				.putExtra("ranks", "[{\"rank\":1,\"alias\":\"学霸\",\"score\":98}]").putExtra("percent", "85")
				.putExtra("rank", "12")).setup().get();
		assertEquals("12 85% 小明", ((TextView) activity.findViewById(R.id.tv_ranking)).getText() + " "
				+ ((TextView) activity.findViewById(R.id.tv_percent)).getText() + " "
				+ ((TextView) activity.findViewById(R.id.tv_alias)).getText());
		// Each row has the form "rank. alias  score", with two spaces before the score.
		assertEquals("1. 学霸  98", row(activity.findViewById(R.id.lv_ranking_list), 0));
		// Deleting the file first means a non-empty file afterwards proves that this share wrote
		// it.
		new File(AppConfig.IMAGE_TEMP_PATH).delete();
		activity.findViewById(R.id.tv_right_corner_name).performClick();
		assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.share_wx));
		// settle(1100) runs before the size check, so the header image has been written by then.
		settle(1100);
		assertTrue(new File(AppConfig.IMAGE_TEMP_PATH).length() > 0);
		activity.findViewById(R.id.emptyLayout).performClick();
		// Clicking the empty layout sets its error state to 2.
		assertEquals(2, ((com.talroza.wireless.views.EmptyLayout) activity.findViewById(R.id.emptyLayout)).getErrorState());
		// Without a "ranks" extra the screen finishes during setup.
		assertTrue(Robolectric.buildActivity(WordTestRankingActivity.class, new Intent().putExtra("percent", "1"))
				.setup().get().isFinishing());
	}
}
