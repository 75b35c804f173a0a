package com.talroza.wireless;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.talroza.wireless.beans.User;
import com.talroza.wireless.utils.UserAccount;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	@Before
	public void resetServer() {
		TestServer.reset();
	}

	/** Runs the main looper until done holds (HTTP answers arrive from worker threads), 5 s at most. */
	public static void waitFor(BooleanSupplier done) {
		long end = System.currentTimeMillis() + 5000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				fail("timed out");
			}
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Lets pending answers arrive and runs the main looper for the given time. */
	public static void settle(long millis) {
		try {
			Thread.sleep(300);
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	public static User login(String categoryLabel) {
		User user = new User();
		user.token = "tk1";
		user.alias = "小明";
		user.currentCategoryLabel = categoryLabel;
		UserAccount.getInstance().saveAccount(user);
		return user;
	}
}
