package challenge;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

/**
 * A 3-D Secure challenge to run: the protocol version and server transaction, the ACS that asks
 * for it and its payload (PaReq), and, for an SDK-run challenge, the SDK's own reference fields.
 * Built from the risk response with Builder; passed to the challenge screen in an intent.
 */
public class ChallengeRequest implements Parcelable {
    @Nullable public final String threeDsVersion;
    @Nullable public final String transactionId;
    @Nullable public final String clientToken;
    @Nullable public final String acsUrl;
    @Nullable public final String paReq;
    @Nullable public final String acsReferenceNumber;
    @Nullable public final String acsSignedContent;
    @Nullable public final String acsTransId;
    @Nullable public final String sdkReferenceNumber;
    @Nullable public final String sdkEncData;
    @Nullable public final String sdkTransId;

    private ChallengeRequest(Builder builder) {
        threeDsVersion = builder.threeDsVersion;
        transactionId = builder.transactionId;
        clientToken = builder.clientToken;
        acsUrl = builder.acsUrl;
        paReq = builder.paReq;
        acsReferenceNumber = builder.acsReferenceNumber;
        acsSignedContent = builder.acsSignedContent;
        acsTransId = builder.acsTransId;
        sdkReferenceNumber = builder.sdkReferenceNumber;
        sdkEncData = builder.sdkEncData;
        sdkTransId = builder.sdkTransId;
    }

    protected ChallengeRequest(Parcel in) {
        threeDsVersion = in.readString();
        transactionId = in.readString();
        clientToken = in.readString();
        acsUrl = in.readString();
        paReq = in.readString();
        acsReferenceNumber = in.readString();
        acsSignedContent = in.readString();
        acsTransId = in.readString();
        sdkReferenceNumber = in.readString();
        sdkEncData = in.readString();
        sdkTransId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(threeDsVersion);
        dest.writeString(transactionId);
        dest.writeString(clientToken);
        dest.writeString(acsUrl);
        dest.writeString(paReq);
        dest.writeString(acsReferenceNumber);
        dest.writeString(acsSignedContent);
        dest.writeString(acsTransId);
        dest.writeString(sdkReferenceNumber);
        dest.writeString(sdkEncData);
        dest.writeString(sdkTransId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ChallengeRequest> CREATOR = new Creator<ChallengeRequest>() {
        @Override
        public ChallengeRequest createFromParcel(Parcel in) {
            return new ChallengeRequest(in);
        }

        @Override
        public ChallengeRequest[] newArray(int size) {
            return new ChallengeRequest[size];
        }
    };

    public static class Builder {
        @Nullable private final String threeDsVersion;
        @Nullable private final String transactionId;
        @Nullable private String clientToken;
        @Nullable private String acsUrl;
        @Nullable private String paReq;
        @Nullable private String acsReferenceNumber;
        @Nullable private String acsSignedContent;
        @Nullable private String acsTransId;
        @Nullable private String sdkReferenceNumber;
        @Nullable private String sdkEncData;
        @Nullable private String sdkTransId;

        public Builder(@Nullable String threeDsVersion, @Nullable String transactionId) {
            this.threeDsVersion = threeDsVersion;
            this.transactionId = transactionId;
        }

        public Builder setClientToken(@Nullable String clientToken) {
            this.clientToken = clientToken;
            return this;
        }

        public Builder setAcsUrl(@Nullable String acsUrl) {
            this.acsUrl = acsUrl;
            return this;
        }

        public Builder setPayload(@Nullable String paReq) {
            this.paReq = paReq;
            return this;
        }

        public Builder setAcsReferenceNumber(@Nullable String acsReferenceNumber) {
            this.acsReferenceNumber = acsReferenceNumber;
            return this;
        }

        public Builder setAcsSignedContent(@Nullable String acsSignedContent) {
            this.acsSignedContent = acsSignedContent;
            return this;
        }

        public Builder setAcsTransId(@Nullable String acsTransId) {
            this.acsTransId = acsTransId;
            return this;
        }

        public ChallengeRequest build() {
            return new ChallengeRequest(this);
        }
    }
}
