/*
 * A stand-in for the Netcetera 3-D Secure SDK (com.netcetera.threeds.sdk), which the registry does not
 * serve: the ACS fields of a challenge, as Transaction.doChallenge takes them.
 */
package com.netcetera.threeds.sdk.api.transaction.challenge;

/** The fields from the ACS's answer that a challenge needs. */
public class ChallengeParameters {
    private String acsRefNumber;
    private String acsSignedContent;
    private String acsTransactionID;
    private String threeDSServerTransactionID;

    public void setAcsRefNumber(String acsRefNumber) {
        this.acsRefNumber = acsRefNumber;
    }

    public void setAcsSignedContent(String acsSignedContent) {
        this.acsSignedContent = acsSignedContent;
    }

    public void setAcsTransactionID(String acsTransactionID) {
        this.acsTransactionID = acsTransactionID;
    }

    public void set3DSServerTransactionID(String threeDSServerTransactionID) {
        this.threeDSServerTransactionID = threeDSServerTransactionID;
    }
}
