package com.zalbera.rabbit.net.post;

import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalbera.rabbit.net.request.RequestSender;
import com.zalbera.rabbit.net.webEntity.WebResult;
import com.zalbera.rabbit.task.TaskPool;

import org.apache.http.NameValuePair;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Sends a FileRequest as a multipart POST: the param named by fileField is a file path sent as a
 * file part, the others are text parts. Blocks; the result is delivered on the main thread.
 */
public class FileUnloadHelper {

    public static void uploadFile(final FileRequest request) {
        Response<WebResult> response;
        Map<String, String> texts = new HashMap<String, String>();
        Map<String, File> files = new HashMap<String, File>();
        String fileType = "application/octet-stream";
        for (Object item : request.getParams()) {
            NameValuePair pair = (NameValuePair) item;
            if (pair.getName().equals(request.fileField)) {
                if (!TextUtils.isEmpty(pair.getValue())) {
                    files.put(pair.getName(), new File(pair.getValue()));
                    fileType = request.getMimeType(pair.getValue());
                }
            } else if (pair.getValue() != null) {
                texts.put(pair.getName(), pair.getValue());
            }
        }
        try {
            response = request.parseNetworkResponse(RequestSender.postMultipart(request.getUrl(), texts, files, fileType));
        } catch (IOException e) {
            response = Response.error(new VolleyError(e));
        }
        final Response<WebResult> result = response;
        TaskPool.postToMain(new Runnable() {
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
