/*
 * Keeps a process-wide registry from field class to converter, keyed by class name and guarded by
 * a read-write lock. The static initializer registers the built-in converters, and custom
 * converters may be added only before the first lookup. A lookup tries an exact name match, then
 * walks the inheritable registrations. It then caches the result under the requested class name, a
 * null miss included.
 */
package com.tencent.component.db.converter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public final class ColumnConverterFactory
{
    /**
     * Keys come from Class.getName, so int.class ("int") and Integer.class ("java.lang.Integer")
     * are separate entries; a key may map to null as a cached miss.
     */
    private static final HashMap<String, ColumnConverter<?>> sConverterMap = new HashMap<String, ColumnConverter<?>>();
    /**
     * Field classes whose converter is an InheritColumnConverter; that converter also serves any
     * subclass or implementing class.
     */
    private static final ArrayList<Class<?>> sInheritConverterClasses = new ArrayList<Class<?>>();
    private static final ReadWriteLock sLock = new ReentrantReadWriteLock();
    /**
     * Set by the first lookup and never cleared, after which registerColumnConverter rejects every
     * call.
     */
    private static boolean sAlreadyUsed = false;

    private ColumnConverterFactory()
    {
    }

    public static ColumnConverter<?> getColumnConverter(Class<?> fieldClass)
    {
        ColumnConverter<?> converter = null;
        boolean needCache = false;
        sLock.readLock().lock();
        sAlreadyUsed = true;
        try
        {
            // Uses containsKey rather than a null check, so a cached null counts as a known miss
            // and skips the inherit scan.
            if (!sConverterMap.containsKey(fieldClass.getName()))
            {
                needCache = true;
                // Scanned newest first, so a later inheritable registration wins. Example:
                // "java.util.ArrayList" is not a key, but Serializable.class isAssignableFrom it,
                // so SerializableColumnConverter is returned and cached under that name. A class
                // matching no entry caches null.
                for (int i = sInheritConverterClasses.size() - 1; i >= 0; --i)
                {
                    Class<?> inheritedFieldClass = sInheritConverterClasses.get(i);
                    if (inheritedFieldClass.isAssignableFrom(fieldClass))
                    {
                        converter = sConverterMap.get(inheritedFieldClass.getName());
                        break;
                    }
                }
            }
            else
            {
                converter = sConverterMap.get(fieldClass.getName());
            }
        }
        finally
        {
            sLock.readLock().unlock();
        }

        if (needCache)
        {
            // The read lock cannot be upgraded, so the cache write happens after releasing it; two
            // threads missing at once store the same result, since registration is already closed.
            sLock.writeLock().lock();
            try
            {
                sConverterMap.put(fieldClass.getName(), converter);
            }
            finally
            {
                sLock.writeLock().unlock();
            }
        }

        return converter;
    }

    public static boolean isSupportColumnConverter(Class<?> fieldClass)
    {
        return getColumnConverter(fieldClass) != null;
    }

    @SuppressWarnings("rawtypes")
    public static void registerColumnConverter(Class<?> fieldClass, ColumnConverter converter)
    {
        sLock.writeLock().lock();
        try
        {
            if (sAlreadyUsed)
            {
                throw new IllegalStateException("Column converter should be registered before any usage.");
            }
            // Fails when a converter is already registered under the same class name, the
            // built-ins included.
            if (!registerColumnConverterLocked(fieldClass, converter, true))
            {
                throw new IllegalStateException("Fail to register converter " + converter + " for " + fieldClass);
            }
        }
        finally
        {
            sLock.writeLock().unlock();
        }
    }

    /**
     * Callers must hold the write lock or run inside class initialization. On a duplicate name it
     * returns false and changes nothing. The class joins the inherit list only when allowInherit
     * is set and the converter is an InheritColumnConverter.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private static boolean registerColumnConverterLocked(Class<?> fieldClass, ColumnConverter converter,
            boolean allowInherit)
    {
        boolean res = false;
        if (!sConverterMap.containsKey(fieldClass.getName()))
        {
            res = true;
            sConverterMap.put(fieldClass.getName(), converter);
            if (allowInherit && converter instanceof InheritColumnConverter)
            {
                sInheritConverterClasses.add(fieldClass);
            }
        }
        return res;
    }

    static {
        // Runs during class initialization, which the JVM finishes before other threads can use
        // the class, so no lock is taken; each primitive shares one converter instance with its
        // wrapper.
        ByteColumnConverter byteConverter = new ByteColumnConverter();
        registerColumnConverterLocked(byte.class, byteConverter, false);
        registerColumnConverterLocked(Byte.class, byteConverter, false);

        ShortColumnConverter shortConverter = new ShortColumnConverter();
        registerColumnConverterLocked(short.class, shortConverter, false);
        registerColumnConverterLocked(Short.class, shortConverter, false);

        IntegerColumnConverter intConverter = new IntegerColumnConverter();
        registerColumnConverterLocked(int.class, intConverter, false);
        registerColumnConverterLocked(Integer.class, intConverter, false);

        LongColumnConverter longConverter = new LongColumnConverter();
        registerColumnConverterLocked(long.class, longConverter, false);
        registerColumnConverterLocked(Long.class, longConverter, false);

        BooleanColumnConverter boolConverter = new BooleanColumnConverter();
        registerColumnConverterLocked(boolean.class, boolConverter, false);
        registerColumnConverterLocked(Boolean.class, boolConverter, false);

        CharColumnConverter charConverter = new CharColumnConverter();
        registerColumnConverterLocked(char.class, charConverter, false);
        registerColumnConverterLocked(Character.class, charConverter, false);

        FloatColumnConverter floatConverter = new FloatColumnConverter();
        registerColumnConverterLocked(float.class, floatConverter, false);
        registerColumnConverterLocked(Float.class, floatConverter, false);

        DoubleColumnConverter doubleConverter = new DoubleColumnConverter();
        registerColumnConverterLocked(double.class, doubleConverter, false);
        registerColumnConverterLocked(Double.class, doubleConverter, false);

        StringColumnConverter stringConverter = new StringColumnConverter();
        registerColumnConverterLocked(String.class, stringConverter, false);

        ByteArrayColumnConverter byteArrayConverter = new ByteArrayColumnConverter();
        registerColumnConverterLocked(byte[].class, byteArrayConverter, false);

        DateColumnConverter dateConverter = new DateColumnConverter();
        registerColumnConverterLocked(Date.class, dateConverter, false);

        SqlDateColumnConverter sqlDateConverter = new SqlDateColumnConverter();
        registerColumnConverterLocked(java.sql.Date.class, sqlDateConverter, false);

        SerializableColumnConverter serializableConverter = new SerializableColumnConverter();
        // Only Serializable is registered with inheritance, so any Serializable class without an
        // exact entry falls back to object serialization.
        registerColumnConverterLocked(Serializable.class, serializableConverter, true);
    }
}
