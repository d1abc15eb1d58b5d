/*
 * Covers the settings screen reached from the merchant centre: its articles and policy pages,
 * cache clearing, and the app-update check. setUp logs in and builds ShezhiUI from the intent that
 * the merchant-centre entry starts. The update tests register UpdateService's binder with the
 * shadow application so that a bindService for it succeeds. The update outcome is steered by
 * editing server.db before the tap.
 */
package com.lannevan.soft.account;

import static com.lannevan.soft.TestShop.page;
import static com.lannevan.soft.TestShop.tap;
import static com.lannevan.soft.account.Screen.fromMerchantCentre;
import static com.lannevan.soft.account.Screen.nextStarted;
import static com.lannevan.soft.account.Screen.waitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.lannevan.soft.MyApplication;
import com.lannevan.soft.R;
import com.lannevan.soft.TestShop;
import com.lannevan.soft.Wait;
import com.lannevan.soft.service.UpdateService;
import com.lannevan.soft.ui.vip.MWebViewUI;
import com.lannevan.soft.ui.vip.ShezhiUI;
import com.lannevan.soft.ui.vip.Useragreements;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipFile;

import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private ShopServer server;
    private ShezhiUI ui;

    @Before
    public void setUp() throws Exception {
        server = TestShop.server();
        TestShop.login();
        ui = Robolectric.buildActivity(ShezhiUI.class, fromMerchantCentre(R.id.id_my_shezhi_layout)).setup().get();
    }

    /**
     * Returns the URL the given WebView last loaded, which TestShop.page can then fetch to check
     * the content.
     */
    private static String loaded(Activity a, int webView) {
        return shadowOf((WebView) a.findViewById(webView)).getLastLoadedUrl();
    }

    @Test
    public void readSettingsArticlesAndPolicies() throws Exception {
        ListView list = ui.findViewById(R.id.list_set);
        Wait.until(() -> list.getAdapter() != null);
        // The list holds two rows, and position 1 opens the article screen.
        assertEquals(2, list.getAdapter().getCount());
        list.performItemClick(null, 1, 1);
        Useragreements art = Robolectric.buildActivity(Useragreements.class, nextStarted(ui)).setup().get();
        assertEquals("关于我们", ((TextView) art.findViewById(R.id.tv_title)).getText().toString());
        assertTrue(page(loaded(art, R.id.wv_web)).contains("一站式进货服务"));

        tap(ui.findViewById(R.id.ll_yszc));
        MWebViewUI privacy = Robolectric.buildActivity(MWebViewUI.class, nextStarted(ui)).setup().get();
        // The privacy page URL carries ch=1, like the other server pages.
        assertEquals(ShopServer.HOST + "api/app/home/getnewsys?ch=1", loaded(privacy, R.id.mWebView));
        assertTrue(page(loaded(privacy, R.id.mWebView)).contains("隐私政策"));
        tap(ui.findViewById(R.id.ll_yhxy));
        MWebViewUI terms = Robolectric.buildActivity(MWebViewUI.class, nextStarted(ui)).setup().get();
        assertTrue(page(loaded(terms, R.id.mWebView)).contains("用户协议"));
    }

    @Test
    public void clearTheCache() throws Exception {
        // The file is written before the screen is rebuilt, so the size the new screen shows
        // already includes it.
        Files.write(new File(ui.getCacheDir(), "img.tmp").toPath(), new byte[4096]);
        ui = Robolectric.buildActivity(ShezhiUI.class).setup().get();
        TextView size = ui.findViewById(R.id.size);
        // A 4096-byte cache is reported in KB.
        assertTrue(size.getText().toString().endsWith("KB"));
        tap(ui.findViewById(R.id.id_qingkonghuancun));
        // Clearing asks for confirmation first; only the positive button empties the cache.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_custom_positive).performClick();
        assertEquals("0B", size.getText().toString());
        assertEquals(0, ui.getCacheDir().list().length);
    }

    @Test
    public void newerVersionIsDownloadedAndOfferedToTheInstaller() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Maps the UpdateService intent to a live service binder, which Robolectric needs before a
        // bind to that service can connect.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, UpdateService.class),
                new ComponentName(app, UpdateService.class), Robolectric.setupService(UpdateService.class).onBind(null));
        tap(ui.findViewById(R.id.tv_isupdata));
        // The update dialog appears only after the version check returns.
        Wait.until(() -> ShadowDialog.getLatestDialog() != null);
        Dialog update = ShadowDialog.getLatestDialog();
        update.findViewById(R.id.updateEnterBtn).performClick();
        Intent install = nextStarted(ui);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The download is saved as update.apk under MyApplication.filePath; it is opened as a zip,
        // and its version.txt must read 1.1.
        try (ZipFile apk = new ZipFile(new File(MyApplication.filePath, "update.apk"))) {
            assertEquals("1.1", new String(apk.getInputStream(apk.getEntry("version.txt")).readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    @Test
    public void aFailedDownloadIsReportedAndLeavesNoNotification() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, UpdateService.class),
                new ComponentName(app, UpdateService.class), Robolectric.setupService(UpdateService.class).onBind(null));
        // Points the download at a file the server lacks, so the download fails.
        server.db.getJSONObject("appVersion").put("url", ShopServer.HOST + "download/none.apk");
        tap(ui.findViewById(R.id.tv_isupdata));
        Wait.until(() -> ShadowDialog.getLatestDialog() != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.updateEnterBtn).performClick();
        waitToast("APP下载失败");
        // The failure toast is shown and no download notification is left behind.
        assertEquals(0, shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).size());
    }

    @Test
    public void sameVersionIsReportedAsLatest() {
        // With the server reporting version 1.0, the check shows this toast and no dialog.
        server.db.getJSONObject("appVersion").put("version", "1.0");
        tap(ui.findViewById(R.id.tv_isupdata));
        waitToast("已是最新版本");
        assertEquals(null, ShadowDialog.getLatestDialog());
    }
}
