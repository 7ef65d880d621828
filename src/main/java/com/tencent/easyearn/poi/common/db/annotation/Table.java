/*
 * Declares the table annotation for entity classes: the table name, a schema version and an
 * optional TableCallback class. Proxy wraps an annotation instance so that each element can be
 * replaced: every accessor first asks getElement and falls back to the annotation's own value.
 * NullCallback fills the callback element when none is given, and Proxy.callback turns it back
 * into null.
 */
package com.tencent.easyearn.poi.common.db.annotation;

import com.tencent.easyearn.poi.common.db.DbConfig;
import com.tencent.component.db.annotation.AnnotationProxy;
import com.tencent.easyearn.poi.common.db.callback.TableCallback;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a class as a table; RUNTIME retention lets Proxy read it by reflection.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Table
{
    String name() default "";

    /**
     * Starts at 1; the callback receives old and new versions on change.
     */
    int version() default 1;

    /**
     * NullCallback stands for no callback, since annotation elements cannot default to null.
     */
    Class<? extends TableCallback> callback() default NullCallback.class;

    /**
     * Placeholder whose hooks all return false.
     */
    public static final class NullCallback implements TableCallback
    {

        @Override
        public boolean onSchemaChanged(DbConfig dbConfig, Class<?> table, int version)
        {
            return false;
        }

        @Override
        public boolean onUpgrade(DbConfig dbConfig, Class<?> table, int oldVersion, int newVersion)
        {
            return false;
        }

        @Override
        public boolean onDowngrade(DbConfig dbConfig, Class<?> table, int oldVersion, int newVersion)
        {
            return false;
        }

    }

    /**
     * Reads the annotation's elements, letting a non-null value from getElement take the place of
     * the declared one.
     */
    public static class Proxy extends AnnotationProxy<Table>
    {

        public Proxy(Table annotation)
        {
            super(annotation);
        }

        @SuppressWarnings("unchecked")
        public Class<? extends TableCallback> callback()
        {
            Class<? extends TableCallback> callback = (Class<? extends TableCallback>)super.getElement("callback");
            if (callback == null)
            {
                // No value came from getElement, so the annotation's own class is used; this is
                // NullCallback when none was declared.
                callback = getAnnotation().callback();
            }
            // Maps the placeholder to null, so callers see null when no callback was given.
            return callback == NullCallback.class ? null : callback;
        }

        public String name()
        {
            String element = super.getElement("name");
            return element != null ? element : getAnnotation().name();
        }

        public int version()
        {
            Integer element = super.getElement("version");
            // Integer is auto-unboxed only after the null check.
            return element != null ? element : getAnnotation().version();
        }
    }
}
