// Stand-in for the Microsoft Translator app's TranslationError (the constant callers use). Its
// ordinal crosses a Parcel, so new constants go after the existing ones.
package com.microsoft.translator.service.app;

public enum TranslationError {
    ERROR_NONE
}
