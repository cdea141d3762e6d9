package app.network.adapter

import javax.inject.Provider
import okhttp3.Interceptor

/**
 * Fixes Provider's type argument to List<Interceptor> and adds no members of its own.
 */
interface ListCallback : Provider<List<Interceptor>>
