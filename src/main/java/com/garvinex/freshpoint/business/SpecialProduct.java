/*
 * Holds one topic product as plain string fields plus a picture list, each with a getter and
 * setter. It also offers instance methods that pass straight through to the same-named method of
 * the Name string, so callers can treat the object like its name text. Static methods pass through
 * to String's static factories and formatters and never read a field. The pass-through instance
 * methods read Name on every call, so setName must have stored a non-null value first, or they
 * throw NullPointerException.
 */
package com.garvinex.freshpoint.business;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.List;
import java.util.Locale;

/**
 * 专题商品
 */
public class SpecialProduct {

	/**
	 * Fields with no initializer, from Id to IsShopCERT, stay null until their setter runs; Price
	 * is kept as text and is never parsed here.
	 */
	private String Id;
	private String Name;
	private String DetailContent;
	private String Price;
	private String ShowType;
	private String Source;
	private String Url;
	private String TaoBaoCode;
	private String ProductCode;
	/**
	 * The setter stores the caller's list reference as given, so later changes to that list show
	 * through the getter.
	 */
	private List<SpecialItemPicture> specialItemPictureList;
	private String IsShopCERT;

	/**
	 * The four counters below start as empty strings, so their getters return "" rather than null
	 * until set; a setter can still store null.
	 */
	private String CommentNum = "";
	private String FavoriteNum = "";
	private String ShareNum = "";
	private String IsMyFavorite = "";

	public String getCommentNum() {
		return CommentNum;
	}

	public void setCommentNum(String commentNum) {
		CommentNum = commentNum;
	}

	public String getFavoriteNum() {
		return FavoriteNum;
	}

	public void setFavoriteNum(String favoriteNum) {
		FavoriteNum = favoriteNum;
	}

	public String getShareNum() {
		return ShareNum;
	}

	public void setShareNum(String shareNum) {
		ShareNum = shareNum;
	}

	public String getIsMyFavorite() {
		return IsMyFavorite;
	}

	public void setIsMyFavorite(String isMyFavorite) {
		IsMyFavorite = isMyFavorite;
	}

	public List<SpecialItemPicture> getSpecialItemPictureList() {
		return specialItemPictureList;
	}

	public void setSpecialItemPictureList(
			List<SpecialItemPicture> specialItemPictureList) {
		this.specialItemPictureList = specialItemPictureList;
	}

	public String getId() {
		return Id;
	}

	public void setId(String id) {
		Id = id;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public String getDetailContent() {
		return DetailContent;
	}

	public void setDetailContent(String detailContent) {
		DetailContent = detailContent;
	}

	public String getPrice() {
		return Price;
	}

	public void setPrice(String price) {
		Price = price;
	}

	public String getShowType() {
		return ShowType;
	}

	public void setShowType(String showType) {
		ShowType = showType;
	}

	public String getSource() {
		return Source;
	}

	public void setSource(String source) {
		Source = source;
	}

	public String getUrl() {
		return Url;
	}

	public void setUrl(String url) {
		Url = url;
	}

	public String getTaoBaoCode() {
		return TaoBaoCode;
	}

	public void setTaoBaoCode(String taoBaoCode) {
		TaoBaoCode = taoBaoCode;
	}

	public String getProductCode() {
		return ProductCode;
	}

	public void setProductCode(String productCode) {
		ProductCode = productCode;
	}

	public String getIsShopCERT() {
		return IsShopCERT;
	}

	public void setIsShopCERT(String isShopCERT) {
		IsShopCERT = isShopCERT;
	}

    /**
     * The index must be within 0 to length() - 1 or String throws StringIndexOutOfBoundsException;
     * for Name "Apple", charAt(1) returns 'p'.
     */
    public char charAt(int index) {
	    
	    return Name.charAt(index);
    }

    /**
     * Returns -1 when the text is absent; for Name "banana", lastIndexOf("an") returns 3.
     */
    public int lastIndexOf(String string) {
	    
	    return Name.lastIndexOf(string);
    }

    /**
     * Builds a new string and leaves Name unchanged; the first argument is a regular expression,
     * so "." matches any character.
     */
    public String replaceAll(String regularExpression, String replacement) {
	    
	    return Name.replaceAll(regularExpression, replacement);
    }

    public int lastIndexOf(String string, int start) {
	    
	    return Name.lastIndexOf(string, start);
    }

    /**
     * For Name "Apple", substring(2) returns "ple"; a start past length() throws
     * StringIndexOutOfBoundsException.
     */
    public String substring(int start) {
	    
	    return Name.substring(start);
    }

    public boolean endsWith(String suffix) {
	    
	    return Name.endsWith(suffix);
    }

    /**
     * Counts UTF-16 units, so a character outside the Basic Multilingual Plane adds 2.
     */
    public int length() {
	    
	    return Name.length();
    }

	/**
	 * Does not touch Name; a null argument gives the text "null".
	 */
	public static String valueOf(Object value) {
	    
	    return String.valueOf(value);
    }

    public int codePointAt(int index) {
	    
	    return Name.codePointAt(index);
    }

    /**
     * Returns a trimmed copy; the stored Name keeps its spaces.
     */
    public String trim() {
	    
	    return Name.trim();
    }

	public static String valueOf(float value) {
	    
	    return String.valueOf(value);
    }

    public CharSequence subSequence(int start, int end) {
	    
	    return Name.subSequence(start, end);
    }

    public int lastIndexOf(int c) {
	    
	    return Name.lastIndexOf(c);
    }

	public static String copyValueOf(char[] data) {
	    
	    return String.copyValueOf(data);
    }

    public int indexOf(String string) {
	    
	    return Name.indexOf(string);
    }

    public int compareToIgnoreCase(String string) {
	    
	    return Name.compareToIgnoreCase(string);
    }

    public int lastIndexOf(int c, int start) {
	    
	    return Name.lastIndexOf(c, start);
    }

    public boolean contentEquals(CharSequence cs) {
	    
	    return Name.contentEquals(cs);
    }

    public boolean equalsIgnoreCase(String string) {
	    
	    return Name.equalsIgnoreCase(string);
    }

    public int indexOf(String string, int start) {
	    
	    return Name.indexOf(string, start);
    }

	/**
	 * Compares part of Name with part of string; for Name "Apple", regionMatches(true, 0, "APP",
	 * 0, 3) is true because case is ignored.
	 */
	public boolean regionMatches(boolean ignoreCase, int thisStart, String string,
            int start, int length) {
	    
	    return Name.regionMatches(ignoreCase, thisStart, string, start, length);
    }

    /**
     * Counts whole code points in the range start to end; a surrogate pair counts once.
     */
    public int codePointCount(int start, int end) {
	    
	    return Name.codePointCount(start, end);
    }

    public String replaceFirst(String regularExpression, String replacement) {
	    
	    return Name.replaceFirst(regularExpression, replacement);
    }

	public static String valueOf(long value) {
	    
	    return String.valueOf(value);
    }

	public static String valueOf(int value) {
	    
	    return String.valueOf(value);
    }

    public String toUpperCase(Locale locale) {
	    
	    return Name.toUpperCase(locale);
    }

	public static String format(String format, Object... args) {
	    
	    return String.format(format, args);
    }

	/**
	 * String copies only the low 8 bits of each char into data, so characters above 255 lose
	 * information.
	 */
	@Deprecated
    public void getBytes(int start, int end, byte[] data, int index) {
	    
	    Name.getBytes(start, end, data, index);
    }

    public String substring(int start, int end) {
	    
	    return Name.substring(start, end);
    }

    /**
     * Trailing empty strings are dropped; for Name "a,b,,", split(",") gives ["a", "b"].
     */
    public String[] split(String regularExpression) {
	    
	    return Name.split(regularExpression);
    }

    public boolean regionMatches(int thisStart, String string, int start, int length) {
	    
	    return Name.regionMatches(thisStart, string, start, length);
    }

    public boolean startsWith(String prefix) {
	    
	    return Name.startsWith(prefix);
    }

    public int codePointBefore(int index) {
	    
	    return Name.codePointBefore(index);
    }

    /**
     * Throws UnsupportedEncodingException when charsetName is not a charset the runtime knows.
     */
    public byte[] getBytes(String charsetName) throws UnsupportedEncodingException {
	    
	    return Name.getBytes(charsetName);
    }

	public static String valueOf(double value) {
	    
	    return String.valueOf(value);
    }

    public String intern() {
	    
	    return Name.intern();
    }

    /**
     * Uses the default locale, so results can differ by device locale; toLowerCase(Locale) fixes
     * the locale.
     */
    public String toLowerCase() {
	    
	    return Name.toLowerCase();
    }

    public String concat(String string) {
	    
	    return Name.concat(string);
    }

    public String toUpperCase() {
	    
	    return Name.toUpperCase();
    }

	public static String valueOf(boolean value) {
	    
	    return String.valueOf(value);
    }

    public boolean matches(String regularExpression) {
	    
	    return Name.matches(regularExpression);
    }

    /**
     * A positive limit caps the number of pieces; for Name "a,b,c", split(",", 2) gives ["a",
     * "b,c"].
     */
    public String[] split(String regularExpression, int limit) {
	    
	    return Name.split(regularExpression, limit);
    }

    public int indexOf(int c) {
	    
	    return Name.indexOf(c);
    }

    public String toLowerCase(Locale locale) {
	    
	    return Name.toLowerCase(locale);
    }

    public int compareTo(String string) {
	    
	    return Name.compareTo(string);
    }

	public static String valueOf(char value) {
	    
	    return String.valueOf(value);
    }

    public boolean contains(CharSequence cs) {
	    
	    return Name.contains(cs);
    }

    /**
     * Characters that the charset cannot map are replaced by its default replacement bytes, with
     * no exception.
     */
    public byte[] getBytes(Charset charset) {
	    
	    return Name.getBytes(charset);
    }

	public static String valueOf(char[] data, int start, int length) {
	    
	    return String.valueOf(data, start, length);
    }

    public String replace(char oldChar, char newChar) {
	    
	    return Name.replace(oldChar, newChar);
    }

    public char[] toCharArray() {
	    
	    return Name.toCharArray();
    }

	public static String format(Locale locale, String format, Object... args) {
	    
	    return String.format(locale, format, args);
    }

    /**
     * Encodes with the platform default charset.
     */
    public byte[] getBytes() {
	    
	    return Name.getBytes();
    }

    public String replace(CharSequence target, CharSequence replacement) {
	    
	    return Name.replace(target, replacement);
    }

    public int indexOf(int c, int start) {
	    
	    return Name.indexOf(c, start);
    }

	public static String valueOf(char[] data) {
	    
	    return String.valueOf(data);
    }

    /**
     * True only when Name has length 0; a name of spaces returns false.
     */
    public boolean isEmpty() {
	    
	    return Name.isEmpty();
    }

    /**
     * Copies chars start to end - 1 of Name into buffer from position index; buffer must have room
     * or String throws IndexOutOfBoundsException.
     */
    public void getChars(int start, int end, char[] buffer, int index) {
	    
	    Name.getChars(start, end, buffer, index);
    }

    public boolean contentEquals(StringBuffer sb) {
	    
	    return Name.contentEquals(sb);
    }

	public static String copyValueOf(char[] data, int start, int length) {
	    
	    return String.copyValueOf(data, start, length);
    }

    /**
     * Moves from index by codePointOffset code points and returns the resulting char index,
     * stepping over surrogate pairs as single units.
     */
    public int offsetByCodePoints(int index, int codePointOffset) {
	    
	    return Name.offsetByCodePoints(index, codePointOffset);
    }

    public boolean startsWith(String prefix, int start) {
	    
	    return Name.startsWith(prefix, start);
    }

}
