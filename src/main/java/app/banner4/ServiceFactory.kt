/*
 * Builds Retrofit implementations of the engage and homepage service interfaces from a given
 * Retrofit instance.
 */
package app.banner4

import welvelia.WelveLiaUrlApi
import retrofit2.Retrofit

object ServiceFactory {
  fun createEngageService(retrofit: Retrofit): OfferRecordService = retrofit.create(OfferRecordService::class.java)

  fun createHomepageService(retrofit: Retrofit): WelveLiaUrlApi = retrofit.create(WelveLiaUrlApi::class.java)
}
