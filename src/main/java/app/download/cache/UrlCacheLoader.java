/*
 * Fetches the text at a URL for a callback through a disk cache, one request at a time. Requests
 * wait in a static queue whose head is the one in progress: download starts the head only when it
 * is alone, and each worker thread ends with nextDownload, which drops the finished head and
 * starts the next. A request is served from a file in the app's files directory if that file was
 * written within the last day, otherwise by an HTTP POST. Callbacks run on the worker thread, and
 * the first download call also sweeps out week-old cache files.
 */
package app.download.cache;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.AsyncTask;

import app.log.Logger;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.DefaultHttpClient;

public class UrlCacheLoader {

	// 缓存时间为一天，单位：毫秒
	public static final int CACHE_DURATION_ONE_DAY = 1000 * 60 * 60 * 24;
	public static final int CACHE_DURATION_TWO_DAYS = CACHE_DURATION_ONE_DAY * 2;
	public static final int CACHE_DURATION_THREE_DAYS = CACHE_DURATION_ONE_DAY * 3;
	public static final int CACHE_DURATION_FOUR_DAYS = CACHE_DURATION_ONE_DAY * 4;
	public static final int CACHE_DURATION_FIVE_DAYS = CACHE_DURATION_ONE_DAY * 5;
	public static final int CACHE_DURATION_SIX_DAYS = CACHE_DURATION_ONE_DAY * 6;
	/**
	 * Durations are int milliseconds: a week is 7 * 86,400,000 = 604,800,000, well below
	 * Integer.MAX_VALUE, so none of these products overflow.
	 */
	public static final int CACHE_DURATION_ONE_WEEK = CACHE_DURATION_ONE_DAY * 7;
	/**
	 * checkCacheDuration treats this value as never expiring, not as a length of time.
	 */
	public static final int CACHE_DURATION_INFINITE = Integer.MAX_VALUE;
	public static final int HONEYCOMB = 17;

	/**
	 * The head is the request in progress and stays queued until nextDownload removes it, so a
	 * size of one right after adding means nothing else is running.
	 */
	private static Vector<DownloadRequest> requestQueue = new Vector<DownloadRequest>();

	// 缓存时间为一天，单位：毫秒
	private static final int cacheDurationMs = CACHE_DURATION_ONE_DAY;

	/**
	 * Set on the first cleanup call, so the directory sweep runs at most once while this class is
	 * loaded, even if that sweep fails.
	 */
	private static boolean isCleaned = false;

	/**
	 * Synchronized on the class, as nextDownload is, so adding and dequeuing never interleave.
	 * Example: with A running, adding B gives size 2 and only queues B; when A finishes,
	 * nextDownload drops A and starts B.
	 */
	public static synchronized void download(Context context, DownloadCallback callback,
			String url) {
		cleanup(context);

		DownloadRequest param = new DownloadRequest(callback, url);
		requestQueue.add(param);
		if (requestQueue.size() <= 1) {
			// Starts the head only when the new request is alone; otherwise the running worker
			// reaches this request through nextDownload.
			download(context, requestQueue.get(0));
		}
	}

	/**
	 * Both branches end in a worker thread that calls nextDownload, and that call is what keeps
	 * the queue moving.
	 */
	private static void download(final Context context,
			final DownloadRequest param) {
		// The file name comes from the hash of the lowercased URL, so URLs that differ only in
		// letter case map to the same file.
		String filename = context.getFileStreamPath(
				getFilenameForUrl(param.url)).getAbsolutePath();
		File file = new File(filename);

		// 根据缓存时间判断有无新的已经下载
		if (file.exists()) {
			// A stale file is deleted and the URL is fetched again below.
			boolean isCacheValid = checkCacheDuration(file, cacheDurationMs);
			if (isCacheValid) {
				// 加载缓存文件
				loadContent(context, param, filename);
				return;
			} else {
				// 删除本地缓存文件
				deleteCacheFile(file);
			}
		}

		Runnable runnable = new Runnable() {
			public void run() {
				try {
					DefaultHttpClient client = new DefaultHttpClient();
					HttpPost httppost = new HttpPost(param.url);
					// An empty pair list, so the POST carries an empty UTF-8 form body.
					List<NameValuePair> pairs = new ArrayList<NameValuePair>();
					UrlEncodedFormEntity p_entity = new UrlEncodedFormEntity(
							pairs, "UTF-8");
					httppost.setEntity(p_entity);
					org.apache.http.HttpResponse res = client.execute(httppost);
					// An error status is a failure: its page is neither cached nor delivered.
					if (res.getStatusLine().getStatusCode() / 100 != 2) {
						throw new IOException("HTTP " + res.getStatusLine().getStatusCode());
					}

					// 取出回应字串
					HttpEntity httpEntity = res.getEntity();

					InputStream in = httpEntity.getContent();

					StringBuilder sb = new StringBuilder();
					try {
						// readLine strips line endings and a "\n" is appended to each line.
						// Example: a body of "a\r\nb" becomes "a\nb\n".
						BufferedReader reader = new BufferedReader(
								new InputStreamReader(in, "utf8"), 8);
						String line = null;
						while ((line = reader.readLine()) != null) {
							sb.append(line + "\n");
						}
					} finally {
						in.close();
					}

					String content = sb.toString();
					// Empty bodies are not written, so an empty response is fetched again next
					// time.
					if (param.callback.allowCache() && content != null
							&& content.length() > 0) {
						if (!file.exists()) {
							file.createNewFile();
						}
						// FileOutputStream truncates any existing file, and the new modification
						// time restarts the one-day freshness window.
						FileOutputStream fOut = new FileOutputStream(file);
						OutputStreamWriter myOutWriter = new OutputStreamWriter(
								fOut);
						try {
							myOutWriter.append(content);
						} finally {
							myOutWriter.close();
						}
						fOut.close();
					}

					syncCookie(client);

					// The callback runs on this worker thread, not the main thread, so UI work
					// must be posted from it.
					downloadSuccess(param.callback, param.url, content);

				} catch (Exception e) {
					// Any exception lands here: network errors, a non-2xx status, write errors, or
					// an exception thrown by the downloadSuccess callback itself.
					downloadFail(param.callback, param.url);
				}
				// Runs after either outcome, so a failed request does not stall the queue.
				nextDownload(context);
			}
		};

		Thread threadDownload = new Thread(runnable);
		threadDownload.start();
	}

	// 读取Cookie，目前未作处理
	private static void syncCookie(DefaultHttpClient httpclient) {
		if (httpclient != null) {
			List<Cookie> cookies = httpclient.getCookieStore().getCookies();
			if (!cookies.isEmpty()) {
			}
		}
	}

	/**
	 * Delivers a cached file's text on a new thread, then advances the queue the same way the
	 * network path does.
	 */
	private static void loadContent(final Context context,
			final DownloadRequest param, final String filename) {

		Runnable runnable = new Runnable() {
			public void run() {
				try {
					// Reads contents of file to a string
					File myFile = new File(filename);
					FileInputStream fIn = new FileInputStream(myFile);
					BufferedReader myReader = new BufferedReader(
							new InputStreamReader(fIn));
					String aDataRow = "";
					String aBuffer = "";
					String content = "";
					// Lines are rejoined with "\n"; an empty file yields "".
					while ((aDataRow = myReader.readLine()) != null) {
						aBuffer += aDataRow + "\n";
						content = aBuffer;
					}
					myReader.close();
					downloadSuccess(param.callback, param.url, content);
				} catch (Exception e) {
					Logger.e("dai ca", "error cache...");
					downloadFail(param.callback, param.url);
				}
				// If this callback refuses caching, the file just read is removed after delivery,
				// so the next request for this URL fetches it again.
				if (!param.callback.allowCache())
					deleteCacheFile(filename);
				nextDownload(context);
			}
		};

		Thread threadDownload = new Thread(runnable);
		threadDownload.start();

	}

	/**
	 * Drops the finished head, then starts the new head if one is waiting. The size check makes an
	 * extra call on an empty queue harmless.
	 */
	private static synchronized void nextDownload(Context context) {
		if (requestQueue.size() > 0) {
			requestQueue.remove(0);
		}
		if (requestQueue.size() > 0) {
			DownloadRequest param = requestQueue.get(0);
			download(context, param);
		}
	}

	private static void downloadSuccess(final DownloadCallback callback,
			final String url, final String text) {
		callback.downloadSuccess(url, text);
	}

	private static void downloadFail(final DownloadCallback callback,
			final String url) {
		callback.downloadFail(url);
	}

	@TargetApi(HONEYCOMB)
	private static void executeTaskHoneycomb(
			AsyncTask<Void, Void, Void> asyncTask) {
		asyncTask.execute();
	}

	/**
	 * hashCode can be negative, which gives names such as "-123.urlcontent"; cleanup matches files
	 * by this suffix.
	 */
	private static String getFilenameForUrl(String url) {
		return (url.toLowerCase().hashCode() + ".urlcontent");
	}

	/**
	 * Example: a file modified at time T with a one-day duration stays valid while now < T +
	 * 86,400,000.
	 */
	private static boolean checkCacheDuration(File file, long cacheDurationMs) {
		return cacheDurationMs == CACHE_DURATION_INFINITE
				|| System.currentTimeMillis() < file.lastModified()
						+ cacheDurationMs;
	}

	/**
	 * Runs the once-only sweep with a one-week age limit.
	 */
	private static void cleanup(Context context) {
		// 如果缓存超过一个星期，将被删除
		cleanup(context, CACHE_DURATION_ONE_WEEK);
	}

	private static void cleanup(Context context, long age) {
		if (!isCleaned) {
			isCleaned = true;
			try {
				String[] files = context.getFilesDir().list();
				if (files != null)
					for (String file : files) {
						// Only this loader's cache files are considered; other files in the
						// directory are left alone.
						if (!file.endsWith(".urlcontent")) {
							continue;
						}
						File f = new File(context.getFilesDir()
								.getAbsolutePath() + "/" + file);
						// Example: with age 604,800,000, a file last modified eight days ago is
						// deleted.
						if (System.currentTimeMillis() > f.lastModified() + age) {
							f.delete();
						}
					}
			} catch (Exception e) {
				Logger.printStackTrace(e);
			}
		}
	}

	private static void deleteCacheFile(File file) {
		file.delete();
	}

	private static void deleteCacheFile(String filename) {
		File file = new File(filename);
		file.delete();
	}

}
