// Stand-in for PermissionsDispatcher (not served on Maven Central): marks a class that asks for runtime permissions.
// No annotation processor runs here: the *PermissionsDispatcher classes are in the source tree.
package permissions.dispatcher;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.CLASS)
public @interface RuntimePermissions {
}
