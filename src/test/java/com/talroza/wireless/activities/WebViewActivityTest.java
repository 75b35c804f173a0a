package com.talroza.wireless.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebViewClient;

import cn.sharesdk.framework.Platform;

import com.talroza.wireless.AppTestBase;
import com.talroza.wireless.R;
import com.talroza.wireless.TestServer;
import com.talroza.wireless.utils.PersistentUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class WebViewActivityTest extends AppTestBase {

	/**
	 * Logs in before building, so the token that later appears in the loaded URL is present; the
	 * caller's extras are kept and "URL" is added to them.
	 */
	private WebViewActivity open(Intent intent) {
		login("托福");
		return Robolectric.buildActivity(WebViewActivity.class, intent.putExtra("URL", "http://h/p?a=1")).setup().get();
	}

	/** What the page would load: the WebViewClient hands it to the JS bridge. */
	private void call(WebViewActivity activity, String call) {
		WebViewClient client = shadowOf(activity.webView).getWebViewClient();
		assertTrue(client.shouldOverrideUrlLoading(activity.webView, "hybrid://NativeHandler:" + call));
		settle(0);
	}

	private String lastJs(WebViewActivity activity) {
		return shadowOf(activity.webView).getLastLoadedUrl();
	}

	@Test
	public void opensPageWithParamsAndShowsItsTitle() {
		PersistentUtil.setGlobalValue("sp_cheat", true);
		WebViewActivity activity = open(new Intent().putExtra("isSystemMsgList", true));
		// The extra parameters come after the original query in this order: platform, version,
		// token, then cheat=1 because sp_cheat is true.
		assertEquals("http://h/p?a=1&platform=android&version=1.0&token=tk1&cheat=1", lastJs(activity));
		shadowOf(activity.webView).getWebViewClient().onPageFinished(activity.webView, "http://h/p");
		assertEquals(View.GONE, activity.progressContainer.getVisibility());
		shadowOf(activity.webView).getWebChromeClient().onReceivedTitle(activity.webView, "托福真题");
		assertEquals("托福真题", activity.titleView.getText().toString());
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
		// With isSystemMsgList set, pressing back finishes the activity with result code 113.
		assertEquals(113, shadowOf(activity).getResultCode());
	}

	@Test
	public void closesWithoutUrlAndHidesShareForWordTest() {
		// Without a "URL" extra the activity finishes during setup.
		assertTrue(Robolectric.buildActivity(WebViewActivity.class).setup().get().isFinishing());
		WebViewActivity activity = open(new Intent().putExtra("isWordTest", true));
		// isWordTest hides the share button as INVISIBLE, which keeps its space in the layout, and
		// the first broadcast sent is update_practice_state.
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.btn_share).getVisibility());
		assertEquals("com.talroza.liuxue.update_practice_state",
				shadowOf(activity.getApplication()).getBroadcastIntents().get(0).getAction());
	}

	@Test
	public void shareButtonSharesOriginalUrlAndRefreshCloses() {
		WebViewActivity activity = open(new Intent());
		activity.findViewById(R.id.btn_share).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.share_sina).performClick();
		// Unlike the loaded URL, the shared URL carries platform and version but no token.
		assertEquals("http://h/p?a=1&platform=android&version=1.0", Platform.SHARED.get(0).url);
		activity.findViewById(R.id.btn_share).performClick();
		dialog = ShadowDialog.getLatestDialog();
		// Refresh inside the second share dialog dismisses that dialog.
		dialog.findViewById(R.id.btn_refresh).performClick();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void pageShareCallsBackAfterSharing() {
		WebViewActivity activity = open(new Intent());
		// shareWords arrives percent-encoded and reaches the share text decoded; url and
		// shareImage go into the share params unchanged.
		call(activity, "3/share?{\"url\":\"http://s\",\"shareWords\":\"%E5%A5%BD\",\"shareImage\":\"http://i.png\"}");
		ShadowDialog.getLatestDialog().findViewById(R.id.share_wx).performClick();
		settle(0);
		Platform.ShareParams shared = Platform.SHARED.get(0);
		assertEquals("Wechat 好 http://i.png http://s", shared.platform + " " + shared.text + " " + shared.imageUrl + " " + shared.url);
		// Callback id 3 is echoed back with status "1" once the share is done.
		assertEquals("javascript:window.WindVane.onSuccess(3,{\"status\":\"1\"});", lastJs(activity));
	}

	@Test
	public void examTestDoOpensExerciseAndCloses() {
		WebViewActivity activity = open(new Intent().putExtra("id", "7").putExtra("examTestId", "9")
				.putExtra("isHomework", false));
		call(activity, "1/examTestDo?");
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(DoExerciseActivity.class.getName(), next.getComponent().getClassName());
		// getBooleanExtra defaults to true here, so reading false shows the isHomework extra was
		// actually forwarded.
		assertEquals("7 9 false", next.getStringExtra("id") + " " + next.getStringExtra("examTestId") + " "
				+ next.getBooleanExtra("isHomework", true));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void payPostsOrderQueriesStateAndTellsPage() {
		TestServer.answer("/pay/order", "{\"success\":true,\"sn\":\"S1\",\"orderInfo\":\"o\"}");
		TestServer.answer("/pay/query", "{\"success\":true,\"status\":\"unpaid\"}");
		WebViewActivity activity = open(new Intent());
		// The empty "pay" field is sent as "alipay" in the order request, as the multipart check
		// below shows.
		call(activity, "4/coursePay?{\"id\":\"42\",\"pay\":\"\"}");
		assertEquals(activity.getPackageName(), shadowOf(activity.getApplication()).getBroadcastIntents().get(0).getPackage());
		// The h5_pay receiver is registered with the app's broadcast permission, and the broadcast
		// sent is limited to this package.
		assertEquals("com.talroza.wireless.permission.BROADCAST", shadowOf(activity.getApplication()).getRegisteredReceivers().stream()
				.filter(w -> w.intentFilter.hasAction("com.talroza.liuxue.h5_pay")).findFirst().get().broadcastPermission);
		// The order and query requests finish asynchronously, so the test polls until the callback
		// carrying sn S1 is loaded.
		waitFor(() -> lastJs(activity).contains("S1"));
		assertEquals("javascript:window.WindVane.onSuccess(4,{\"sn\":\"S1\",\"status\":\"unpaid\"});", lastJs(activity));
		String order = TestServer.request("POST /pay/order");
		// The order goes out as multipart form data: the part named "pay" holds "alipay" and
		// another part holds the course id 42.
		assertTrue(order.contains("name=\"pay\"\r\nContent-Type: text/plain; charset=UTF-8\r\n\r\nalipay\r\n"));
		assertTrue(order.contains("\r\n\r\n42\r\n"));
		assertNotNull(TestServer.request("GET /pay/query?sn=S1&pay="));
		assertFalse(activity.progressDialog.isShowing());
		call(activity, "5/coursePay?{\"id\":\"42\",\"pay\":\"wxpay\"}");
		activity.sendBroadcast(new Intent("com.talroza.liuxue.wxpaysuccess"));
		// For wxpay, the test sends wxpaysuccess and then waits for a state query that carries
		// pay=wxpay.
		waitFor(() -> TestServer.request("GET /pay/query?sn=S1&pay=wxpay") != null);
	}

	@Test
	public void payFailuresToastAndUnknownStateIsReported() {
		WebViewActivity activity = open(new Intent());
		// With no /pay/order answer the server replies 404, which produces the generic failure
		// toast and hides the progress dialog.
		call(activity, "6/coursePay?{\"id\":\"1\",\"pay\":\"alipay\"}");
		waitFor(() -> "支付失败，请重试".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(activity.progressDialog.isShowing());
		// A reply with "success" false shows its "messages" text as the toast.
		TestServer.answer("/pay/order", "{\"success\":false,\"messages\":\"课程已售罄\"}");
		call(activity, "6/coursePay?{\"id\":\"1\",\"pay\":\"alipay\"}");
		waitFor(() -> "课程已售罄".equals(ShadowToast.getTextOfLatestToast()));
		TestServer.answer("/pay/order", "{\"success\":true,\"sn\":\"S2\"}");
		// A reply that is not JSON still ends in onSuccess with the order's sn, but the status is
		// reported as "unknown".
		TestServer.answer("/pay/query", "oops");
		call(activity, "6/coursePay?{\"id\":\"1\",\"pay\":\"alipay\"}");
		waitFor(() -> lastJs(activity).contains("S2"));
		assertEquals("javascript:window.WindVane.onSuccess(6,{\"sn\":\"S2\",\"status\":\"unknown\"});", lastJs(activity));
	}
}
