// Stand-in for the B4A runtime: Regex, regular expressions through java.util.regex.
package anywheresoftware.b4a.keywords;

import java.util.regex.Pattern;

import anywheresoftware.b4a.AbsObjectWrapper;

public class Regex {
    public static MatcherWrapper Matcher(String pattern, String text) {
        MatcherWrapper m = new MatcherWrapper();
        m.setObject(Pattern.compile(pattern).matcher(text));
        return m;
    }

    /** Splits text around the matches of pattern (trailing empty strings removed). */
    public static String[] Split(String pattern, String text) { return Pattern.compile(pattern).split(text); }

    public static class MatcherWrapper extends AbsObjectWrapper<java.util.regex.Matcher> {
        public boolean Find() { return getObject().find(); }
        public String Group(int index) { return getObject().group(index); }
    }
}
