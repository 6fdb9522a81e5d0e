// Stand-in for XXPermissions' OnPermissionCallback: the answer to a permission request.
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {
    /** permissions: those granted; all: whether every requested permission was granted. */
    void onGranted(List<String> permissions, boolean all);

    /** permissions: those denied; never: whether any of them may no longer be asked for. */
    void onDenied(List<String> permissions, boolean never);
}
