/*
 * Loads the app configuration through AppConfigRepository each time the process comes to the
 * foreground, and publishes its fields as LiveData and plain properties.
 * registerAppLifecycleObserver hooks the manager into the process lifecycle. ON_START then
 * collects the repository flow in the shared scope, and ON_STOP cancels that scope and replaces
 * it. Each emitted config, cached or freshly fetched, is copied field by field into the LiveData,
 * but the 3DS fraud flag comes only from a successful fetch. When no config exists at all, a
 * country code list is built from local string resources.
 */
package appconfig2

import androidx.lifecycle.LiveData
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import app.attrs.AppContextHolder
import com.dorrenia.wish.api_models.common.AppConfigResponse
import com.dorrenia.wish.api_models.common.CountryCodeData
import com.dorrenia.wish.api_models.common.FontSpec
import com.dorrenia.wish.api_models.common.GoogleAppEngageConfig
import com.dorrenia.wish.api_models.common.SignupWallConfig
import com.dorrenia.wish.api_models.common.TextSpec
import com.dorrenia.wish.api_models.common.defaultCountryCodesToNumberMap
import com.dorrenia.wish.api_models.infra.DataState
import crashreporting.CrashReporter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.catch

class AppConfigManager(
    private val repository: AppConfigRepository,
) : LifecycleObserver {

    /**
     * Shared by the ON_START collections until the next stop. Cancelling it in onAppStop stops any
     * collection still running, and a new scope is created for the next start.
     */
    private var scope: CoroutineScope? = CoroutineScope(Dispatchers.Main + SupervisorJob())
    /**
     * Starts as an empty list rather than null, so readers and the empty check in
     * buildDefaultCountryCodes have a list before any config arrives.
     */
    private val _countryCodeList = MutableLiveData<List<CountryCodeData>>(emptyList())
    val countryCodeList: LiveData<List<CountryCodeData>> = _countryCodeList

    private val _signupWallConfig = MutableLiveData<SignupWallConfig>()
    val signupWallConfig: LiveData<SignupWallConfig> = _signupWallConfig

    private val _googleAppEngageConfig = MutableLiveData<GoogleAppEngageConfig>()
    val googleAppEngageConfig: LiveData<GoogleAppEngageConfig> = _googleAppEngageConfig

    private val _shouldEnableAldabexFraud = MutableLiveData<Boolean>()
    val shouldEnableAldabexFraud: LiveData<Boolean> = _shouldEnableAldabexFraud

    private val _shouldEnableAldabexFraud3ds = MutableLiveData<Boolean>()
    val shouldEnableAldabexFraud3ds: LiveData<Boolean> = _shouldEnableAldabexFraud3ds

    private val _minRecommendedVersionCode = MutableLiveData<Int>()
    val minRecommendedVersionCode: LiveData<Int> = _minRecommendedVersionCode

    private val _shouldEnableAmplitude = MutableLiveData<Boolean>()
    val shouldEnableAmplitude: LiveData<Boolean> = _shouldEnableAmplitude

    private val _shouldEnableAmplitudeExperiment = MutableLiveData<Boolean>()
    val shouldEnableAmplitudeExperiment: LiveData<Boolean> = _shouldEnableAmplitudeExperiment

    private val _shouldEnableGoogleEngage = MutableLiveData<Boolean>()
    val shouldEnableGoogleEngage: LiveData<Boolean> = _shouldEnableGoogleEngage

    /**
     * Plain property rather than LiveData, so nothing is notified when it changes; it stays null
     * until a config has been applied.
     */
    var pdpBundleThreshold: Int? = null
        private set

    private val _fontMapping = MutableLiveData<Map<String, FontSpec>>()
    val fontMapping: LiveData<Map<String, FontSpec>> = _fontMapping

    /**
     * This and signUpTextSpec read the current signup wall value on each access, so they stay null
     * until a config with a signup wall has been applied.
     */
    val signInTextSpec: TextSpec?
        get() = signupWallConfig.value?.signInTextSpec


    val signUpTextSpec: TextSpec?
        get() = signupWallConfig.value?.signUpTextSpec

    /**
     * Runs on the Main dispatcher, which LiveData.value assignments require. The flow first emits
     * a LOADING state carrying the cached config or null, then a SUCCESS state if the fetch works.
     * With no cache and a failed fetch, only the null LOADING state arrives, so the default
     * country list is used. catch records exceptions thrown upstream and ends the collection
     * quietly. It does not cover exceptions thrown inside collect, which end up in the returned
     * Deferred.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onAppStartAsync(): Deferred<Unit>? {
        return scope?.async {
            repository.getAppConfig()
                .catch { CrashReporter.recordException(it) }
                .collect { dataState ->
                    val appConfig = dataState.data
                    if (appConfig != null) {
                        updateFromAppConfig(appConfig)
                        // Cached data fills the other fields, but the 3DS flag is taken only from
                        // a fresh network response.
                        if (dataState is DataState.SUCCESS) {
                            updateFraud3dsFlag(appConfig)
                        }
                    } else {
                        buildDefaultCountryCodes()
                    }
                }
        }
    }

    /**
     * Replacing the cancelled scope is needed because a cancelled scope starts no new work;
     * without it the next ON_START would load nothing.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    private fun onAppStop() {
        // Cancel any ongoing operations if needed
        scope?.cancel()
        scope = CoroutineScope(Dispatchers.Main + SupervisorJob())
    }

    private fun buildDefaultCountryCodes() {
        // An earlier config may already have filled the list, and the default list must not
        // overwrite it.
        if (countryCodeList.value?.isNotEmpty() == true) {
            return
        }

        val smsCountryCodeList = defaultCountryCodesToNumberMap()

        val smsEligibleCountryCodeList = mutableListOf<CountryCodeData>()
        try {
            // Each ISO key maps to a string resource named country_ plus the lowercased key; for
            // example, key "US" looks up country_us. An unknown name makes getIdentifier return 0
            // and getString throw, which ends the loop. The entries added before the failure are
            // still published below.
            smsCountryCodeList.forEach { (key, value) ->
                val context = AppContextHolder.getContext()
                smsEligibleCountryCodeList.add(
                    CountryCodeData(
                        country = context.getString(
                            context.resources.getIdentifier(
                                "country_${key.lowercase()}",
                                "string",
                                context.packageName
                            )
                        ),
                        countryCode = value,
                        isoCode = key
                    )
                )
            }
        } catch (e: Exception) {
            CrashReporter.recordException(e)
        }
        _countryCodeList.value = smsEligibleCountryCodeList
    }

    private fun updateFromAppConfig(appConfig: AppConfigResponse) {

        // An empty list keeps whatever list is already there, default or from an earlier config,
        // and is reported instead.
        if (appConfig.smsEligibleCountryCodeList.isNotEmpty()) {
            _countryCodeList.value = appConfig.smsEligibleCountryCodeList
        } else {
            CrashReporter.recordException(Exception("Empty country list from app config"))
        }
        // Signup wall, minimum version and font mapping are replaced only when the config carries
        // them. The remaining fields are assigned on every emission, so a fresh response
        // overwrites values taken from the cache.
        appConfig.signupWallConfig?.let { _signupWallConfig.value = it }
        _googleAppEngageConfig.value = appConfig.googleAppEngageConfig
        _shouldEnableAldabexFraud.value = appConfig.shouldEnableAldabexFraud
        appConfig.minRecommendedVersion?.androidVersionCode?.let {
            _minRecommendedVersionCode.value = it
        }
        pdpBundleThreshold = appConfig.pdpBundleThreshold
        _shouldEnableAmplitude.value = appConfig.shouldEnableAmplitude
        _shouldEnableAmplitudeExperiment.value = appConfig.shouldEnableAmplitudeExperiment
        _shouldEnableGoogleEngage.value = appConfig.shouldEnableGoogleEngage

        appConfig.fontMapping?.let {
            _fontMapping.value = it
        }
    }

    private fun updateFraud3dsFlag(appConfig: AppConfigResponse) {
        _shouldEnableAldabexFraud3ds.value = appConfig.shouldEnableAldabexFraud3ds
    }

    /**
     * Must be called for the ON_START and ON_STOP handlers to run. Adding the observer while the
     * process is already started delivers ON_START right away, which starts a load.
     */
    fun registerAppLifecycleObserver() {
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    /**
     * Both flags read false until a config with a signup wall has been applied.
     */
    val isPhoneNumberSignupEnabled: Boolean
        get() = signupWallConfig.value?.shouldEnablePhoneNumberSignup ?: false
    val isEmailVerificationEnabled: Boolean
        get() = signupWallConfig.value?.shouldEnableEmailVerification ?: false
}
