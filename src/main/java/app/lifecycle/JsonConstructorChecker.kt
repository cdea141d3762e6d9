/*
 * Tells whether a constructor's parameter list is exactly one type assignable to JSONObject, the
 * form ApiResponseBodyConverter uses to build models.
 */
package app.lifecycle

import org.json.JSONObject

object JsonConstructorChecker {

    @JvmStatic
    fun isJsonConstructor(cs: Array<Class<*>>): Boolean {
        return hasSingleJsonObjectParam(cs)
    }

    @JvmStatic
    private fun hasSingleJsonObjectParam(clz: Array<Class<*>>): Boolean {
        return clz.size == 1 && JSONObject::class.java.isAssignableFrom(clz[0])
    }
}
