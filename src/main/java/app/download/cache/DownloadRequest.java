/*
 * Holds one queued URL and the callback its result goes to.
 */
package app.download.cache;

public class DownloadRequest {
	protected DownloadCallback callback = null;
	protected String url = "";

	public DownloadRequest(DownloadCallback callback, String url) {
		this.callback = callback;
		this.url = url;
	}
}
