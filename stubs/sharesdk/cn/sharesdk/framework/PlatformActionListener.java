/* Plain stand-in for the sharing SDK's listener (see Platform). */
package cn.sharesdk.framework;

public interface PlatformActionListener {
	void onComplete(Platform platform, int action);
}
