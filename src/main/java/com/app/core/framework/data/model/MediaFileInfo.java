package com.app.core.framework.data.model;

/**
 * One media file found by MediaScanner: its name and its formatted size.
 */
public class MediaFileInfo {

	private String fileName;
	private String size;

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public void setSize(String size) {
		this.size = size;
	}
}
