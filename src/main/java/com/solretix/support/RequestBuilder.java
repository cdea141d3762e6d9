/*
 * Encodes the source, then the extras if set, as a DER sequence; with no extras the sequence holds
 * the source alone.
 */
package com.solretix.support;

import com.solretix.support.asn1.Source;

public final class RequestBuilder extends AbstractBuilder {
    public Extras extras;
    public Source source;

    public RequestBuilder(Source source) {
        this.source = source;
    }

    @Override
    public final Chain build() {
        // Capacity 2 fits both elements.
        ASN1EncodableVector vector = new ASN1EncodableVector(2);
        vector.add(this.source);
        Extras extras = this.extras;
        if (extras != null) {
            vector.add(extras);
        }
        return new DerSequence(vector);
    }
}
