package com.welvolor.util;

public class HtmlUtil {

    // This class must not be instantiated
    private HtmlUtil() {}
    
    // This is newline in HTML
    public static final String BR = "<br/>";

    /**
     * HTML safe string for XML and HTML.
     * 
     * @param s
     * @return
     */
    public static String htmlSafe(String s) {
        return s == null ? "" : StringUtil.replace(StringUtil.replace(
                StringUtil.replace(s, "&", "&amp;"), "<", "&lt;"), ">", "&gt;");
    }
    
    /**
     * Escape double-quote character. The result can be used safely in a value attribute:
     * <textarea value="...">
     * 
     * @param s
     * @return
     */
    public static String escapeQuote(String s) {
        return s == null ? null : StringUtil.replace(s, "\"", "&quot;");
    }

    /**
     * Convert a string containing newline characters to HTML friendly format.
     * 
     * @param s
     * @return
     */
    public static String convertNewlineToBR(String s) {
        return convertNewlineToBR(s, false);
    }
    
    /**
     * Convert a string containing newline characters to HTML friendly format.
     * 
     * @param s
     * @param acceptEscapedNewlineChars
     * @return
     */
    public static String convertNewlineToBR(String s, boolean acceptEscapedNewlineChars) {
        if (s == null) {
            return s;
        }
        
        if (s.length() > 0) {
            s = StringUtil.replace(s, "\r\n", BR);  // Windows format
            s = StringUtil.replace(s, "\r", BR);    // Mac format
            s = StringUtil.replace(s, "\n", BR);    // Unix format
            
            // \u0085 = NEL(Next Line)   \u2028 = Line Separator
            s = StringUtil.replace(s, "\u0085", BR);
            s = StringUtil.replace(s, "\u2028", BR);
            s = StringUtil.replace(s, "\u2029", BR);
            s = StringUtil.replace(s, "\u000B", BR);
            
            if (acceptEscapedNewlineChars) {
                // Also convert escaped newline characters to HTML <br> tag
                s = StringUtil.replace(s, "\\r\\n", BR);    // Windows format
                s = StringUtil.replace(s, "\\r", BR);       // Mac format
                s = StringUtil.replace(s, "\\n", BR);       // Unix format
            }
        }
        return s;
    }
    
    /**
     * Check if input string contains HTML tag such as:
     *  <html></html>
     *  <p> </p>
     *  <b> </b> 
     *  <i> </i>
     *  <blockquote> </blockquote>
     *  <span> </span>
     *  <br> </br>
     *  <br/>
     *  <font> </font>
     *  <table> </table>
     *  <tr> </tr>
     *  <td> </td>
     *  <strike>
     *  <hr> </hr> <hr/>
     *  <img> </img>
     *  <div> </div>
     *  <ul> </ul>
     *  <li> </li>
     *  <u> </u>
     *  
     * @param input
     * @return
     */
    public static boolean hasHtmlTag(String input) {
        if (input == null) {
            return false;
        }
        input = input.trim().toLowerCase();
        if (input.length() == 0) {
            return false;
        }
        if (input.contains("<html>") || input.contains("</html>")
                || input.contains("<p>") || input.contains("</p>")
                || input.contains("<b>") || input.contains("</b>")
                || input.contains("<i>") || input.contains("</i>")
                || input.contains("<blockquote>") || input.contains("</blockquote>")
                || input.contains("<span>") || input.contains("</span>")
                || input.contains("<br>") || input.contains("</br>") || input.contains("<br/>")
                || input.contains("<font>") || input.contains("</font>") 
                || input.contains("<table>") || input.contains("</table>") 
                || input.contains("<tr>") || input.contains("</tr>") 
                || input.contains("<td>") || input.contains("</td>") 
                || input.contains("<strike>")
                || input.contains("<div>") || input.contains("</div>")
                || input.contains("<img>") || input.contains("</img>")
                || input.contains("<hr>") || input.contains("</hr>") || input.contains("<hr/>")
                || input.contains("<u>") || input.contains("</u>")
                || input.contains("<ul>") || input.contains("</ul>")
                || input.contains("<li>") || input.contains("</li>")
        ) {
            return true;
        }
        return false;
    }

    public static void main(String[] args) {
        System.out.println(hasHtmlTag("<span style=''></span>"));
    }
}
