/*
 * Robolectric tests of start-up and the hybrid layer, run against the TestServer that the base
 * class resets before each test. They cover the welcome screen's routing and its caching of the
 * splash image, categories, word-library URLs and notices. They also cover user refresh from a
 * page call, the JS bridge, WVCallJs escaping and the data content provider's tables. Network
 * answers arrive on worker threads, so the tests settle or waitFor before asserting.
 */
package com.talroza.wireless;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.webkit.WebView;

import com.talroza.wireless.activities.InstructionActivity;
import com.talroza.wireless.activities.MainActivity;
import com.talroza.wireless.activities.UnLoginActivity;
import com.talroza.wireless.activities.WelcomeActivity;
import com.talroza.wireless.application.AppConfig;
import com.talroza.wireless.hybrid.JsBridge;
import com.talroza.wireless.hybrid.NativeHandler;
import com.talroza.wireless.hybrid.WVCallJs;
import com.talroza.wireless.persistence.TkDataProvider;
import com.talroza.wireless.utils.PersistentUtil;
import com.talroza.wireless.utils.UserAccount;

import java.io.File;
import java.net.URLEncoder;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class StartTest extends AppTestBase {

	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * Builds the welcome screen, lets 2.5 s of start-up pass, requires that it has finished, and
	 * returns the intent it started.
	 */
	private Intent startWelcome(Intent intent) {
		ActivityController<WelcomeActivity> controller = Robolectric.buildActivity(WelcomeActivity.class, intent).setup();
		settle(2500);
		assertTrue(controller.get().isFinishing());
		return shadowOf(controller.get()).getNextStartedActivity();
	}

	/**
	 * Marks the guide as shown for version 1 in default preferences, so the welcome screen routes
	 * past the instruction screen.
	 */
	private void guideSeen() {
		PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("guideShowed", true)
				.putInt("LastLoadVersion", 1).commit();
	}

	@Test
	public void firstRunCachesSplashAndCategoriesThenShowsGuide() {
		TestServer.answer("/app/splash", "{\"success\":true,\"data\":\"{{host}}/files/s.png\"}");
		TestServer.answer("/files/s.png", new byte[] { 1, 2, 3 });
		TestServer.answer("/app/categorys", "{\"success\":true,\"categories\":[{\"id\":8,\"label\":\"托福\"}],"
				+ "\"wordsLibUrl8\":\"{{host}}/w8\",\"wordsLibCPGroup\":5,\"notices\":[{\"title\":\"n\"}]}");
		// No guide flags are set, so the first run must end at the instruction screen.
		Intent next = startWelcome(new Intent());
		assertEquals(InstructionActivity.class.getName(), next.getComponent().getClassName());
		String name = PreferenceManager.getDefaultSharedPreferences(app).getString("splash_url", null);
		// The splash file is written by a background download, so the test polls until its 3 bytes
		// are present.
		waitFor(() -> new File(AppConfig.IMAGE_CACHE_DIR + "/" + name).length() == 3);
		// The stored splash name has 32 characters and is also the file name in the image cache.
		assertEquals(32, name.length());
		assertTrue(PersistentUtil.getGlobalValue("category_msg").contains("托福"));
		// The stored URL must start with TestServer.HOST in place of the {{host}} marker in the
		// answer.
		assertEquals(TestServer.HOST + "/w8", PersistentUtil.getGlobalValue("wordsLibUrl8"));
		// 30 is only the default, so getting 5 shows the server value was stored.
		assertEquals(5, PersistentUtil.getGlobalValue("wordsLibCPGroup", 30));
		// Notices are kept as the raw JSON array text.
		assertEquals("[{\"title\":\"n\"}]", PersistentUtil.getGlobalValue("notices"));
	}

	@Test
	public void laterRunsOpenSignInOrHomeByAccount() {
		guideSeen();
		// With no stored user the welcome screen opens the sign-in screen.
		assertEquals(UnLoginActivity.class.getName(), startWelcome(new Intent()).getComponent().getClassName());
		login("托福");
		Intent next = startWelcome(new Intent().putExtra("uri", "bkz://x"));
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		// The "uri" extra is handed on to the home screen, which then opens it under the "URL"
		// extra.
		assertEquals("bkz://x", next.getStringExtra("uri"));
		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		assertEquals("bkz://x", shadowOf(main).getNextStartedActivity().getStringExtra("URL"));
		// Starting the home screen with a stored user also sends a refresh request carrying the
		// user's token.
		assertNotNull(TestServer.request("GET /user/refresh?token=tk1"));
	}

	@Test
	public void splashAndCategoryFailuresLeaveCachesEmpty() {
		guideSeen();
		// A stale value is set first so the test can show that it gets overwritten.
		PersistentUtil.setGlobalValue("category_msg", "old");
		TestServer.answer("/app/splash", "{\"success\":false}");
		// An empty category list replaces the cached text with an empty string, and a failed
		// splash answer stores no splash name.
		TestServer.answer("/app/categorys", "{\"success\":true,\"categories\":[]}");
		startWelcome(new Intent());
		assertEquals("", PersistentUtil.getGlobalValue("category_msg"));
		assertNull(PreferenceManager.getDefaultSharedPreferences(app).getString("splash_url", null));
		// With no answers configured, the category cache still ends up empty.
		TestServer.reset();
		startWelcome(new Intent());
		assertEquals("", PersistentUtil.getGlobalValue("category_msg"));
	}

	@Test
	public void notifyStartFinishesAtOnce() {
		// An intent with "from" set to notify finishes during setup without waiting.
		WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class,
				new Intent().putExtra("from", "notify")).setup().get();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void userRefreshStoresUserKeepsTokenAndAnswersPage() {
		login("托福");
		TestServer.answer("/user/refresh", "{\"success\":true,\"data\":{\"alias\":\"新名字\"}}");
		WebView webView = new WebView(app);
		JsBridge.CallMethodContext context = new JsBridge.CallMethodContext();
		context.webview = webView;
		context.token = "5";
		// The page is answered at once, with success and empty data, before the network answer
		// arrives.
		new NativeHandler(app).refreshUserInfo(context, "");
		assertEquals("javascript:window.WindVane.onSuccess(5,'');", shadowOf(webView).getLastLoadedUrl());
		// The answer has no token, so the stored "tk1" is kept.
		waitFor(() -> "新名字".equals(UserAccount.getInstance().getUser().getAlias()));
		assertEquals("tk1", UserAccount.getInstance().getUser().getToken());
		// A failed refresh leaves the stored user as it was.
		TestServer.answer("/user/refresh", "{\"success\":false}");
		new NativeHandler(app).getUserInfo();
		settle(0);
		assertEquals("新名字", UserAccount.getInstance().getUser().getAlias());
	}

	@Test
	public void jsBridgeCallsNativeHandlerAndAnswersPage() throws Exception {
		WebView webView = new WebView(app);
		JsBridge bridge = new JsBridge(app);
		assertFalse(bridge.callMethod(webView, "http://x/y"));
		String param = URLEncoder.encode("{\"url\":\"StampActivity\",\"number\":3}", "UTF-8");
		// The open method gets the encoded JSON. It must start the named class in the activities
		// package with "number" as an int extra, then answer token 7 with success.
		assertTrue(bridge.callMethod(webView, "hybrid://NativeHandler:7/open?" + param));
		Intent opened = shadowOf(app).getNextStartedActivity();
		assertEquals("com.talroza.wireless.activities.StampActivity", opened.getComponent().getClassName());
		assertEquals(3, opened.getIntExtra("number", 0));
		assertEquals("javascript:window.WindVane.onSuccess(7,'');", shadowOf(webView).getLastLoadedUrl());
		bridge.callMethod(webView, "hybrid://NativeHandler:8/audioRecord?");
		// audioRecord answers by broadcast and carries the call token as a string extra.
		Intent record = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
		assertEquals("com.talroza.liuxue.AbilityToGrow.audio_record", record.getAction());
		assertEquals("8", record.getStringExtra("token"));
		bridge.callMethod(webView, "hybrid://NativeHandler:9/goodAppraise?");
		// With no app market installed, goodAppraise shows a toast.
		assertEquals("对不起，您还未安装任何应用市场呢", ShadowToast.getTextOfLatestToast());
		bridge.callMethod(webView, "hybrid://NativeHandler:10/noSuch?x");
		// An unknown method is answered with a failure whose JSON message is escaped for the page.
		assertEquals("javascript:window.WindVane.onFailure(10,'{\\\"msg\\\":\\\"no method noSuch\\\"}');",
				shadowOf(webView).getLastLoadedUrl());
	}

	@Test
	public void wvCallJsEscapesParams() {
		WebView webView = new WebView(app);
		JsBridge.CallMethodContext context = new JsBridge.CallMethodContext();
		context.webview = webView;
		context.token = "1";
		WVCallJs.callSuccess(context, "it's \"x\"\n50%");
		assertEquals("javascript:window.WindVane.onSuccess(1,'it\\'s \\\"x\\\"\\n50\\u0025');",
				shadowOf(webView).getLastLoadedUrl());
	}

	@Test
	public void providerStoresEachTableAndNotifiesInserts() {
		ContentResolver resolver = app.getContentResolver();
		// Every table gets the same cycle: the insert returns uri/1 and notifies that row, then
		// one matching row is updated, read back and deleted.
		for (String table : new String[] { "study_history", "exam_answer", "real_exam_history", "unknown_word",
				"known_word", "plan_item_status", "forum_like_status" }) {
			Uri uri = Uri.parse("content://com.talroza.liuxue.dbdata/" + table);
			ContentValues values = new ContentValues();
			values.put("item_id", "w1");
			Uri row = resolver.insert(uri, values);
			assertEquals(uri + "/1", String.valueOf(row));
			assertTrue(shadowOf(resolver).getNotifiedUris().get(shadowOf(resolver).getNotifiedUris().size() - 1).uri.equals(row));
			values.put("status", 2);
			assertEquals(1, resolver.update(uri, values, "item_id = ?", new String[] { "w1" }));
			Cursor cursor = resolver.query(uri, null, null, null, null);
			assertTrue(cursor.moveToFirst());
			assertEquals(2, cursor.getInt(cursor.getColumnIndex("status")));
			cursor.close();
			assertEquals(1, resolver.delete(uri, null, null));
		}
		// The known-word constant must match its table path.
		assertEquals(TkDataProvider.CONTENT_URI_KNOWN_WORD, Uri.parse("content://com.talroza.liuxue.dbdata/known_word"));
		Uri unknown = Uri.parse("content://com.talroza.liuxue.dbdata/other");
		// An unknown path gives null for query and insert and 0 for delete.
		assertNull(resolver.query(unknown, null, null, null, null));
		assertNull(resolver.insert(unknown, new ContentValues()));
		assertEquals(0, resolver.delete(unknown, null, null));
	}
}
