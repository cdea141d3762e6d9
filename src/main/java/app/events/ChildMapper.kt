package app.events

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build

public abstract class ChildMapper(public val ctx: Context) {

    public abstract val syncAction: String

    /**
     * Synchronizes the UUID with the app that provides it through a content provider.
     *
     * @param localUuid The UUID generated locally by this app
     * @return The leader's UUID if one was adopted, otherwise [localUuid]
     */
    public fun syncUuid(localUuid: String): String {
        return runCatching {
            val leader = findLeaderPackage()

            when {
                // No provider found, or this app is the provider
                leader == null || leader == ctx.packageName -> {
                    if (leader == null && queryAppPackages().firstOrNull() == ctx.packageName) {
                        becomeLeader()
                        publishUuid(localUuid)
                    }

                    localUuid
                }

                // Another app is the leader - adopt their UUID
                else -> {
                    fetchUuid(leader)?.let { leaderUuid ->
                        if (leaderUuid != localUuid) {
                            adoptUuid(leaderUuid)
                            "Synced UUID from leader $leader"
                            leaderUuid
                        } else {
                            localUuid
                        }
                    } ?: localUuid
                }
            }
        }.getOrElse { localUuid }
    }

    /**
     * Finds the package whose content provider handles [syncAction].
     *
     * @return Package name of the first matching provider, or null if none is found or the query fails
     */
    public fun findLeaderPackage(): String? {
        return runCatching {
            val intent = Intent(syncAction)

            val providers = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                ctx.packageManager.queryIntentContentProviders(
                    intent,
                    PackageManager.ResolveInfoFlags.of(0)
                )
            } else {
                @Suppress("DEPRECATION")
                ctx.packageManager.queryIntentContentProviders(intent, 0)
            }

            providers.firstOrNull()?.providerInfo?.packageName
        }.getOrNull()
    }

    /**
     * Lists the packages whose content providers handle the app-start action.
     *
     * @return Package names in the order returned by the package manager, or an empty list if the query fails
     */
    public fun queryAppPackages(): List<String> {
        return runCatching {
            val intent = Intent("aldabex.intent.action.appstart")

            val providers = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                ctx.packageManager.queryIntentContentProviders(
                    intent,
                    PackageManager.ResolveInfoFlags.of(0)
                )
            } else {
                @Suppress("DEPRECATION")
                ctx.packageManager.queryIntentContentProviders(intent, 0)
            }

            providers.map { it.providerInfo.applicationInfo.packageName }
        }.getOrElse { emptyList() }
    }

    /**
     * Fetches the UUID provided by another app.
     *
     * @param packageName Package of the app that should provide the UUID
     * @return The UUID value, or null
     */
    public abstract fun fetchUuid(packageName: String): String?

    /**
     * Makes this app the provider of the UUID for other apps.
     */
    public abstract fun becomeLeader()

    /**
     * Publishes a UUID so that other apps can discover it.
     *
     * @param uuid The UUID to publish
     */
    public abstract fun publishUuid(uuid: String)

    /**
     * Adopt UUID from leader app.
     *
     * @param uuid The UUID to adopt from the leader app
     */
    public abstract fun adoptUuid(uuid: String)
}
