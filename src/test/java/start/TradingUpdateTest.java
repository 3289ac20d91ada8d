/*
 * Runs the update check twice against one StandInServer. The first start, through
 * TradingSettingsTest's helpers, waits until the app's version file holds the current version and
 * then checks that no UpdateFriendly offer appears. After the server is given a newer version, a
 * fresh launch must show the offer. Confirming it must download the package to external storage
 * and end with an install intent sent outside the app.
 */
package start;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import android.content.Intent;
import android.os.Environment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import com.evtanix.duliweituo.android.update.component.DownloadProgress;
import com.evtanix.duliweituo.android.update.component.UpdateFriendly;
import unnamed.ResourceId;

import standin.server.StandInServer;

/**
 * The trading app's software update check from its start (StockSyncManager's SyncDownloadTask
 * fetches the version file from the stand-in HTTP server): the same version is not offered, a
 * newer one is, and is downloaded and handed to the installer. A class of its own: an offer left
 * in this process would show at the next start of another test.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class TradingUpdateTest {

	@After
	public void quitApps() {
		AndroidHost.quitAll();
	}

	/**
	 * A missing file gives an empty string, so the poll below keeps waiting instead of failing.
	 */
	private static String versionFile() throws Exception {
		File f = new File(RuntimeEnvironment.getApplication().getFilesDir(), "gphoneappversion.txt");
		return f.exists() ? new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8) : "";
	}

	@Test
	public void updateCheckOffersANewerVersionAndDownloadsItNotTheSame() throws Exception {
		// The device has its storage card (the downloaded package is copied there).
		org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		StandInServer server = new StandInServer(StandInServer.DEFAULT_PORT);
		server.start();
		try {
			// The server holds the app's own version: the check reads it and offers nothing.
			AndroidHost host = TradingSettingsTest.start();
			assertTrue(host.runUntil(() -> {
				// Any read failure counts as not yet, so the poll retries until its 15-second
				// limit instead of ending the test.
				try {
					return versionFile().contains("G010.00.01.1.00");
				} catch (Exception e) {
					return false;
				}
			}, 15000));
			// The condition never holds, so the host runs two more seconds; a late offer gets time
			// to appear before its absence is asserted, and the false result is ignored.
			host.runUntil(() -> false, 2000);
			assertTrue(host.find(UpdateFriendly.class) == null);
			TradingSettingsTest.quit(host);

			// A newer version on the server: the next start offers it.
			server.offerAppVersion("G010.00.02.1.00");
			// (The offer comes over the login page.)
			AndroidHost again = new AndroidHost();
			again.launch("com.evtanix.duliweituo.weituo.android.AndroidLogoActivity");
			assertTrue(again.runUntil(() -> again.find(UpdateFriendly.class) != null
					&& again.screenTexts().contains("发现新版本，是否升级？"), 20000));
			again.current().findViewById(ResourceId.updateConfirmButton).performClick();
			// The download shows its progress to the end, then the package is handed to the installer.
			assertTrue(again.runUntil(() -> again.find(DownloadProgress.class) != null, 10000));
			File apk = new File(Environment.getExternalStorageDirectory(), "10jqka/app.apk");
			// The package is expected to be 64 * 1024 = 65536 bytes; the file length and the 100%
			// text must hold in the same poll.
			assertTrue(again.runUntil(() -> apk.length() == 64 * 1024
					&& again.screenTexts().contains("已下载100%，请稍后..."), 20000));
			// outside() is searched for an intent with action VIEW, the package-archive MIME type
			// and a data path ending in the copied file.
			assertTrue(again.runUntil(() -> again.outside().stream().anyMatch(i -> Intent.ACTION_VIEW.equals(i.getAction())
					&& "application/vnd.android.package-archive".equals(i.getType())
					&& i.getData().getPath().endsWith("10jqka/app.apk")), 10000));
		} finally {
			server.stop();
		}
	}
}
