// Stand-in for the Google Cloud TTS demo's MainActivityView (darren.gcptts.view): the view side of
// its TTS screen, as NoteFragment and SpeechEvaluateFragment implement it.
package darren.gcptts.view;

public interface MainActivityView {
    void clearUI();

    void makeToast(String text, boolean indefiniteDuration);

    void setAdapterLanguage(String[] language);

    void setAdapterStyle(String[] style);

    void setSpinnerLanguage(String[] language);

    void setSpinnerStyle(String[] style);

    void setTextViewSampleRate(String str);

    void setTextViewGender(String str);

    String getSelectedLanguageText();

    String getSelectedStyleText();

    int getProgressSpeakRate();

    int getProgressPitch();
}
