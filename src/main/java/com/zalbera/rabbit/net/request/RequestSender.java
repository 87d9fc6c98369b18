package com.zalbera.rabbit.net.request;

import android.text.TextUtils;

import com.android.volley.Response;
import com.zalbera.rabbit.net.NetCode;
import com.zalbera.rabbit.net.NetConfig;
import com.zalbera.rabbit.task.TaskPool;

import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.message.BasicHttpResponse;
import org.apache.http.message.BasicStatusLine;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * Sends an ApiRequest as a multipart POST: each param named by a key of the request is a file path
 * sent as a file part of that name, the others are text parts. Blocks; the result is delivered on
 * the main thread.
 */
public class RequestSender {

	public static void send(ApiRequest request) {
		Map<String, String> texts = new HashMap<String, String>();
		Map<String, File> files = new HashMap<String, File>();
		Map<String, String> params = request.getParams();
		for (Map.Entry<String, String> entry : params.entrySet()) {
			String value = entry.getValue();
			if (request.getKeyList().contains(entry.getKey())) {
				if (!TextUtils.isEmpty(value)) {
					File file = new File(value);
					if (!file.exists()) {
						TaskPool.postToMain(new DeliverErrorMessageTask(request, "file not found: " + value));
						return;
					}
					files.put(entry.getKey(), file);
				}
			} else if (value != null) {
				texts.put(entry.getKey(), value);
			}
		}
		try {
			HttpResponse httpResponse = postMultipart(request.getUrl(), texts, files, "application/octet-stream");
			Response response = request.parseResponse(httpResponse);
			TaskPool.postToMain(new DeliverResponseTask(response, request));
		} catch (IOException e) {
			TaskPool.postToMain(new DeliverErrorThrowableTask(request, e));
		}
	}

	/**
	 * Posts texts and files as multipart/form-data with the app's headers and returns the reply as
	 * an org.apache.http response, for the requests' own parsing.
	 */
	public static HttpResponse postMultipart(String url, Map<String, String> texts, Map<String, File> files,
			String fileType) throws IOException {
		String boundary = "----zalbera" + System.currentTimeMillis();
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
		conn.setConnectTimeout(NetCode.SOCKET_TIMEOUT);
		conn.setReadTimeout(NetCode.SOCKET_TIMEOUT);
		conn.setDoOutput(true);
		conn.setRequestMethod("POST");
		conn.setRequestProperty("zalbera-version", NetConfig.version);
		conn.setRequestProperty("zalbera-channel", NetCode.HEAD_CHANNEL);
		conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
		OutputStream out = conn.getOutputStream();
		for (Map.Entry<String, String> entry : texts.entrySet()) {
			out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey()
					+ "\"\r\nContent-Type: text/plain; charset=UTF-8\r\n\r\n").getBytes(NetCode.UTF8));
			out.write(entry.getValue().getBytes(NetCode.UTF8));
			out.write("\r\n".getBytes(NetCode.UTF8));
		}
		for (Map.Entry<String, File> entry : files.entrySet()) {
			out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey()
					+ "\"; filename=\"" + entry.getValue().getName() + "\"\r\nContent-Type: " + fileType
					+ "\r\n\r\n").getBytes(NetCode.UTF8));
			InputStream in = new FileInputStream(entry.getValue());
			try {
				copy(in, out);
			} finally {
				in.close();
			}
			out.write("\r\n".getBytes(NetCode.UTF8));
		}
		out.write(("--" + boundary + "--\r\n").getBytes(NetCode.UTF8));
		out.close();

		int code = conn.getResponseCode();
		InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		if (in != null) {
			copy(in, body);
			in.close();
		}
		BasicHttpResponse response = new BasicHttpResponse(
				new BasicStatusLine(HttpVersion.HTTP_1_1, code, conn.getResponseMessage()));
		if (conn.getContentType() != null) {
			response.setHeader("Content-Type", conn.getContentType());
		}
		response.setEntity(new ByteArrayEntity(body.toByteArray()));
		return response;
		} finally {
			conn.disconnect();
		}
	}

	private static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buffer = new byte[8192];
		int len;
		while ((len = in.read(buffer)) > 0) {
			out.write(buffer, 0, len);
		}
	}
}
