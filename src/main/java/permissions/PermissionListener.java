package permissions;

/** Told the result of a permission request. */
public interface PermissionListener {
}
