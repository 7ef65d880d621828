// Stand-in for the Tencent map SDK tools' Json annotation: the JSON key of a model field when it differs from the field's name.
// Read by JsonUtils; written for the stand-in from the models' JSON (e.g. "location" -> latLng).
package com.tencent.map.tools.json.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Json {
    String name();
}
