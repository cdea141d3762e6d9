package parsing

import app.ui.extensions.ApiResponseParser
import app.device.JsonArrays
import com.dorrenia.wish.api_models.buoi.forgotpassword.ForgotPasswordEmailVerificationResponse
import com.dorrenia.wish.api_models.buoi.forgotpassword.ForgotPasswordPhoneVerificationResponse
import com.dorrenia.wish.api_models.buoi.forgotpassword.ResetPasswordResponse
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

/** The page spec ("page_spec") is read as the failure page or the reset page, by is_successful. */
fun parseForgotPasswordEmailVerificationResponse(json: JSONObject): ForgotPasswordEmailVerificationResponse =
    ForgotPasswordEmailVerificationResponse(
        isSuccessful = json.optBoolean("is_successful", false),
        userId = JsonArrays.optString(json, "user_id"),
        verificationFailedPageSpec = null,
        resetPasswordPageSpec = null,
    ).copyWithCustomFields(json)

fun parseResetPasswordResponse(json: JSONObject): ResetPasswordResponse =
    ResetPasswordResponse(
        successToasterSpec = json.optJSONObject("success_toaster_spec")?.let { ApiResponseParser.parseIconedBannerSpec(it) },
    )
