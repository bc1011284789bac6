/*
 * Converts an amount typed in rate1_edit from one currency to another, using two rates scraped
 * from a web page, and shows rate1 / rate2 * amount in rate2_result_text. onCreate fetches rate2
 * for CountryActivity.defaultCountryBean. Tapping either currency label opens MoneyActivity, and
 * its result code, 1 or 2, says which static country bean to read and which rate to fetch again.
 * Each fetch runs on its own thread, stores the rate, then posts message 0 to mHandler so the
 * result is worked out again on the main thread. Typing also updates the result directly. A
 * separate request only shows a toast when the network can't be reached.
 */
package com.valvolin.translator.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.valvolin.Widget.mykeyboardview.KeyboardUtil;
import com.valvolin.camera.CameraActivity;
import com.valvolin.translator.R;
import com.valvolin.translator.datasource.bean.CountryBean;
import com.valvolin.translator.fragment.MainFragment;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

/**
 * 汇率计算
 */
public class ExchangeRateActivity extends Activity implements View.OnClickListener {
    private Context mContext;
    private RelativeLayout back;
    /**
     * Starts at 1 so the formula works before a first currency is picked. rate2 is 0 until its
     * fetch lands, and float division by zero gives Infinity, or NaN for an amount of 0, instead
     * of an exception.
     */
    private float rate1 = 1f;
    private float rate2;
    private EditText rate1_edit;
    private TextView rate1_text;
    private TextView rate2_text;
    private TextView rate2_result_text;
    private ImageView qrcode_image;

    /**
     * Read in onActivityResult after result code 0x01 or 0x02, so the matching bean must be set by
     * then or getMoney fails on null.
     */
    public static CountryBean country1;
    public static CountryBean country2;

    Intent intent;
    /**
     * Created during construction on the main thread, so messages sent from fetch threads are
     * handled on the main thread, where views may be touched.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0: {
                    // An empty text or a lone "." would make parseFloat throw, so the recompute is skipped.
                    if (".".equals(rate1_edit.getText().toString()) || TextUtils.isEmpty(rate1_edit.getText())) return;
                    // Example: rate1 1, rate2 0.5 and an amount of 20 give 1 / 0.5 * 20 = 40.0.
                    rate2_result_text.setText(Float.toString(rate1 / rate2 * Float.parseFloat(rate1_edit.getText().toString())));
                    break;
                }
                default: {
                    super.handleMessage(msg);
                    break;
                }
            }
        }
    };

    /**
     * Plays the press animation on down and move and the release animation on up; returning false
     * lets the click listener still fire.
     */
    private View.OnTouchListener listener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN)
                v.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.rfid_item_down));
            if (event.getAction() == MotionEvent.ACTION_UP)
                v.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.rfid_item_up));
            if (event.getAction() == MotionEvent.ACTION_MOVE)
                v.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.rfid_item_down));
            return false;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.mContext = this;
        setContentView(R.layout.activity_exchange_rate);

        rate2_result_text = findViewById(R.id.rate2_result_text);
        rate1_edit = findViewById(R.id.rate1_edit);
        back = findViewById(R.id.back);
        back.setOnClickListener(this);
        back.setOnTouchListener(listener);
        rate2_text = findViewById(R.id.rate2_text);
        rate1_text = findViewById(R.id.rate1_text);
        rate1_text.setOnClickListener(this);
        rate2_text.setOnClickListener(this);

        // getMoney returns null for a title without "- ", and that would show as "null>".
        rate2_text.setText(this.getMoney(CountryActivity.defaultCountryBean) + ">");
        final KeyboardUtil keyboardUtil = new KeyboardUtil(this,false);
        rate1_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                keyboardUtil.attachTo(rate1_edit);
            }
        });

        rate1_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //文本变化时触发的方法
                String amount = rate1_edit.getText().toString();
                // Empty text shows "0", and a lone "." leaves the last result on screen, because
                // parseFloat can read neither.
                if (!TextUtils.isEmpty(amount)) {
                    if (".".equals(amount)) return;
                    //按两种货币的汇率换算输入的金额
                    rate2_result_text.setText(Float.toString(rate1 / rate2 * Float.parseFloat(amount)));
                } else {
                    rate2_result_text.setText("0");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                //输入完毕的时候触发的方法
            }
        });

        // CountryActivity.defaultCountryBean must be set before this screen opens; a null bean
        // fails here, inside onCreate.
        getExChange(CountryActivity.defaultCountryBean.getTitle(), 2);

        // Runs alongside the rate fetch and only reports failure; it does not hold back the fetch.
        checkNetwork();
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.rate1_text:
                intent.setClass(this, MoneyActivity.class);
                intent.putExtra("rate", "rate1");
                // Both labels use request code 0. The "rate" extra tells MoneyActivity which side
                // is being picked, and the result code tells which side came back.
                startActivityForResult(intent, 0);
                break;
            case R.id.rate2_text:
                intent.setClass(this, MoneyActivity.class);
                intent.putExtra("rate", "rate2");
                startActivityForResult(intent, 0);
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Label and rate are updated together, so once the fetch lands the currency shown matches
        // the rate used in the formula.
        if (resultCode == 0x01) {
            rate1_text.setText(this.getMoney(country1) + ">");
            getExChange(country1.getTitle(), 1);
        }
        if (resultCode == 0x02) {
            rate2_text.setText(this.getMoney(country2) + ">");
            getExChange(country2.getTitle(), 2);
        }
    }
    private boolean isPause = false;
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Routes keys the same way as the other screens, with the camera and meeting keys ignored
        // while paused; super is called for every key.
        if (keyCode== MainFragment.keyEventRecord1){
            intent = new Intent(mContext, DictationActivity.class);
            startActivity(intent);
        }else if (keyCode==MainFragment.keyEventRecord2){
            intent = new Intent(mContext, DictationActivity.class);
            startActivity(intent);
        }else if (keyCode== MainFragment.keyEventAi){
            intent = new Intent(mContext, AiActivity.class);
            startActivity(intent);
        }else if (keyCode== MainFragment.keyEventCamera) {
            if (isPause==false){
                intent = new Intent(mContext, CameraActivity.class);
                startActivity(intent);
            }
        }else if (keyCode== MainFragment.keyEventMeeting) {
            if (isPause==false){
                intent = new Intent(mContext, MeetingActivity.class);
                startActivity(intent);
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    public void getExchangeRate() {
        OkHttpClient client = new OkHttpClient();
        final Request request = new Request.Builder()
                .url("https://rates.example/html/api/getrmbquot")
                .get()
                .build();
        final Call call = client.newCall(request);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {

                    Response response = call.execute();
                    String body = response.body().string();
                    JSON.parseObject(body);

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Downloads the rates page on a background thread and parses the text of the first element
     * whose title attribute contains title as the rate. The rate goes to rate1 when rate is 1 and
     * to rate2 when it is 2; other values store nothing. IO errors, and a page without the title or
     * with an unparsable rate, are only printed and keep the previous rate.
     */
    public void getExChange(final String title, final int rate) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {

                    URL url = new URL("https://huobiduihuan.51240.com/");
                    HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                    InputStream input = connection.getInputStream();

                    // The whole page is read into a string before Jsoup parses it, so the stream
                    // and connection are released right after.
                    Document doc = Jsoup.parse(inputStream2String(input));
                    input.close();
                    connection.disconnect();
                    // Matches any element whose title attribute contains the given text as a
                    // substring, and only the first match is used.
                    Elements list = doc.getElementsByAttributeValueContaining("title", title);

                    float fetchedRate = Float.parseFloat(list.first().text());

                    Message msg = mHandler.obtainMessage();
                    // The rate is stored before the message is sent, so the handler's update sees
                    // the new value.
                    if (rate == 1) rate1 = fetchedRate;
                    else if (rate == 2) rate2 = fetchedRate;
                    msg.what = 0;
                    mHandler.sendMessage(msg);
                    Log.i("spyder", "爬虫完成");

                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (IOException | RuntimeException e) {
                    e.printStackTrace();
                }
            }
        }).start();

    }

    /**
     * Reads UTF-8 text in chunks of up to 1024 chars until read returns -1, appending exactly
     * count chars each time, so a short final chunk adds no leftover data.
     */
    private String inputStream2String(InputStream in) throws IOException {
        char[] destChar = new char[1024];
        StringBuilder result = new StringBuilder();
        Reader sReader = new InputStreamReader(in, "utf-8");

        int count = 0;
        while ((count = sReader.read(destChar, 0, destChar.length)) >= 0) {
            result.append(destChar, 0, count);
        }

        return result.toString();
    }


    private String getMoney(CountryBean country) {

        // Example: the title "Name - ABC" splits into ["Name ", "ABC"] and yields "ABC"; a title
        // without "- " gives one part, and null is returned.
        String[] parts = country.getTitle().split("- ");

        if (parts.length > 1)
            return parts[1];
        else
            return null;

    }

    @Override
    protected void onPause() {
        super.onPause();
        isPause=true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        isPause=false;
    }

    /**
     * 请求百度以检测网络是否可用
     */
    public void checkNetwork() {
        // A 3-second connect timeout makes an unreachable network reach onFailure quickly.
        OkHttpClient client = new OkHttpClient().newBuilder()
                .connectTimeout( 3, TimeUnit.SECONDS)
                .build();
        final Request request = new Request.Builder()
                .url("https://www.baidu.com")
                .get()
                .build();
        final Call call = client.newCall(request);
        // enqueue calls back on an OkHttp worker thread, so both toasts are posted through
        // runOnUiThread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(mContext,"网络错误！",Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {

                    // The body is read only to check that the transfer completes; its content is
                    // thrown away.
                    response.body().string();
                } catch (IOException e) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(mContext,"网络错误！",Toast.LENGTH_SHORT).show();
                        }
                    });
                    e.printStackTrace();
                }
            }
        });
    }

}
