/*
 * Sends results and events back to a web page by building javascript: URLs that call functions on
 * window.WindVane and loading them in the WebView held by a bridge call context. Each method does
 * nothing unless the context is a CallMethodContext with a non-null webview, and errors from
 * loading are caught. String arguments are wrapped in single quotes after passing through
 * escapeJs. The call token is inserted as it is, and some replies pass a JSON object literal
 * instead of a string.
 */
package com.talroza.wireless.hybrid;

import android.text.TextUtils;

import org.json.JSONObject;

import com.talroza.wireless.hybrid.JsBridge.CallMethodContext;

/**
 * JS调用辅助类.<br>
 */
public class WVCallJs {
	
	public static void callSuccess(Object context,String param){
		if(context instanceof CallMethodContext){			
			CallMethodContext methodContext = (CallMethodContext)context;
			String method;
			if (TextUtils.isEmpty(param)) {
				// Example: token 3 and param a'b produce
				// javascript:window.WindVane.onSuccess(3,'a\'b'); a null or empty param sends an
				// empty string instead.
				method = String.format("javascript:window.WindVane.onSuccess(%s,'');",methodContext.token);
			} else {
				method = String.format("javascript:window.WindVane.onSuccess(%s,'%s');",methodContext.token,escapeJs(param));
			}
			
			if(methodContext.webview != null) {
				try {
					methodContext.webview.loadUrl(method);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}		
	}
	
	public static void callFailure(Object context,String param){
		if(context instanceof CallMethodContext){			
			CallMethodContext methodContext = (CallMethodContext)context;
			String method;
			if (TextUtils.isEmpty(param)) {
				method = String.format("javascript:window.WindVane.onFailure(%s,'');",methodContext.token);
			} else {
				method = String.format("javascript:window.WindVane.onFailure(%s,'%s');",methodContext.token,escapeJs(param));
			}
			
			if(methodContext.webview != null) {
				try {
					methodContext.webview.loadUrl(method);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}		
	}
	
	public static void callTest(Object context,String url,int duration){
		if(context instanceof CallMethodContext){			
			CallMethodContext methodContext = (CallMethodContext)context;
			
			// JSONObject.quote escapes the url for JSON, and escapeJs then escapes that text again
			// for the single-quoted argument. For example, url x and duration 30 give
			// {"url":"x","duration":"30"}, with the duration sent as a string.
			String param = "{\"url\":"+JSONObject.quote(url) + ",\"duration\":\"" +duration + "\"}";
		
			String method = String.format("javascript:window.WindVane.onSuccess(%s,'%s');",methodContext.token,escapeJs(param));
			
			if(methodContext.webview != null) {
				try {
					methodContext.webview.loadUrl(method);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}		
	}
	
	public static void callTest(Object context,String sn,String status){
		if(context instanceof CallMethodContext){			
			CallMethodContext methodContext = (CallMethodContext)context;
			
			String param = "{\"sn\":"+JSONObject.quote(sn) + ",\"status\":" +JSONObject.quote(status) + "}";
		
			// Unlike the other overload, this JSON is passed as an object literal, without quotes
			// or escapeJs, so the page receives an object rather than a string.
			String method = String.format("javascript:window.WindVane.onSuccess(%s,%s);",methodContext.token,param);

			if(methodContext.webview != null) {
				try {
					methodContext.webview.loadUrl(method);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}		
	}
	
	public static void fireEvent(Object context,String event,String param){
		if(context instanceof CallMethodContext){			
			CallMethodContext methodContext = (CallMethodContext)context;
			String method;
			if (TextUtils.isEmpty(param)) {
				// Events carry no token, so they are not tied to any single bridge call.
				method = String.format("javascript:window.WindVane.fireEvent('%s', '');",escapeJs(event));
			} else {
				method = String.format("javascript:window.WindVane.fireEvent('%s','%s');",escapeJs(event), escapeJs(param));
			}
			
			if(methodContext.webview != null) {
				try {
					methodContext.webview.loadUrl(method);
				} catch (Exception e) {
				}
			}
		}		
	}

	private static String escapeJs(String value) {
		if (value == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder(value.length());
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			switch (c) {
				case '\\': sb.append("\\\\"); break;
				case '\'': sb.append("\\'"); break;
				case '"': sb.append("\\\""); break;
				case '\n': sb.append("\\n"); break;
				case '\r': sb.append("\\r"); break;
				case '\u2028': sb.append("\\u2028"); break;
				case '\u2029': sb.append("\\u2029"); break;
				case '%': sb.append("\\u0025"); break;
				default: sb.append(c); break;
			}
		}
		return sb.toString();
	}

	//分享成功回调JS
	public static void callShareSuccess(Object context) {
		if(context instanceof CallMethodContext){			
			CallMethodContext methodContext = (CallMethodContext)context;
			
			String param = "{\"status\":\"1\"}";
			// Passes the fixed object {"status":"1"} unquoted, so the page receives an object.
			String method = String.format("javascript:window.WindVane.onSuccess(%s,%s);",methodContext.token,param);
			if(methodContext.webview != null) {
				try {
					methodContext.webview.loadUrl(method);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
	
}
