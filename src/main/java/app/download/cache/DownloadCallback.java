/*
 * Receives a download's outcome. allowCache controls whether its text stays cached on disk.
 */
package app.download.cache;

// 网络数据获取的回调函数
public interface DownloadCallback {
	public void downloadSuccess(String url, String text);

	public void downloadFail(String url);

	public boolean allowCache();
}
