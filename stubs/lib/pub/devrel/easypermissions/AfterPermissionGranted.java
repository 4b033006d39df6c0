/* Stand-in for EasyPermissions for android.support (only an androidx build is served): marks the method to re-run once granted. */
package pub.devrel.easypermissions;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a no-argument method of a permission host; {@link EasyPermissions#onRequestPermissionsResult}
 * calls it when every permission of the request with this code was granted.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface AfterPermissionGranted {

    int value();
}
