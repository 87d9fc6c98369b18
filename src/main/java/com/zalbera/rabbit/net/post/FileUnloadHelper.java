package com.zalbera.rabbit.net.post;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalbera.rabbit.net.NetCode;
import com.zalbera.rabbit.net.webEntity.WebResult;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClientBuilder;

import java.io.File;

/**
 * Sends a FileRequest as a multipart POST: the param named by fileField is a file path sent as a
 * file part, the others are text parts. Blocks; the result is delivered on the main thread.
 */
public class FileUnloadHelper {

    public static void uploadFile(final FileRequest request) {
        Response<WebResult> response;
        CloseableHttpClient client = HttpClientBuilder.create().useSystemProperties().build();
        try {
            HttpPost post = new HttpPost(request.getUrl());
            post.setHeader("zalbera-version", NetCode.HEAD_VERSION);
            post.setHeader("zalbera-channel", NetCode.HEAD_CHANNEL);
            MultipartEntityBuilder builder = MultipartEntityBuilder.create();
            for (Object item : request.getParams()) {
                NameValuePair pair = (NameValuePair) item;
                String value = pair.getValue();
                if (pair.getName().equals(request.fileField)) {
                    if (!TextUtils.isEmpty(value)) {
                        builder.addBinaryBody(pair.getName(), new File(value),
                                ContentType.create(request.getMimeType(value)), new File(value).getName());
                    }
                } else if (value != null) {
                    builder.addTextBody(pair.getName(), value, ContentType.create("text/plain", NetCode.UTF8));
                }
            }
            post.setEntity(builder.build());
            HttpResponse httpResponse = client.execute(post);
            response = request.parseNetworkResponse(httpResponse);
            client.close();
        } catch (Exception e) {
            response = Response.error(new VolleyError(e));
        }
        final Response<WebResult> result = response;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (result != null && result.isSuccess()) {
                    request.deliverResponse(result.result);
                } else {
                    request.deliverError(result == null ? new VolleyError("no Response") : result.error);
                }
            }
        });
    }
}
