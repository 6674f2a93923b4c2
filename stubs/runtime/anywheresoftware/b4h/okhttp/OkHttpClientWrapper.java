// Stand-in for the B4A OkHttp library: an HTTP client on okhttp3. Replies come back as events on the
// caller's BA, on the main looper: <event>_responsesuccess(response, taskId),
// <event>_responseerror(response, reason, statusCode, taskId) and, from GetAsynchronously,
// <event>_streamfinish(success, taskId).
package anywheresoftware.b4h.okhttp;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import anywheresoftware.b4a.BA;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Credentials;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class OkHttpClientWrapper {
	private OkHttpClient client;
	private String eventName;

	public void Initialize(String eventName) {
		this.eventName = eventName.toLowerCase();
		client = new OkHttpClient();
	}

	public boolean IsInitialized() {
		return client != null;
	}

	/** Raises the event on ba from the main looper. */
	static void raise(BA ba, Object sender, String event, Object... args) {
		ba.raiseEventFromDifferentThread(sender, null, 0, event, false, args);
	}

	/**
	 * Returns nothing and submits every call, unlike the library, whose Execute returns a Boolean
	 * and refuses, returning False, a request whose TaskId is already running.
	 */
	public void Execute(BA ba, OkHttpRequest request, int taskId) {
		run(ba, client, request, taskId);
	}

	/** As Execute; answers a 401 challenge with these credentials (Basic). */
	public void ExecuteCredentials(BA ba, OkHttpRequest request, int taskId, final String user, final String password) {
		// Only Basic credentials are sent here, unlike the library, which also answers a Digest
		// challenge.
		OkHttpClient c = client.newBuilder().authenticator((route, response) -> {
			if (response.request().header("Authorization") != null) return null;
			return response.request().newBuilder().header("Authorization", Credentials.basic(user, password)).build();
		}).build();
		run(ba, c, request, taskId);
	}

	private void run(final BA ba, OkHttpClient c, OkHttpRequest request, final int taskId) {
		c = c.newBuilder().callTimeout(request.timeout, TimeUnit.MILLISECONDS).readTimeout(request.timeout, TimeUnit.MILLISECONDS)
				.connectTimeout(request.timeout, TimeUnit.MILLISECONDS).build();
		c.newCall(request.build()).enqueue(new Callback() {
			public void onFailure(Call call, IOException e) {
				raise(ba, OkHttpClientWrapper.this, eventName + "_responseerror", new OkHttpResponse(null, ""), e.toString(), -1, taskId);
			}

			public void onResponse(Call call, Response response) throws IOException {
				if (response.isSuccessful()) {
					raise(ba, OkHttpClientWrapper.this, eventName + "_responsesuccess", new OkHttpResponse(response, ""), taskId);
				} else {
					String body = response.body() == null ? "" : response.body().string();
					response.close();
					raise(ba, OkHttpClientWrapper.this, eventName + "_responseerror", new OkHttpResponse(null, body), response.message(),
							response.code(), taskId);
				}
			}
		});
	}

	public static class OkHttpRequest {
		private Request.Builder builder;
		private byte[] body;
		private String method;
		private String contentType = "application/x-www-form-urlencoded";
		int timeout = 30000;

		public void InitializeGet(String url) {
			builder = new Request.Builder().url(url);
			method = "GET";
			body = null;
		}

		public void InitializePost2(String url, byte[] data) {
			builder = new Request.Builder().url(url);
			method = "POST";
			body = data;
		}

		public void SetContentType(String contentType) {
			this.contentType = contentType;
		}

		/** Connect, read and whole-call timeout, in milliseconds. */
		public void setTimeout(int ms) {
			timeout = ms;
		}

		Request build() {
			RequestBody b = body == null ? null : RequestBody.create(body, MediaType.parse(contentType));
			return builder.method(method, b).build();
		}
	}

	public static class OkHttpResponse {
		private final Response response;
		private final String errorResponse;

		OkHttpResponse(Response response, String errorResponse) {
			this.response = response;
			this.errorResponse = errorResponse;
		}

		/** The body the server sent with an error status ("" otherwise). */
		public String getErrorResponse() {
			return errorResponse;
		}

		public void Release() {
			if (response != null) response.close();
		}

		/**
		 * Copies the body to output on a background thread, then raises <event>_streamfinish(success,
		 * taskId) on ba; on failure the exception is ba's last exception.
		 */
		public void GetAsynchronously(final BA ba, String eventName, final Object output, final boolean closeOutput, final int taskId) {
			final String event = eventName.toLowerCase() + "_streamfinish";
			new Thread(new Runnable() {
				public void run() {
					OutputStream out = (OutputStream) output;
					Exception error = null;
					try (InputStream in = response.body().byteStream()) {
						byte[] buf = new byte[8192];
						for (int n; (n = in.read(buf)) > 0;) out.write(buf, 0, n);
						out.flush();
						if (closeOutput) out.close();
					} catch (Exception e) {
						error = e;
					} finally {
						response.close();
					}
					if (error != null) ba.setLastException(error);
					raise(ba, OkHttpResponse.this, event, error == null, taskId);
				}
			}).start();
		}
	}
}
