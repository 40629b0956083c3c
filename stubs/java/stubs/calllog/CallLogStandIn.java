package stubs.calllog;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.CallLog.Calls;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Stand-in for the device's call log provider (authority "call_log"): the calls table kept in
 * memory, filled by the run's own inserts. A selection is a list of "column = ?" terms joined by
 * AND; the sort order is one column, with an optional ASC or DESC. Every change is announced on
 * the table's URI.
 */
public class CallLogStandIn extends ContentProvider {
    private final List<Map<String, Object>> rows = new ArrayList<>();
    private long lastId;

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        Map<String, Object> row = new HashMap<>();
        for (String key : values.keySet()) {
            row.put(key, values.get(key));
        }
        long id = ++lastId;
        row.put(Calls._ID, id);
        rows.add(row);
        changed();
        return ContentUris.withAppendedId(Calls.CONTENT_URI, id);
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        List<Map<String, Object>> found = select(selection, selectionArgs);
        if (sortOrder != null) {
            String[] order = sortOrder.trim().split("\\s+");
            @SuppressWarnings({"unchecked", "rawtypes"})
            Comparator<Map<String, Object>> byColumn = Comparator.comparing(
                    row -> (Comparable) row.get(order[0]), Comparator.nullsFirst(Comparator.naturalOrder()));
            found.sort(order.length > 1 && order[1].equalsIgnoreCase("DESC") ? byColumn.reversed() : byColumn);
        }
        MatrixCursor cursor = new MatrixCursor(projection);
        for (Map<String, Object> row : found) {
            Object[] values = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                values[i] = row.get(projection[i]);
            }
            cursor.addRow(values);
        }
        return cursor;
    }

    @Override
    public synchronized int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        List<Map<String, Object>> found = select(selection, selectionArgs);
        for (Map<String, Object> row : found) {
            for (String key : values.keySet()) {
                row.put(key, values.get(key));
            }
        }
        changed();
        return found.size();
    }

    @Override
    public synchronized int delete(Uri uri, String selection, String[] selectionArgs) {
        List<Map<String, Object>> found = select(selection, selectionArgs);
        rows.removeAll(found);
        changed();
        return found.size();
    }

    @Override
    public String getType(Uri uri) {
        return Calls.CONTENT_TYPE;
    }

    private List<Map<String, Object>> select(String selection, String[] args) {
        List<Map<String, Object>> found = new ArrayList<>();
        String[] terms = selection == null ? new String[0] : selection.split("(?i)\\s+AND\\s+");
        for (Map<String, Object> row : rows) {
            boolean matches = true;
            for (int i = 0; i < terms.length; i++) {
                String column = terms[i].split("=")[0].trim();
                matches &= Objects.equals(String.valueOf(row.get(column)), args[i]);
            }
            if (matches) {
                found.add(row);
            }
        }
        return found;
    }

    private void changed() {
        getContext().getContentResolver().notifyChange(Calls.CONTENT_URI, null);
    }
}
