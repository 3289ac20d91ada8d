/*
 * Supplies login data for the session exchange. It lazily loads and caches config.properties and
 * svnver.properties, each from the app's private files or else from bundled assets.
 * buildConfigString joins fixed screen values, those properties, the Wi-Fi MAC and the platform
 * version into CRLF-separated key=value lines. readFileBytes uses the same lookup to return a
 * whole file as bytes.
 */
package unnamed;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class ConfigManager {

	private Context context;

	private PropertyLoader configProps;

	private PropertyLoader svnProps;

	public ConfigManager(Context context) {
		this.context = context;
	}

	private String getMacAddress2() {
		WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifi.getConnectionInfo();
		return info.getMacAddress();
	}

	/**
	 * Returns null when the file is found in neither place; read errors propagate to the caller.
	 */
	private PropertyLoader loadProperties(String name) throws IOException {
		PropertyLoader props = null;
		InputStream is = openInputStream(name);
		if (is != null) {
			props = new PropertyLoader();
			props.load(new InputStreamReader(is, "UTF-8"));
			is.close();
		}
		return props;
	}

	// Prefers the app's private file and falls back to the bundled asset of the same name.
	public InputStream openInputStream(String name) {
		// openFileInput rejects names that contain a path separator, so a leading slash is dropped
		// first.
		if (name.startsWith("/")) {
			name = name.substring(1);
		}
		InputStream fileStream = null;

		if (context != null) {
			try {
				fileStream = context.openFileInput(name);
			} catch (FileNotFoundException ex) {
				try {
					fileStream = context.getAssets().open(name);
				} catch (IOException ex2) {
					Logger2.debug("HangqingConfigManager", "open asset file error1:" + name);
				}
			} catch (IllegalArgumentException ex) {
				try {
					fileStream = context.getAssets().open(name);
				} catch (IOException ex2) {
					Logger2.debug("HangqingConfigManager", "open asset file error2:" + name);
				}
			} catch (Exception ex) {
				Logger2.debug("HangqingConfigManager", "can't open fileStream:" + name);
			}
		}
		// Null when the context is null or neither source opens.
		return fileStream;
	}

	public String buildConfigString() {
		boolean hasMac = true;
		String id = getMacAddress2();
		// Without a usable MAC, "00000" is reported as imsi and udid is left empty; otherwise the
		// MAC becomes udid.
		if ((id == null) || (id.equals("null")) || (id.equals(""))) {
			hasMac = false;
			id = "00000";
		}

		TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

		telephonyManager.getDeviceId();
		telephonyManager.getSimSerialNumber();
		telephonyManager.getSubscriberId();

		String mac = getMacAddress2();

		String app = getConfigValue("app");
		String _for = getConfigValue("for");
		String progId = getConfigValue("progid");
		String net = getConfigValue("net");
		String qsid = getConfigValue("qsid");
		String sourceId = getConfigValue("sourceid");
		String spcode = getConfigValue("spcode");
		String channelId = getConfigValue("channelid");
		String type = getConfigValue("type");
		String svnVersion = getSvnVersion("svnver");
		String dev = getConfigValue("dev");
		// A missing or empty type falls back to the device model.
		if ((type == null) || ("".equals(type))) {
			type = Build.MODEL;
		}
		int width = 320;
		int height = 480;
		StringBuffer buffer = new StringBuffer();

		buffer.append("ScreenWidth=").append(width).append("\r\n");
		buffer.append("ScreenHeight=").append(height).append("\r\n");
		buffer.append("CommonFontHeight=").append(18).append("\r\n");
		buffer.append("CommonFontWidth=").append(8).append("\r\n");
		buffer.append("SmallFontHeight=").append(10).append("\r\n");
		buffer.append("SmallFontWidth=").append(10).append("\r\n");
		buffer.append("realdata=").append("true").append("\r\n");
		buffer.append("time2012=").append(1).append("\r\n");
		buffer.append("AppletVersion=").append("GP037.08.50.1.04").append("\r\n");

		if ((svnVersion != null) && (!"".equals(svnVersion))) {
			buffer.append("SvnVersion=").append(svnVersion).append("\r\n");
		}

		// Missing properties appear as the text null, because StringBuffer appends a null String
		// that way.
		buffer.append("app=").append(app).append("\r\n");
		buffer.append("for=").append(_for).append("\r\n");
		buffer.append("progid=").append(progId).append("\r\n");
		buffer.append("net=").append(net).append("\r\n");
		buffer.append("qsid=").append(qsid).append("\r\n");
		buffer.append("sourceid=").append(sourceId).append("\r\n");
		buffer.append("spcode=").append(spcode).append("\r\n");
		buffer.append("channelid=").append(channelId).append("\r\n");
		buffer.append("type=").append(type).append("\r\n");

		if (!hasMac) {
			buffer.append("udid=").append("\r\n");
			buffer.append("imsi=").append(id).append("\r\n");
		} else {
			buffer.append("udid=").append(id).append("\r\n");
		}

		buffer.append("macA=").append(mac).append("\r\n");

		buffer.append("sdk=").append(Build.VERSION.SDK).append("\r\n");
		buffer.append("sdkn=").append(Build.VERSION.RELEASE).append("\r\n");

		// dev is added only when it has non-blank text.
		if ((dev == null) || ("".equals(dev.trim())))
			;
		else
			buffer.append("dev=" + dev + "\r\n");
		return buffer.toString();
	}

	public String getConfigValue(String key) {

		// The result is cached only when a file loads; a missing file or a read error leaves it
		// null, so the next call tries again.
		if (configProps == null) {
			try {
				configProps = loadProperties("config.properties");
			} catch (IOException ex) {
				return null;
			}
		}

		return (configProps != null ? configProps.getProperty(key) : null);
	}

	public String getSvnVersion(String key) {
		if (svnProps == null) {
			try {
				svnProps = loadProperties("svnver.properties");
			} catch (IOException ex) {
				return null;
			}
		}

		return (svnProps != null ? svnProps.getProperty(key) : null);
	}

	/**
	 * Returns null when the file is missing, empty or fails to read.
	 */
	public byte[] readFileBytes(String fileName) {
		InputStream in = openInputStream(fileName);
		byte[] v = null;
		if (in != null) {
			try {
				// available() sets the array size, and a single read fills it.
				int size = in.available();
				if (size == 0)
					return v;
				v = new byte[size];
				in.read(v);
			} catch (IOException ex) {
				v = null;
			} finally {
				try {
					in.close();
				} catch (IOException ex) {
				}
			}
		}
		return v;
	}
}
