// Stands in for the app's server: the server stand-in's data store, read from a plain text file.
package stubserver;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * The data file: "[name]" opens a section, its next line names the columns, every further line
 * is a row; cells are separated by tabs (a run of tabs is one separator), "-" is an empty cell,
 * lines starting with # are comments. Columns named "day" count days before today (1 = yesterday).
 * Sections nobody reads are kept as they are, so new areas can add their own.
 */
public final class Store {

    /** Indexes into the figure sums: impressions, clicks, customers, calls. */
    public static final int IMP = 0, CLK = 1, CUS = 2, CALL = 3;
    /** Every day of the store, for group and sum. */
    public static final int[] ALL_DAYS = {Integer.MAX_VALUE, 0};
    static final String[] METRICS = {"impressions", "clicks", "customers", "calls"};

    final Map<String, Table> tables = new LinkedHashMap<>();

    public static Store load(String file) throws IOException {
        Store store = new Store();
        Table t = null;
        for (String line : Files.readAllLines(Paths.get(file), StandardCharsets.UTF_8)) {
            String s = line.trim();
            if (s.isEmpty() || s.startsWith("#")) continue;
            if (s.startsWith("[") && s.endsWith("]")) {
                t = store.table(s.substring(1, s.length() - 1));
            } else if (t != null && t.cols.isEmpty()) {
                for (String c : s.split("\t+")) t.cols.put(c, t.cols.size());
            } else if (t != null) {
                String[] v = s.split("\t+");
                for (int i = 0; i < v.length; i++) if (v[i].equals("-")) v[i] = "";
                t.add((Object[]) v);
            }
        }
        for (Row u : store.table("users").rows) if (!u.s("token").isEmpty()) store.tokens.put(u.s("token"), u.i("userId"));
        return store;
    }

    /** The section of this name, empty (and kept, with these columns) when the file has none. */
    public Table table(String name, String... cols) {
        Table t = tables.computeIfAbsent(name, n -> new Table());
        if (t.cols.isEmpty()) for (String c : cols) t.cols.put(c, t.cols.size());
        return t;
    }

    /** Rows of a figure section (house, day, ..., impressions, clicks, customers, calls) for a house over days from..to (from >= to), summed per value of keyCol, in first-seen order. */
    public Map<String, long[]> group(String section, String keyCol, int house, int[] days, Predicate<Row> filter) {
        Map<String, long[]> sums = new LinkedHashMap<>();
        for (Row r : table(section).rows) {
            int d = r.i("day");
            if (r.i("house") != house || d > days[0] || d < days[1] || (filter != null && !filter.test(r))) continue;
            long[] m = sums.computeIfAbsent(keyCol == null ? "" : r.s(keyCol), k -> new long[4]);
            for (int i = 0; i < 4; i++) m[i] += r.l(METRICS[i]);
        }
        return sums;
    }

    /** The totals of group(...) over all keys. */
    public long[] sum(String section, int house, int[] days, Predicate<Row> filter) {
        long[] m = group(section, null, house, days, filter).get("");
        return m == null ? new long[4] : m;
    }

    /** Local midnight of the day that lies daysAgo days before today. */
    public static long dayStart(int daysAgo) {
        return LocalDate.now().minusDays(daysAgo).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    /** The day daysAgo days before today, as yyyy-MM-dd. */
    public static String date(int daysAgo) {
        return LocalDate.now().minusDays(daysAgo).toString();
    }

    /** Rows newest first: by day, then by id downwards. */
    public static List<Row> newest(List<Row> rows) {
        rows.sort(Comparator.comparingInt((Row r) -> r.i("day")).thenComparing(r -> -r.i("id")));
        return rows;
    }

    /** How many days before today the given instant lies. */
    public static int daysAgo(long millis) {
        return daysAgo(Instant.ofEpochMilli(millis).atZone(ZoneId.systemDefault()).toLocalDate());
    }

    public static int daysAgo(LocalDate day) {
        return (int) ChronoUnit.DAYS.between(day, LocalDate.now());
    }

    public static final class Table {
        final Map<String, Integer> cols = new LinkedHashMap<>();
        public final List<Row> rows = new ArrayList<>();

        /** Adds a row, values in column order. */
        public Row add(Object... values) {
            String[] v = new String[cols.size()];
            for (int i = 0; i < v.length; i++) v[i] = i < values.length ? String.valueOf(values[i]) : "";
            Row r = new Row(this, v);
            rows.add(r);
            return r;
        }

        /** The first row whose column col holds value, or null. */
        public Row find(String col, Object value) {
            for (Row r : rows) if (r.s(col).equals(String.valueOf(value))) return r;
            return null;
        }

        /** One more than the highest number in column col: the next id. */
        public int next(String col) {
            int max = 0;
            for (Row r : rows) max = Math.max(max, r.i(col));
            return max + 1;
        }

        public List<Row> where(String col, Object value) {
            List<Row> l = new ArrayList<>();
            for (Row r : rows) if (r.s(col).equals(String.valueOf(value))) l.add(r);
            return l;
        }
    }

    public static final class Row {
        final Table t;
        final String[] v;

        Row(Table t, String[] v) {
            this.t = t;
            this.v = v;
        }

        public String s(String col) {
            Integer i = t.cols.get(col);
            return i == null || i >= v.length ? "" : v[i];
        }

        public int i(String col) {
            String s = s(col);
            return s.isEmpty() ? 0 : Integer.parseInt(s);
        }

        public long l(String col) {
            String s = s(col);
            return s.isEmpty() ? 0 : Long.parseLong(s);
        }

        public void set(String col, Object value) {
            v[t.cols.get(col)] = String.valueOf(value);
        }
    }

    /** Tokens handed out at log-in (and those the users section presets), to the user id. */
    final Map<String, Integer> tokens = new HashMap<>();
}
