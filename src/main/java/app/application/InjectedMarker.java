/*
 * Runtime-visible marker annotation for fields and types. It has no elements, so only its presence
 * can be checked.
 */
package app.application;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.FIELD, ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
public @interface InjectedMarker{
}
