/*
 * Holds one news entry: title, source, link, body, image link, display order, visibility and the
 * NewsGroup it belongs to. setDateText keeps the raw text and also parses it into a Date for
 * getDate.
 */
package unnamed;

import com.evtanix.ui.component.NewsGroup;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class NewsItem2 {

	private String title;

	private String source;

	private String dateText;

	private String url;

	private String content;

	private String imageUrl;

	private Date date;

	private int order;

	final NewsGroup group;
	
	private boolean visible;
	
	private int startIndex;
	
	private int endIndex;

	/**
	 * New items start visible, with start and end indexes of -1.
	 */
	public NewsItem2(NewsGroup newsGroup) {
		group = newsGroup;
		visible = true;
		startIndex = -1;
		endIndex = -1;
	}

	public Date getDate() {
		return date;
	}

	public void setOrder(int order) {
		this.order = order;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public boolean isVisible() {
		return visible;
	}

	public String getTitle() {
		return title;
	}

	/**
	 * Parses with the pattern yyyy-MM-dd HH:mm:ss. On a ParseException the trace is printed and
	 * date keeps its previous value. After that, getDate can return null or an older date while
	 * getDateText returns the new text.
	 */
	public void setDateText(String dateText) {
		this.dateText = dateText;
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
		try {
			this.date = simpleDateFormat.parse(dateText);
		}
		catch (ParseException parseException) {
			parseException.printStackTrace();
		}
	}

	public String getSource() {
		return source;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getDateText() {
		return dateText;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getContent() {
		return content;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public int getOrder() {
		return order;
	}

}
