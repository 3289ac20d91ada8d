package unnamed;

public final class UrlUtils {

	/**
	 * Adds param unless url is null, empty, or already contains the param text anywhere.
	 */
	public static String appendParam(String url, String param) {
		if (url != null && url.length() > 0 && url.indexOf(param) < 0) {
			// Uses "&" only when "?" appears after the first character; a leading "?" still gets
			// another "?".
			if (url.indexOf("?") > 0) {
				return url + "&" + param;
			}
			else {
				return url + "?" + param;
			}
		}
		return url;
	}

	/**
	 * The news list of one stock: the list URL with its stock code.
	 */
	public static String buildStockUrl(String url, String stockCode) {
		return appendParam(url, "stockcode=" + stockCode);
	}
}
