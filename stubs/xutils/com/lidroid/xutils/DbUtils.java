/* Stand-in for xUtils 2 (com.lidroid.xutils): stores @Table entities in the app's SQLite database. */
package com.lidroid.xutils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * One database file, DB_NAME. An entity's table is @Table(name); its columns are the @Column fields of
 * the class and its superclasses, plus a field named "id" (int/long/Integer/Long, any class in the
 * hierarchy) as the column "id" INTEGER PRIMARY KEY AUTOINCREMENT. The table is created if missing
 * whenever a class is used. Each call opens the database and closes it again.
 */
public class DbUtils {
    public static final String DB_NAME = "edrive_coach.db";
    private static final String ID = "id";

    private final Context context;

    private DbUtils(Context context) {
        Context app = context.getApplicationContext();
        this.context = app != null ? app : context;
    }

    public static DbUtils create(Context context) {
        return new DbUtils(context);
    }

    /** The first row (lowest id) as a new entity, or null if the table is empty. */
    public <T> T findFirst(Class<T> entityType) throws DbException {
        Mapping mapping = new Mapping(entityType);
        SQLiteDatabase db = open(mapping);
        Cursor cursor = null;
        try {
            String orderBy = mapping.idField != null ? quote(ID) : null;
            cursor = db.query(quote(mapping.table), null, null, null, null, null, orderBy, "1");
            if (!cursor.moveToFirst()) {
                return null;
            }
            Constructor<T> constructor = entityType.getDeclaredConstructor();
            constructor.setAccessible(true);
            T entity = constructor.newInstance();
            if (mapping.idField != null) {
                read(cursor, ID, mapping.idField, entity);
            }
            for (int i = 0; i < mapping.fields.size(); i++) {
                read(cursor, mapping.columns.get(i), mapping.fields.get(i), entity);
            }
            return entity;
        } catch (Exception e) {
            throw new DbException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            db.close();
        }
    }

    public void deleteAll(Class<?> entityType) throws DbException {
        Mapping mapping = new Mapping(entityType);
        SQLiteDatabase db = open(mapping);
        try {
            db.delete(quote(mapping.table), null, null);
        } catch (Exception e) {
            throw new DbException(e);
        } finally {
            db.close();
        }
    }

    /** Inserts entity; an id of 0 (or null) is left to autoincrement and the new id is set on it. */
    public void save(Object entity) throws DbException {
        write(entity, false);
    }

    /** Inserts entity, replacing the row with the same id; an id of 0 (or null) just inserts. */
    public void saveOrUpdate(Object entity) throws DbException {
        write(entity, true);
    }

    private void write(Object entity, boolean replace) throws DbException {
        if (entity == null) {
            throw new DbException("entity is null");
        }
        Mapping mapping = new Mapping(entity.getClass());
        SQLiteDatabase db = open(mapping);
        try {
            ContentValues values = new ContentValues();
            for (int i = 0; i < mapping.fields.size(); i++) {
                put(values, mapping.columns.get(i), mapping.fields.get(i).get(entity));
            }
            Object id = mapping.idField != null ? mapping.idField.get(entity) : null;
            boolean hasId = id != null && ((Number) id).longValue() != 0;
            if (hasId) {
                put(values, ID, id);
            }
            long rowId;
            if (hasId && replace) {
                rowId = db.insertWithOnConflict(quote(mapping.table), null, values, SQLiteDatabase.CONFLICT_REPLACE);
            } else {
                rowId = db.insertOrThrow(quote(mapping.table), null, values);
            }
            if (rowId == -1) {
                throw new DbException("insert into " + mapping.table + " failed");
            }
            if (mapping.idField != null && !hasId) {
                Class<?> t = mapping.idField.getType();
                if (t == int.class || t == Integer.class) {
                    mapping.idField.set(entity, (int) rowId);
                } else {
                    mapping.idField.set(entity, rowId);
                }
            }
        } catch (DbException e) {
            throw e;
        } catch (Exception e) {
            throw new DbException(e);
        } finally {
            db.close();
        }
    }

    /** Opens the database and creates the entity's table if it doesn't exist yet. */
    private SQLiteDatabase open(Mapping mapping) throws DbException {
        SQLiteDatabase db;
        try {
            db = context.openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE, null);
        } catch (Exception e) {
            throw new DbException(e);
        }
        try {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(quote(mapping.table)).append(" (");
            String sep = "";
            if (mapping.idField != null) {
                sql.append(quote(ID)).append(" INTEGER PRIMARY KEY AUTOINCREMENT");
                sep = ", ";
            }
            for (int i = 0; i < mapping.fields.size(); i++) {
                sql.append(sep).append(quote(mapping.columns.get(i))).append(' ')
                        .append(sqlType(mapping.fields.get(i).getType()));
                sep = ", ";
            }
            db.execSQL(sql.append(")").toString());
            return db;
        } catch (Exception e) {
            db.close();
            throw e instanceof DbException ? (DbException) e : new DbException(e);
        }
    }

    private static String sqlType(Class<?> t) throws DbException {
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class) {
            return "INTEGER";
        }
        if (t == double.class || t == Double.class) {
            return "REAL";
        }
        if (t == String.class) {
            return "TEXT";
        }
        throw new DbException("unsupported column type " + t.getName());
    }

    private static void put(ContentValues values, String column, Object value) {
        if (value == null) {
            values.putNull(column);
        } else if (value instanceof Integer) {
            values.put(column, (Integer) value);
        } else if (value instanceof Long) {
            values.put(column, (Long) value);
        } else if (value instanceof Double) {
            values.put(column, (Double) value);
        } else {
            values.put(column, value.toString());
        }
    }

    private static void read(Cursor cursor, String column, Field field, Object entity) throws IllegalAccessException {
        int index = cursor.getColumnIndex(column);
        if (index < 0) {
            return;
        }
        Class<?> t = field.getType();
        if (cursor.isNull(index)) {
            if (!t.isPrimitive()) {
                field.set(entity, null);
            }
        } else if (t == int.class || t == Integer.class) {
            field.set(entity, cursor.getInt(index));
        } else if (t == long.class || t == Long.class) {
            field.set(entity, cursor.getLong(index));
        } else if (t == double.class || t == Double.class) {
            field.set(entity, cursor.getDouble(index));
        } else {
            field.set(entity, cursor.getString(index));
        }
    }

    private static String quote(String name) {
        return "\"" + name.replace("\"", "\"\"") + "\"";
    }

    /** Table, id field and @Column fields of an entity class, superclass fields first. */
    private static class Mapping {
        final String table;
        Field idField;
        final List<Field> fields = new ArrayList<Field>();
        final List<String> columns = new ArrayList<String>();

        Mapping(Class<?> type) throws DbException {
            Table t = type.getAnnotation(Table.class);
            table = t != null ? t.name() : type.getName().replace('.', '_');
            List<Class<?>> chain = new ArrayList<Class<?>>();
            for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
                chain.add(0, c);
            }
            for (Class<?> c : chain) {
                for (Field f : c.getDeclaredFields()) {
                    Column column = f.getAnnotation(Column.class);
                    String name = column != null ? column.column() : null;
                    if (ID.equals(name) || (name == null && ID.equals(f.getName()) && isIdType(f.getType()))) {
                        if (!isIdType(f.getType())) {
                            throw new DbException("id field must be int or long: " + c.getName() + "." + f.getName());
                        }
                        f.setAccessible(true);
                        idField = f;
                    } else if (name != null) {
                        sqlType(f.getType());
                        f.setAccessible(true);
                        fields.add(f);
                        columns.add(name);
                    }
                }
            }
            if (idField == null && fields.isEmpty()) {
                throw new DbException("no columns in " + type.getName());
            }
        }

        private static boolean isIdType(Class<?> t) {
            return t == int.class || t == Integer.class || t == long.class || t == Long.class;
        }
    }
}
