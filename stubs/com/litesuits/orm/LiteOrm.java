/*
 * Stand-in for LiteOrm (com.litesuits.orm, not served), on Android's SQLite: one table per stored
 * class (named after it), one column per instance field (long/int/boolean as INTEGER, the rest as
 * TEXT), keyed by the @PrimaryKey field, whose value the caller sets. Only the members the
 * analytics SDK calls: save (insert or replace by key), query (all rows by key), queryCount,
 * delete (by key, or rows start..end counted from 1 in ascending order), setDebugged (log writes).
 */
package com.litesuits.orm;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.litesuits.orm.db.annotation.PrimaryKey;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class LiteOrm {
    private final Context context;
    private final String name;
    private SQLiteDatabase db;
    private boolean debugged;
    private final Set<Class<?>> tables = new HashSet<>();

    private LiteOrm(Context context, String name) {
        this.context = context;
        this.name = name;
    }

    public static LiteOrm newSingleInstance(Context context, String dbName) {
        return new LiteOrm(context.getApplicationContext(), dbName);
    }

    public void setDebugged(boolean debugged) {
        this.debugged = debugged;
    }

    public synchronized long save(Object entity) {
        ContentValues values = new ContentValues();
        try {
            for (Field field : fields(entity.getClass())) {
                Object value = field.get(entity);
                if (value == null) {
                    values.putNull(field.getName());
                } else if (value instanceof Boolean) {
                    values.put(field.getName(), (Boolean) value ? 1 : 0);
                } else if (value instanceof Number) {
                    values.put(field.getName(), ((Number) value).longValue());
                } else {
                    values.put(field.getName(), value.toString());
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        log("save " + values);
        return table(entity.getClass()).insertWithOnConflict(entity.getClass().getSimpleName(), null,
                values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public synchronized <T> ArrayList<T> query(Class<T> claxx) {
        ArrayList<T> list = new ArrayList<>();
        Cursor cursor = table(claxx).query(claxx.getSimpleName(), null, null, null, null, null,
                key(claxx).getName() + " ASC");
        try {
            while (cursor.moveToNext()) {
                T entity = claxx.getDeclaredConstructor().newInstance();
                for (Field field : fields(claxx)) {
                    int i = cursor.getColumnIndexOrThrow(field.getName());
                    Class<?> type = field.getType();
                    if (type == long.class || type == Long.class) {
                        field.set(entity, cursor.getLong(i));
                    } else if (type == int.class || type == Integer.class) {
                        field.set(entity, cursor.getInt(i));
                    } else if (type == boolean.class || type == Boolean.class) {
                        field.set(entity, cursor.getInt(i) != 0);
                    } else {
                        field.set(entity, cursor.getString(i));
                    }
                }
                list.add(entity);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        } finally {
            cursor.close();
        }
        return list;
    }

    public synchronized long queryCount(Class<?> claxx) {
        return DatabaseUtils.queryNumEntries(table(claxx), claxx.getSimpleName());
    }

    public synchronized int delete(Object entity) {
        Field key = key(entity.getClass());
        try {
            log("delete " + key.get(entity));
            return table(entity.getClass()).delete(entity.getClass().getSimpleName(), key.getName() + "=?",
                    new String[]{String.valueOf(key.get(entity))});
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    public synchronized int delete(Class<?> claxx, long start, long end, String orderAscColumn) {
        String table = claxx.getSimpleName();
        String key = key(claxx).getName();
        String order = orderAscColumn == null ? key : orderAscColumn;
        log("delete rows " + start + ".." + end);
        return table(claxx).delete(table, key + " IN (SELECT " + key + " FROM " + table + " ORDER BY " + order
                + " ASC LIMIT " + (end - start + 1) + " OFFSET " + (start - 1) + ")", null);
    }

    /** The open database, with the class's table created on first use. */
    private SQLiteDatabase table(Class<?> claxx) {
        if (db == null || !db.isOpen()) {
            db = context.openOrCreateDatabase(name, Context.MODE_PRIVATE, null);
            tables.clear();
        }
        // This stub creates the table once per class per open database and never alters it,
        // whereas LiteOrm adds columns for fields that a stored class has gained.
        if (tables.add(claxx)) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + claxx.getSimpleName() + " (");
            for (Field field : fields(claxx)) {
                Class<?> type = field.getType();
                // Only long, int and boolean and their wrapper types get INTEGER columns here, and
                // every other type becomes TEXT, whereas LiteOrm also gives floating-point fields
                // REAL columns.
                boolean integer = type == long.class || type == int.class || type == boolean.class
                        || type == Long.class || type == Integer.class || type == Boolean.class;
                sql.append(field.getName()).append(integer ? " INTEGER" : " TEXT")
                        .append(field.isAnnotationPresent(PrimaryKey.class) ? " PRIMARY KEY, " : ", ");
            }
            sql.setLength(sql.length() - 2);
            db.execSQL(sql.append(")").toString());
        }
        return db;
    }

    private static List<Field> fields(Class<?> claxx) {
        List<Field> fields = new ArrayList<>();
        for (Field field : claxx.getDeclaredFields()) {
            int modifiers = field.getModifiers();
            if (!Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers) && !field.isSynthetic()) {
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    private static Field key(Class<?> claxx) {
        for (Field field : fields(claxx)) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                return field;
            }
        }
        throw new IllegalArgumentException(claxx.getName() + " has no @PrimaryKey field");
    }

    private void log(String msg) {
        if (debugged) {
            Log.d("LiteOrm", msg);
        }
    }
}
