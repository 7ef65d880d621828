/*
 * Wraps an annotation and snapshots its element values into a name-keyed map when constructed, so
 * subclasses can read each value by name and fall back to the annotation itself when an entry is
 * missing.
 */
package com.tencent.component.db.annotation;

import java.lang.annotation.Annotation;
import java.util.HashMap;

public class AnnotationProxy<T extends Annotation>
{
    private final T mAnnotation;
    private final HashMap<String, Object> mElements;

    public AnnotationProxy(T annotation)
    {
        HashMap<String, Object> elements = null;
        if (annotation != null)
        {
            try
            {
                // If extraction throws anything, mElements stays null, so isValid reports false
                // and getElement returns null for every name.
                elements = AnnotationUtils.getElements(annotation);
            }
            catch (Throwable e)
            {
                // ignore
            }
        }
        mAnnotation = annotation;
        mElements = elements;
    }

    public T getAnnotation()
    {
        return mAnnotation;
    }

    @SuppressWarnings("unchecked")
    public <E> E getElement(String name)
    {
        return mElements != null ? (E)mElements.get(name) : null;
    }

    public boolean isValid()
    {
        return mElements != null;
    }
}
