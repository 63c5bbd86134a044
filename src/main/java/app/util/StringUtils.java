/*
 * Static string helpers plus a few others: MD5 hex digests, byte-size text, camel case to
 * underscores, split and join helpers, Vietnamese accent stripping, reflective field reset and
 * cache clearing. The suggestion search chains several of them. getSuggest splits the query with
 * explode and scores each suggestion by prefix matches found with in_array. sort_vector and swap
 * then reorder scores and suggestions together, and only nonzero scores are kept.
 */
package app.util;

import android.content.Context;
import android.view.View;

import app.log.Logger;

import java.io.File;
import java.lang.reflect.Field;
import java.security.MessageDigest;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class StringUtils {
	/**
	 * True for null and "".
	 */
	public static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}

	public static boolean isNotEmpty(String s) {
		return !isEmpty(s);
	}

	public static String md5(String s) {
		String result = "";
		try {
			// Create MD5 Hash
			MessageDigest digest = MessageDigest.getInstance("MD5");
			// getBytes uses the platform default charset; a null s throws here and the catch
			// leaves the result empty.
			digest.update(s.getBytes());
			byte messageDigest[] = digest.digest();

			// Create Hex String
			StringBuffer hexString = new StringBuffer();
			for (int i = 0; i < messageDigest.length; i++) {
				// Masking with 0xFF maps a negative byte into 0..255, and single digits are
				// padded, so 0x0A becomes "0a" and a digest gives 32 hex characters.
				String h = Integer.toHexString(0xFF & messageDigest[i]);
				if (h.length() == 1) {
					hexString.append('0');
				}
				hexString.append(h);
			}
			result = hexString.toString();

		} catch (Exception ex) {
		}
		return result;
	}

	public static String formatCapacity(long capacity) {
		String result = "";
		// The division runs on the long before widening, so sizes under 1024 bytes give "0KB".
		// Example: 5,242,880 bytes gives 5120, which is above 1024, so the result is 5 and "5MB".
		double val = capacity / 1024;
		if (val > 1024) {
			val /= 1024;
			if (val > 1024) {
				val /= 1024;
				DecimalFormat df = new DecimalFormat("#.##");
				result = df.format(val) + "GB";
			} else {
				DecimalFormat df = new DecimalFormat("#.##");
				result = df.format(val) + "MB";
			}

		} else {
			DecimalFormat df = new DecimalFormat("#.##");
			result = df.format(val) + "KB";
		}

		return result;
	}

	public static String convertVarNameToResId(String name) {
		Vector<String> result = new Vector<String>();
		int length = name.length();
		int min = (int) 'A';
		int max = (int) 'Z';
		int code;
		int start = 0;
		int finish = 0;
		// Each capital letter closes the current piece and starts a new one: "myVarName" splits
		// into "my", "Var" and "Name" and returns "my_var_name". A leading capital adds an empty
		// first piece, so "Name" gives "_name".
		for (int i = 0; i < length; i++) {
			code = (int) name.charAt(i);
			if (code >= min && code <= max) {
				result.add(name.substring(start, finish));
				start = i;
				finish = i + 1;
			} else {
				finish++;
			}
		}
		result.add(name.substring(start, finish));
		String strRet = "";
		for (int x = 0; x < result.size(); x++) {
			if (x > 0) {
				strRet += "_";
			}
			strRet += result.get(x).toLowerCase();
		}
		return strRet;

	}

	public static void clearData(Object object) {
		// getFields returns only public fields, inherited ones included; a failed set is ignored
		// and the loop moves on.
		Field[] fields = object.getClass().getFields();
		for (int x = 0; x < fields.length; x++) {
			try {
				if (fields[x].getType().equals(String.class)) {
					fields[x].set(object, "");
				} else if (fields[x].getType().equals(int.class)) {
					fields[x].set(object, 0);
				} else if (fields[x].getType().equals(double.class)) {
					fields[x].set(object, 0.0);
				} else if (fields[x].getType().equals(boolean.class)) {
					fields[x].set(object, true);
				} else if (fields[x].get(object) instanceof View) {
					((View) fields[x].get(object)).setOnTouchListener(null);
					((View) fields[x].get(object)).setVisibility(View.GONE);
					((View) fields[x].get(object)).destroyDrawingCache();
					fields[x].set(object, null);
				} else {
					fields[x].set(object, null);
				}

			} catch (Exception e) {
			}
		}
	}

	/**
	 * pattern is a regex for splitting but is rejoined as literal text. Leading and trailing empty
	 * pieces are dropped and inner ones kept: ",,a,,b,," gives "a,,b".
	 */
	public static String trim(String target, String pattern) {
		String[] arrayStr = target.split(pattern);
		String result = "";
		boolean isAdd = false;
		// String.split already drops trailing empty pieces; isAdd skips the leading ones until the
		// first non-empty piece, after which every piece is kept.
		for (int x = 0; x < arrayStr.length; x++) {
			if (!isAdd) {
				if (arrayStr[x].length() > 0) {
					isAdd = true;
				}
			}
			if (isAdd) {
				if (result.length() == 0) {
					result = arrayStr[x];
				} else {
					result += pattern + arrayStr[x];
				}
			}
		}
		return result;
	}

	/**
	 * Checks whether target contains pattern
	 */
	public static boolean in_String(String target, String pattern) {
		boolean result = false;
		if (target != null && target.length() != 0) {
			if (pattern != null && pattern.length() != 0) {
				int x = target.indexOf(pattern);
				if (x >= 0) {
					result = true;
				}
			}
		}
		return result;
	}

	/**
	 * Each run of listed characters, space included, becomes one pattern: "a  b!c" with "-" gives
	 * "a-b-c".
	 */
	public static String replaceSpace(String target, String pattern) {
		String result = "";
		String specialChar = " ~`!@#$%^&*()_-+=:;'\".,?/\\|{}[]|<>";
		String c1;
		int len = target.length();
		// isPrev records that the last character was special, so a run adds pattern only once.
		boolean isPrev = false;
		for (int x = 0; x < len; x++) {
			c1 = target.substring(x, x + 1);
			if (in_String(specialChar, c1)) {
				if (!isPrev) {
					result +=pattern;
					
				}
				isPrev = true;
			} else {
				isPrev = false;
				result += target.substring(x, x + 1);
			}
		}

		return result;
	}

	/**
	 * pattern is a regex. Only pieces passing StringUtils.isNotEmpty are kept.
	 */
	public static Vector<String> explode(String haystack, String pattern) {
		String[] array = haystack.split(pattern);
		Vector<String> result = new Vector<String>();
		for (int x = 0; x < array.length; x++) {
			if (StringUtils.isNotEmpty(array[x])) {
				result.add(array[x]);
			}

		}
		return result;
	}

	public static ArrayList<String> getSuggest(String[] suggest, String keySearch) {
		Vector<String> suggestList = new Vector<String>(); 
		int x = 0;
		for(x=0;x<suggest.length;x++){
			suggestList.add(suggest[x]);
		}
		// The array is copied into a Vector because the scoring overload reorders the vector it
		// gets, so the caller's array keeps its order.
		Vector<String> result = getSuggest(suggestList,keySearch);
		ArrayList<String> data= new ArrayList<String>();
		
		for(x=0;x<result.size();x++){
			data.add(result.get(x));
		}
		
		return data;
	}
	
	public static Vector<String> getSuggest(Vector<String> suggest, String keySearch) {
		Vector<String> keys;
		keys = explode(keySearch, " ");
		return getSuggest(suggest,keys);
	}	
	/**
	 * Scores each suggestion by how many keys begin one of its words, ignoring case. Example: keys
	 * "re" and "ap" give "red apple" 2 and "green pear" 0, so only "red apple" is returned. The
	 * suggest vector itself is reordered.
	 */
	public static Vector<String> getSuggest(Vector<String> suggest, Vector<String> keys) {
		Vector<Integer> sort = new Vector<Integer>();
		Vector<String> haystack;
		
		int count = 0;
		for (int x = 0; x < suggest.size(); x++) {
			count = 0;
			haystack = explode(suggest.get(x), " ");
			for (int y = 0; y < keys.size(); y++) {
				if (in_array(haystack, keys.get(y))) {
					count++;
				}
			}
			sort.add(count);
		}
		// Scores and suggestions move in step, so index x still pairs them; zero scores end up
		// last and are skipped.
		sort_vector(sort, suggest);
		Vector<String> result = new Vector<String>();
		for (int x = 0; x < sort.size(); x++) {
			if (sort.get(x) > 0) {
				result.add(suggest.get(x));
			}
		}
		return result;
	}

	public static void sort_vector(Vector<Integer> array, Vector<String> suggest) {
		int size = array.size();
		int i, j;
		// Neighbours swap only when the later score is strictly higher, which gives descending
		// order with ties kept in input order, at quadratic cost.
		for (i = 1; i < size; i++) {
			for (j = i; j > 0; j--) {
				if (array.get(j) > array.get(j - 1)) {
					swap(array, j, j - 1);
					swap(suggest, j, j - 1);
				}
			}
		}
	}

	public static void swap(Vector data, int i, int j) {
		Object temp = data.get(i);
		data.set(i, data.get(j));
		data.set(j, temp);
	}

	public static void swap(List data, int i, int j) {
		Object temp = data.get(i);
		data.set(i, data.get(j));
		data.set(j, temp);
	}

	public static boolean in_array(Vector<String> haystack, String needle) {
		boolean result = false;
		for (int x = 0; x < haystack.size(); x++) {
			// The needle must be a case-insensitive prefix of a word, so "app" matches "Apple" but
			// "ple" does not.
			if(haystack.get(x).toLowerCase().startsWith(needle.toLowerCase())){
				result = true;
				break;
			}
				
		}
		return result;

	}

	public static void clearCache(Context context) {
		File dir = context.getCacheDir();
		if (dir != null && dir.isDirectory()) {
			try {
				// Only files inside the cache directory's direct subdirectories are deleted. The
				// subdirectories themselves stay, and File.delete leaves non-empty nested
				// directories. A null listing throws inside the try and is logged.
				File[] children = dir.listFiles();
				if (children.length > 0) {
					for (int i = 0; i < children.length; i++) {
						File[] temp = children[i].listFiles();
						// plain files directly in the cache dir have no children
						if (temp == null) {
							continue;
						}
						for (int x = 0; x < temp.length; x++) {
							temp[x].delete();
						}
					}

				}
			} catch (Exception e) {
				Logger.e("Cache", "failed cache clean");
			}

		}

	}
	
	
	
	
	public static boolean in_array2(String[] array, String value) {
		int x;
		boolean result = false;
		// Both sides are trimmed and compared ignoring case, so " Abc" matches "abc"; a null value
		// throws.
		value = value.trim();
		int size = array.length;

		for (x = 0; x < size; x++) {
			if (array[x].trim().equalsIgnoreCase(value)) {
				result = true;
				break;
			}
		}

		return result;
	}
	
	/**
	 * Convert VN String to English String
	 * */
	public static String stripVN(String input) {
		// bỏ dấu

		input = input.replaceAll("(à|á|ạ|ả|ã|â|ầ|ấ|ậ|ẩ|ẫ|ă|ằ|ắ|ặ|ẳ|ẵ)", "a");
		
		input = input.replaceAll("(è|é|ẹ|ẻ|ẽ|ê|ề|ế|ệ|ể|ễ)", "e");
		
		input = input.replaceAll("(ì|í|ị|ỉ|ĩ)", "i");
		
		input = input.replaceAll("(ò|ó|ọ|ỏ|õ|ô|ồ|ố|ộ|ổ|ỗ|ơ|ờ|ớ|ợ|ở|ỡ)", "o");
		
		input = input.replaceAll("(ù|ú|ụ|ủ|ũ|ư|ừ|ứ|ự|ử|ữ)", "u");
		
		input = input.replaceAll("(ỳ|ý|ỵ|ỷ|ỹ)", "y");
		
		input = input.replaceAll("(đ)", "d");
		
		// HOA
		input = input.replaceAll("(À|Á|Ạ|Ả|Ã|Â|Ầ|Ấ|Ậ|Ẩ|Ẫ|Ă|Ằ|Ắ|Ặ|Ẳ|Ẵ)", "A");
		
		input = input.replaceAll("(È|É|Ẹ|Ẻ|Ẽ|Ê|Ề|Ế|Ệ|Ể|Ễ)", "E");
		
		input = input.replaceAll("(Ì|Í|Ị|Ỉ|Ĩ)", "I");
		
		input = input.replaceAll("(Ò|Ó|Ọ|Ỏ|Õ|Ô|Ồ|Ố|Ộ|Ổ|Ỗ|Ơ|Ờ|Ớ|Ợ|Ở|Ỡ)", "O");
		
		input = input.replaceAll("(Ù|Ú|Ụ|Ủ|Ũ|Ư|Ừ|Ứ|Ự|Ử|Ữ)", "U");
		
		input = input.replaceAll("(Ỳ|Ý|Ỵ|Ỷ|Ỹ)", "Y");
		
		input = input.replaceAll("(Đ)", "D");
		
		
		
		// replaceAll is case-sensitive, so lowercase and uppercase forms have their own groups;
		// other characters come back unchanged, e.g. "Đà Nẵng" gives "Da Nang".
		return input;
	}
}
