/*
 * Runs the launcher activity under Robolectric three times: on a first run, again with nobody
 * signed in, and after storing a user. Each time it prints every screen it reaches with the class,
 * title and visible texts. Each launch waits for the welcome screen to finish, then builds the
 * activity it asked for with that same intent and prints it too.
 */
package com.talroza.wireless;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talroza.wireless.activities.WelcomeActivity;
import com.talroza.wireless.beans.User;
import com.talroza.wireless.utils.UserAccount;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start (stubs/start): Robolectric plays the host. It launches the launcher activity, follows it
 * to the screen it opens and prints each screen's class and visible texts; then launches again
 * without a user, and once more after storing a user as a sign-in would.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() throws Exception {
		System.out.println("== first run");
		launch();
		System.out.println("== second run, nobody signed in");
		// Preferences written by the first run are still present here, since all three launches
		// run in one test.
		launch();
		User user = new User();
		user.token = "demo-token";
		user.alias = "演示用户";
		user.currentCategoryLabel = "托福";
		// Stored the same way a sign-in would store it, through UserAccount.
		UserAccount.getInstance().saveAccount(user);
		System.out.println("== third run, after a sign-in stored a user");
		launch();
	}

	private void launch() throws Exception {
		Activity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		show(activity);
		// Up to 40 rounds of 100 ms, about 4 s, waiting for the welcome screen to finish.
		for (int i = 0; i < 40 && !activity.isFinishing(); i++) {
			settle(100);
		}
		Intent next = shadowOf(activity).getNextStartedActivity();
		if (next != null) {
			// Builds the requested class by name and passes it the original intent so its extras
			// arrive.
			show(Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
					.setup().get());
		}
	}

	private void settle(long millis) throws InterruptedException {
		// The real sleep lets worker threads post their answers; idling then runs the main looper
		// for the same span of virtual time.
		Thread.sleep(millis);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	private void show(Activity activity) throws InterruptedException {
		settle(1500);
		StringBuilder texts = new StringBuilder();
		collect(activity.getWindow().getDecorView(), texts);
		System.out.println("screen: " + activity.getClass().getSimpleName() + " | title: " + activity.getTitle() + texts);
	}

	private void collect(View view, StringBuilder texts) {
		// isShown is false when this view or any ancestor is hidden, so whole hidden subtrees are
		// skipped.
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.append(" | ").append(((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}
}
