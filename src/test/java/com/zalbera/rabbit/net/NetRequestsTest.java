package com.zalbera.rabbit.net;

import static com.zalbera.rabbit.Screens.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.zalbera.rabbit.Rider;
import com.zalbera.rabbit.login.model.Avatar;
import com.zalbera.rabbit.net.api.UserApi;
import com.zalbera.rabbit.net.api.UserApi2;
import com.zalbera.rabbit.net.webEntity.UserResult;
import com.zalbera.rabbit.net.webEntity.WebResult;
import com.zalbera.rabbit.util.PrefsStore;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import standin.server.ApiServer;

/** The request queues against the stand-in server: typed replies, token renewal with retry, uploads. */
@RunWith(RobolectricTestRunner.class)
public class NetRequestsTest {

    private static ApiServer server;

    @BeforeClass
    public static void startServer() {
        server = Rider.server();
    }

    @Test
    public void staleTokenIsRenewedAndTheRequestRetriedWithItsTypedData() throws Exception {
        String id = server.createUser("net" + System.nanoTime() + "@example.com", "pass1", "netrider" + id());
        PrefsStore.setAccessToken("stale");
        Object[] got = new Object[1];
        UserApi2.fetchUserById(id, "net", "stale", r -> got[0] = r, null);
        await(() -> got[0] != null);

        WebResult<UserResult> result = (WebResult<UserResult>) got[0];
        assertEquals(0, result.getStatus());
        assertTrue(result.getData().getUser().getUsername().startsWith("netrider"));
        assertNotEquals("stale", PrefsStore.getAccessToken());
        assertTrue(!PrefsStore.getAccessToken().isEmpty());
    }

    @Test
    public void oldQueueLogsInAfterRenewalAndUploadsAnAvatarAsMultipart() throws Exception {
        String account = Rider.phone();
        server.createUser(account, "pass2", "uploader" + id());
        PrefsStore.setAccessToken("stale");
        Object[] login = new Object[1];
        UserApi.login(account, "net", "pass2", r -> login[0] = r, null);
        await(() -> login[0] != null);
        UserResult user = ((WebResult<UserResult>) login[0]).getData();
        assertTrue(user.getUser().getUsername().startsWith("uploader"));
        String token = user.getToken().getAccess_token();

        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "avatar.png");
        byte[] bytes = {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 1, 2, 3, 4};
        Files.write(picture.toPath(), bytes);
        Object[] uploaded = new Object[1];
        UserApi.uploadAvatar(token, picture.getPath(), "net", r -> uploaded[0] = r, null);
        await(() -> uploaded[0] != null);

        WebResult<Avatar> avatar = (WebResult<Avatar>) uploaded[0];
        assertEquals(0, avatar.getStatus());
        try (InputStream in = new URL(avatar.getData().getAvatar()).openStream()) {
            assertArrayEquals(bytes, in.readAllBytes());
        }
    }

    private static String id() {
        return Long.toString(System.nanoTime() % 100000);
    }
}
