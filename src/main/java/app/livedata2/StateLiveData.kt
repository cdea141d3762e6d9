package app.livedata2

import androidx.lifecycle.LiveData

/**
 * Live data with an initial value whose getter and setters are public.
 */
class StateLiveData<T>(value: T?) : LiveData<T>(value) {
    /**
     * Widened to public so code outside the class can read and set the value.
     */
    public override fun f() = super.f()

    public override fun o(value: T) = super.o(value)

    public override fun r(value: T) = super.r(value)
}
