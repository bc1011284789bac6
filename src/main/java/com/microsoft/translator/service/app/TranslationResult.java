package com.microsoft.translator.service.app;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Represents the result of a translate operation. If result is
 * successful, the data field contains the translated string. If the result is not
 * successful, the errorCode and errorMessage fields are valid.
 */
public class TranslationResult implements Parcelable {
    public TranslationError errorCode;
    public String errorMessage;
    public String data;

    /**
     * Determines whether this TranslationResult has succeeded
     *
     * @return true if the operation succeeded; otherwise, false
     */
    public boolean isSuccess() {
        // Success is decided only by errorCode, and data is not checked.
        return errorCode == TranslationError.ERROR_NONE;
    }

    /**
     * Gets the errorCode from this TranslationResult
     *
     * @return The error code if the operation failed; otherwise, ERROR_NONE
     */
    public TranslationError getErrorCode() {
        return errorCode;
    }

    /**
     * Gets the errorMessage from this TranslationResult
     *
     * @return The error message if the operation failed; otherwise, null
     */
    public String getErrorMessage() {
        return errorMessage;
    }

    /**
     * Gets the data (string) from this TranslationResult
     *
     * @return The resulting string
     */
    public String getData() {
        return data;
    }

    /**
     * Initializes a new instance of a failed TranslationResult object
     *
     * @param errCode    Error code
     * @param errMessage Error string
     */
    TranslationResult(TranslationError errCode, String errMessage) {
        errorCode = errCode;
        errorMessage = errMessage;
        data = null;
    }

    /**
     * Initializes a new instance of a successful TranslationResult object
     *
     * @param translated Data; the translated string
     */
    TranslationResult(String translated) {
        errorCode = TranslationError.ERROR_NONE;
        errorMessage = null;
        data = translated;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null errorCode becomes -1, and anything else is written as its ordinal.
        // TranslationError must keep the same constant order on both ends.
        dest.writeInt(this.errorCode == null ? -1 : this.errorCode.ordinal());
        dest.writeString(this.errorMessage);
        dest.writeString(this.data);
    }

    /**
     * Field order must match writeToParcel: error code, message, then data string.
     */
    protected TranslationResult(Parcel in) {
        int tmpErrorCode = in.readInt();
        // -1 restores a null errorCode, and isSuccess then reports false.
        this.errorCode = tmpErrorCode == -1 ? null : TranslationError.values()[tmpErrorCode];
        this.errorMessage = in.readString();
        this.data = in.readString();
    }

    public static final Parcelable.Creator<TranslationResult> CREATOR = new Parcelable.Creator<TranslationResult>() {
        @Override
        public TranslationResult createFromParcel(Parcel source) {
            return new TranslationResult(source);
        }

        @Override
        public TranslationResult[] newArray(int size) {
            return new TranslationResult[size];
        }
    };
}
