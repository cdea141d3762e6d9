/*
 * DER encoding of an ASN.1 SEQUENCE. Its content length is the sum of each element's full
 * encoding, tag and length bytes included, and is cached in encodedLength. encode writes the
 * SEQUENCE tag 48 (0x30) when withTag is set, then that length, then each element to the DER
 * sub-stream.
 */
package com.solretix.support;

import java.io.IOException;

public final class PromoPartialState extends ASN1Sequence {

    /**
     * -1 means not yet computed; once set, the cached sum is reused by every later call.
     */
    private int encodedLength = -1;

    private int computeEncodedLength() {
        if (this.encodedLength < 0) {
            int objCount = this.elements.length;
            int sum = 0;
            for (int i = 0; i < objCount; i++) {
                sum += this.elements[i].toPrimitive().toASN1Primitive().encodedLength(true);
            }
            this.encodedLength = sum;
        }
        return this.encodedLength;
    }

    @Override
    final int encodedLength(boolean withTag) {
        return DEROutputStream.calculateLength(withTag, computeEncodedLength());
    }

    @Override
    final void encode(DEROutputStream out, boolean withTag) throws IOException {
        if (withTag) {
            out.stream.write(48);
        }
        BuyerGuaranteeItemsAdapter derOut = out.getDERSubStream();

        int l = this.elements.length;
        // With a cached length or more than 16 elements, each element is converted twice.
        // Otherwise, for example 3 elements and no cache, the primitives are kept in an array,
        // converted once, and their sum is cached.
        if (!(this.encodedLength < 0) || l > 16) {
            out.writeLength(computeEncodedLength());
            for (int i = 0; i < l; i++) {
                elements[i].toPrimitive().toASN1Primitive().encode(derOut, true);
            }
        } else {
            ASN1Primitive[] derObjects = new ASN1Primitive[l];
            int sum = 0;
            for (int i = 0; i < l; i++) {
                derObjects[i] = elements[i].toPrimitive().toASN1Primitive();
                sum += derObjects[i].encodedLength(true);
            }
            this.encodedLength = sum;
            out.writeLength(sum);
            for (int i = 0; i < l; i++) {
                derObjects[i].encode(derOut, true);
            }
        }
    }

    @Override
    final ASN1Primitive toDERObject() {
        return this;
    }

    @Override
    final ASN1Primitive toASN1Primitive() {
        return this;
    }

    public PromoPartialState() {
    }

    public PromoPartialState(ASN1Encodable obj) {
        super(obj);
    }

    PromoPartialState(Extras[] dogs, byte marker) {
        super(dogs, false);
    }
}
