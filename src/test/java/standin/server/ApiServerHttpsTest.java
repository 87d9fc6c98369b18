package standin.server;

import static org.junit.Assert.assertTrue;

import java.io.OutputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import javax.net.ssl.HttpsURLConnection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app's token request goes over HTTPS through the proxy (CONNECT, then TLS): it must work under Robolectric's providers. */
@RunWith(RobolectricTestRunner.class)
public class ApiServerHttpsTest {

    @Test
    public void tokenRequestOverHttpsReachesTheServer() throws Exception {
        ApiServer.start();
        HttpsURLConnection c = (HttpsURLConnection) new URL("https://api.service.example/v2/oauth/token").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write("grant_type=client_credentials&client_id=app".getBytes(StandardCharsets.UTF_8));
        }
        String body = new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(body, body.contains("\"status\":0") && body.contains("access_token"));
    }
}
