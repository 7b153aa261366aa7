// Stand-in for PermissionsDispatcher (not served on Maven Central): marks the permissions a method needs.
// No annotation processor runs here: the *PermissionsDispatcher classes are in the source tree.
package permissions.dispatcher;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.CLASS)
public @interface NeedsPermission {
    String[] value();
}
