package permissions

import app.host.ModuleProvider

/**
 * The default permission service of a host.
 */
internal class PermissionsControllerImpl(factory: ModuleProvider) : PermissionsController
