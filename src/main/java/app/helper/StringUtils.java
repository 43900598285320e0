/*
 * Stateless static helpers for strings and numbers: emptiness checks, regex validators, number
 * formatting, URL encoding, HTML unescaping, full-width conversion, and double arithmetic routed
 * through BigDecimal. The helpers treat null differently. isEmptyOrNull also counts the literal
 * text "null" as empty, and capitalize, urlEncode and toHalfWidth return such input unchanged.
 */
package app.helper;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {

    public static double addDouble(double d1,double d2){
        // Going through Double.toString uses the shortest decimal that round-trips. So 0.1 + 0.2
        // sums exactly to 0.3 instead of 0.30000000000000004, before the result is turned back
        // into a double.
        BigDecimal bd1 = new BigDecimal(Double.toString(d1));
        BigDecimal bd2 = new BigDecimal(Double.toString(d2));
        return bd1.add(bd2).doubleValue();
    }

    /**
     * 首字母大写
     */
    public static String capitalize(String str) {
        if (isEmptyOrNull(str)) {
            return str;
        }

        char baseChar = str.charAt(0);
        char updatedChar;
        // Only a first character that is a letter and not uppercase is changed. A digit, a symbol
        // or an uppercase first letter returns the same string object.
        if (Character.isLetter(baseChar) &&
                !Character.isUpperCase(baseChar)) {
            updatedChar = Character.toUpperCase(baseChar);
        } else {
            return str;
        }
        StringBuilder sb = new StringBuilder(str.length());
        sb.append(updatedChar);
        sb.append(str.substring(1));
        return sb.toString();
    }

    public static double divideDouble(double d1,double d2,int scale) throws IllegalAccessException {
        if (scale < 0) {
            // A negative scale is rejected with IllegalAccessException, the checked exception this
            // method declares.
            throw new IllegalAccessException("精确度不能小于0");
        }

        String doubleString1 = Double.toString(d1);
        BigDecimal big1 = new BigDecimal(doubleString1);
        String doubleString2 = Double.toString(d2);
        BigDecimal big2 = new BigDecimal(doubleString2);
        // Rounds the quotient to scale decimal places, with halves going away from zero: 1.0/3.0
        // at scale 2 gives 0.33 and 2.0/3.0 gives 0.67. A zero divisor throws ArithmeticException.
        return big1.divide(big2,scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * 拨号盘的号码格式转换
     */
    public static String formatPhone(String phone) {
        // Splits the first 11 characters 3-4-4, so "12345678901" becomes "123 4567 8901".
        // Characters after the 11th are dropped, and a shorter string throws
        // StringIndexOutOfBoundsException.
        String s1 = phone.substring(0, 3)+" ";
        String s2 = phone.substring(3,7)+" ";
        String s3= phone.substring(7, 11);
        return s1+s2+s3;
    }
    /**
     * 提取电话号码中的数字
     */
    public static String extractDigits(String phone) {
        // The "+86" alternative removes those three characters as a unit before other non-digits
        // are stripped. So "+86 123-4567" gives "1234567" rather than "861234567".
        Pattern p = Pattern.compile("(\\+86)|[^0-9]");
        Matcher m = p.matcher(phone);
        return m.replaceAll("");
    }

    public static String formatThreeDecimals(String str) {
        // '#' makes the decimals optional, so at most three are shown and trailing zeros are
        // dropped: "2.50" gives "2.5" and "3.14159" gives "3.142". The separator follows the
        // default locale, and non-numeric input throws NumberFormatException.
        String pattern = "#.###";
        DecimalFormat df = new DecimalFormat(pattern);
        double value = Double.parseDouble(str);
        return df.format(value);
    }
    public static String formatInteger(double num){
        // DecimalFormat rounds HALF_EVEN by default, so 2.5 gives "2" and 3.5 gives "4".
        String pattern = "0";
        DecimalFormat df = new DecimalFormat(pattern);
        return df.format(num);
    }

    public static String formatTwoDecimals(String str) {
        // Always shows two decimals, padding with zeros: "3" gives "3.00". Ties round to even, so
        // "0.125" gives "0.12".
        String pattern = "0.00";
        DecimalFormat df = new DecimalFormat(pattern);
        double value = Double.parseDouble(str);
        return df.format(value);
    }
    /**
     * 字符串取整
     */
    public static Integer parseIntOrZero(String s) {
        // Any unparseable input, including null and decimals like "1.5", yields 0 instead of an
        // exception.
        Integer defaultR = 0;
        try {
            return Integer.valueOf(s);
        } catch (NumberFormatException e) {
            return defaultR;
        }
    }

    public static boolean isBlank(String str) {
        // trim only removes characters up to U+0020. A string of spaces or tabs is blank, but a
        // full-width space U+3000 is not.
        return (str == null || str.trim().length() == 0);
    }

    /**
     * 强密码验证
     */
    public static boolean isStrongPassword(String pass) {
        // Requires at least 8 characters, including a letter, a digit and one of the listed
        // symbols; the third lookahead is already implied by the first two. An underscore is not
        // in the list, so "abc12345_" fails while "abc1234!" passes.
        Pattern p = Pattern.compile("(?=.*[a-zA-Z])(?=.*\\d)(?=.*[\\da-zA-Z])(?=.*[`~!@#$%^&*(){}\\[\\]|<>?/]).{8,}$");
        Matcher m = p.matcher(pass);
        return m.matches();
    }

    public static boolean isIdCard(String str) {
        // Accepts exactly 15 digits, or 17 digits followed by a digit, 'x' or 'X'. Only the shape
        // is checked.
        Pattern p = Pattern.compile("^[0-9]{15}$|^[0-9]{17}[0-9xX]$");
        Matcher m = p.matcher(str);
        return m.matches();
    }

    /**
     * 验证手机号码
     */
    public static boolean isPhoneNumber(String phone) {
        // The whole string must be one of the listed three-character prefixes followed by eight
        // digits. For example, 179, 140 and 160 are rejected, and 15[^4] excludes 154.
        String regular =
                "^((13[0-9])|(15[^4])|(166)|(17[0-8])|(18[0-9])|(19[8-9])|(14[5-9]))\\d{8}$";
        Pattern p = Pattern.compile(regular);
        Matcher m = p.matcher(phone);
        return m.matches();
    }

    /**
     * @param str
     * @return 若参数为null, 则返回空字符串.
     */
    public static String nullToEmpty(String str) {
        return (str == null ? "" : str);
    }

    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence str) {
        return !isEmpty(str);
    }

    /**
     * @param str 要验证的字符串.
     * @return 当字符串为空、null或"null"时, 返回true; 否则返回false.
     */
    public static boolean isEmptyOrNull(String str) {
        return (str == null || str.length() == 0 || "null".equals(str));
    }

    /**
     * 字符串join
     */
    public static String join(List<String> list) {
        // Commas go only between items, so ["a","b"] gives "a,b" and an empty list gives "". A
        // null element is appended as the text "null".
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            sb.append(list.get(i));
            if (i < list.size() - 1) {
                sb.append(",");
            }
        }
        return sb.toString();
    }

    public static Long parseLongOrZero(String s) {
        Long defaultR = 0L;
        try {
            return Long.valueOf(s);
        } catch (NumberFormatException e) {
            return defaultR;
        }
    }

    public static double multiplyDouble(double d1,double d2){
        // Same BigDecimal route as addDouble: 0.1 * 3 gives 0.3 instead of 0.30000000000000004.
        BigDecimal bd1 = new BigDecimal(Double.toString(d1));
        BigDecimal bd2 = new BigDecimal(Double.toString(d2));
        return bd1.multiply(bd2).doubleValue();
    }

    /**
     * 含非ASCII字符时按UTF-8进行URL编码
     */
    public static String urlEncode(String name) {
        // Encodes only when the default-charset byte count differs from the char count, meaning
        // some character takes more than one byte. Plain ASCII, empty, null and "null" come back
        // unchanged. When encoding does happen, spaces become '+'.
        if (!StringUtils.isEmptyOrNull(name) && name.getBytes().length != name.length()) {
            try {
                return URLEncoder.encode(name, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                throw new RuntimeException("UnsupportedEncodingException occurred. ", e);
            }
        }
        return name;
    }

    public static String urlEncodeOr(String name, String defaultName) {
        // Same rule as urlEncode; defaultName is returned only if the UTF-8 encoding is reported
        // unsupported.
        if (!StringUtils.isEmptyOrNull(name) && name.getBytes().length != name.length()) {
            try {
                return URLEncoder.encode(name, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                return defaultName;
            }
        }
        return name;
    }

    /**
     * 提取<a>标签中的文字
     */
    public static String extractLinkText(String html) {
        if (isEmptyOrNull(html)) {
            return "";
        }
        // The greedy leading .* makes group 1 the text of the last link: '<a href=x>one</a>
        // <a>two</a>' gives "two". '.' does not cross line breaks, so input spanning several
        // lines, or with no link, is returned whole.
        Matcher matcher = Pattern.compile(".*<[\\s]*a[\\s]*.*>(.+?)<[\\s]*/a[\\s]*>.*", Pattern.CASE_INSENSITIVE).matcher(html);
        if (matcher.matches()) {
            return matcher.group(1);
        }
        return html;
    }

    /**
     * 反转义
     */
    public static String unescapeHtml(String str) {
        if (!isEmptyOrNull(str)) {
            // "&amp;" is replaced last, so "&amp;lt;" becomes the literal "&lt;" rather than being
            // unescaped twice into "<".
            str = str.replaceAll("&lt;", "<");
            str = str.replaceAll("&gt;", ">");
            str = str.replaceAll("&quot;", "\"");
            str = str.replaceAll("&amp;", "&");
        }
        return str;
    }

    /****
     * 全角转半角
     *
     * @param input String.
     * @return 半角字符串.
     */
    public static String toHalfWidth(String input) {
        if (isEmptyOrNull(input)) {
            return input;
        }
        char c[] = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            // The ideographic space U+3000 becomes an ASCII space. U+FF01 to U+FF5E map onto
            // U+0021 to U+007E by subtracting 65248 (0xFEE0), so 'Ａ' (U+FF21) becomes 'A'
            // (U+0041).
            if (c[i] == '\u3000') {
                c[i] = ' ';
            } else if (c[i] >= '\uFF01' && c[i] <= '\uFF5E') {
                c[i] = (char) (c[i] - 65248);

            } else {
                c[i] = c[i];
            }
        }
        return new String(c);
    }
    public static double subtractDouble(double d1,double d2){
        // Same BigDecimal route: 0.3 - 0.1 gives 0.2 instead of 0.19999999999999998.
        BigDecimal bd1 = new BigDecimal(Double.toString(d1));
        BigDecimal bd2 = new BigDecimal(Double.toString(d2));
        return bd1.subtract(bd2).doubleValue();
    }
}
