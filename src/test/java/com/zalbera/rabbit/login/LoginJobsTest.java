package com.zalbera.rabbit.login;

import static com.zalbera.rabbit.Screens.await;
import static com.zalbera.rabbit.Screens.open;
import static com.zalbera.rabbit.Screens.openStarted;
import static com.zalbera.rabbit.Screens.started;
import static com.zalbera.rabbit.Screens.tap;
import static com.zalbera.rabbit.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v7.app.AlertDialog;
import android.widget.AutoCompleteTextView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalbera.rabbit.R;
import com.zalbera.rabbit.RabbitActivity;
import com.zalbera.rabbit.Rider;
import com.zalbera.rabbit.db.RabbitDb;
import com.zalbera.rabbit.login.helper.SessionManager;
import com.zalbera.rabbit.login.widget.NumberPicker;
import com.zalbera.rabbit.setting.PushActivity;
import com.zalbera.rabbit.setting.SettingActivity;
import com.zalbera.rabbit.start.StartActivity;
import com.zalbera.rabbit.util.PrefsStore;
import com.zalbera.rabbit.wxapi.WXEntryActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.server.ApiServer;

/** Login, registration and account jobs through their screens against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

    private static ApiServer server;

    @BeforeClass
    public static void startServer() {
        server = Rider.server();
    }

    private static String loginAs(String account, String password) throws InterruptedException {
        Rider.logIn(account, password);
        await(() -> !PrefsStore.isRtIdEmpty());
        return PrefsStore.getRtId();
    }

    /** Asks the server for the signed-in rider, as the app's token names it. */
    private static String currentUserJson() throws Exception {
        return Rider.post(RabbitDb.getAccessToken(), "/v2/user/current").toString();
    }

    @Test
    public void registersByPhoneLogsOutAndLogsInWithThePassword() throws Exception {
        String phone = Rider.phone();
        String nick = "Rider" + phone.substring(7);
        RegisterActivity reg = open(RegisterActivity.class, null);
        type(reg, R.id.tv_phone_number, phone);
        tap(reg.findViewById(R.id.send_code_btn));
        await(() -> server.verifyCode(phone) != null);
        await(() -> !reg.findViewById(R.id.send_code_btn).isClickable());
        type(reg, R.id.password_edit, "secret1");
        type(reg, R.id.code_edit, server.verifyCode(phone));
        tap(reg.findViewById(R.id.register_btn));
        Intent intent = started(NextRegisterActivity.class);
        assertEquals(4, intent.getIntExtra("type", 0));
        String id = PrefsStore.getRtId();
        NextRegisterActivity next = open(NextRegisterActivity.class, intent);
        type(next, R.id.act_register_name_edit, nick);
        tap(next.findViewById(R.id.act_register_next_btn));
        started(EndRegisterActivity.class);
        assertTrue(currentUserJson().contains("\"username\":\"" + nick + "\""));

        SettingActivity settings = open(SettingActivity.class, null);
        tap(settings.findViewById(R.id.act_setting_loginout));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(1, started(StartActivity.class).getIntExtra("activity_clear", 0));
        assertTrue(PrefsStore.isRtIdEmpty());

        assertEquals(id, loginAs(phone, "secret1"));
        started(EndRegisterActivity.class);
    }

    @Test
    public void wrongPasswordAndEmptyFieldShowTheCodesMessages() throws Exception {
        CommonLoginActivity login = open(CommonLoginActivity.class, null);
        tap(login.findViewById(R.id.login_btn));
        assertEquals(login.getString(R.string.email_empty), ShadowToast.getTextOfLatestToast());

        String phone = Rider.phone();
        server.createUser(phone, "right-pass", "rider" + phone);
        type(login, R.id.email_edit, phone);
        type(login, R.id.password_edit, "wrong-pass");
        tap(login.findViewById(R.id.login_btn));
        await(() -> "wrong account or password".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(PrefsStore.isRtIdEmpty());
    }

    @Test
    public void unknownThirdPartyAccountLeadsToRegistrationAndTheReturningRiderToIt() throws Exception {
        for (int button : new int[]{R.id.weixin, R.id.weibo}) {
            thirdPartyLogin(button);
            completeThirdPartyForm();
            String id = PrefsStore.getRtId();
            thirdPartyLogin(button);
            await(() -> id.equals(PrefsStore.getRtId()));
        }

        // QQ, from the register screen's window (the QQ helper wants QQ installed).
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(qq);
        RegisterActivity register = open(RegisterActivity.class, null);
        tap(register.findViewById(R.id.bottom_btn));
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.qq).performClick();
        completeThirdPartyForm();
    }

    /** Signs out, then in through the provider's button on the login screen (WeChat answers through WXEntryActivity). */
    private static void thirdPartyLogin(int button) throws InterruptedException {
        SessionManager.logoutToStart();
        tap(open(CommonLoginActivity.class, null).findViewById(button));
        if (button == R.id.weixin) openStarted(WXEntryActivity.class);
    }

    /** The form a third-party rider new to the server gets: the provider's nickname, then on. */
    private static void completeThirdPartyForm() throws InterruptedException {
        Intent next = started(NextRegisterActivity.class);
        assertEquals(2, next.getIntExtra("type", 0));
        NextRegisterActivity form = open(NextRegisterActivity.class, next);
        TextView name = form.findViewById(R.id.act_register_name_edit);
        await(() -> name.getText().length() > 0);
        tap(form.findViewById(R.id.act_register_next_btn));
        started(EndRegisterActivity.class);
    }

    @Test
    public void firstLoginProfileIsSavedAndTheMailIsSuggestedNextTime() throws Exception {
        String mail = "rider" + Rider.phone() + "@mail.example";
        server.createUser(mail, "secret1", "rider");
        loginAs(mail, "secret1");
        EndRegisterActivity end = openStarted(EndRegisterActivity.class);
        tap(end.findViewById(R.id.age_view));
        PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((NumberPicker) picker.getContentView().findViewById(R.id.hourpicker)).setValue(33);
        picker.getContentView().findViewById(R.id.board_other_common_confirm).performClick();
        tap(end.findViewById(R.id.complete_btn));
        started(RabbitActivity.class);
        assertTrue(currentUserJson().contains("\"age\":33"));

        AutoCompleteTextView account = open(CommonLoginActivity.class, null)
                .findViewById(R.id.email_edit);
        assertEquals(mail, account.getAdapter().getItem(0));
    }

    @Test
    public void forgottenPasswordIsResetByPhoneOrMailAndTheNewOneLogsIn() throws Exception {
        String phone = Rider.phone();
        String id = server.createUser(phone, "old-pass", "rider" + phone);
        tap(open(CommonLoginActivity.class, null).findViewById(R.id.bottom_btn));
        FindPassActivity find = openStarted(FindPassActivity.class);
        type(find, R.id.email_edit, phone);
        tap(find.findViewById(R.id.bottom_btn));
        MobilePassActivity reset = openStarted(MobilePassActivity.class);
        type(reset, R.id.code_edit, server.verifyCode(phone));
        type(reset, R.id.password_edit, "new-pass");
        tap(reset.findViewById(R.id.complete_btn));
        await(reset::isFinishing);
        assertEquals(99, shadowOf(reset).getResultCode());
        assertEquals(id, loginAs(phone, "new-pass"));

        // By mail the server mails a reset; the last screen closes the flow with 99.
        String mail = "lost" + phone + "@mail.example";
        server.createUser(mail, "old-pass", "lost" + phone);
        find = open(FindPassActivity.class, null);
        type(find, R.id.email_edit, mail);
        tap(find.findViewById(R.id.bottom_btn));
        Activity last = openStarted(FindPassFinalActivity.class);
        assertNotNull(server.verifyCode(mail));
        tap(last.findViewById(R.id.complete_btn));
        assertEquals(99, shadowOf(last).getResultCode());
    }

    @Test
    public void expiredTokenIsRenewedAndExpiredSessionLogsOut() throws Exception {
        String phone = Rider.phone();
        server.createUser(phone, "secret1", "rider" + phone);
        loginAs(phone, "secret1");
        String token = RabbitDb.getAccessToken();
        server.expireTokens(false);
        PushActivity push = open(PushActivity.class, null);
        tap(push.findViewById(R.id.switch_comment));
        await(() -> !token.equals(RabbitDb.getAccessToken()));
        await(() -> {
            try {
                return currentUserJson().contains("\"comment\":0");
            } catch (Exception e) {
                return false;
            }
        });

        server.expireTokens(true);
        tap(push.findViewById(R.id.switch_team));
        assertEquals(1, started(StartActivity.class).getIntExtra("activity_clear", 0));
        assertTrue(PrefsStore.isRtIdEmpty());
    }
}
