package unnamed;

/**
 * One file for the downloader: the url it comes from, the folder and the name it is saved as.
 */
public class FileItem {
	/**
	 * All three start null; Downloader reads them, so path, url and fileName must be set before
	 * the item is queued.
	 */
	private String path;
	private String url;
	private String fileName;

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}
}
