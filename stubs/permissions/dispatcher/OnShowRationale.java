// Stand-in for PermissionsDispatcher (not served on Maven Central): marks the method that explains why the permissions are asked for.
// No annotation processor runs here: the *PermissionsDispatcher classes are in the source tree.
package permissions.dispatcher;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.CLASS)
public @interface OnShowRationale {
    String[] value();
}
