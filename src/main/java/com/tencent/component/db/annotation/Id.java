/*
 * Annotation for an entity's primary-key field, with a Proxy that lets element values be
 * overridden at runtime. Each Proxy getter asks AnnotationProxy.getElement first and, when that
 * returns null, falls back to the value declared on the annotation.
 */
package com.tencent.component.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks the primary-key field of an entity.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Id
{
    String column() default "";

    boolean autoIncrement() default false;

    public static class Proxy extends AnnotationProxy<Id>
    {

        public Proxy(Id annotation)
        {
            super(annotation);
        }

        public String column()
        {
            String element = super.getElement("column");
            return element != null ? element : getAnnotation().column();
        }

        public boolean autoIncrement()
        {
            Boolean element = super.getElement("autoIncrement");
            return element != null ? element : getAnnotation().autoIncrement();
        }
    }
}
