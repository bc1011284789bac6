/*
 * Demo screen that records or picks an audio file, then sends it for online speech recognition in
 * a chosen language. Recording goes through record and recordstop, which share the recorder and
 * audioFile fields. A successful stop writes the temp file's path into filePathText, as does
 * picking a file in onActivityResult. recognize reads that path, and startRecognize runs on a
 * worker thread to load, Base64-encode and submit the audio, posting each result or error back
 * through handler so the views are updated on the main thread.
 */
package com.youdao.voicerecognize.demo;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.valvolin.translator.R;
import com.youdao.sdk.app.EncryptHelper;
import com.youdao.sdk.app.Language;
import com.youdao.sdk.app.LanguageUtils;
import com.youdao.sdk.common.Constants;
import com.youdao.voicerecognize.demo.utils.SwListDialog;
import com.youdao.voicerecognize.online.ASRErrorCode;
import com.youdao.voicerecognize.online.ASRListener;
import com.youdao.voicerecognize.online.ASRParameters;
import com.youdao.voicerecognize.online.ASRRecognizer;
import com.youdao.voicerecognize.online.ASRResult;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class RecognizeDemoActivity extends Activity {


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.voicerecognize_demo);
		resultText = findViewById(R.id.shibietext);
		filePathText = findViewById(R.id.filepath);
		languageSelect = findViewById(R.id.languageSelect);
		languageSelect.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectFromLanguage(languageSelect);
			}
		});



	}
	/**
	 * Fills a list dialog with the names from LanguageUtils.langs and writes the chosen name into
	 * the label; startRecognize later maps that label text back to a Language, so the label text
	 * is the only record of the selection.
	 */
	private void selectFromLanguage(final TextView languageSelect){
		final String[] langs = LanguageUtils.langs;
		List<String> langNames= new ArrayList<>();
		for (String lang : langs) {
			langNames.add(lang);
		}
		SwListDialog swListDialog = new SwListDialog(this,langNames);
		swListDialog.setItemListener(new SwListDialog.ItemListener() {
			@Override
			public void click(int index, String result) {
				languageSelect.setText(result);
			}
		});
		swListDialog.show();
	}

	/**
	 * Opens the system content picker for any audio type; onActivityResult does not check request
	 * code 1 and handles any OK result that carries data.
	 */
	public void select(View view) {
		Intent intent = new Intent();
		intent.setType("audio/*");
		intent.setAction(Intent.ACTION_GET_CONTENT);
		startActivityForResult(intent, 1);

	}

	public void record(View view) {
		// A recorder still running from an earlier tap is stopped and released first.
		if (recorder != null)
			recordstop(view);
		try {
			// Each recording gets a new temp file with a .wav suffix, kept in audioFile so
			// recordstop can show its path.
			File file = File.createTempFile("record_", ".wav");
			audioFile = file;
			// Uncompressed output is requested, in line with the WAV format and 16000 rate used by
			// the recognition parameters.
			AuditRecorderConfiguration configuration = new AuditRecorderConfiguration.Builder()
					.recorderListener(listener)
					.handler(handler)
					.uncompressed(true)
					.builder();
			recorder = new ExtAudioRecorder(configuration);
			recorder.setOutputFile(file.getAbsolutePath());
			recorder.prepare();
			recorder.start();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Error code 0 is shown as a likely missing recording permission; every other code gets a
	 * generic unknown-error toast.
	 */
	ExtAudioRecorder.RecorderListener listener = new ExtAudioRecorder.RecorderListener() {
		@Override
		public void recordFailed(int errorCode) {
			if(errorCode == 0){
				Toast.makeText(RecognizeDemoActivity.this,"录音失败，可能是没有给权限",Toast.LENGTH_SHORT).show();
			}else{
				Toast.makeText(RecognizeDemoActivity.this,"发生了未知错误",Toast.LENGTH_SHORT).show();
			}

		}
	};

	public void recordstop(View view) {
		try {
			// Only a positive length from stop shows the file path, so an empty recording leaves
			// the previously shown path in place.
			int len = recorder.stop();
			if (len > 0 && audioFile != null) {
				filePathText.setText(audioFile.getAbsolutePath());
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Release and clearing the field run even when stop throws, so the next record starts
			// with a fresh recorder.
			if (recorder != null)
				recorder.release();
			recorder = null;
		}

	}

	public void recognize(View view) {
		// The path comes from the label, whether it was set by recording or by the file picker; an
		// empty label means there is nothing to recognize.
		final String text = (String) filePathText.getText();
		if (TextUtils.isEmpty(text)) {
			return;
		}
		try {
			resultText.setText("正在识别，请稍等....");
			// File reading and the network call run off the main thread; startRecognize posts its
			// UI updates back through handler.
			new Thread(new Runnable() {

				@Override
				public void run() {
					startRecognize(text);
				}
			}).start();

		} catch (Exception e) {

		}
	}

	private void startRecognize(String text) {
		byte[] audio = null;
		try {
			audio = FileUtils.getContent(text);
		} catch (Exception e) {
			e.printStackTrace();
			// A read failure shows the failure text and returns before any request is built.
			handler.post(new Runnable() {
				@Override
				public void run() {
					resultText.setText("识别失败");
				}
			});
			return;
		}
		String base64String = EncryptHelper.getBase64(audio);
		String langName = languageSelect.getText().toString();
		Language language =  LanguageUtils.getLangByName(langName);
		// Timeout is 100 seconds (100 * 1000 ms), and the language code comes from the label text
		// chosen in selectFromLanguage.
		asrParameters = new ASRParameters.Builder().source("youdaoocr").timeout(100 * 1000).lanType(language.getCode()).rate(Constants.RATE_16000).build();
		ASRRecognizer.getInstance(asrParameters).recognize(base64String, new ASRListener() {
			@Override
			public void onResult(final ASRResult result, String requestId, String query) {
				handler.post(new Runnable() {
					@Override
					public void run() {
						// Only the first entry of the result list is shown; a null or empty list
						// is reported as an unknown error.
						if (result.getResult() != null && result.getResult().size() > 0) {
							resultText.setText("识别完成:" + result.getResult().get(0));
						} else {
							resultText.setText("未知错误");
						}
					}
				});
			}

			@Override
			public void onError(ASRErrorCode error, String requestId) {
				handler.post(new Runnable() {
					@Override
					public void run() {
						resultText.setText("识别失败" + error.toString());
					}
				});

			}
		}, "requestid");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			if (data != null) {
				Uri uri = data.getData();
				// The content URI is resolved to a file path so startRecognize can read it through
				// FileUtils.getContent.
				filePathText.setText(FileUtils.getPath(this,uri));
			}

		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * recorder is non-null only between record and recordstop.
	 */
	ExtAudioRecorder recorder;
	private TextView filePathText;
	private TextView resultText;
	private TextView languageSelect;
	Handler handler = new Handler();
	ASRParameters asrParameters;
	private File audioFile;
}
