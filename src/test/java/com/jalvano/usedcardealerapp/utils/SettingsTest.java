/*
 * Robolectric tests of the settings screens: the update check behind the version row, the download
 * service and its notifications, version comparison, logout and the message switches. Each test
 * starts from a fresh back end with a logged-in user, and teardown sets the offered version back
 * to 1.0.0, the version the screen shows for the app. Update tests click through the offer dialog,
 * run UpdateService on the started intent themselves, and read the result from the notification
 * text. Where the answer comes later, they wait with await instead of asserting at once.
 */
package com.jalvano.usedcardealerapp.utils;

import static com.jalvano.usedcardealerapp.BackEnd.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.widget.Switch;
import android.widget.TextView;

import com.jalvano.usedcardealerapp.BackEnd;
import com.jalvano.usedcardealerapp.LoginTest;
import com.jalvano.usedcardealerapp.R;
import com.jalvano.usedcardealerapp.model.Android;
import com.jalvano.usedcardealerapp.model.AppVersionData;
import com.jalvano.usedcardealerapp.service.UpdateService;
import com.jalvano.usedcardealerapp.ui.activity.login.LoginActivity;
import com.jalvano.usedcardealerapp.ui.activity.my.MessageSettingActivity;
import com.jalvano.usedcardealerapp.ui.activity.my.SettingActivity;
import com.orhanobut.hawk.Hawk;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import cn.jpush.android.api.JPushInterface;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Before
    public void setUp() {
        BackEnd.freshServer();
        LoginTest.logIn();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @After
    public void tearDown() {
        BackEnd.server().setVersion("1.0.0", 0);
    }

    /**
     * Looks up the notification posted with R.layout.notification_item as its id and returns its
     * main text, or null when none is posted. A posted notification without text gives the string
     * "null", since String.valueOf treats a null CharSequence as an Object.
     */
    private static String latestNotificationText() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getNotification(R.layout.notification_item);
        return notification == null ? null : String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TEXT));
    }

    private static void runUpdateService(Intent intent) {
        // Flags 0 and start id 1 hand the intent to onStartCommand, which Robolectric does not do
        // on its own for a service the app only started.
        Robolectric.buildService(UpdateService.class, intent).create().startCommand(0, 1);
    }

    @Test
    public void newerVersionIsOfferedAndDownloadedToAFile() throws Exception {
        BackEnd.server().setVersion("1.1.0", 0);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("v1.0.0", ((TextView) settings.findViewById(R.id.txt_version)).getText().toString());
        settings.findViewById(R.id.ll_version).performClick();
        // The offer dialog appears only after the version check answers, so the test polls until a
        // dialog is showing.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) offer.findViewById(R.id.dialog_txt_content)).getText().toString().contains("v1.1.0更新"));
        offer.findViewById(R.id.txt_sure).performClick();

        // Clicking confirm must have started UpdateService; its intent is taken from the queue of
        // started services and run here.
        Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(UpdateService.class.getName(), download.getComponent().getClassName());
        runUpdateService(download);
        await(() -> "下载完成".equals(latestNotificationText()));
        // The saved file must hold exactly the bytes the back end served for the offered version,
        // "apk 1.1.0".
        assertEquals("apk 1.1.0", new String(Files.readAllBytes(FileUtil.updateFile.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void aDownloadServiceRestartedWithoutItsIntentStops() {
        UpdateService service = Robolectric.buildService(UpdateService.class).create().get();
        // A null intent is what Android passes when it restarts a sticky service after its process
        // died; the service must then stop itself.
        service.onStartCommand(null, 0, 2);
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void currentVersionSaysSoAndAFailedDownloadIsReported() {
        // No version is set here, so the test relies on the fresh back end offering the app's own
        // version, and the dialog must say it is already the newest.
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.ll_version).performClick();
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_txt_content)).getText().toString().contains("已经是最新版本"));

        // The download URL goes in the "download_url" extra; pointing it at a file the back end
        // does not serve must end in the failure notification.
        runUpdateService(new Intent().putExtra("download_url", BackEnd.server().baseUrl() + "download/missing.apk"));
        await(() -> "下载失败".equals(latestNotificationText()));
    }

    @Test
    public void versionsCompareNumberByNumber() {
        CheckUpdate update = new CheckUpdate(RuntimeEnvironment.getApplication(), 1);
        CheckUpdate.appVersiondata = new AppVersionData();
        CheckUpdate.appVersiondata.android = new Android();
        update.compareVersion("1.0.1");
        assertEquals(1, update.checkResult);
        update.compareVersion("1.0.0");
        assertEquals(2, update.checkResult);
        update.compareVersion("0.10.0");
        assertEquals(2, update.checkResult);
        update.compareVersion("1.0.0.1");
        assertEquals(1, update.checkResult);
    }

    @Test
    public void logoutClearsTheLoginAndReturnsToLogin() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.txt_exit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_sure).performClick();
        // The defaults differ from the expected values, true for "login" and "x" for "access_key",
        // so these asserts pass only if logout wrote the keys.
        assertFalse(Hawk.get("login", true));
        assertEquals("", Hawk.get("access_key", "x"));
        assertTrue(settings.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void switchesStoreTheirFlagsAndStopPush() {
        MessageSettingActivity screen = Robolectric.buildActivity(MessageSettingActivity.class).setup().get();
        Switch push = screen.findViewById(R.id.switchView);
        Switch sound = screen.findViewById(R.id.switchView_voice);
        // Push starts switched on. Clicking push and sound off must stop push and store both flags
        // as false; the defaults of true make a missing flag fail.
        assertTrue(push.isChecked());
        push.performClick();
        sound.performClick();
        assertTrue(JPushInterface.isPushStopped(screen));
        assertFalse(Hawk.get("isOpenJPush", true));
        assertFalse(Hawk.get("isOpenSound", true));

        // A second screen must read the stored flags back: push and sound off, and shake still on
        // because it was never touched. Switching push on again must resume push.
        MessageSettingActivity again = Robolectric.buildActivity(MessageSettingActivity.class).setup().get();
        assertFalse(((Switch) again.findViewById(R.id.switchView)).isChecked());
        assertFalse(((Switch) again.findViewById(R.id.switchView_voice)).isChecked());
        assertTrue(((Switch) again.findViewById(R.id.switchView_shake)).isChecked());
        ((Switch) again.findViewById(R.id.switchView)).performClick();
        assertFalse(JPushInterface.isPushStopped(again));
    }
}
