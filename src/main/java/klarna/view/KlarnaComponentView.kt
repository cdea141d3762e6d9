/*
 * Abstract FrameLayout that is also a KlarnaComponent. It redeclares the component's properties as
 * abstract so each concrete view must supply their storage, and adds paymentView() to expose its
 * payment view.
 */
package klarna.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.selviren.mobile.sdk.api.KlarnaEnvironment
import com.selviren.mobile.sdk.api.KlarnaEventHandler
import com.selviren.mobile.sdk.api.KlarnaLoggingLevel
import com.selviren.mobile.sdk.api.KlarnaProduct
import com.selviren.mobile.sdk.api.KlarnaRegion
import com.selviren.mobile.sdk.api.KlarnaResourceEndpoint
import com.selviren.mobile.sdk.api.KlarnaTheme
import com.selviren.mobile.sdk.api.component.KlarnaComponent
import com.selviren.mobile.sdk.api.payments.KlarnaPaymentView

/**
 * The Context and AttributeSet parameters match the two-argument view constructor that layout
 * inflation calls.
 */
abstract class KlarnaComponentView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs), KlarnaComponent {

    abstract override var resourceEndpoint: KlarnaResourceEndpoint
    
    abstract override var region: KlarnaRegion
    
    abstract override var loggingLevel: KlarnaLoggingLevel
    
    /**
     * Nullable, so subclasses must allow for no handler being set.
     */
    abstract override var eventHandler: KlarnaEventHandler?
    
    abstract override var environment: KlarnaEnvironment
    
    abstract override var theme: KlarnaTheme
    
    abstract override var category: String?
    
    abstract override var returnURL: String?
    
    abstract override val products: Set<KlarnaProduct>
    
    /**
     * isAvailable and isLoaded are read-only here, so subclasses decide how they are computed.
     */
    abstract override val isAvailable: Boolean
    
    abstract override val isLoaded: Boolean
    
    abstract fun paymentView(): KlarnaPaymentView
}
