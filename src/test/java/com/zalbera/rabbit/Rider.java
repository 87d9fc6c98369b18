package com.zalbera.rabbit;

import static com.zalbera.rabbit.Screens.await;
import static com.zalbera.rabbit.Screens.open;
import static com.zalbera.rabbit.Screens.tap;
import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zalbera.rabbit.login.CommonLoginActivity;
import com.zalbera.rabbit.util.PrefsStore;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import standin.server.ApiServer;

/** A rider on the stand-in server for the job tests; new riders, signing in, calls as a rider. */
public final class Rider {
    public static final String PASSWORD = "secret1";
    private static int count;

    public final String id;
    public final String account;
    public final String name;
    /** A signed-in session of the rider's, issued by the server. */
    public final String token;

    private Rider(String id, String account, String name) {
        this.id = id;
        this.account = account;
        this.name = name;
        this.token = server().issueTokens(id)[0];
    }

    /** The stand-in server of this test sandbox, started once; the JVM's proxy points at it. */
    public static ApiServer server() {
        return ApiServer.start();
    }

    /** A phone number no other rider of this run has (the server outlives each test). */
    public static String phone() {
        return "135" + String.format("%08d", ++count);
    }

    /** A new rider with a phone account and the password {@link #PASSWORD}. */
    public static Rider named(String name) {
        String phone = phone();
        return new Rider(server().createUser(phone, PASSWORD, name), phone, name);
    }

    /** Opens the login screen and logs in with the account and password (no waiting). */
    public static CommonLoginActivity logIn(String account, String password) {
        CommonLoginActivity login = open(CommonLoginActivity.class, null);
        ((TextView) login.findViewById(R.id.email_edit)).setText(account);
        ((TextView) login.findViewById(R.id.password_edit)).setText(password);
        tap(login.findViewById(R.id.login_btn));
        return login;
    }

    /** The rider, returning (guide and help seen before), signs in through the login screen. */
    public CommonLoginActivity signIn() throws InterruptedException {
        PrefsStore.setFirstLaunch(false);
        PrefsStore.setFirstMainUse(false);
        CommonLoginActivity login = logIn(account, PASSWORD);
        await(() -> id.equals(PrefsStore.getRtId()));
        return login;
    }

    /** The server's whole answer to a form POST made with the token. */
    public static JsonObject post(String token, String path, String... params) throws Exception {
        StringBuilder body = new StringBuilder("access_token=" + token);
        for (int i = 0; i < params.length; i += 2) {
            body.append('&').append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL("http://api.ride.example" + path).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        return answer(c);
    }

    /** A multipart upload as the rider: one field and one file; gives the answer's data. */
    public static JsonElement upload(String token, String path, String field, String value, String file, byte[] data) throws Exception {
        String b = "----up" + System.nanoTime();
        HttpURLConnection c = (HttpURLConnection) new URL("http://api.ridelog.example" + path + "?access_token=" + token).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + b);
        try (OutputStream out = c.getOutputStream()) {
            out.write(("--" + b + "\r\nContent-Disposition: form-data; name=\"" + field + "\"\r\n\r\n" + value + "\r\n--" + b
                    + "\r\nContent-Disposition: form-data; name=\"" + file + "\"; filename=\"" + file + "\"\r\n"
                    + "Content-Type: application/octet-stream\r\n\r\n").getBytes(StandardCharsets.UTF_8));
            out.write(data);
            out.write(("\r\n--" + b + "--\r\n").getBytes(StandardCharsets.UTF_8));
        }
        JsonObject o = answer(c);
        assertEquals(o.toString(), 0, o.get("status").getAsInt());
        return o.get("data");
    }

    /** A ride of the given length uploaded for the rider now. */
    public static void ride(String token, long meters) throws Exception {
        upload(token, "/v2/track", "wholeDis", "" + meters, "file", "ride".getBytes(StandardCharsets.UTF_8));
    }

    /** The server's whole answer on the connection. */
    private static JsonObject answer(HttpURLConnection c) throws Exception {
        try (InputStream in = c.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    /** A call that must succeed; gives the answer's data. */
    public static JsonElement call(String token, String path, String... params) throws Exception {
        JsonObject o = post(token, path, params);
        assertEquals(o.toString(), 0, o.get("status").getAsInt());
        return o.get("data");
    }
}
