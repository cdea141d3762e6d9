/*
 * Caches gate values per app id in concurrent maps. A set call replaces an app's whole map, keyed
 * by gate name. A get call returns a list copy, or null for an app never set.
 */
package app.gatekeeper

import java.util.concurrent.ConcurrentHashMap

class GateKeeperStore {
    private val cache = ConcurrentHashMap<String, ConcurrentHashMap<String, GateKeeper>>()

    fun getGateKeepers(appId: String): List<GateKeeper>? {
        return cache[appId]?.values?.toList()
    }

    fun setGateKeepers(appId: String, gateKeeperList: List<GateKeeper>) {
        val gateKeeperMap = ConcurrentHashMap<String, GateKeeper>()
        // A later entry with a repeated name overwrites the earlier one.
        gateKeeperList.forEach { gateKeeperMap[it.name] = it }

        cache[appId] = gateKeeperMap
    }
}
