package parsing

import app.ui.extensions.ApiResponseParser
import com.dorrenia.wish.api_models.buoi.forgotpassword.ForgotPasswordPhoneVerificationResponse
import com.dorrenia.wish.api_models.buoi.userverification.BaseVerificationPageSpec
import com.dorrenia.wish.api_models.buoi.userverification.VerificationResponse
import org.json.JSONObject

// The password-reset services' parsers, over ApiResponseParser's.

fun parseEmailRequestedPageSpec(json: JSONObject): BaseVerificationPageSpec.EmailRequestedPageSpec =
    ApiResponseParser.parseEmailRequestedPageSpec(json)

fun parseVerificationResponse(json: JSONObject): VerificationResponse =
    ApiResponseParser.parseCommonVerificationResponse(json)

fun parseForgotPasswordPhoneVerificationResponse(json: JSONObject): ForgotPasswordPhoneVerificationResponse =
    ForgotPasswordPhoneVerificationResponse(
        verificationResponse = ApiResponseParser.parsePhoneVerificationResponse(json.getJSONObject("verification_response")),
        resetPasswordPageSpec = json.optJSONObject("reset_password_page_spec")?.let { ApiResponseParser.parseCommonPageSpec(it) },
    )
