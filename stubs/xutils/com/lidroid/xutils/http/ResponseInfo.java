/* Stand-in for the xUtils 2 ResponseInfo (see HttpUtils): the answer's body. */
package com.lidroid.xutils.http;

public final class ResponseInfo<T> {
	public final T result;

	public ResponseInfo(T result) {
		this.result = result;
	}
}
