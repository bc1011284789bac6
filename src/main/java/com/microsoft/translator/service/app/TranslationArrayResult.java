package com.microsoft.translator.service.app;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Represents the result of a translate Array operation. If result is
 * successful, the data field contains the data strings. If the result is not
 * successful, the errorCode and errorMessage fields are valid.
 *
 */
public class TranslationArrayResult implements Parcelable {
    public TranslationError errorCode;
    public String errorMessage;
    public List<String> data;

    /**
     * Determines whether this TranslationArrayResult has succeeded
     *
     * @return true if the operation succeeded; otherwise, false
     */
    public boolean isSuccess() {
        // A null errorCode, which unparceling can produce, counts as failure.
        return errorCode == TranslationError.ERROR_NONE;
    }

    /**
     * Gets the errorCode from this TranslationArrayResult
     *
     * @return The error code if operation failed; otherwise, ERROR_NONE
     */
    public TranslationError getErrorCode() {
        return errorCode;
    }

    /**
     * Gets the errorMessage from this TranslationArrayResult
     *
     * @return The error message if the operation failed; otherwise, null
     */
    public String getErrorMessage() {
        return errorMessage;
    }

    /**
     * Gets the data (array of strings) from this TranslationArrayResult
     *
     * @return The data if the operation succeeded; otherwise, null
     */
    public List<String> getData() {
        return data;
    }

    /**
     * Initializes a new instance of a failed TranslationArrayResult object
     *
     * @param errCode Error code
     * @param errMessage Error string
     */
    public TranslationArrayResult(TranslationError errCode, String errMessage) {
        errorCode = errCode;
        errorMessage = errMessage;
        data = null;
    }

    /**
     * Initializes a new instance of a successful TranslationArrayResult object
     *
     * @param translatedArray Data
     */
    public TranslationArrayResult(List<String> translatedArray) {
        errorCode = TranslationError.ERROR_NONE;
        errorMessage = null;
        data = translatedArray;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null errorCode is written as -1 so the reading constructor can restore it. Any other
        // value is the enum ordinal, so reordering TranslationError constants changes what an
        // existing parcel decodes to.
        dest.writeInt(this.errorCode == null ? -1 : this.errorCode.ordinal());
        dest.writeString(this.errorMessage);
        dest.writeStringList(this.data);
    }

    /**
     * Reads fields in the order writeToParcel writes them: error code, message, then list.
     * Changing one side requires the same change in the other.
     */
    protected TranslationArrayResult(Parcel in) {
        int tmpErrorCode = in.readInt();
        // -1 maps back to null. Any other ordinal outside TranslationError.values() throws
        // ArrayIndexOutOfBoundsException.
        this.errorCode = tmpErrorCode == -1 ? null : TranslationError.values()[tmpErrorCode];
        this.errorMessage = in.readString();
        // A null list written by writeStringList comes back as null, so a failed result keeps null
        // data.
        this.data = in.createStringArrayList();
    }

    public static final Parcelable.Creator<TranslationArrayResult> CREATOR = new Parcelable.Creator<TranslationArrayResult>() {
        @Override
        public TranslationArrayResult createFromParcel(Parcel source) {
            return new TranslationArrayResult(source);
        }

        @Override
        public TranslationArrayResult[] newArray(int size) {
            return new TranslationArrayResult[size];
        }
    };
}
