/*
 * Shows a learning report for yesterday, last week or last month. Each range button restyles the
 * three buttons, clears the figures, asks ScoreReportPresenter for the report between two time
 * bounds and shows mDialog. The presenter answers through getMarkReportSuccess, which formats the
 * totals into text or switches to the empty layout, or through showMsg, and both of these dismiss
 * the dialog. dateCurrentClick remembers the last chosen range so the empty text can name it.
 * Durations, averages and counts arrive as strings and are parsed here, and any missing or
 * unparsable value is shown as an empty string.
 */
package com.valvolin.translator.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvolin.translator.R;
import com.valvolin.translator.common.base.BaseFragment;
import com.valvolin.translator.common.util.DatesUtil;
import com.valvolin.translator.contract.UserContract;
import com.valvolin.translator.datasource.bean.ScoreReportInfo;
import com.valvolin.translator.presenter.ScoreReportPresenter;
import com.valvolin.translator.view.CustomDialogView;

import java.math.BigDecimal;

/** 学习报告Fragment */
public class ScoreReportFragment extends BaseFragment<UserContract.ScoreReportView, ScoreReportPresenter> implements UserContract.ScoreReportView, View.OnClickListener {

    /**
     * Besides showing the text, this closes the dialog opened by onClickToDate, so a message from
     * the presenter ends the wait just as a report does.
     */
    @Override
    public void showMsg(String msg) {
        showMessage(msg);
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    /** 日按钮点击 */
    public static final int DAY_CLICK = 1;
    /** 周按钮点击 */
    public static final int WEEK_CLICK = 2;
    /** 月按钮点击 */
    public static final int MONTH_CLICK = 3;
    /**
     * Holds the range last passed to onClickToDate, one of DAY_CLICK, WEEK_CLICK or MONTH_CLICK,
     * and is 0 until initView makes the first request. getMarkReportSuccess reads it to word the
     * empty-report text.
     */
    private int dateCurrentClick = 0;
    /**
     * Shown after each report request and dismissed in getMarkReportSuccess or showMsg.
     */
    private CustomDialogView mDialog;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_score_report, container, false);
        initView(view);
        return view;
    }

    private TextView tv_score_report_day;       // 按钮: 日
    private TextView tv_score_report_week;      // 按钮: 周
    private TextView tv_score_report_month;     // 按钮: 月
    private TextView tv_sr_learn_time;          // 学习时长
    private TextView tv_sr_oral_time;           // 口语练习时长
    private TextView tv_sr_avg_score;           // 平均分
    private TextView tv_sr_fluency;             // 平均流利度
    private TextView tv_sr_new_words;           // 新学单词数
    private TextView tv_sr_new_sentence;        // 新学短语句子数
    private TextView tv_sr_new_speak;           // 新学口语次数
    private LinearLayout mDataLayout;                // 数据显示布局
    private LinearLayout mEmptyDataLayout;           // 数据为空布局
    private TextView mEmptyDataText;                 // 无数据提示文本框

    /**
     * Binds the views, makes this fragment the click listener of the three range buttons, then
     * loads yesterday's report so the screen opens on the day range.
     */
    private void initView(View view) {
        /*按钮控制*/
        tv_score_report_day = view.findViewById(R.id.tv_score_report_day);
        tv_score_report_day.setOnClickListener(this);
        tv_score_report_week = view.findViewById(R.id.tv_score_report_week);
        tv_score_report_week.setOnClickListener(this);
        tv_score_report_month = view.findViewById(R.id.tv_score_report_month);
        tv_score_report_month.setOnClickListener(this);

        /*数据控制*/
        tv_sr_learn_time = view.findViewById(R.id.tv_sr_learn_time);
        tv_sr_oral_time = view.findViewById(R.id.tv_sr_oral_time);
        tv_sr_avg_score = view.findViewById(R.id.tv_sr_avg_score);
        tv_sr_fluency = view.findViewById(R.id.tv_sr_fluency);
        tv_sr_new_words = view.findViewById(R.id.tv_sr_new_words);
        tv_sr_new_sentence = view.findViewById(R.id.tv_sr_new_sentence);
        tv_sr_new_speak = view.findViewById(R.id.tv_sr_new_speak);

        mDataLayout = view.findViewById(R.id.ll_sr_score_report);
        mEmptyDataLayout = view.findViewById(R.id.ll_score_report_empty);
        mEmptyDataText = view.findViewById(R.id.tv_score_report_empty);

        // Must be built before the first onClickToDate call, because that method already calls
        // show on it; reversing the two lines would hit a null dialog.
        mDialog = new CustomDialogView(getContext(), R.style.CustomDialog);
        onClickToDate(DAY_CLICK);
        mDialog.show();
    }

    @Override
    protected ScoreReportPresenter createPresenter(Context context) {
        return new ScoreReportPresenter(context);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_score_report_day:
                onClickToDate(DAY_CLICK);
                break;
            case R.id.tv_score_report_week:
                onClickToDate(WEEK_CLICK);
                break;
            case R.id.tv_score_report_month:
                onClickToDate(MONTH_CLICK);
                break;
            default:
                break;
        }
    }

    /**
     * 日期按钮点击事件
     */
    private void onClickToDate(int type) {
        // The range is stored before the request so an empty answer is labelled with this range.
        // The fields are cleared so figures from the previous range don't stay on screen while the
        // new report loads.
        dateCurrentClick = type;
        tv_sr_learn_time.setText("");
        tv_sr_oral_time.setText("");
        tv_sr_avg_score.setText("");
        tv_sr_fluency.setText("");
        tv_sr_new_words.setText("");
        tv_sr_new_sentence.setText("");
        tv_sr_new_speak.setText("");
        // Each case marks its own button white on green and the other two black on white, then
        // requests its range. An unknown type only clears the fields and records the type.
        switch (type) {
            case DAY_CLICK:
                tv_score_report_day.setTextColor(getResources().getColor(R.color.white));
                tv_score_report_day.setBackground(getResources().getDrawable(R.drawable.score_report_button_green));
                tv_score_report_week.setTextColor(getResources().getColor(R.color.black));
                tv_score_report_week.setBackground(getResources().getDrawable(R.drawable.score_report_button_white));
                tv_score_report_month.setTextColor(getResources().getColor(R.color.black));
                tv_score_report_month.setBackground(getResources().getDrawable(R.drawable.score_report_button_white));
                // Requests yesterday's report, from the start to the end of the previous day,
                // sending each bound as the string of its getTime() value.
                mPresenter.getMarkReport(String.valueOf(DatesUtil.getBeginDayOfYesterday().getTime()), String.valueOf(DatesUtil.getEndDayOfYesterday().getTime()));
                mDialog.show();
                break;
            case WEEK_CLICK:
                tv_score_report_day.setTextColor(getResources().getColor(R.color.black));
                tv_score_report_day.setBackground(getResources().getDrawable(R.drawable.score_report_button_white));
                tv_score_report_week.setTextColor(getResources().getColor(R.color.white));
                tv_score_report_week.setBackground(getResources().getDrawable(R.drawable.score_report_button_green));
                tv_score_report_month.setTextColor(getResources().getColor(R.color.black));
                tv_score_report_month.setBackground(getResources().getDrawable(R.drawable.score_report_button_white));
                // The week range is last week, from its first to its last day.
                mPresenter.getMarkReport(String.valueOf(DatesUtil.getBeginDayOfLastWeek().getTime()), String.valueOf(DatesUtil.getEndDayOfLastWeek().getTime()));
                mDialog.show();
                break;
            case MONTH_CLICK:
                tv_score_report_day.setTextColor(getResources().getColor(R.color.black));
                tv_score_report_day.setBackground(getResources().getDrawable(R.drawable.score_report_button_white));
                tv_score_report_week.setTextColor(getResources().getColor(R.color.black));
                tv_score_report_week.setBackground(getResources().getDrawable(R.drawable.score_report_button_white));
                tv_score_report_month.setTextColor(getResources().getColor(R.color.white));
                tv_score_report_month.setBackground(getResources().getDrawable(R.drawable.score_report_button_green));
                // Requests last month's report, from the first to the last day of the previous
                // month, with the bounds in the same string form.
                mPresenter.getMarkReport(String.valueOf(DatesUtil.getBeginDayOfLastMonth().getTime()), String.valueOf(DatesUtil.getEndDayOfLastMonth().getTime()));
                mDialog.show();
                break;
            default:
                break;
        }
    }

    @Override
    public void getMarkReportSuccess(ScoreReportInfo scoreReportInfo) {
        // A null report means the requested range has no data. A non-null one shows the data
        // layout even if every field formats to an empty string.
        if (scoreReportInfo != null) {
            // 学习时长
            String learnTime = calculateLearnTime(scoreReportInfo.getHear_time_total());
            tv_sr_learn_time.setText(learnTime);
            // 口语练习时长
            String oralTime = calculateLearnTime(scoreReportInfo.getOral_time_total());
            tv_sr_oral_time.setText(oralTime);
            // 平均分
            String avgScore = calculateAvgScore(scoreReportInfo);
            tv_sr_avg_score.setText(avgScore);
            // 平均流利度
            String fluency = calculateFluency(scoreReportInfo);
            tv_sr_fluency.setText(fluency);
            // 新学单词数
            String newWord = (scoreReportInfo.getWord_num_total() == null || scoreReportInfo.getWord_num_total().isEmpty()) ? "" : (scoreReportInfo.getWord_num_total() + "个");
            tv_sr_new_words.setText(newWord);
            // 新学短语句子数
            String newSentence = (scoreReportInfo.getSentence_num_total() == null || scoreReportInfo.getSentence_num_total().isEmpty()) ? "" : (scoreReportInfo.getSentence_num_total() + "个");
            tv_sr_new_sentence.setText(newSentence);
            // 新学口语次数
            String newSpeak = (scoreReportInfo.getSpeak_num_total() == null || scoreReportInfo.getSpeak_num_total().isEmpty()) ? "" : (scoreReportInfo.getSpeak_num_total() + "次");
            tv_sr_new_speak.setText(newSpeak);
            mDataLayout.setVisibility(View.VISIBLE);
            mEmptyDataLayout.setVisibility(View.GONE);
        } else {
            // 如果返回为空（表示所需日期无学习报告），则显示请无该日期的学习报告字样
            mDataLayout.setVisibility(View.GONE);
            mEmptyDataLayout.setVisibility(View.VISIBLE);
            // If dateCurrentClick holds none of the three ranges, the empty text keeps whatever it
            // showed before.
            if (dateCurrentClick == DAY_CLICK) {
                mEmptyDataText.setText("暂无昨日学习报告");
            } else if (dateCurrentClick == WEEK_CLICK) {
                mEmptyDataText.setText("暂无上周学习报告");
            } else if (dateCurrentClick == MONTH_CLICK) {
                mEmptyDataText.setText("暂无上月学习报告");
            }
        }
        // Runs on both branches, closing the dialog once the answer is on screen.
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    /** 计算学习时长, 小于60秒, 则显示 "xx秒"; 不小于60秒, 则显示 "xx分钟", 不满一分钟就算一分钟; 不小于1小时, 则显示 "xx小时", 四舍五入保留一位小数 */
    private String calculateLearnTime(String time) {
        // Takes a duration in whole seconds as text. Null, empty or non-integer input (such as
        // "12.5", which Long.valueOf rejects) gives an empty string, and so does any value of zero
        // or less.
        if (time == null || time.isEmpty()) {
            return "";
        }
        long timeLong = 0;
        try {
            timeLong = Long.valueOf(time);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        if (timeLong <= 0) {
            return "";
        } else if (timeLong > 0 && timeLong < 60) {
            return timeLong + "秒";
        } else if (timeLong >= 60 && timeLong < 60 * 60) {
            // Partial minutes round up. For 125 s, 125 % 60 = 5 > 0, so 125 / 60 + 1 = 3 and the
            // result is "3分钟"; the addition is long arithmetic done before the suffix is
            // concatenated. Exactly 60 s gives "1分钟".
            if (timeLong % 60 > 0) {
                return timeLong / 60 + 1 + "分钟";
            }
            return timeLong / 60 + "分钟";
        } else {
            try {
                // From one hour up, the seconds are divided by 3600 and rounded half-up to one
                // decimal. 5400 s gives "1.5小时", and 3600 s gives "1.0小时" because the float prints
                // its trailing zero.
                BigDecimal hour = new BigDecimal(String.valueOf(timeLong)).divide(new BigDecimal("3600"), 1, BigDecimal.ROUND_HALF_UP);
                return hour.floatValue() + "小时";
            } catch (Exception e) {
                e.printStackTrace();
                return "";
            }
        }
    }

    /** 计算平均分, 保留一位小数 */
    private String calculateAvgScore(ScoreReportInfo scoreReportInfo) {
        // The average is the total marks divided by the number of speaking practices. Both values
        // must be present, otherwise the empty string is returned.
        String avgScoreStr = "";
        if (scoreReportInfo.getSpeak_num_total() != null && !scoreReportInfo.getSpeak_num_total().isEmpty() && scoreReportInfo.getMark_total_total() != null && !scoreReportInfo.getMark_total_total().isEmpty()) {
            try {
                // 口语练习次数
                BigDecimal speakNum = new BigDecimal(scoreReportInfo.getSpeak_num_total());
                // 口语练习总分
                BigDecimal scoreTotal = new BigDecimal(scoreReportInfo.getMark_total_total());
                // 平均分, 保留1位小数
                BigDecimal avgScore = scoreTotal.divide(speakNum, 1, BigDecimal.ROUND_HALF_UP);
                // For example, a total of "10" over "3" practices is 3.333, which rounds half-up
                // to 3.3 and shows as "3.3分". A count of "0" makes divide throw
                // ArithmeticException, and a non-numeric string makes the BigDecimal constructor
                // throw; both are caught below and give an empty string.
                avgScoreStr = avgScore + "分";
            } catch (Exception e) {
                e.printStackTrace();
                return "";
            }
        }
        return avgScoreStr;
    }

    /** 计算平均流利度, 保留一位小数 */
    private String calculateFluency(ScoreReportInfo scoreReportInfo) {
        // Uses the same computation as calculateAvgScore, with the fluency total as the dividend.
        // A total of "450" over "5" practices gives "90.0分", while a zero or unparsable count
        // gives an empty string.
        String fluentStr = "";
        if (scoreReportInfo.getSpeak_num_total() != null && !scoreReportInfo.getSpeak_num_total().isEmpty() && scoreReportInfo.getFluent_total() != null && !scoreReportInfo.getFluent_total().isEmpty()) {
            try {
                // 口语练习次数
                BigDecimal speakNum = new BigDecimal(scoreReportInfo.getSpeak_num_total());
                // 口语练习总流利度
                BigDecimal scoreTotal = new BigDecimal(scoreReportInfo.getFluent_total());
                // 平均流利度, 保留1位小数
                BigDecimal avgFluency = scoreTotal.divide(speakNum, 1, BigDecimal.ROUND_HALF_UP);
                fluentStr = avgFluency + "分";
            } catch (Exception e) {
                e.printStackTrace();
                return "";
            }
        }
        return fluentStr;
    }
}
