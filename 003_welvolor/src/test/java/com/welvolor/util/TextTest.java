/*
 * Pins down the text helpers by example: StringUtil matching, joining, trimming, padding,
 * splitting, tag reading, parsing and random text, then HtmlUtil escaping, CSVUtil quoting,
 * EmailUtil address extraction, and XmlUtil and XPathUtil parsing, formatting and lookup. Each
 * assertion fixes one input and its exact output, null, blank and out-of-range cases included, so
 * the expected strings form the contract any change must keep.
 */
package com.welvolor.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Node;

class TextTest {

	@Test
	void matchesAndBuildsStrings() {
		// The list begins with null, so the matchers must skip null entries; startsWith returns
		// the first entry the text begins with, "ab" being reached before "abc".
		List<String> words = Arrays.asList(null, "ab", "abc");
		assertEquals("ab", StringUtil.startsWith(words, "abcd"));
		assertEquals("abc", StringUtil.endsWith(words, "xabc"));
		assertNull(StringUtil.startsWith(words, "x"));
		// The last argument places the suffix: 1 prepends, 2 appends, 3 throws, and null entries
		// stay null.
		assertEquals(Arrays.asList(null, "-ab", "-abc"), StringUtil.append("-", words, 1));
		assertEquals(Arrays.asList(null, "ab-", "abc-"), StringUtil.append("-", words, 2));
		assertThrows(IllegalArgumentException.class, () -> StringUtil.append("-", words, 3));
		assertEquals("'a','b'", StringUtil.toCommaStringSingleQuoted(Arrays.asList("a", "b")));
		// With true, blank entries such as " " are dropped before joining.
		assertEquals("a;c", StringUtil.concat(Arrays.asList("a", " ", "c"), ";", true));
		// Every line ends with CRLF, the last one included.
		assertEquals("a\r\nb\r\n", StringUtil.buildString("a", "b"));
		assertEquals("1|2", StringUtil.arrayToString(new Object[] { 1, 2 }, "|"));
		// A double space gives no empty initial; with false only initials are kept and joined by
		// "." when the separator is null, while true keeps the first initial and the later words
		// whole, joined by "-".
		assertEquals("J.R.R", StringUtil.getInitials("John  Ronald Reuel", false, null));
		assertEquals("J-Ronald-Reuel", StringUtil.getInitials("John Ronald Reuel", true, "-"));
		assertEquals("2 items", StringUtil.getCountLabel(2, "item", "items"));
		// The gap is filled so both texts span width 7: 2 + 3 spaces + 2 = 7; when they together
		// exceed the width, only the second text is returned.
		assertEquals("ab   12", StringUtil.getTwoColumnsText("ab", "12", 7, " "));
		assertEquals("1234567890", StringUtil.getTwoColumnsText("ab", "1234567890", 7, " "));
	}

	@Test
	void replacesEscapesAndCopyright() {
		assertEquals("a-b-c", StringUtil.replace("a.b.c", ".", "-"));
		// The number is written as text in place of N.
		assertEquals("x1y", StringUtil.replace("xNy", "N", 1));
		assertEquals("it\\'s", StringUtil.escSingleQuote("it's"));
		assertEquals("say \\\"hi\\\"", StringUtil.escDoubleQuote("say \"hi\""));
		assertEquals("a<br>b", StringUtil.toHtmlBr("a\nb"));
		// The comma between the digit groups becomes the given separator.
		assertEquals("1 000", StringUtil.uncomma(1 + "," + "000", " "));
		assertEquals("\u00a9", StringUtil.COPYRIGHT_SYMBOL);
	}

	@Test
	void trimsTruncatesAndPads() {
		// null maps to empty; the two-argument form trims and then appends the suffix, except on
		// text that trims to nothing, which stays empty.
		assertEquals("", StringUtil.trim(null));
		assertEquals("a.", StringUtil.trim(" a ", "."));
		assertEquals("", StringUtil.trim("  ", "."));
		assertEquals("ab", StringUtil.truncate("abc", 2));
		assertEquals("ab", StringUtil.trimAndTruncate(" abc ", 2));
		assertEquals("abc", StringUtil.trimAndRemoveSpaces(" a b c "));
		assertEquals("12", StringUtil.trimLeadingZeros("0012"));
		// The text before the separator is kept.
		assertEquals("name", StringUtil.trimOff("name.txt", "."));
		// Characters outside 'a' to 'z' go: uppercase A and Z are dropped, bc stays.
		assertEquals("bc", StringUtil.charsetTrim("AbcZ", 'a', 'z'));
		// The first n characters are kept; a negative n gives an empty string.
		assertEquals("ab", StringUtil.substring("abc", 2));
		assertEquals("", StringUtil.substring("abc", -1));
		assertEquals("0007", StringUtil.getLeftPadded("7", "0", 4));
		// The pad text repeats and is cut to the width: "7" + "xy" + "x" makes 4; text already
		// wider comes back unchanged.
		assertEquals("7xyx", StringUtil.getRightPadded("7", "xy", 4));
		assertEquals("12345", StringUtil.getLeftPadded("12345", "0", 3));
		assertEquals("12", StringUtil.removePrefix("$", "$12"));
		// A prefix already present is not doubled.
		assertEquals("$12", StringUtil.addPrefix("$", "$12"));
	}

	@Test
	void splitsLinesTokensAndCsv() throws Exception {
		// CR, CRLF and LF all split lines, and no empty entry follows the final newline.
		assertEquals(Arrays.asList("a", "b", "c"), StringUtil.splitByLines("a\rb\r\nc\n"));
		// Adjacent separators yield no empty token, so "a::b:c" gives 3.
		assertEquals(3, StringUtil.splitStringIntoTokens("a::b:c", ":").length);
		// Quoted fields may hold commas and doubled quotes, which become one quote; a trailing
		// comma yields a final empty field.
		assertEquals(Arrays.asList("a,b", "c", "say \"hi\"", ""), StringUtil.splitCSV("\"a,b\",c,\"say \"\"hi\"\"\","));
		assertEquals(Arrays.asList("a,", ",b", "say \"hi\""), StringUtil.splitCSV("\"a,\",\",b\",\"say \"\"hi\"\"\""));
		assertEquals(Arrays.asList("no comma"), StringUtil.splitCSV("no comma"));
		// Numbers are trimmed before parsing; blank input gives null.
		assertEquals(Arrays.asList(1L, 22L), StringUtil.splitCSVtoLongList(" 1, 22"));
		assertNull(StringUtil.splitCSVtoLongList(" "));
		assertEquals("first", StringUtil.getFirstWord("first second"));
	}

	@Test
	void readsTags() {
		// The tag name is trimmed before the search; a missing closing tag gives null.
		assertEquals("42", StringUtil.getTagValue("<a><id>42</id></a>", " id "));
		assertNull(StringUtil.getTagValue("<a><id>42</a>", "id"));
		// Attributes come back as a name-to-value map with quotes stripped; a tag without any
		// yields an empty map.
		Map<String, String> attributes = StringUtil.parseTag("<img src=\"a.png\" alt=\"pic\"/>");
		assertEquals("a.png", attributes.get("src"));
		assertEquals("pic", attributes.get("alt"));
		assertTrue(StringUtil.parseTag("<br/>").isEmpty());
	}

	@Test
	void checksCaseAndRandomText() {
		// An array counts as empty when every entry is null or blank.
		assertTrue(StringUtil.isEmpty(" "));
		assertTrue(StringUtil.isEmpty(new String[] { null, " " }));
		// "YES" is true but "1" is not; isNumeric accepts only digits, so a decimal point fails.
		assertTrue(StringUtil.isTrue("YES"));
		assertFalse(StringUtil.isTrue("1"));
		assertTrue(StringUtil.isNumeric("0123"));
		assertFalse(StringUtil.isNumeric("1.5"));
		assertTrue(StringUtil.isValidDouble("1.5"));
		// Blank text gives the default, the three-argument form returns its last argument for "x",
		// and the one-argument form throws.
		assertEquals(7, StringUtil.parseInt(" ", 7));
		assertEquals(-1, StringUtil.parseInt("x", 0, -1));
		assertThrows(NumberFormatException.class, () -> StringUtil.parseInt("x"));
		assertTrue(StringUtil.contains("abc", new String[] { null, "bc" }));
		assertEquals(1, StringUtil.getIndex("b", new String[] { "a", "b" }));
		// The hyphen in "ab-c" sits at index 2.
		assertEquals(2, StringUtil.firstNonLetterOrDigit("ab-c"));
		assertTrue(StringUtil.validUUID("123e4567-e89b-12d3-a456-426614174000"));
		// With 2, values seen twice are reported once each.
		assertEquals(Arrays.asList("x"), StringUtil.findDuplicates(Arrays.asList("x", "y", "x"), 2));
		assertEquals("Hello World", StringUtil.capitalize("hello World"));
		// capitalize only raises each word's first letter; capitalizeFully also lowers the rest.
		assertEquals("Hello World", StringUtil.capitalizeFully("hELLO wORLD"));

		// The pattern leaves out I, O, l and q, none of which may appear in 500 characters.
		String text = StringUtil.getRandomText2(500);
		assertEquals(500, text.length());
		assertTrue(text.matches("[A-HJ-NP-Za-km-pr-z]+"), text);
		// With false and null the text is lowercase letters only; the number is digits only, at
		// the requested length.
		assertTrue(StringUtil.getRandomText(50, false, null).matches("[a-z]{50}"));
		assertTrue(StringUtil.getRandomNumber(30).matches("[0-9]{30}"));
	}

	@Test
	void htmlCsvAndEmail() {
		// Every ampersand is escaped, including one that starts an entity, so "&lt;" becomes
		// "&amp;lt;".
		assertEquals("&lt;b&gt;", HtmlUtil.htmlSafe("<b>"));
		assertEquals("a &amp;lt; b", HtmlUtil.htmlSafe("a &lt; b"));
		assertEquals("a&quot;b", HtmlUtil.escapeQuote("a\"b"));
		// CRLF, CR and LF each become one break; with true, the two characters backslash and n
		// convert too.
		assertEquals("a<br/>b<br/>c<br/>d", HtmlUtil.convertNewlineToBR("a\r\nb\rc\nd"));
		assertEquals("a<br/>b", HtmlUtil.convertNewlineToBR("a\\nb", true));
		assertTrue(HtmlUtil.hasHtmlTag(" <P>text"));
		// Leading spaces and an uppercase tag still count, while "<" followed by a space does not.
		assertFalse(HtmlUtil.hasHtmlTag("a < b"));

		assertEquals("", CSVUtil.csvSafe(null));
		// Quoting happens only when needed: for a comma, a quote (doubled inside) or a newline;
		// null becomes an empty field.
		assertEquals("plain", CSVUtil.csvSafe("plain"));
		assertEquals("\"a,b\"", CSVUtil.csvSafe("a,b"));
		assertEquals("\"a\"\"b\"", CSVUtil.csvSafe("a\"b"));
		assertEquals("\"x\ny\"", CSVUtil.csvSafe("x\ny"));

		// The address inside the angle brackets wins even when the display name is itself an
		// address; text without brackets is returned as is, brackets holding no @ leave the whole
		// text, and null gives empty.
		assertEquals("john@x.com", EmailUtil.extractEmailAddress("John Smith <john@x.com>"));
		assertEquals("john@x.com", EmailUtil.extractEmailAddress("\"john@x.com\" <john@x.com>"));
		assertEquals("a@b.com", EmailUtil.extractEmailAddress("x@y <a@b.com>"));
		assertEquals("plain@x.com", EmailUtil.extractEmailAddress("plain@x.com"));
		assertEquals("Name <no-at>", EmailUtil.extractEmailAddress("Name <no-at>"));
		assertEquals("", EmailUtil.extractEmailAddress(null));
	}

	@Test
	void xmlBuildFormatFindAndXPath() throws Exception {
		// Two b elements around an empty c make first-match and all-match lookups differ.
		Document doc = XmlUtil.buildDocument("<a><b>1</b><c/><b>2</b></a>");
		Node root = doc.getDocumentElement();
		assertEquals("1", XmlUtil.findChildNode(root, "b").getTextContent());
		// Child names match case-sensitively.
		assertNull(XmlUtil.findChildNode(root, "B"));
		assertEquals(2, XmlUtil.findChildNodes(root, "b").size());
		assertEquals("<b>1</b>", XmlUtil.toXml(XmlUtil.findChildNode(root, "b")).trim());
		// Output is indented by four spaces; line endings are normalised before comparing, and
		// malformed input throws.
		assertEquals("<a>\n    <b>test</b>\n</a>", XmlUtil.formatXml("<a><b>test</b></a>").trim().replace("\r\n", "\n"));
		assertThrows(Exception.class, () -> XmlUtil.formatXml("<a>"));

		// XPath positions start at 1, so b[2] is the second b; a path with no match gives null.
		assertEquals("2", XPathUtil.getNode("/a/b[2]", doc).getTextContent());
		assertNull(XPathUtil.getNode("/a/d", doc));
		Document ns = XmlUtil.buildDocument("<p:a xmlns:p='urn:p'><p:b>x</p:b></p:a>");
		// Lookup matches the prefixed node name as written.
		assertEquals("p:b", XmlUtil.findChildNode(ns.getDocumentElement(), "p:b").getNodeName());
		// A document declaring ISO-8859-1 must come back with é intact.
		Document latin = XmlUtil.buildDocument("<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?><a>caf\u00e9</a>");
		assertEquals("caf\u00e9", latin.getDocumentElement().getTextContent());
	}
}
