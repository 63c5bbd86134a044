/*
 * Static helpers that turn numbers, dates, byte arrays and strings into text and back. Number
 * formatting uses DecimalFormat patterns in the device locale, while several BigDecimal helpers
 * read and write a ',' decimal mark with no grouping. Fixed-pattern date helpers work in a
 * GMT+07:00 zone and fall back to the current time or the input when parsing fails. Byte helpers
 * build hex and decimal ID strings, and the list helpers split text or cut lists into chunks.
 */
package app.util;

import com.ocpsoft.pretty.time.PrettyTime;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.TimeZone;

public class FormatUtils {
	/**
	 * doubleToString
	 * @param number
	 * @param format=  "###,##0.00"/"###,##0.0#" /"0.00"; /...
	 */
	public static String doubleToString(Double number, String format){ 
	    String s = null;
	    try {
	        // An invalid pattern or a null number throws inside the try and yields null. Symbols
	        // come from the default locale: 1234.5 with "###,##0.00" gives "1,234.50" in an
	        // English locale and "1.234,50" in a German one.
	        NumberFormat formatter = new DecimalFormat(format);
	        s = formatter.format(number);
	    } catch (Exception e) {}
	    return s;
	}
	
	/**
	 * floatToString
	 */
	public static String floatToString(float number, String format){ 
		String s = null;
		try {
			NumberFormat formatter = new DecimalFormat(format);
			// The float is widened to double before formatting; failures give null as in
			// doubleToString.
			s = formatter.format(number);
		} catch (Exception e) {}
		return s;
	}
	
	public static String dateToString(Date date, String type){
		// Uses the device's default time zone, unlike the fixed-zone helpers below.
		SimpleDateFormat df = new SimpleDateFormat(type);
		return df.format(date);
	}
	
	public static String dateToString(Date date){
		SimpleDateFormat sdf = new SimpleDateFormat ("yyyy-MM-dd'T'HH:mm:ss");
		// "GMT+0700" is a custom zone ID for a fixed +07:00 offset with no daylight time, so the
		// epoch start formats as "1970-01-01T07:00:00" and no offset appears in the text.
		sdf.setTimeZone(TimeZone.getTimeZone("GMT+0700"));
		return sdf.format(date); 
	}
	
	/**
	 * longToString
	 * @param number
	 * @param format=  "###,##0.00"/"###,##0.0#" /"0.00"; /...
	 */
	public static String longToString(Long number, String format){ 
	    String s = null;
	    try {
	        NumberFormat formatter = new DecimalFormat(format);
	        s = formatter.format(number);
	    } catch (Exception e) {}
	    return s;
	}
	
	public static String convertLongTimeToString(long longTime)
	{
		// PrettyTime renders the time relative to now, as a phrase rather than a date.
		PrettyTime p = new PrettyTime();
		return p.format(new Date(longTime));
	}
	
	/**
	 * intToString
	 * @param number
	 * @param format=  "##,##0.00"/"2.0#" /"0.00"; /...
	 */
	public static String intToString(int number, String format){ 
	    // This helper has no try, so an invalid pattern throws to the caller.
	    NumberFormat formatter = new DecimalFormat(format);
	    return formatter.format(number);
	}
	
	/**
	 * BigDecimalToString
	 * @param number
	 * @param format=  "###,##0.00"/"###,##0.0#" /"0.00"; /...
	 */
	public static String bigDecimalToString(BigDecimal number, String format){ 
	    String s = null;
	    try {
	        NumberFormat formatter = new DecimalFormat(format);
	        s = formatter.format(number);
	    } catch (Exception e) {}
	    return s;
	}
	
	/**
	 * Da bo dau phay phan ngan
	 * @param number
	 */
	public static String bigDecimalToString(BigDecimal number){
		String s = null;
		try {
			// The English format groups with ',' and shows at most three fraction digits, rounding
			// half-even; the helper then drops the grouping and turns the point into a comma.
			// 1234567.891 gives "1,234,567.891" and then "1234567,891"; 1.23456 gives "1,235". A
			// null number gives null.
			String str = NumberFormat.getInstance(Locale.ENGLISH).format(number);
			String[] arr = str.split("[.]");
			if (arr.length > 1){
				s = arr[0].replaceAll("[,]", "")+","+arr[1];
			}else {
				s = str.replaceAll("[,]", "");
			}
		} catch (Exception e) {}
		return s;
	}

	public static String bigDecimalToString1(BigDecimal number){
		String s = null;
		try {
			// Same steps and output as bigDecimalToString(BigDecimal).
			String str = NumberFormat.getInstance(Locale.ENGLISH).format(number);
			String[] arr = str.split("[.]");
			if (arr.length > 1){
				s = arr[0].replaceAll("[,]", "")+","+arr[1];
			}else {
				s = str.replaceAll("[,]", "");
			}
		} catch (Exception e) {}
		return s;
	}
	
	public static BigDecimal bigDecimalToBigDecimal(BigDecimal bigDecimal){
		// Only values below 1, negatives included, are rounded, to at most four fraction digits:
		// 0.123456 gives 0.1235 and -2.5 stays -2.5. Values of 1 or more come back as given.
		if (bigDecimal.compareTo(new BigDecimal(1)) < 0){
			// Ungrouped, with a '.' point in every locale, so that BigDecimal can read it back.
			NumberFormat formatter = new DecimalFormat("#,###.####", DecimalFormatSymbols.getInstance(Locale.US));
			formatter.setGroupingUsed(false);
			bigDecimal = new BigDecimal(formatter.format(bigDecimal));
		}
		return bigDecimal;
	}
	
	/**
	 * Converts a string with '.' as grouping and ',' as decimal separator (e.g. 123.222,22) to BigDecimal
	 * @param strNum
	 * @return 123222.22 ; BigDecimal, or null if it cannot be parsed
	 */
	public static BigDecimal stringToBigDecimal(String strNum){
		BigDecimal bigDecimal = null;
		try {
			// Only the first two comma pieces are used and every '.' is dropped, so "1.234" reads
			// as 1234 and "1,2,3" as 1.2. Null or unreadable text gives null.
			String[] arr = strNum.split("[,]");
			if (arr.length > 1){
				bigDecimal = new BigDecimal(arr[0].replaceAll("[.]", "")+"."+arr[1]);
			} else {
				bigDecimal = new BigDecimal(strNum.replaceAll("[.]", ""));
			}
		} catch (Exception e) {
			
		}
		return bigDecimal;
	}
	
	/**
	 * Convert bigdecimal to string
	 * @param bd
	 */
	public static String bigdecimalToStringMos(BigDecimal bd){
		// ROUND_UP rounds away from zero, so negatives grow in size too: -2.1 gives "-3".
		bd = bd.setScale(0, BigDecimal.ROUND_UP);
		DecimalFormat df = new DecimalFormat();
        // Rounded up first: 2.5 gives "3", 3.2 gives "4". With grouping off, 1234567
        // gives "1234567".
        df.setMaximumFractionDigits(0);
        df.setGroupingUsed(false);
        String result = df.format(bd);
        return result;
	}
	
	public static String stringToPhonenumber(String phoneNumberString){
		String number = phoneNumberString;
		if(phoneNumberString.length() >= 2){
			if("09".equalsIgnoreCase(phoneNumberString.substring(0, 2))){
				if(phoneNumberString.length() == 4){
					number = ""+phoneNumberString;
				}else if(phoneNumberString.length() == 8){
					number = ""+phoneNumberString;
				}
			}else if("01".equalsIgnoreCase(phoneNumberString.substring(0, 2))){
				if(phoneNumberString.length() == 5){
					number = ""+phoneNumberString;
				}else if(phoneNumberString.length() == 9){
					number = ""+phoneNumberString;
				}
			}
		}
		return number;		
	}	
	
	/**
	 * Indexed by a 4-bit value 0..15 in getHexString.
	 */
	private final static byte[] HEX_CHAR_TABLE = {
		(byte)'0', (byte)'1', (byte)'2', (byte)'3',
		(byte)'4', (byte)'5', (byte)'6', (byte)'7',
		(byte)'8', (byte)'9', (byte)'A', (byte)'B',
		(byte)'C', (byte)'D', (byte)'E', (byte)'F'    
	};
	/**
	 * Writes two hex characters per byte, high nibble first, for at most maxLength bytes: {0x1F,
	 * 0xA0} gives "1FA0". The output array always has 2 * maxLength bytes.
	 */
	public static String getHexString(byte[] raw, int maxLength) {
		
		byte[] hex = new byte[2 * maxLength];
		int index = 0;
		int pos = 0;

		for (byte b : raw)
		{
			if (pos >= maxLength)
				break;
		
			pos++;
		
			// Masking with 0xFF reads the byte as 0..255, so 0xA0 gives 160 instead of -96.
			int v = b & 0xFF;
			hex[index++] = HEX_CHAR_TABLE[v >>> 4];
			hex[index++] = HEX_CHAR_TABLE[v & 0xF];
		}		
		return new String(hex);		
	}

	public static String getDecimalString(byte[] raw) {

		// BigInteger reads the bytes as a big-endian two's-complement number, so a leading byte of
		// 0x80 or more gives a negative result: {0xFF} gives "-1".
		BigInteger bi = new BigInteger(raw);
		String s = bi.toString();
		return s;
	}

	public static BigInteger hex2decimal(String s) {
		   String digits = "0123456789ABCDEF";
		   String s1 = s.toUpperCase();   // Using upper case to format the String to HEX
		   BigInteger val = BigInteger.ZERO;
		   for (int i = 0; i < s1.length(); i++) {
		        char c1 = s1.charAt(i);
		        int d = digits.indexOf(c1);
		       // Each character shifts the total one hex place: "1FA0" gives
		       // ((1*16+15)*16+10)*16+0 = 8096.
		       val = val.multiply(BigInteger.valueOf(16)).add(BigInteger.valueOf(d));
		   }
		   return val;
		}
	
	public static String getNfcIdString(byte[] raw) {
		
		// The bytes are reversed, so the ID is read little-endian, then passed through hex to an
		// unsigned decimal padded with zeros to at least 10 digits: {0x01, 0x02} becomes "0201",
		// 513 and "0000000513".
		byte[] test = new byte[raw.length];
		for (int i = 0; i < raw.length; i++) {
			test[i] = raw[raw.length-1-i];
        }
		String strHex = getHexString(test, test.length);
		BigInteger strDec = hex2decimal(strHex);
		return String.format("%010d", strDec);
		
	}
	
	public static Date StringToDate(String strDate){
		SimpleDateFormat sdf = new SimpleDateFormat ("yyyy-MM-dd");
		sdf.setTimeZone(TimeZone.getTimeZone("GMT+0700"));
		// The fallback time is taken before parsing. SimpleDateFormat is lenient here, so
		// "2019-13-01" rolls over to 2020-01-01 instead of failing, and text after the date is
		// ignored.
		Date m_date = new Date();
		Date date = new Date();
		try {
			date = sdf.parse(strDate);
		} catch (ParseException e) {
			e.printStackTrace();
			date = m_date;
		}
		return date;
	}
	
	/**
	 * Parse String to Date
	 * 
	 * @param strDate
	 * @return After parse successful -> return date, otherwise -> return current date 
	 */
	public static Date StringToDate2(String strDate) {
		// Every 'T' becomes a space so ISO text such as "2019-04-05T10:20:30" fits the pattern;
		// fractional seconds after it are ignored, since parsing stops at the end of the pattern.
		strDate = strDate.replaceAll("T", " ");
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		sdf.setTimeZone(TimeZone.getTimeZone("GMT+0700"));
		Date m_date = new Date();
		Date date = new Date();
		try {
			date = sdf.parse(strDate);
		} catch (ParseException e) {
			e.printStackTrace();
			date = m_date;
		}
		return date;
	}
    
    /**
     * SplitUsingTokenizer
     */
    public static ArrayList<String> SplitUsingTokenizer(String subject, String delimiters) {
		  // StringTokenizer treats each delimiter character on its own and skips empty runs, so
		  // "a,,b" with "," gives a and b; each token is then trimmed, turning " a , b " into "a"
		  // and "b".
		  StringTokenizer  tokenizer = new StringTokenizer(subject, delimiters);
		  ArrayList<String>  tokens=new ArrayList<String>(subject.length());
		  
		  ArrayList<String> listTags = new ArrayList<String>();
		  
		  while(tokenizer.hasMoreTokens()) 
		    tokens.add(tokenizer.nextToken());
		  
		  for (int i = 0; i < tokens.size(); i++) {
			  listTags.add(tokens.get(i).trim());
		  }
		  return  listTags;
    }
    
    public static <T> List<List<T>> splitListTags(List<T> list, int targetSize) {
		List<List<T>> lists = new ArrayList<List<T>>();
		// Each chunk is a subList view of the input, not a copy: 5 items with a size of 2 give
		// [0,2), [2,4) and [4,5). Changing the input's size later invalidates the chunks.
		for (int i = 0; i < list.size(); i += targetSize) {
			lists.add(list.subList(i, Math.min(i + targetSize, list.size())));
		}
		return lists;
	}
    
    
    /**
	 * Example:
	 * Input: 2019-04-05T00:00:00.029
	 * Output: 2019-04-05T00:00:00
	 */
	public static String StringDateToStringDate(String strDate) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
		sdf.setTimeZone(TimeZone.getTimeZone("GMT+0700"));
		if (strDate == null) { return null; }
		// Parsing ignores text after the seconds and formatting drops it, both in the same zone so
		// the wall time is unchanged; text that fails to parse is returned as given.
		try {
			Date date = sdf.parse(strDate);
			strDate = sdf.format(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return strDate;
	}
}
