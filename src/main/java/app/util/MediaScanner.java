/*
 * Walks a directory tree depth first and appends a MediaFileInfo, holding the name and a formatted
 * size, for each file whose lowercase name ends with one of FILTER_FORMAT's extensions. Results
 * build up in the caller's vector across the recursive calls. A directory's own files are added
 * before any of its subdirectories are visited.
 */
package app.util;

import com.app.core.framework.data.model.MediaFileInfo;

import java.io.File;
import java.util.Vector;

public class MediaScanner {
	
	
	public final static String[] FILTER_FORMAT = { "mp3", "mp4", "wav", "ogg",
			"mkv", "flv", "avi", "wmv", "3gp", "mpeg"

	};

	public static void queryMediaInfoList(
			Vector<MediaFileInfo> mediaFileListStorage, String rootDir) {
		File file = new File(rootDir);
		// listFiles returns null for a missing, non-directory or unreadable path, so such a call
		// adds nothing.
		File[] fs = file.listFiles();

		if ((fs != null) && (fs.length != 0)) {
			File nextFile;
			int index;

			boolean acceptable;
			String formatLowerCase;
			MediaFileInfo orderFile;
			Vector<String> vecDir = new Vector<String>();

			String fileName;
			String fileNameLowerCase;

			for (index = 0; index < fs.length; index++) {
				nextFile = fs[index];
				if (!nextFile.isDirectory()) {
					fileName = nextFile.getName();
					fileNameLowerCase = fileName.toLowerCase();
					// filter by file format
					acceptable = false;
					for (int id = 0; id < FILTER_FORMAT.length; id++) {
						formatLowerCase = FILTER_FORMAT[id].toLowerCase();
						// The test uses no dot, so a name such as "demp3" also matches.
						if (fileNameLowerCase.endsWith(formatLowerCase)) {
							acceptable = true;
							break;
						}
					}
					if (acceptable) {
						orderFile = new MediaFileInfo();
						orderFile.setFileName(fileName);
						orderFile.setSize(StringUtils
								.formatCapacity(nextFile.length()));
						mediaFileListStorage.add(orderFile);
					}
				} else {
					if (nextFile.canRead())
						vecDir.add(nextFile.getPath());
				}
			}
			// Only readable subdirectories were queued, and each recursion shares the same output
			// vector.
			for (int j = 0; j < vecDir.size(); j++) {
				queryMediaInfoList(mediaFileListStorage, vecDir.get(j));
			}
		}

	}

	
}
