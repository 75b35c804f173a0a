/*
 * Animation listener that acts only when the animation ends: it sends empty message 0 to the
 * activity's handler, which moves on to the next screen if the activity is still running.
 */
package com.talroza.wireless.activities;

import android.view.animation.Animation;

/**
 * 闪屏动画结束时通知SplashHandler
 */
class SplashAnimationListener implements Animation.AnimationListener {

	final WelcomeActivity activity;

	SplashAnimationListener(WelcomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.handler.sendEmptyMessage(0);
	}
}
