/*
 * Prepares a form-style request and handles its reply. Each constructor flattens a post entity
 * into string parameters through ParamTable, then registers the response class under the name data
 * with the ReflectiveGson that RabbitRequestManager supplies for the url. An Apache HttpResponse
 * is turned into a Volley Response by its status band; a 2xx body is decoded with the charset from
 * Content-Type. Delivery goes through the two listeners, and cancel clears the success listener,
 * which is also what isCanceled reads. A MIME lookup by path suffix and a blocking download helper
 * sit alongside.
 */
package com.zalbera.rabbit.net.post;

import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalbera.rabbit.net.IRequest;
import com.zalbera.rabbit.net.RabbitRequestManager;
import com.zalbera.rabbit.net.webEntity.WebResult;
import com.zalbera.lib.util.Logger;
import com.zalbera.rabbit.net.json.ReflectiveGson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.StatusLine;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class FileRequest<T> implements IRequest {

    /**
     * Parameter names to string values: filled from the post entity in the constructor, extended
     * by putParam, and read by getKey and getParams.
     */
    public Map<String, String> mparams;
    public String fileField;
    private String url;
    private ReflectiveGson gson;
    private Response.Listener<WebResult<T>> successListener;
    protected Response.ErrorListener errorListener;
    private Set<String> tags = new HashSet<>();
    /**
     * isMustPost measures the delay from this moment, not from the call to setDelayed.
     */
    private long createTime = System.currentTimeMillis();
    private long delayedTime = 0;

    /**
     * Errors go to RabbitRequestManager.errorListener. postEntity must not be null, since its
     * class selects the ParamTable.
     */
    public FileRequest(String url, Object postEntity, String fileField, Class responseCls,
                       Response.Listener<WebResult<T>> listener) {
        this.url = url;
        this.fileField = fileField;
        this.errorListener = RabbitRequestManager.errorListener;
        this.successListener = listener;
        this.gson = RabbitRequestManager.getGson(url);
        gson.registerReflective("data", TypeToken.get(responseCls));
        ParamTable table = ParamTable.get(postEntity.getClass());
        mparams = new HashMap<String, String>();
        table.fullUpParam(mparams, postEntity);
    }

    /**
     * Same as the other constructor, with a caller-supplied error listener; if it is null,
     * deliverError drops errors.
     */
    public FileRequest(String url, Object postEntity, String fileField, Class responseCls,
                       Response.Listener<WebResult<T>> listener, Response.ErrorListener errorListener) {
        this.url = url;
        this.fileField = fileField;
        this.errorListener = errorListener;
        this.successListener = listener;
        this.gson = RabbitRequestManager.getGson(url);
        gson.registerReflective("data", TypeToken.get(responseCls));
        ParamTable table = ParamTable.get(postEntity.getClass());
        mparams = new HashMap<String, String>();
        table.fullUpParam(mparams, postEntity);
    }

    public void putParam(String name, String value) {
        mparams.put(name, value);
    }

    /**
     * Only obj's runtime class is registered under name, so obj must not be null.
     */
    public void registerReflective(String name, Object obj) {
        gson.registerReflective(name, TypeToken.get(obj.getClass()));
    }

    protected Response<WebResult<T>> parseNetworkResponse(HttpResponse response) {
        Response<WebResult<T>> result = null;
        StatusLine statusLine = response.getStatusLine();
        int code = statusLine.getStatusCode();
        // Status bands: 200 to 209 are parsed as success, so 204 reaches the body parser. For 503,
        // the 500 to 509 band gives "service error code:503". Anything else, such as 404 or 302,
        // uses the reason phrase.
        if (code >= 200 && code < 210) {
            result = parseSuccessNetworkResponse(response);
        } else if (code >= 500 && code < 510) {
            result = Response.error(new VolleyError("service error code:" + code));
        } else {
            result = Response.error(new VolleyError(statusLine.getReasonPhrase()));
        }
        return result;
    }

    private Response<WebResult<T>> parseSuccessNetworkResponse(HttpResponse response) {

        Response result = null;
        try {
            // Charset choice, traced: "application/json; charset=utf-8" gives "utf-8", and
            // "application/json" gives UTF-8. With no Content-Type header the charset stays null,
            // and with a header ending in "charset=" it is empty; both fall back to ISO-8859-1.
            String charset = null;
            Header typeHeader = response.getFirstHeader("Content-Type");
            if (typeHeader != null) {
                charset = typeHeader.getValue();
                int pox = charset.lastIndexOf("charset=");
                if (pox != -1) {
                    // pox + 8 skips the eight characters of "charset="; everything after it,
                    // including any later parameters, is taken as the name.
                    charset = charset.substring(pox + 8);
                } else {
                    charset = "UTF-8";
                }
            }
            if (charset == null || charset.length() == 0) {
                charset = "ISO-8859-1";
            }
            String jsonString = EntityUtils.toString(response.getEntity(), charset);
            Logger.error(jsonString);
            WebResult webResult = (WebResult) gson.fromJson(jsonString, WebResult.class);
            // An empty body parses to null and is reported as an error. The success Response
            // carries no cache entry.
            result = webResult == null ? Response.error(new VolleyError("service return null")) : Response.success(webResult, null);
        } catch (UnsupportedEncodingException e) {
            result = Response.error(new ParseError(e));
        } catch (JsonSyntaxException je) {
            result = Response.error(new ParseError(je));
        } catch (IOException e) {
            // Only this branch prints a stack trace; all three branches return a ParseError
            // wrapping the cause.
            e.printStackTrace();
            result = Response.error(new ParseError(e));
        }
        return result;
    }

    @Override
    public void cancel() {
        // Only the success listener is cleared, so errors can still reach errorListener;
        // isCanceled reports true from here on.
        successListener = null;
    }

    @Override
    public void setDelayed(long delayed) {
        this.delayedTime = delayed;
    }

    @Override
    public boolean isMustPost() {
        // Example: after setDelayed(500), a check 200 ms after construction returns false and one
        // at 500 ms returns true. The default delay of 0 makes it true at once.
        return (System.currentTimeMillis() - createTime) >= delayedTime;
    }

    @Override
    public String getKey() {
        // The key is the url followed by name=value& for each parameter, in HashMap iteration
        // order.
        StringBuilder sb = new StringBuilder(url);
        Set<Map.Entry<String, String>> entrys = mparams.entrySet();
        for (Map.Entry<String, String> entry : entrys) {
            sb.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
        }
        return sb.toString();
    }

    @Override
    public void putTag(String tag) {
        tags.add(tag);
    }

    @Override
    public boolean containTag(String tag) {
        return tags.contains(tag);
    }

    @Override
    public boolean isCanceled() {
        return successListener == null;
    }

    public String getUrl() {
        return url;
    }

    public void deliverError(VolleyError error) {
        if (errorListener != null) {
            errorListener.onErrorResponse(error);
        }
    }

    /**
     * Nothing is delivered after cancel; otherwise RabbitRequestManager.runningSuccess runs before
     * the listener.
     */
    public void deliverResponse(WebResult<T> response) {
        if (successListener != null) {
            RabbitRequestManager.runningSuccess();
            successListener.onResponse(response);
        }
    }

    protected List<NameValuePair> getParams() {
        List<NameValuePair> pairs = new ArrayList<NameValuePair>(mparams.size());
        Set<String> keySet = mparams.keySet();
        for (String name : keySet) {
            pairs.add(new BasicNameValuePair(name, mparams.get(name)));
        }
        return pairs;
    }

    /**
     * Matches the trailing letters of path with no dot check, so "photo.jpg" and a bare "xjpg"
     * both give image/jpeg. The bmp test excludes wbmp because "a.wbmp" also ends with bmp; it
     * falls through to the wbmp branch. Paths that match no branch, including an empty one, give
     * application/octet-stream.
     */
    protected String getMimeType(String path) {
        String fileType = "";
        if (path.endsWith("jpg") || path.endsWith("jpeg")) {
            fileType = "image/jpeg";
        } else if (path.endsWith("bt")) {
            fileType = "application/zalbera-file";
        } else if (path.endsWith("png")) {
            fileType = "image/png";
        } else if (path.endsWith("gif")) {
            fileType = "image/gif";
        } else if (path.endsWith("bmp") && !path.endsWith("wbmp")) {
            fileType = "image/bmp";
        } else if (path.endsWith("tif") || path.endsWith("tiff")) {
            fileType = "image/tiff";
        } else if (path.endsWith("wbmp")) {
            fileType = "image/vnd.wap.wbmp";
        } else if (path.endsWith("rgb")) {
            fileType = "image/x-rgb";
        } else {
            fileType = "application/octet-stream";
        }
        return fileType;
    }

    /**
     * Blocking download of strUrl into the file at path. It returns true only when the status is
     * 200 and the whole body was copied; exceptions are printed and yield false. The nested
     * finally blocks close the file, then the input stream, and then disconnect.
     */
    public static boolean downLoadFile(String strUrl, String path) {
        boolean isSuccess = false;
        try {
            URL url = new URL(strUrl);
            HttpURLConnection urlConn = (HttpURLConnection) url.openConnection();
            try {
                urlConn.connect();
                InputStream is = urlConn.getInputStream();
                try {
                    if (urlConn.getResponseCode() == 200) {
                        // Copies in 64-byte chunks until read returns 0 or -1.
                        byte[] data = new byte[64];
                        int count = -1;
                        FileOutputStream os = new FileOutputStream(path);
                        try {
                            while ((count = is.read(data, 0, data.length)) > 0) {
                                os.write(data, 0, count);
                            }
                            os.flush();
                        } finally {
                            os.close();
                        }
                        isSuccess = true;
                    }
                } finally {
                    is.close();
                }
            } finally {
                urlConn.disconnect();
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return isSuccess;
    }
}
