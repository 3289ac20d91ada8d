/*
 * One news entry: its sequence, title, URL, source, digest and time, plus list paging and read
 * state. setCtime keeps the raw time text and also parses it into a Date with the pattern
 * yyyy-MM-dd HH:mm:ss.
 */
package unnamed;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class NewsItem3 {
	private Date date;
	private int total;
	private String seq;
	private String title;
	private String url;
	private String ctime;
	private String source;
	private String digest;
	/**
	 * -1 marks a page value that is not set; setPage updates currentPage only.
	 */
	private int currentPage = -1;
	private int pages = -1;
	private boolean read = false;
	/** Place of the entry in NewsStatusCache, -1 for a news item from the server. */
	private int cacheIndex = -1;
	private String cacheKey;

	public Date getDate() {
		return date;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public void setSeq(String seq) {
		this.seq = seq;
	}

	public void setRead(boolean read) {
		this.read = read;
	}

	public int getTotal() {
		return total;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getCurrentPage() {
		return currentPage;
	}

	public void setCtime(String ctime) {
		this.ctime = ctime;
		// Each call builds its own formatter, so calls on different items share no
		// SimpleDateFormat state.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);

		try {
			this.date = sdf.parse(ctime);
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}

	public int getPages() {
		return pages;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public boolean isRead() {
		return read;
	}

	public String getSeq() {
		return seq;
	}

	public void setDigest(String digest) {
		this.digest = digest;
	}

	public String getTitle() {
		return title;
	}

	public String getUrl() {
		return url;
	}

	public String getDigest() {
		return digest;
	}

	public void setPage(int page) {
		this.currentPage = page;
	}

	public int getCacheIndex() {
		return cacheIndex;
	}

	public String getCacheKey() {
		return cacheKey;
	}
}
