package com.zalbera.rabbit.net.request;

import android.text.TextUtils;

import com.android.volley.Response;
import com.zalbera.rabbit.net.NetConfig;
import com.zalbera.rabbit.task.TaskPool;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClientBuilder;

import java.io.File;
import java.io.IOException;
import java.util.Map;

/**
 * Sends an ApiRequest as a multipart POST: each param named by a key of the request is a file path
 * sent as a file part of that name, the others are text parts. Blocks; the result is delivered on
 * the main thread.
 */
public class RequestSender {

	public static void send(ApiRequest request) {
		CloseableHttpClient client = HttpClientBuilder.create().useSystemProperties().build();
		try {
			HttpPost post = new HttpPost(request.getUrl());
			post.setHeader("zalbera-version", NetConfig.version);
			post.setHeader("zalbera-channel", "android");
			MultipartEntityBuilder builder = MultipartEntityBuilder.create();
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
						builder.addBinaryBody(entry.getKey(), file);
					}
				} else if (value != null) {
					builder.addTextBody(entry.getKey(), value, ContentType.create("text/plain", "UTF-8"));
				}
			}
			post.setEntity(builder.build());
			HttpResponse httpResponse = client.execute(post);
			Response response = request.parseResponse(httpResponse);
			TaskPool.postToMain(new DeliverResponseTask(response, request));
		} catch (Exception e) {
			TaskPool.postToMain(new DeliverErrorThrowableTask(request, e));
		} finally {
			try {
				client.close();
			} catch (IOException ignored) {
			}
		}
	}
}
