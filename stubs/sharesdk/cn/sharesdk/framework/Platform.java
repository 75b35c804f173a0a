/*
 * Plain stand-in for the social sharing SDK's platform (ShareSDK), which cannot be had here: a share
 * call records what was shared and reports completion to its listener. Nothing leaves the device.
 */
package cn.sharesdk.framework;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public abstract class Platform {
	public static final int ACTION_SHARE = 9;

	/** Everything shared through any platform, oldest first. */
	public static final List<ShareParams> SHARED = new ArrayList<ShareParams>();

	private PlatformActionListener listener;

	public Platform(Context context) {
	}

	public abstract String getName();

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	public void share(ShareParams params) {
		params.platform = getName();
		SHARED.add(params);
		if (listener != null) {
			listener.onComplete(this, ACTION_SHARE);
		}
	}

	public static class ShareParams {
		public String platform, text, imagePath, imageUrl, url;
	}
}
