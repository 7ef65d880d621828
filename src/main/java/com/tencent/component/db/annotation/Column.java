/*
 * Declares the field-level annotation for a column's name, its uniqueness and null constraints, a
 * check expression and its foreign-key options. Proxy gives one accessor per element. Each
 * accessor returns the value from the snapshot map that AnnotationProxy builds, and calls the
 * annotation method directly when that map or entry is absent.
 */
package com.tencent.component.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Column
{
    /**
     * Actions chosen per constraint through onUniqueConflict, onUniqueGroupsConflict and
     * onNullConflict.
     */
    public static enum ConflictAction {
        NONE,
        ROLLBACK,
        ABORT,
        FAIL,
        IGNORE,
        REPLACE,
    }

    String column() default "";

    boolean unique() default false;

    boolean notNull() default false;

    String[] uniqueGroups() default {};

    ConflictAction onUniqueConflict() default ConflictAction.FAIL;

    /**
     * The array brackets after the parameter list are legal older Java syntax; the element type is
     * ConflictAction[] and defaults to an empty array.
     */
    ConflictAction onUniqueGroupsConflict()[] default {};

    ConflictAction onNullConflict() default ConflictAction.FAIL;

    String check() default "";

    boolean foreign() default false;

    String foreignColumn() default "";

    boolean foreignAutoSave() default false;

    boolean foreignLazyLoad() default false;

    /**
     * Each accessor uses its element's own name as the map key, so keys and method names must stay
     * identical when elements are added or renamed.
     */
    public static class Proxy extends AnnotationProxy<Column>
    {

        public Proxy(Column annotation)
        {
            super(annotation);
        }

        public String column()
        {
            // Example: for @Column(column = "age") the map holds "age" under the key "column" and
            // that value is returned. If extraction failed, getElement returns null and
            // getAnnotation().column() gives the same "age". That fallback dereferences the
            // annotation, so it needs a non-null one.
            String element = super.getElement("column");
            return element != null ? element : getAnnotation().column();
        }

        public boolean unique()
        {
            // The map holds a Boolean, and the conditional unboxes whichever branch is taken to
            // the primitive return type.
            Boolean element = super.getElement("unique");
            return element != null ? element : getAnnotation().unique();
        }

        public boolean notNull()
        {
            Boolean element = super.getElement("notNull");
            return element != null ? element : getAnnotation().notNull();
        }

        public String[] uniqueGroups()
        {
            String[] element = super.getElement("uniqueGroups");
            return element != null ? element : getAnnotation().uniqueGroups();
        }

        public ConflictAction onUniqueConflict()
        {
            ConflictAction element = super.getElement("onUniqueConflict");
            return element != null ? element : getAnnotation().onUniqueConflict();
        }

        public ConflictAction[] onUniqueGroupsConflict()
        {
            ConflictAction[] element = super.getElement("onUniqueGroupsConflict");
            return element != null ? element : getAnnotation().onUniqueGroupsConflict();
        }

        public ConflictAction onNullConflict()
        {
            ConflictAction element = super.getElement("onNullConflict");
            return element != null ? element : getAnnotation().onNullConflict();
        }

        public String check()
        {
            String element = super.getElement("check");
            return element != null ? element : getAnnotation().check();
        }

        public boolean foreign()
        {
            Boolean element = super.getElement("foreign");
            return element != null ? element : getAnnotation().foreign();
        }

        public String foreignColumn()
        {
            String element = super.getElement("foreignColumn");
            return element != null ? element : getAnnotation().foreignColumn();
        }

        public boolean foreignAutoSave()
        {
            Boolean element = super.getElement("foreignAutoSave");
            return element != null ? element : getAnnotation().foreignAutoSave();
        }

        public boolean foreignLazyLoad()
        {
            Boolean element = super.getElement("foreignLazyLoad");
            return element != null ? element : getAnnotation().foreignLazyLoad();
        }
    }
}
