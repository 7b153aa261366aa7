// Stand-in for PermissionsDispatcher (not served on Maven Central): a pending permission request that the
// rationale UI either goes on with or cancels.
package permissions.dispatcher;

public interface PermissionRequest {
    void proceed();

    void cancel();
}
