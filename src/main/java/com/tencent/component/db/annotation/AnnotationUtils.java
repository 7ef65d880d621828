/*
 * Pulls every element name and value out of a runtime annotation by reflecting on the private
 * state of its proxy invocation handler. The reflected members are looked up once and cached in
 * static fields for later calls.
 */
package com.tencent.component.db.annotation;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;

public final class AnnotationUtils
{
    private AnnotationUtils()
    {
    }

    public static HashMap<String, Object> getElements(Annotation annotation) throws IllegalAccessException,
            NoSuchFieldException, NoSuchMethodException, InvocationTargetException
    {
        HashMap<String, Object> elementMap = new HashMap<String, Object>();
        // Proxy.getInvocationHandler throws IllegalArgumentException when the annotation is not a
        // dynamic proxy instance, and AnnotationProxy catches that.
        InvocationHandler handler = Proxy.getInvocationHandler(annotation);
        if (sElementsField == null)
        {
            // Taken from the first handler class seen and reused for every later annotation, so
            // all handlers are expected to declare this field.
            sElementsField = handler.getClass().getDeclaredField("elements");
            sElementsField.setAccessible(true);
        }
        Object[] elementArray = (Object[])sElementsField.get(handler);
        Object element;
        for (int i = 0, size = elementArray.length; i < size; ++i)
        {
            element = elementArray[i];
            if (sNameField == null)
            {
                // The name field and validateValue method come from the first element's class and
                // are reused for all later elements; an annotation with no elements leaves both
                // unset.
                Class<?> elementClass = element.getClass();
                sNameField = elementClass.getDeclaredField("name");
                sNameField.setAccessible(true);

                sValidateValueMethod = elementClass.getDeclaredMethod("validateValue");
                sValidateValueMethod.setAccessible(true);
            }
            String name = (String)sNameField.get(element);
            Object value = sValidateValueMethod.invoke(element);
            elementMap.put(name, value);
        }
        return elementMap;
    }

    private static Field sElementsField;
    private static Field sNameField;
    private static Method sValidateValueMethod;
}
