package com.welvolor.util;

import java.io.BufferedReader;
import java.io.PrintWriter;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.StringTokenizer;

public class StringUtil {

	private StringUtil() {
	}

	public static String startsWith(Collection matchList, String input) {
		return firstMatch(matchList, input, true);
	}

	public static String endsWith(Collection matchList, String input) {
		return firstMatch(matchList, input, false);
	}

	private static String firstMatch(Collection matchList, String input, boolean isStartCheck) {
		if (input == null || matchList == null) {
			return null;
		}
		for (Object w : matchList) {
			String word = (String) w;
			if (word == null) {
				continue;
			}
			if (isStartCheck && input.startsWith(word)) {
				return word;
			}
			if (!isStartCheck && input.endsWith(word)) {
				return word;
			}
		}
		return null;
	}

	/**
	 * @param position { 1=> prepend, 2=> append }
	 */
	public static List append(String input, List matchList, int position) {
		if (position < 1 || position > 2) {
			throw new IllegalArgumentException("Invalid append position value!");
		}
		if (matchList == null) {
			return null;
		}
		List results = new ArrayList();
		for (Object w : matchList) {
			String word = (String) w;
			if (word == null) {
				results.add(null);
			} else {
				if (input == null) {
					results.add(new String(word));
				} else {
					if (position == 1) {
						results.add(input + word);
					} else if (position == 2) {
						results.add(word + input);
					}
				}
			}
		}
		return results;
	}

	public static String substring(String input, int maxLength) {
		if (input == null) {
			return null;
		}
		if (maxLength < 0) {
			return "";
		}
		int substrEndIndex = maxLength;
		if (maxLength > input.length()) {
			substrEndIndex = input.length();
		}
		return input.substring(0, substrEndIndex);
	}

	public static String replace(String input, String matchValue, String replaceValue) {
		int startIndex = 0;
		int endIndex = 0;
		StringBuffer sb = new StringBuffer();
		while ((endIndex = input.indexOf(matchValue, startIndex)) >= 0) {
			sb.append(input.substring(startIndex, endIndex));
			sb.append(replaceValue);
			startIndex = endIndex + matchValue.length();
		}
		sb.append(input.substring(startIndex));
		return sb.toString();
	}

	public static String replace(String input, String matchValue, int replaceValue) {
		return replace(input, matchValue, Integer.toString(replaceValue));
	}

	public static final String CR_LF = "\r\n";

	public static final String CR_LFx2 = "\r\n\r\n";

	public static final String CR = "\r";

	public static final String LF = "\n";

	public static final String LS = "\u2028"; // Line Separator

	public static final String PS = "\u2029"; // Paragraph Separator

	public static final String NEL = "\u0085"; // Next Line

	public static final String VT = "\u000b"; // Vertical Tab

	public static final String COPYRIGHT_SYMBOL = "\u00a9";

	public static final String COMMA = ",";

	public static String toHtmlBr(String input) {
		return replace(n2e(input), "\n", "<br>");
	}

	public static String escSingleQuote(String input) {
		return replace(n2e(input), "'", "\\'");
	}

	public static String escDoubleQuote(String input) {
		return replace(n2e(input), "\"", "\\\"");
	}

	public static String uncomma(Object input, String replaceWith) {
		if (replaceWith == null) {
			replaceWith = "";
		}
		if (input == null) {
			return "";
		} else {
			return replace(input.toString(), COMMA, replaceWith);
		}
	}

	public static List<String> toStringList(List input) {
		List<String> output = new ArrayList<String>();
		if (input == null) {
			return output;
		}
		for (Object o : input) {
			output.add(String.valueOf(o));
		}
		return output;
	}

	public static String toCommaString(Set<String> input) {
		if (input == null) {
			return "";
		}
		List<String> list = new ArrayList<String>(input);
		return toCommaString(list);
	}

	public static String toCommaString(List<String> input) {
		return concat(input, COMMA, null, null);
	}

	public static String toCommaStringSingleQuoted(List<String> input) {
		return concat(input, COMMA, "'", "'");
	}

	public static String toCommaStringDoubleQuoted(List<String> input) {
		return concat(input, COMMA, "\"", "\"");
	}

	public static String toCommaString(List<String> input, String prefix, String suffix) {
		return concat(input, COMMA, prefix, suffix);
	}

	public static String concat(List<String> input, String delim) {
		return concat(input, delim, null, null);
	}

	public static String concat(List<String> input, String delim, boolean trimBlankStrings) {
		return concat(input, delim, null, null, trimBlankStrings);
	}

	public static String concat(List<String> input, String delim, String prefix, String suffix) {
		return concat(input, delim, prefix, suffix, false);
	}

	public static String concat(List<String> input, String delim, String prefix, String suffix, boolean ignoreBlankStrings) {
		if (input == null || input.size() == 0) {
			return "";
		}
		if (delim == null) {
			delim = "";
		}
		StringBuffer buf = new StringBuffer();
		for (String in : input) {
			if (ignoreBlankStrings && StringUtil.isEmpty(in)) {
				continue;
			}
			if (buf.length() > 0) {
				buf.append(delim);
			}
			if (prefix != null) {
				buf.append(prefix);
			}
			buf.append(in);
			if (suffix != null) {
				buf.append(suffix);
			}
		}
		return buf.toString();
	}

	public static String getTagValue(String message, String tagName) {
		if (message == null || tagName == null) {
			return null;
		}
		tagName = tagName.trim();
		if (tagName.length() == 0) {
			return null;
		}
		String startTag = "<" + tagName + ">";
		int startIndex = message.indexOf(startTag);
		if (startIndex < 0) {
			return null;
		}
		String temp = message.substring(startIndex + startTag.length());
		String endTag = "</" + tagName + ">";
		int endIndex = temp.indexOf(endTag);
		if (endIndex < 0) {
			return null;
		}
		String value = temp.substring(0, endIndex);
		return value;
	}

	public static HashMap parseTag(String tag) {
		HashMap result = new HashMap();
		String removedBracket = tag.substring(tag.indexOf(" ") + 1, tag.length() - 2).trim();

		String[] tokens = splitStringIntoTokens(removedBracket, " ");

		for (int i = 0; i < tokens.length; i++) {
			String[] tmpKeyValue = splitStringIntoTokens(tokens[i], "=");
			if (tmpKeyValue.length == 2) {
				result.put(tmpKeyValue[0], tmpKeyValue[1].substring(1, tmpKeyValue[1].length() - 1));
			}
		}
		return result;
	}

	public static String getPadded(String input, String padChars, int targetLength, int paddingMode) {
		if (input == null) {
			return null;
		}
		if (targetLength <= input.length()) {
			return input;
		}
		StringBuffer sb = new StringBuffer(input);
		while (sb.length() < targetLength) {
			if (paddingMode == 0) { // left padding
				sb.insert(0, padChars);
			} else {
				sb.append(padChars);
			}
		}
		sb.setLength(targetLength);
		return sb.toString();
	}

	public static String getLeftPadded(String input, String padChars, int targetLength) {
		return getPadded(input, padChars, targetLength, 0);
	}

	public static String getRightPadded(String input, String padChars, int targetLength) {
		return getPadded(input, padChars, targetLength, 1);
	}

	public static List<Long> splitCSVtoLongList(String csvList) {
		if (csvList == null) {
			return null;
		}
		if (csvList.trim().length() == 0) {
			return null;
		}

		List<String> temp = splitCSV(csvList);
		if (temp == null) {
			return null;
		}
		List<Long> result = new ArrayList<Long>();
		for (String tmp : temp) {
			result.add(Long.parseLong(StringUtil.trim(tmp)));
		}
		return result;
	}

	public static List<String> splitByLines(String s) throws Exception {
		if (s == null) {
			return null;
		}
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new StringReader(s));
			List<String> lines = new ArrayList<String>();
			String nextLine = reader.readLine();
			while (nextLine != null) {
				lines.add(nextLine);
				nextLine = reader.readLine();
			}
			return lines;
		} finally {
			try {
				reader.close();
			} catch (Exception e) {
			}
		}
	}

	public static List<String> splitCSV(String input) {
		if (input == null) {
			return null;
		}
		List<String> result = new ArrayList<String>();
		if (!input.contains(COMMA)) {
			result.add(input);
			return result;
		}
		StringBuffer sb = new StringBuffer();
		boolean insideQuote = false;
		boolean isAccumulateNextQuote = false;
		for (int i = 0; i < input.length(); i++) {
			char c = input.charAt(i);
			if (c == ',') {
				boolean isSplit = true;
				if (insideQuote && !isAccumulateNextQuote) {
					isSplit = false;
				}
				if (isSplit) {
					result.add(sb.toString());
					sb = new StringBuffer();
					isAccumulateNextQuote = false;
					if (insideQuote) {
						insideQuote = false;
					}
				} else { // accumulate comma
					sb.append(c);
				}
			} else if (c == '\"') {
				if (insideQuote) {
					if (isAccumulateNextQuote) {
						sb.append(c);
						isAccumulateNextQuote = false;
					} else {
						isAccumulateNextQuote = true;
					}
				} else {
					if (sb.length() == 0) {
						insideQuote = true;
					} else {
						sb.append(c);
					}
				}
			} else {
				sb.append(c);
				if (isAccumulateNextQuote) {
					isAccumulateNextQuote = false;
				}
			}
		}
		result.add(sb.toString());
		return result;
	}

	public static String[] splitStringIntoTokens(String s, String delim) {
		if (s == null) {
			return null;
		}
		StringTokenizer tokenizer = null;
		if (delim == null) {
			tokenizer = new StringTokenizer(s);
		} else {
			tokenizer = new StringTokenizer(s, delim);
		}
		String[] tokens = new String[tokenizer.countTokens()];
		int index = 0;
		while (tokenizer.hasMoreTokens()) {
			tokens[index++] = tokenizer.nextToken();
		}
		return tokens;
	}

	public static String getFirstWord(String s) {
		if (s == null) {
			return null;
		}
		if (s.trim().length() == 0) {
			return "";
		}
		int spacePos = s.indexOf(" ");
		if (spacePos < 0) {
			return s;
		}
		return s.substring(0, spacePos);
	}

	public static String arrayToString(Object[] input, String delim) {
		if (input == null || input.length == 0) {
			return "";
		}
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < input.length; i++) {
			sb.append(input[i].toString());
			if (i < (input.length - 1)) {
				sb.append(delim);
			}
		}
		return sb.toString();
	}

	public static boolean contains(String s, String[] checkStrings) {
		if (s == null) {
			return false;
		}
		if (checkStrings == null || checkStrings.length == 0) {
			return false;
		}
		for (String checkString : checkStrings) {
			if (checkString != null) {
				if (s.contains(checkString)) {
					return true;
				}
			}
		}
		return false;
	}

	public static boolean isEmpty(String s) {
		if (trim(s).length() == 0) {
			return true;
		} else {
			return false;
		}
	}

	public static boolean isNotEmpty(String s) {
		if (isEmpty(s)) {
			return false;
		} else {
			return true;
		}
	}

	public static boolean isEmpty(String[] s) {
		if (s == null || s.length == 0) {
			return true;
		}
		for (String str : s) {
			String t = trim(str);
			if (!isEmpty(t)) {
				return false;
			}
		}
		return true;
	}

	public static boolean isEmptyString(Object s) {
		if (s == null) {
			return true;
		}
		return isEmpty(s.toString());
	}

	public static boolean isTrue(String s) {
		if (s == null) {
			return false;
		}
		String sLower = s.toLowerCase();
		if ("true".equals(sLower) || "yes".equals(sLower) || "ok".equals(sLower)) {
			return true;
		} else {
			return false;
		}
	}

	public static boolean isValidInteger(String s) {
		try {
			Integer.parseInt(s);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	public static int parseInt(String s) throws NumberFormatException {
		return parseInt(s, 0);
	}

	public static int parseInt(String s, int defaultValue) throws NumberFormatException {
		if (isEmpty(s)) {
			return defaultValue;
		} else {
			return Integer.parseInt(s);
		}
	}

	public static int parseInt(String s, int defaultValue, int failedParseReturn) {
		try {
			return parseInt(s, defaultValue);
		} catch (NumberFormatException e) {
			return failedParseReturn;
		}
	}

	public static String trimOff(String input, String tailString) {
		if (input == null) {
			return null;
		}
		String result = input;
		if (tailString != null) {
			int matchIndex = input.indexOf(tailString);
			if (matchIndex >= 0) {
				result = input.substring(0, matchIndex);
			}
		}
		return result;
	}

	public static String n2e(Object input) {
		if (input == null) {
			return "";
		} else {
			return input.toString();
		}
	}

	public static String trim(Object input) {
		if (input == null) {
			return "";
		} else {
			return input.toString().trim();
		}
	}

	public static String trim(Object input, String terminateWith) {
		String s = StringUtil.trim(input);
		if (terminateWith == null) {
			terminateWith = "";
		}
		if (s.length() > 0) {
			return s + terminateWith;
		} else {
			return s;
		}
	}

	public static String truncate(String input, int maxChars) {
		if (input == null) {
			return null;
		}
		if (maxChars <= 0) {
			return "";
		}
		if (input.length() > maxChars) {
			return input.substring(0, maxChars);
		} else {
			return input;
		}
	}

	public static String trimAndRemoveSpaces(String s) {
		s = trim(s);
		s = replace(s, " ", "");
		return s;
	}

	public static String trimAndTruncate(String s, int maxLength) {
		if (maxLength <= 0) {
			return "";
		}
		s = trim(s);
		if (s.length() > maxLength) {
			s = s.substring(0, maxLength);
		}
		return s;
	}

	public static String trimLeadingZeros(String s) {
		if (s == null) {
			return null;
		}
		while (s.startsWith("0")) {
			s = s.substring(1);
		}
		return s;
	}

	public static String charsetTrim(String s, char charsetStart, char charsetEnd) {
		if (s == null) {
			return null;
		}
		StringBuffer filteredBuffer = new StringBuffer();
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c < charsetStart || c > charsetEnd) {
				continue;
			}
			filteredBuffer.append(c);
		}
		return filteredBuffer.toString();
	}

	public static int firstNonLetterOrDigit(String s) {
		if (s == null) {
			return -1;
		}
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (!Character.isLetterOrDigit(c)) {
				return i;
			}
		}
		return -1;
	}

	public static String capitalize(String str) {
		int strLen;
		if (str == null || (strLen = str.length()) == 0) {
			return str;
		}
		StringBuffer buffer = new StringBuffer(strLen);
		boolean capitalizeNext = true;
		for (int i = 0; i < strLen; i++) {
			char ch = str.charAt(i);

			if (Character.isWhitespace(ch)) {
				buffer.append(ch);
				capitalizeNext = true;
			} else if (capitalizeNext) {
				buffer.append(Character.toTitleCase(ch));
				capitalizeNext = false;
			} else {
				buffer.append(ch);
			}
		}
		return buffer.toString();
	}

	public static String capitalizeFully(String str) {
		int strLen;
		if (str == null || (strLen = str.length()) == 0) {
			return str;
		}
		StringBuffer buffer = new StringBuffer(strLen);
		boolean capitalizeNext = true;
		for (int i = 0; i < strLen; i++) {
			char ch = str.charAt(i);

			if (Character.isWhitespace(ch)) {
				buffer.append(ch);
				capitalizeNext = true;
			} else if (capitalizeNext) {
				buffer.append(Character.toTitleCase(ch));
				capitalizeNext = false;
			} else {
				buffer.append(Character.toLowerCase(ch));
			}
		}
		return buffer.toString();
	}

	public static String addPrefix(String prefix, String input) {
		if (prefix == null) {
			return input;
		}
		if (input == null) {
			return prefix;
		}
		if (input.startsWith(prefix)) {
			return input;
		}
		return prefix + input;
	}

	public static String removePrefix(String prefix, String input) {
		if (prefix == null) {
			return input;
		}
		if (input == null) {
			return null;
		}
		if (input.startsWith(prefix)) {
			return input.substring(prefix.length());
		} else {
			return input;
		}
	}

	public static String removeSpaces(String input) {
		if (input == null) {
			return null;
		}
		input = StringUtil.replace(input, " ", "");
		return input;
	}

	public static String getRandomText(int length) {
		return getRandomText(length, true, null);
	}

	public static String getRandomText(int length, boolean mixCase, char[] excludeChars) {
		Random r = new Random();
		StringBuffer sb = new StringBuffer();
		int currentLength = length;
		while (currentLength > 0) {
			char c;
			if (mixCase) { // mix upper and lower case
				if (r.nextBoolean()) { // chose upper case
					c = (char) (int) MathUtil.getRandomDouble(65, 91); // Ascii(65) is 'A', Ascii(90) is 'Z'
				} else {
					c = (char) (int) MathUtil.getRandomDouble(97, 123); // Ascii(97) is 'a', Ascii(122) is 'z'
				}
			} else {
				c = (char) (int) MathUtil.getRandomDouble(97, 123); // Ascii(97) is 'a', Ascii(122) is 'z'
			}
			boolean isExcluded = false;
			if (excludeChars != null) {
				for (char ce : excludeChars) {
					if (c == ce) {
						isExcluded = true;
						break;
					}
				}
			}
			if (isExcluded) {
				continue;
			}
			sb.append(c);
			--currentLength;
		}
		return sb.toString();
	}

	public static String getRandomText2(int length) {
		return getRandomText(length, true, new char[] {'I', 'l', 'o', 'O', 'q'});
	}

	public static String getRandomNumber(int length) {
		if (length <= 0) {
			return "";
		}
		Random r = new Random();
		String number = "";
		while (number.length() < length) {
			long nextLong = r.nextLong();
			if (nextLong < 0) {
				nextLong = nextLong * -1;
			}
			number += String.valueOf(nextLong);
		}
		return number.substring(0, length);
	}

	public static String getTwoColumnsText(String col1, String col2, int length, String paddingChars) {
		if (length <= 0) {
			return "";
		}
		if (paddingChars == null) {
			throw new IllegalArgumentException("Null padWith input!");
		}
		col1 = n2e(col1);
		col2 = n2e(col2);

		length = Math.max(0, length - col2.length());
		col1 = getRightPadded(col1, paddingChars, length);
		System.out.println("leftStr='" + col1 + "'");
		if (col1.length() > length) {
			col1 = col1.substring(0, length);
		}
		System.out.println("leftStr='" + col1 + "'");
		return col1 + col2;
	}

	public static boolean isNumeric(String s) {
		if (s == null || s.trim().equals("")) {
			return false;
		}
		for (int i = 0; i < s.length(); i++) {
			if (!Character.isDigit(s.charAt(i))) {
				return false;
			}
		}
		return true;
	}

	public static boolean isValidDouble(String s) {
		if (s == null) {
			return false;
		}
		if (s.trim().length() == 0) {
			return false;
		}
		try {
			Double.parseDouble(s);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	public static String getInitials(String source, boolean includeFullWords, String delim) {
		if (source == null) {
			return null;
		}
		if (delim == null) {
			delim = ".";
		}
		String[] words = source.split(" ");
		if (words == null || words.length == 0) {
			return source;
		}
		if (words.length == 1) {
			String value = trim(words[0]);
			if (value.length() > 0) {
				return value.substring(0, 1);
			}
			return value;
		} else {
			StringBuffer sb = new StringBuffer();
			boolean isFirstNonTrimmableValue = false;
			for (int i = 0; i < words.length; i++) {
				String value = trim(words[i]);
				if (value == null || value.length() == 0) {
					continue;
				}
				if (isFirstNonTrimmableValue) {
					sb.append(delim);
				}
				if (isFirstNonTrimmableValue && includeFullWords) {
					sb.append(value);
				} else {
					sb.append(value.substring(0, 1));
				}
				if (!isFirstNonTrimmableValue) {
					isFirstNonTrimmableValue = true;
				}
			}
			return sb.toString();
		}
	}

	public static String buildString(String... lines) {
		if (lines == null || lines.length == 0) {
			return "";
		}
		StringBuilder sb = new StringBuilder();
		for (String line : lines) {
			sb.append(line + CR_LF);
		}
		return sb.toString();
	}

	public static String toString(Throwable throwable) {
		if (throwable == null) {
			return "";
		}
		StringWriter sw = new StringWriter();
		throwable.printStackTrace(new PrintWriter(sw));
		return sw.getBuffer().toString();
	}

	public static List<String> findDuplicates(List<String> list, int duplicateCount) {
		if (list == null) {
			return null;
		}
		Map<String, Integer> uniqueMap = new HashMap<String, Integer>();
		for (String w : list) {
			Integer value = uniqueMap.get(w);
			if (value == null) {
				value = 1; // first time adding to map
			} else {
				++value; // duplicate found
			}
			uniqueMap.put(w, value);
		}
		// search for duplicates in map
		List<String> duplicates = new ArrayList<String>();
		Set<String> keys = uniqueMap.keySet();
		for (String key : keys) {
			Integer count = uniqueMap.get(key);
			if (count >= duplicateCount) {
				duplicates.add(key);
			}
		}
		return duplicates;
	}

	public static int getIndex(String input, String[] values) {
		if (input == null || values == null || values.length == 0) {
			return -1;
		}
		for (int i = 0; i < values.length; i++) {
			if (input.equals(values[i])) {
				return i;
			}
		}
		return -1;
	}

	public static String getCountLabel(double count, String singular, String plural) {
		if (count > 1) {
			return MathUtil.decimalFormat(count) + " " + plural;
		} else {
			return MathUtil.decimalFormat(count) + " " + singular;
		}
	}

	public static String getCountLabel(int count, String singular, String plural) {
		return getCountLabel((double) count, singular, plural);
	}

	public static boolean validUUID(String uuid) {
		if (uuid == null) {
			return false;
		}
		if (uuid.length() != 36) {
			return false;
		}
		uuid = uuid.replace("-", "");
		if (uuid.length() == 32) {
			return true;
		}
		return false;
	}

	public static void main(String[] args) {
		try {
			String s = "a " + CR + "b " + CR_LF + "c " + LF;
			System.out.println(StringUtil.splitByLines(s));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
