/*
 * Runs update-related HTTP calls on one shared OkHttp client: checkNewApk fetches update info as a
 * string, and downloadApk streams a file to disk while reporting progress. Both enqueue their
 * call, so every callback except onBefore runs on an OkHttp worker thread, not the caller's.
 * downloadApk stores the target folder and file name in fields that parseNetworkResponse reads
 * when the response arrives, so one instance serves one download at a time.
 */
package com.lorvelia.tubroker.apkupdate;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.Util;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSource;
import okio.Okio;
import okio.Sink;
import okio.Source;

/**
 * http
 */

public class TUpdateHttpManager {

	/**
	 * Static, so all instances share one connection pool and dispatcher.
	 */
	private static OkHttpClient client = new OkHttpClient();

	public void downloadApk(String updateUrl,
							final String destFileDir,
							final String filename,
							final FileCallback callback) {
		// Kept in fields because parseNetworkResponse reads them later on the response thread.
		this.destFileDir = destFileDir;
		this.filename = filename;
		if (callback != null) {
			// Runs synchronously on the calling thread, before the request is built.
			callback.onBefore();
		}
		Request.Builder builder = new Request.Builder().
				url(updateUrl);
		Request request = builder.build();
		client.newCall(request).enqueue(new okhttp3.Callback() {

			@Override
			public void onFailure(Call call, IOException e) {
				if (callback != null) {
					callback.onError(e.getMessage());
				}
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				if (callback != null) {
					// 非 2xx 的回应（如 404 页面）不是安装包
					if (!response.isSuccessful()) {
						// Releases the body first; the status code is still readable after
						// closing.
						response.close();
						callback.onError("下载失败(" + response.code() + ")");
						return;
					}
					File result;
					try {
						result = parseNetworkResponse(response, callback);
					} catch (IOException e) {
						// 下载中途断开：报失败，不当作下载完成
						callback.onError(e.getMessage());
						return;
					}
					// Reached only after writeAll and flush returned without an exception.
					callback.onResponse(result);
				}
			}
		});
	}

	private String destFileDir;
	private String filename;

	private File parseNetworkResponse(Response response, final FileCallback callback) throws IOException {
		// The mkdirs result is not checked; a folder that cannot be made shows up as an
		// IOException when the sink opens.
		File dir = new File(destFileDir);
		if (!dir.exists()) {
			dir.mkdirs();
		}

		File file = new File(dir, filename);
		Sink sink = Okio.sink(file);
		Source source = Okio.source(response.body().byteStream());
		final long totalSize = response.body().contentLength();
		BufferedSink bufferedSink = Okio.buffer(sink);
		try {
			bufferedSink.writeAll(new ForwardingSource(source) {
				long sum = 0;
				int oldRate = 0;

				@Override
				public long read(Buffer sink, long byteCount) throws IOException {
					long bytesRead = super.read(sink, byteCount);
					if (bytesRead != -1) {
						sum = sum + bytesRead;
						// Whole percent received, rounded: after 2,560 of 10,240 bytes,
						// 2560/10240*100 = 25, so onProgress gets 0.25 and the total.
						int rate = Math.round(sum * 1.0f / totalSize * 100);
						// Reports only when the rounded percent changes, so there is at most one
						// call per percent step however many chunks arrive.
						if (oldRate != rate && callback != null) {
							callback.onProgress(rate * 1.0f / 100, totalSize);
							oldRate = rate;
						}
					}
					return bytesRead;
				}
			});
			// Pushes bytes still held in the buffer to the file before the raw sink is closed.
			bufferedSink.flush();
		} finally {
			// On an exception the partly written file is left on disk.
			Util.closeQuietly(sink);
			Util.closeQuietly(source);
		}
		return file;
	}


	/**
	 * 获取更新接口
	 */
	public void checkNewApk(String requestUrl, Map<String, String> params, final Callback
			callback) {

		Request.Builder builder = new Request.Builder().
				url(requestUrl);
		if (params != null) {
			// 参数作为 query 参数发出
			HttpUrl.Builder urlBuilder = builder.build().url().newBuilder();
			for (Map.Entry<String, String> entry : params.entrySet()) {
				urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
			}
			builder.url(urlBuilder.build());
		}
		Request request = builder.build();

		client.newCall(request).enqueue(new okhttp3.Callback() {

			@Override
			public void onFailure(Call call, IOException e) {
				if (callback != null) {
					callback.onFailed(e.getMessage());
				}
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				if (callback != null) {
					// The body is read in full whatever the status code, so error pages also reach
					// onResponse as text.
					String body = response.body().string();
					callback.onResponse(body);
				}
			}
		});
	}


	/**
	 * 下载请求
	 */
	public interface FileCallback {

		/**
		 * 请求之前
		 */
		public void onBefore();

		/**
		 * 下载中进度条更新
		 */
		public void onProgress(float progress, long total);

		/**
		 * 下载失败
		 */
		public void onError(String errorMsg);

		/**
		 * 下载完成
		 */
		public void onResponse(File file);

	}

	/**
	 * 网络回调Callback
	 */
	public interface Callback {

		/**
		 * response
		 */
		public void onResponse(String content);

		/**
		 * 网络失败
		 */
		public void onFailed(String errorMsg);

	}
}
