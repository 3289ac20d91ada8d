/*
 * Keeps shared state on the Android application object by extending the platform's
 * HexinApplication with plain fields that other code reads and writes through getters and setters.
 * No method here computes or checks anything: each setter stores its argument as given, and each
 * getter returns the stored value or reference. Because the application object lives as long as
 * the process, whatever one caller sets stays visible to every later reader until it is set again.
 */
package com.evtanix.plat.android.gpad;

import android.graphics.Bitmap;

import java.util.HashMap;

import unnamed.SearchEntry;
import unnamed.SearchItem;
import unnamed.KeyValuePair;

public class HexinApplication extends
		com.evtanix.duliweituo.plat.android.HexinApplication {

	private int baseCode = 1264;
	private int scaleCode = 1250;
	private int sizeCode = 6802;
	private int levelCode = 1390;
	private int idCode = 2238;
	/**
	 * Field initializers run in textual order, so baseCode is already 1264 here and both
	 * regionCode and depthCode start at 1264. A later setBaseCode does not move them; each keeps
	 * its own value until setRegionCode or setDepthCode is called.
	 */
	private int regionCode = baseCode, depthCode = baseCode;
	private KeyValuePair secondaryItem;
	private KeyValuePair primaryItem;
	private KeyValuePair tertiaryItem;
	private KeyValuePair stateItem;
	/**
	 * The three index fields start at -1, which no valid list position can hold, so readers can
	 * tell "never set" apart from a real index 0.
	 */
	private int indexN = -1;
	private int indexW = -1;
	private int indexO = -1;
	private String label = "";
	private boolean enabled = false;
	private int pageIndex;
	private int displayMode = 1;
	private int typeCode = 0;
	/**
	 * statusCode also starts at -1, unlike typeCode, which starts at 0.
	 */
	private int statusCode = -1;
	/**
	 * All three maps are raw HashMaps and stay null until their setters are called. Readers of
	 * getDataMap, getSessionMap or getItemMap must therefore handle null.
	 */
	private HashMap dataMap, sessionMap, itemMap;
	private String currentTag;
	private String fileName = null;
	private SearchItem bfdHolder;
	private SearchEntry mainHolder;
	private int retryCount = 4;
	/**
	 * The bitmaps stay null until a setter stores one.
	 */
	private Bitmap splashBitmap = null, logoBitmap = null, iconBitmap = null;
	/**
	 * widthLimit and heightLimit have no initializer, so they read as 0 until set.
	 */
	private int widthLimit; 
	private int heightLimit; 

	public KeyValuePair getStateItem() {
		return stateItem;
	}

	public String getCurrentTag() {
		return currentTag;
	}

	public int getTypeCode() {
		return typeCode;
	}

	public String getLabel() {
		return label;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public KeyValuePair getPrimaryItem() {
		return primaryItem;
	}

	public int getStatusCode() {
		return statusCode;
	}

	public KeyValuePair getSecondaryItem() {
		return secondaryItem;
	}

	public int getPageIndex() {
		return pageIndex;
	}

	public Bitmap getSplashBitmap() {
		return splashBitmap;
	}

	public Bitmap getLogoBitmap() {
		return logoBitmap;
	}

	public Bitmap getIconBitmap() {
		return iconBitmap;
	}

	public void setSplashBitmap(Bitmap splashBitmap) {
		this.splashBitmap = splashBitmap;
	}
	
	public void setMainHolder(SearchEntry mainHolder) {
		this.mainHolder = mainHolder;
	}
	
	public void setBfdHolder(SearchItem bfdHolder) {
		this.bfdHolder = bfdHolder;
	}
	   
	public void setTertiaryItem(KeyValuePair tertiaryItem) {
		this.tertiaryItem = tertiaryItem;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public void setItemMap(HashMap itemMap) {
		this.itemMap = itemMap;
	}
	
	public void setDepthCode(int depthCode) {
		this.depthCode = depthCode;
	}
	
	public void setLogoBitmap(Bitmap logoBitmap) {
		this.logoBitmap = logoBitmap;
	}
	
	public void setDataMap(HashMap dataMap) {
		this.dataMap = dataMap;
	}
	
	public void setCurrentTag(String currentTag) {
		this.currentTag = currentTag;
	}
	
	public void setStateItem(KeyValuePair stateItem) {
		this.stateItem = stateItem;
	}
	
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
	
	public void setScaleCode(int scaleCode) {
		this.scaleCode = scaleCode;
	}
	
	public void setIconBitmap(Bitmap iconBitmap) {
		this.iconBitmap = iconBitmap;
	}
	
	public void setPrimaryItem(KeyValuePair primaryItem) {
		this.primaryItem = primaryItem;
	}
	
	public void setLabel(String label) {
		this.label = label;
	}
	
	public void setSessionMap(HashMap sessionMap) {
		this.sessionMap = sessionMap;
	}
	
	public void setSizeCode(int sizeCode) {
		this.sizeCode = sizeCode;
	}
	
	public void setSecondaryItem(KeyValuePair secondaryItem) {
		this.secondaryItem = secondaryItem;
	}
	
	public void setLevelCode(int levelCode) {
		this.levelCode = levelCode;
	}
	
	public void setIdCode(int idCode) {
		this.idCode = idCode;
	}
	
	/**
	 * Only returns depthCode and changes no state. With no prior setDepthCode call it yields 1264,
	 * because depthCode was initialized from baseCode.
	 */
	public int cancelQuitTimer(){
		return this.depthCode;
	}
	
	/**
	 * Changes baseCode alone. regionCode and depthCode copied it at construction and are not
	 * updated here.
	 */
	public void setBaseCode(int baseCode) {
		this.baseCode = baseCode;
	}
	
	public KeyValuePair getTertiaryItem() {
		return tertiaryItem;
	}
	
	public void setRegionCode(int regionCode) {
		this.regionCode = regionCode;
	}
	
	public int getScaleCode() {
		return scaleCode;
	}
	
	public void setRetryCount(int retryCount) {
		this.retryCount = retryCount;
	}
	
	public int getSizeCode() {
		return sizeCode;
	}
	
	public void setIndexW(int indexW) {
		this.indexW = indexW;
	}
	
	public int getLevelCode() {
		return levelCode;
	}
	
	public void setIndexN(int indexN) {
		this.indexN = indexN;
	}
	
	public int getIdCode() {
		return idCode;
	}
	
	public void setIndexO(int indexO) {
		this.indexO = indexO;
	}
	
	public int getBaseCode() {
		return baseCode;
	}
	
	public void setDisplayMode(int displayMode) {
		this.displayMode = displayMode;
	}
	
	public int getRegionCode() {
		return regionCode;
	}
	
	public void setWidthLimit(int widthLimit) {
		this.widthLimit = widthLimit;
	}
	
	public int getIndexW() {
		return indexW;
	}
	
	public void setHeightLimit(int heightLimit) {
		this.heightLimit = heightLimit;
	}
	
	/**
	 * Returns the stored map itself, not a copy, so entries a caller adds or removes are seen by
	 * every other holder of this reference.
	 */
	public HashMap getItemMap() {
		return itemMap;
	}
	
	public void setTypeCode(int typeCode) {
		this.typeCode = typeCode;
	}
	
	public SearchItem getBfdHolder() {
		return bfdHolder;
	}
	
	public void setStatusCode(int statusCode) {
		this.statusCode = statusCode;
	}
	
	public int getIndexN() {
		return indexN;
	}
	
	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}
	
	public HashMap getDataMap() {
		return dataMap;
	}
	
	public int getIndexO() {
		return indexO;
	}
	
	public HashMap getSessionMap() {
		return sessionMap;
	}
	
	public String getFileName() {
		return fileName;
	}
	
	public int getDisplayMode() {
		return displayMode;
	}
	
	public SearchEntry getMainHolder() {
		return mainHolder;
	}
	
	public int getWidthLimit() {
		return widthLimit;
	}
	
	public int getHeightLimit() {
		return heightLimit;
	}
}
