package com.talroza.wireless.hybrid;

import android.content.Context;
import android.webkit.WebView;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * JS桥：H5页面以 hybrid://NativeHandler:&lt;token&gt;/&lt;method&gt;?&lt;param&gt; 调用NativeHandler的方法
 */
public class JsBridge {

	public static final String SCHEME = "hybrid://";

	/** 一次JS调用的上下文，用于回调页面 */
	public static class CallMethodContext {
		public WebView webview;
		public String token;
	}

	private final NativeHandler nativeHandler;

	public JsBridge(Context context) {
		// The application context keeps the handler from holding a reference to the Context that
		// was passed in.
		nativeHandler = new NativeHandler(context.getApplicationContext());
	}

	/**
	 * 处理页面加载的url
	 * @return url是否为JS调用
	 */
	public boolean callMethod(WebView webview, String url) {
		if (url == null || !url.startsWith(SCHEME)) {
			return false;
		}
		String call = url.substring(SCHEME.length());
		int colon = call.indexOf(':');
		int slash = call.indexOf('/', colon + 1);
		CallMethodContext context = new CallMethodContext();
		context.webview = webview;
		// With no colon or slash the token is still null when the failure is sent.
		if (colon < 0 || slash < 0) {
			WVCallJs.callFailure(context, "{\"msg\":\"bad call\"}");
			return true;
		}
		context.token = call.substring(colon + 1, slash);
		int query = call.indexOf('?', slash);
		String methodName = query < 0 ? call.substring(slash + 1) : call.substring(slash + 1, query);
		// The param is passed on exactly as written after '?', or as an empty string when there is
		// no '?'.
		String param = query < 0 ? "" : call.substring(query + 1);
		try {
			// A handler name other than NativeHandler is reported the same way as an unknown
			// method.
			if (!"NativeHandler".equals(call.substring(0, colon))) {
				throw new NoSuchMethodException(call.substring(0, colon));
			}
			// Only public methods taking (Object, String) can be called this way.
			Method method = NativeHandler.class.getMethod(methodName, Object.class, String.class);
			method.invoke(nativeHandler, context, param);
		} catch (NoSuchMethodException e) {
			WVCallJs.callFailure(context, "{\"msg\":\"no method " + methodName + "\"}");
		} catch (IllegalAccessException e) {
			WVCallJs.callFailure(context, "{\"msg\":\"" + e + "\"}");
		} catch (InvocationTargetException e) {
			WVCallJs.callFailure(context, "{\"msg\":\"" + e.getCause() + "\"}");
		}
		return true;
	}
}
