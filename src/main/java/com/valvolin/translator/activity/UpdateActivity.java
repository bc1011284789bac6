/*
 * Checks a remote server for a newer app build, downloads the package file and hands it to the
 * system installer. A tap on either check control fetches JSON on a background thread, stores
 * code, name and download URL in fields, and posts to a main-thread handler. That handler compares
 * the server code with the installed versionCode and shows a confirm dialog. Confirming, or
 * opening the screen with an appUrl extra, runs downFile, which streams the file to external
 * storage while posting progress to the UI, then calls down and update to launch installation. On
 * Android O and later, install permission is requested first through a settings screen, and
 * onActivityResult resumes the install on return.
 */
package com.valvolin.translator.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.content.FileProvider;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valvolin.camera.CameraActivity;
import com.valvolin.translator.R;
import com.valvolin.translator.fragment.MainFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

//检测更新
public class UpdateActivity extends Activity implements View.OnClickListener {

    /**
     * Download URL: set from the "appUrl" intent extra in onCreate, then overwritten by the
     * "appurl" field of the server JSON in getUpdateInfo.
     */
    private String appUrl;
    private Context mContext;
    /**
     * Server build number from the JSON "code" key, compared against the installed versionCode.
     */
    private int code;
    private String name;
    private HashMap<String,String> map=new HashMap<>();
    private ArrayList<String> list=new ArrayList<>();
    private ImageView check_update;
    private Button check_update_btn;
    /**
     * Static, so it outlives one instance: it is set before a download begins from the intent
     * extra and cleared in downFailed, so onCreate will not start a second download of the extra
     * while one is flagged.
     */
    public static boolean isDownFile;
    private ProgressBar download_pb;
    private RelativeLayout download_layout;
    private TextView version_name;
    /**
     * Built with no Looper argument on the thread that constructs the activity, so handleMessage
     * runs on the main thread and can show dialogs and toasts. Only what==0 is handled, and it is
     * sent only after code, name and appUrl have been assigned.
     */
    private Handler updateInfoHandler=new Handler(){
        public void handleMessage(Message msg){
            if(msg.what==0){
                // Example: installed versionCode 12 and server code 13 shows the dialog, while an
                // equal or lower code gives the up-to-date toast. If getVersion fails it returns
                // 1000, so only a server code above 1000 prompts.
                if(getVersion()<code){
                    showUpdateDialog();
                }else{
                    Toast.makeText(mContext, "已经是最新版本！", Toast.LENGTH_SHORT).show();
                }
            }
        };
    };
    private RelativeLayout back;
    private RelativeLayout update_layout;
    /**
     * Directory on shared external storage where the package is written as translator.apk;
     * downFile and update both build the same path from it.
     */
    private String updatePath= Environment.getExternalStorageDirectory()+"/update";
    private SharedPreferences mSharedPreferences;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext=this;
        // The "wifiInfo" preferences file is also where changeAppLanguage stores the chosen
        // language.
        mSharedPreferences=mContext.getSharedPreferences("wifiInfo",MODE_PRIVATE);
        setContentView(R.layout.activity_update);
        back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        check_update= findViewById(R.id.check_update);
        check_update.setOnClickListener(this);
        check_update_btn=findViewById(R.id.check_update_btn);
        download_pb= findViewById(R.id.download_pb);
        download_layout= findViewById(R.id.download_layout);
        update_layout= findViewById(R.id.update_layout);
        check_update_btn.setOnClickListener(this);
        version_name= findViewById(R.id.version_name);
        // Called here for its side effect of writing "V" plus versionName into version_name; the
        // returned code is discarded.
        getVersion();
        appUrl=getIntent().getStringExtra("appUrl");
        // An appUrl extra skips the check and the dialog and downloads at once, unless a download
        // is still flagged in isDownFile.
        if(appUrl!=null&&!isDownFile){
            isDownFile=true;
            downFile(appUrl);
        }
    }

    /**
     * Applies the locale to this context's resources and raises the isLanguage flags on
     * MainFragment and SettingActivity. It then persists appLanguage, and commit writes
     * synchronously.
     */
    private void changeAppLanguage(Locale locale, String appLanguage) {
        Resources resources=mContext.getResources();
        Configuration configuration=resources.getConfiguration();
        DisplayMetrics displayMetrics=resources.getDisplayMetrics();
        configuration.locale=locale;
        resources.updateConfiguration(configuration,displayMetrics);
        MainFragment.isLanguage=true;
        SettingActivity.isLanguage=true;
        SharedPreferences.Editor editor=mSharedPreferences.edit();
        editor.putString("appLanguage",appLanguage);
        editor.commit();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.check_update:
                getUpdateInfo();
                break;
            case R.id.check_update_btn:
                getUpdateInfo();
                break;
        }
    }
    /**
     * The request runs on a plain thread because execute blocks. Any failure, such as a network
     * error, a non-JSON body or a missing "code" (a null Integer unboxed into int throws), is only
     * printed. No message is posted, so the user sees no result.
     */
    private void getUpdateInfo(){
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .url("https://updates.example/app/study_phone/app.html")
                .get()
                .build();
        final Call call = client.newCall(request);
        Thread t=new Thread(new Runnable() {
            @Override
            public void run() {
                Response response = null;
                try {
                    response = call.execute();
                    String body=response.body().string();
                    JSONObject jsonObject= JSON.parseObject(body);
                    code = jsonObject.getInteger("code");
                    name = jsonObject.getString("name");
                    appUrl = jsonObject.getString("appurl");
                    updateInfoHandler.sendEmptyMessage(0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        t.start();
    }
    /**
     * 获取版本号
     * @return 当前应用的版本号
     */
    private int getVersion() {
        try {
            PackageManager manager = getPackageManager();
            PackageInfo info = manager.getPackageInfo(getPackageName(), 0);
            version_name.setText("V"+info.versionName);
            return info.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 1000;
    }
    /**
     * 提示更新信息
     */
    private void showUpdateDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.is_update));
        builder.setMessage(getResources().getString(R.string.latest_version)+ name);
        // Not cancelable, so the dialog stays until Yes or No is pressed.
        builder.setCancelable(false);
        builder.setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The package is written under external storage, so the download starts only when
                // it is mounted; otherwise a failure toast shows.
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    downFile(appUrl);
                } else {
                    Toast.makeText(UpdateActivity.this, getResources().getString(R.string.upgrade_failure), Toast.LENGTH_SHORT).show();
                }
            }
        });
        builder.setNegativeButton(getResources().getString(R.string.no), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Does nothing if the activity is finishing. Otherwise it swaps the panel for the progress
     * layout on the caller's thread, then downloads on a new thread. Success calls down; a
     * ClientProtocolException or IOException calls downFailed.
     */
    private void downFile(final String url) {
        if (!this.isFinishing()){
            update_layout.setVisibility(View.GONE);
            back.setVisibility(View.GONE);
            download_layout.setVisibility(View.VISIBLE);
            download_pb.setProgress(0);
            //启动线程下载文件
            new Thread() {
                public void run() {
                    HttpClient client = new DefaultHttpClient();
                    HttpGet get = new HttpGet(url);
                    HttpResponse response;
                    try {
                        response = client.execute(get);
                        HttpEntity entity = response.getEntity();
                        //获取文件大小（KB）
                        int length = (int) entity.getContentLength()/1024;
                        download_pb.setMax(length);
                        InputStream is = entity.getContent();
                        FileOutputStream fileOutputStream = null;
                        File file = new File(updatePath);
                        //判断文件目录是否存在
                        if (!file.exists()) {
                            file.mkdirs();
                        }
                        int count = 0;
                        if (is != null) {
                            // The file name is fixed, so each download overwrites the previous
                            // file.
                            File apkFile = new File(updatePath ,"translator.apk");
                            fileOutputStream = new FileOutputStream(apkFile);
                            count = 0;
                            byte[] buf = new byte[1000];
                            int read = -1;
                            // Reads up to 1000 bytes per pass and posts one UI update per pass.
                            // Progress is in KB to match the max, so 2,048,000 bytes downloaded
                            // shows 2000.
                            while ((read = is.read(buf)) != -1) {
                                fileOutputStream.write(buf, 0, read);
                                count += read;
                                final int downloaded = count;
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        update_layout.setVisibility(View.GONE);
                                        back.setVisibility(View.GONE);
                                        download_layout.setVisibility(View.VISIBLE);
                                        download_pb.setProgress(downloaded/1024);
                                    }
                                });
                            }
                        }
                        fileOutputStream.flush();
                        if (fileOutputStream != null) {
                            fileOutputStream.close();
                        }
                        // Reached only after the stream has been closed.
                        down();
                    } catch (ClientProtocolException e) {
                        e.printStackTrace();
                        downFailed();
                    } catch (IOException e) {
                        e.printStackTrace();
                        downFailed();
                    }
                }
            }.start();
        }
    }

    /**
     * The download failed: the update panel and back come back, and a new download may start.
     */
    private void downFailed() {
        // Cleared so that a later onCreate with an appUrl extra can start a download again.
        isDownFile = false;
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                update_layout.setVisibility(View.VISIBLE);
                back.setVisibility(View.VISIBLE);
                download_layout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Restores the normal layout on the main thread, then starts installation from there.
     */
    private void down() {
        //下载完成之后处理---安装
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                update_layout.setVisibility(View.VISIBLE);
                back.setVisibility(View.VISIBLE);
                download_layout.setVisibility(View.GONE);
                update();
            }
        });
    }

    private void update() {
        // 有安装权限则直接安装，否则先跳转到允许安装未知来源应用的设置页
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O || getPackageManager().canRequestPackageInstalls()) {
            // Same path that downFile wrote; setPermission runs on it before the installer intent
            // is built.
            File file = new File(updatePath ,"translator.apk");
            Intent intent = new Intent(Intent.ACTION_VIEW);
            setPermission(file.getAbsolutePath());
            Uri uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(UpdateActivity.this, "com.valvolin.translator.fileProvider", file);
                // setFlags replaces any existing flags, and the following calls add to them.
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            } else {
                uri = Uri.fromFile(file);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            startActivity(intent);
        } else {
            // Opens the unknown-sources settings screen with request code 27, which
            // onActivityResult checks. The extras carry button texts taken from resources.
            Intent intent = new Intent("android.settings.MANAGE_UNKNOWN_APP_SOURCES");
            intent.putExtra("extra_prefs_show_button_bar",true);
            intent.putExtra("extra_prefs_set_next_text",getResources().getString(R.string.finish));
            intent.putExtra("extra_prefs_set_back_text",getResources().getString(R.string.scan_qrcode_title));
            startActivityForResult(intent, 27);
        }
    }
    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Back from the settings page: installs only if the right was granted, else stays here.
        if(requestCode==27&&getPackageManager().canRequestPackageInstalls()){
            update();
        }
    }
    /**
     * Runs a chmod 777 shell command on path through Runtime.exec without waiting for the process;
     * failures are only printed.
     */
    private static void setPermission(String path) {
        String command = "chmod 777" + " " + path;
        Runtime runtime = Runtime.getRuntime();
        try {
            runtime.exec(command);
        } catch
        (Throwable e) {
            e.printStackTrace();
        }
    }
    private Intent intent;
    static final String STATE_SCORE = "playerScore";
    static final String STATE_LEVEL = "playerLevel";

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Hardware key codes come from MainFragment statics. Both record keys open
        // DictationActivity, the AI key opens AiActivity, and the camera key opens CameraActivity
        // only while this screen is resumed. The event reaches super in every case.
        if (keyCode == MainFragment.keyEventRecord1) {
            intent = new Intent(mContext, DictationActivity.class);
            startActivity(intent);
        } else if (keyCode == MainFragment.keyEventRecord2) {
            intent = new Intent(mContext, DictationActivity.class);
            startActivity(intent);
        } else if (keyCode == MainFragment.keyEventAi) {
            intent = new Intent(mContext, AiActivity.class);
            startActivity(intent);
        } else if (keyCode == MainFragment.keyEventCamera) {
            if (!isPause) {
                intent = new Intent(mContext, CameraActivity.class);
                startActivity(intent);
            }
        }

        return super.onKeyUp(keyCode, event);
    }
    /**
     * True between onPause and onResume, and read by onKeyUp to gate the camera key.
     */
    private boolean isPause = false;

    @Override
    protected void onPause() {
        super.onPause();
        isPause = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        isPause = false;
    }
}
