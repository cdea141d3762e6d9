package com.dorrenia.wish.activity.settings.accountsettings.ageverification

import com.dorrenia.wish.ui.activities.common.ServiceFragment

/**
 * Service half of the age-verification screen. AgeVerificationFragment sends its own profile
 * update, so this fragment adds nothing to ServiceFragment.
 */
class AgeVerificationServiceFragment : ServiceFragment<AgeVerificationActivity>()
