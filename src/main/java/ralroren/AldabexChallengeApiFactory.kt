/*
 * Creates the challenge API implementation from the caller's Retrofit instance.
 */
package ralroren

import retrofit2.Retrofit

object AldabexChallengeApiFactory {
    fun create(retrofit: Retrofit): AldabexChallengeApi = retrofit.create(AldabexChallengeApi::class.java)
}
