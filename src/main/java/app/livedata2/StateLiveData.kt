package app.livedata2

import androidx.lifecycle.LiveData

/**
 * Live data with an initial value whose getter and setters are public.
 */
class StateLiveData<T>(value: T?) : LiveData<T>(value) {
    /**
     * Widened to public so code outside the class can read and set the value.
     */
    public override fun getValue(): T? = super.getValue()

    public override fun postValue(value: T) = super.postValue(value)

    public override fun setValue(value: T) = super.setValue(value)
}
