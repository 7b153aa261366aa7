// Stand-in for the app's server (its backend cannot be had): the JSON text of its answers and of
// the JSON request bodies it reads. Maps, lists, strings, numbers, booleans and null only.
package com.raldazo.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Json {

    private Json() {
    }

    /** An ordered map from key, value pairs: m("a", 1, "b", "x"). */
    static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            map.put((String) kv[i], kv[i + 1]);
        }
        return map;
    }

    static String write(Object o) {
        StringBuilder sb = new StringBuilder();
        write(sb, o);
        return sb.toString();
    }

    private static void write(StringBuilder sb, Object o) {
        if (o == null) {
            sb.append("null");
        } else if (o instanceof Map) {
            sb.append('{');
            boolean first = true;
            for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
                if (!first) {
                    sb.append(',');
                }
                first = false;
                quote(sb, String.valueOf(e.getKey()));
                sb.append(':');
                write(sb, e.getValue());
            }
            sb.append('}');
        } else if (o instanceof Iterable) {
            sb.append('[');
            boolean first = true;
            for (Object v : (Iterable<?>) o) {
                if (!first) {
                    sb.append(',');
                }
                first = false;
                write(sb, v);
            }
            sb.append(']');
        } else if (o instanceof Number || o instanceof Boolean) {
            sb.append(o);
        } else {
            quote(sb, o.toString());
        }
    }

    private static void quote(StringBuilder sb, String s) {
        sb.append('"');
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '"': sb.append("\\\""); break;
                case '\\': sb.append("\\\\"); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                case '\t': sb.append("\\t"); break;
                default:
                    if (c < 0x20) {
                        sb.append(String.format("\\u%04x", (int) c));
                    } else {
                        sb.append(c);
                    }
            }
        }
        sb.append('"');
    }

    /** Parses a JSON text; objects become LinkedHashMaps, arrays ArrayLists, numbers Long or Double. */
    static Object parse(String s) {
        int[] at = {0};
        Object v = value(s, at);
        if (skip(s, at) != 0) {
            throw new IllegalArgumentException("trailing text at " + at[0]);
        }
        return v;
    }

    /** Skips blanks and returns the next character, 0 at the end. */
    private static char skip(String s, int[] at) {
        while (at[0] < s.length() && Character.isWhitespace(s.charAt(at[0]))) {
            at[0]++;
        }
        return at[0] < s.length() ? s.charAt(at[0]) : 0;
    }

    private static Object value(String s, int[] at) {
        char c = skip(s, at);
        if (c == '{' || c == '[') {
            Map<String, Object> map = new LinkedHashMap<>();
            List<Object> list = new ArrayList<>();
            char end = c == '{' ? '}' : ']';
            at[0]++;
            while (skip(s, at) != end) {
                if (c == '{') {
                    String key = (String) value(s, at);
                    expect(s, at, ':');
                    map.put(key, value(s, at));
                } else {
                    list.add(value(s, at));
                }
                if (skip(s, at) == ',') {
                    at[0]++;
                } else if (skip(s, at) != end) {
                    throw new IllegalArgumentException("expected '" + end + "' at " + at[0]);
                }
            }
            at[0]++;
            return c == '{' ? map : list;
        }
        if (c == '"') {
            StringBuilder sb = new StringBuilder();
            for (at[0]++; s.charAt(at[0]) != '"'; ) {
                char ch = s.charAt(at[0]++);
                if (ch != '\\') {
                    sb.append(ch);
                } else if ((ch = s.charAt(at[0]++)) == 'u') {
                    sb.append((char) Integer.parseInt(s.substring(at[0], at[0] += 4), 16));
                } else {
                    int k = "nrtbf".indexOf(ch);
                    sb.append(k < 0 ? ch : "\n\r\t\b\f".charAt(k));
                }
            }
            at[0]++;
            return sb.toString();
        }
        int start = at[0];
        while (at[0] < s.length() && "+-0123456789.eEtruefalsn".indexOf(s.charAt(at[0])) >= 0) {
            at[0]++;
        }
        String word = s.substring(start, at[0]);
        if (word.matches("true|false|null")) {
            return word.equals("null") ? null : Boolean.valueOf(word);
        }
        if (word.isEmpty()) {
            throw new IllegalArgumentException("unexpected '" + c + "' at " + start);
        }
        return word.matches("-?\\d+") ? (Object) Long.valueOf(word) : (Object) Double.valueOf(word);
    }

    private static void expect(String s, int[] at, char c) {
        if (skip(s, at) != c) {
            throw new IllegalArgumentException("expected '" + c + "' at " + at[0]);
        }
        at[0]++;
    }
}
