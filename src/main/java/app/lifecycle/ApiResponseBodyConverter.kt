/*
 * Turns a raw response body shaped as {code, msg, data} into an ApiResponse. It reads the code and
 * message, then converts the "data" object according to the payload type chosen by
 * ApiResponseConverterFactory. Payloads assignable to BaseModel are built by reflection from a
 * constructor taking one JSONObject. JSONObject payloads pass through unchanged, and any other
 * type gets null data. The error slot keeps an IgnoreErrorResponse only when the resulting data is
 * null.
 */
package app.lifecycle

import okhttp3.ResponseBody
import app.device.JsonArrays
import com.dorrenia.wish.api_models.common.BaseModel
import com.dorrenia.wish.api_models.infra.ApiResponse
import com.dorrenia.wish.api_models.infra.IgnoreErrorResponse
import java.lang.reflect.Type
import org.json.JSONException
import org.json.JSONObject

class ApiResponseBodyConverter(private val dataType: Type) :
    retrofit2.Converter<ResponseBody, ApiResponse<Any?, IgnoreErrorResponse>> {

    override fun convert(value: ResponseBody): ApiResponse<Any?, IgnoreErrorResponse> {
        return try {
            val responseJson = JSONObject(value.string())
            val responseCode = responseJson.optInt("code")
            val responseMessage = JsonArrays.optString(responseJson, "msg")
            // optJSONObject gives null when "data" is missing or is not an object, so such a
            // response ends with null data and an error response.
            var responseData: Any? = responseJson.optJSONObject("data")
            var errorResponse: IgnoreErrorResponse? = IgnoreErrorResponse()

            // A parameterized or other non-Class type fails this cast and goes to the branch that
            // drops the data.
            val dataClass = dataType as? Class<*>
            if (dataClass != null) {
                // If no constructor passes JsonConstructorChecker, firstOrNull yields null and the
                // data becomes null.
                if (BaseModel::class.java.isAssignableFrom(dataClass)) {
                    // Models are built through their constructor taking a single JSONObject
                    responseData = dataClass.constructors
                        .firstOrNull { constructor -> JsonConstructorChecker.isJsonConstructor(constructor.parameterTypes) }
                        ?.newInstance(responseData)
                } else if (!JSONObject::class.java.isAssignableFrom(dataClass)) {
                    responseData = null
                }
            } else {
                responseData = null
            }

            // Example: a JSONObject payload type with "data" present leaves responseData non-null,
            // so the error is cleared. A missing "data" keeps the IgnoreErrorResponse.
            if (responseData != null) {
                errorResponse = null
            }

            ApiResponse(responseMessage, responseCode, responseData, errorResponse)
        } catch (exception: JSONException) {
            exception.printStackTrace()
            ApiResponse(null, 0, null, IgnoreErrorResponse())
        }
    }

    companion object {
        /**
         * Read by ApiResponseConverterFactory to decide which payload classes this converter
         * accepts.
         */
        val supportedTypes: List<Class<*>> = listOf(BaseModel::class.java, JSONObject::class.java)
    }
}
