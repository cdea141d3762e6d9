package permissions

/**
 * The host's runtime-permission service.
 */
internal interface PermissionsController
