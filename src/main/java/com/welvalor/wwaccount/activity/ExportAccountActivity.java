/*
 * Shows a summary of the filtered account entries the user is about to export and then asks the
 * server to email that export. onChildViewCreated reads the SearchCondition from the launching
 * intent and calls onReloadData, which requests per-type statistics for that filter. On success
 * the list is parsed, the email history labels are filled, and setView works out the totals. A
 * click on btnSubmit checks the email and asks for confirmation, then export() sends the same
 * filter plus the address. On success the address is saved to history and a success dialog closes
 * the screen.
 */
package com.welvalor.wwaccount.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cn.quanerel.util.SZToast;
import com.cn.quanerel.util.SZValidatorUtil;
import com.cn.quanerel.view.sweet_alert.SweetAlertDialog;
import com.donkingliang.labels.LabelsView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welvalor.wwaccount.BaseActivity;
import com.welvalor.wwaccount.R;
import com.welvalor.wwaccount.bean.AccountBookInfo;
import com.welvalor.wwaccount.bean.ClassificationInfo;
import com.welvalor.wwaccount.bean.TypeStatisticInfo;
import com.welvalor.wwaccount.common.SearchCondition;
import com.welvalor.wwaccount.common.request.ResponseListener;
import com.welvalor.wwaccount.utils.ArithUtil;
import com.welvalor.wwaccount.utils.TextViewWriterUtil;
import com.welvalor.wwaccount.utils.Util;

import java.util.List;

import org.json.JSONObject;

public class ExportAccountActivity extends BaseActivity implements View.OnClickListener {
    private TextView txtAccountBook;
    private TextView txtIncome;
    private TextView txtCost;
    private TextView txtBalance;
    private TextView txtDate;
    private TextView txtSubType;
    private EditText edtTxtEmail;
    private LabelsView labelsViewHistory;
    /**
     * Filter passed in by the launching screen; the statistics request, the export request and the
     * summary text all read their parameters from it.
     */
    private SearchCondition searchCondition;
    /**
     * Per-type sums from the statistics response; set in onResponseSuccess just before setView,
     * which loops over it.
     */
    private List<TypeStatisticInfo> typeStatisticInfoList;

    @Override
    public int onGetChildView() {
        return R.layout.activity_export_account;
    }

    @Override
    public void onBindChildViews() {
        txtAccountBook = findViewById(R.id.txtAccountBook);
        txtIncome = findViewById(R.id.txtIncome);
        txtCost = findViewById(R.id.txtCost);
        txtBalance = findViewById(R.id.txtBalance);
        txtDate = findViewById(R.id.txtDate);
        txtSubType = findViewById(R.id.txtSubType);
        edtTxtEmail = findViewById(R.id.edtTxtEmail);
        labelsViewHistory = findViewById(R.id.labelsViewHistory);
    }

    @Override
    public void onBindChildListeners() {
    }

    @Override
    public void onChildViewCreated() {
        showBackImgLeft();

        setTitleTxt(R.string.export_account);

        // The intent extra is cast to SearchCondition; when it is null the activity finishes and
        // returns, so no request is made with a missing filter.
        searchCondition = (SearchCondition) getSerializableExtra();
        if (searchCondition == null) {
            finish();
            return;
        }

        // Content stays hidden until the statistics arrive; the success callback reveals it.
        isShowContent(false);
        onReloadData(false);
    }

    @Override
    public void onReloadData(boolean isRefresh) {
        showBar();
        // Sends the same six filter fields that export() sends, minus the email, so the summary
        // reflects exactly what will be exported.
        request(getCommonRequest().getTypeStatistic(
                searchCondition.getBookId(),
                searchCondition.getEntryMode(),
                searchCondition.getMemberIds(),
                searchCondition.getEntryTypeEnum(),
                searchCondition.getStartTime(),
                searchCondition.getStopTime()
        ), new ResponseListener() {
            @Override
            public void onResponseError(int code, String msg) {
                showErrorWithMsg(code, msg);
            }

            @Override
            public void onResponseSuccess(String json) {
                // The anonymous TypeToken subclass captures the generic List<TypeStatisticInfo>
                // type, which a plain class literal cannot express because of erasure.
                typeStatisticInfoList = new Gson().fromJson(json, new TypeToken<List<TypeStatisticInfo>>() {
                }.getType());
                isShowContent(true);

                // The list is assigned first and setView runs after it, because setView sums over
                // typeStatisticInfoList.
                initTags();
                setView();
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnSubmit) {
            // Validation runs on the untrimmed text; export() reads the field again and trims it
            // before sending.
            final String email = edtTxtEmail.getText().toString();
            if (SZValidatorUtil.isEmail(email)) {
                // Lower-casing first means any capitalisation of "@gmail" is caught; such an
                // address gets a long warning toast and no confirm dialog.
                if (email.toLowerCase().contains("@gmail")) {
                    SZToast.warningLong("不支持gmail等国外邮箱，请输入中国大陆的邮箱地址！");
                    return;
                }
                // export() runs only from the positive button, after the dialog is dismissed; the
                // cancel button leaves the screen unchanged.
                showWarningAlert("账单导出", "请确认邮箱地址及账单导出的条件，如未确认可返回到筛选页进行条件修改！", "导出", "取消", new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismissWithAnimation();
                        export();
                    }
                });
            } else {
                SZToast.error("邮箱地址输入有误，请检查！");
            }
        }
    }

    private void export() {
        // The field is read again at send time, so the trimmed value is both sent and saved to
        // history.
        final String email = edtTxtEmail.getText().toString().trim();
        showBar();
        request(getCommonRequest().exportAccount(
                email,
                searchCondition.getBookId(),
                searchCondition.getEntryMode(),
                searchCondition.getMemberIds(),
                searchCondition.getEntryTypeEnum(),
                searchCondition.getStartTime(),
                searchCondition.getStopTime()
        ), new ResponseListener() {
            @Override
            public void onResponseError(int code, String msg) {
                // The activity stays open after a failure, so the user can edit the address and
                // submit again.
                closeBar();
                showErrorAlert("导出失败", msg, "知道了");
            }

            @Override
            public void onResponseSuccess(String json) {
                closeBar();

                // History is keyed by the current user's id and is written only on success, so a
                // failed export never adds an address.
                Util.putEmailHistory(getUserInfo().getId(), email);
                // Starts as null; if the response is not a JSON object or lacks a "quota" key, the
                // exception is caught and quota stays null when the message is built.
                String quota = null;
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    quota = jsonObject.getString("quota");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // setCancelable(false) blocks dismissal by back or an outside tap; only its button
                // closes it, and that also finishes the activity.
                showAlert(SweetAlertDialog.SUCCESS_TYPE,
                        "导出成功", "1.账单已发送到您的邮箱（本月已导出" + quota + "次，每月可导出5次）！\n2.请留意您的邮箱（数据量大的情况下，邮件发送时间可能稍长）；\n3.如有问题可联系VIP专属客服（我的->VIP专属客服）",
                        "知道了", new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.dismissWithAnimation();
                                finish();
                            }
                        }, null, null, false).setCancelable(false);
            }
        });
    }

    private void initTags() {
        // A null list hides the history row; any non-null list, even an empty one, shows it.
        List<String> emailHistoryList = Util.getEmailHistoryList(getUserInfo().getId());
        if (emailHistoryList != null) {
            findViewById(R.id.lltHistory).setVisibility(View.VISIBLE);
            labelsViewHistory.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
                @Override
                public void onLabelClick(TextView label, Object data, final int position) {
                    // If the field already holds non-blank text, a confirm dialog appears before
                    // overwriting; otherwise the tapped address is filled in directly.
                    if (SZValidatorUtil.isValidString(edtTxtEmail.getText().toString().trim())) {
                        showWarningAlert(null, "邮箱地址已有内容，确认进行替换？", new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.dismissWithAnimation();
                                // position indexes the same list passed to setLabels below, so the
                                // tapped label and the inserted address match.
                                edtTxtEmail.setText(emailHistoryList.get(position));
                            }
                        });
                    } else {
                        edtTxtEmail.setText(emailHistoryList.get(position));
                    }
                }
            });
            // Each label shows the stored address text unchanged.
            labelsViewHistory.setLabels(emailHistoryList, new LabelsView.LabelTextProvider<String>() {
                @Override
                public CharSequence getLabelText(TextView label, int position, String data) {
                    return data;
                }
            });
        } else {
            findViewById(R.id.lltHistory).setVisibility(View.GONE);
        }
    }

    private void setView() {
        AccountBookInfo accountBookInfo = searchCondition.getAccountBookInfo();

        String bookText = null, incomeText = null, costText = null, balanceText = null,
                startDateText = null, subTypeText = null;

        // The book row is shown only when the condition carries an AccountBookInfo.
        if (accountBookInfo != null) {
            bookText = searchCondition.getAccountBookInfo().getBookName();
        }

        startDateText = searchCondition.getStartTimeShow();
        String stopDateText = searchCondition.getStopTimeShow();

        // Each selected classification name is followed by a full-width semicolon, e.g. names A
        // and B give "A；B；".
        if (SZValidatorUtil.isValidList(searchCondition.getTypeList())) {
            StringBuffer stringBuffer = new StringBuffer();
            for (ClassificationInfo classificationInfo : searchCondition.getTypeList()) {
                stringBuffer.append(classificationInfo.getEtName() + "；");
            }
            subTypeText = stringBuffer.toString();
        }

        String entryTypeString = searchCondition.getEntryTypeEnum();
        double incomeTotal, costTotal;
        // The entry type decides which totals exist: WHOLE gives income, cost and balance; EXPEND
        // gives cost only; INCOME gives income only. Any other value leaves all three null, which
        // hides those rows below.
        switch (entryTypeString) {
            case "WHOLE":
                costTotal = 0;
                incomeTotal = 0;
                // Example: entries EXPEND 30, INCOME 100, EXPEND 20 give cost 50, income 100 and
                // balance 100 − 50 = 50.
                for (TypeStatisticInfo typeStatisticInfo : typeStatisticInfoList) {
                    if ("EXPEND".equals(typeStatisticInfo.getEntryType())) {
                        costTotal = ArithUtil.add(costTotal, typeStatisticInfo.getEntrySum());
                    } else {
                        incomeTotal = ArithUtil.add(incomeTotal, typeStatisticInfo.getEntrySum());
                    }
                }
                incomeText = ArithUtil.toStringReturn(incomeTotal);
                costText = ArithUtil.toStringReturn(costTotal);
                balanceText = ArithUtil.subWithStringReturn(incomeTotal, costTotal);
                break;
            case "EXPEND":
                costTotal = 0;
                for (TypeStatisticInfo typeStatisticInfo : typeStatisticInfoList) {
                    if ("EXPEND".equals(typeStatisticInfo.getEntryType())) {
                        costTotal = ArithUtil.add(costTotal, typeStatisticInfo.getEntrySum());
                    }
                }
                costText = ArithUtil.toStringReturn(costTotal);
                break;
            case "INCOME":
                incomeTotal = 0;
                for (TypeStatisticInfo typeStatisticInfo : typeStatisticInfoList) {
                    if ("INCOME".equals(typeStatisticInfo.getEntryType())) {
                        incomeTotal = ArithUtil.add(incomeTotal, typeStatisticInfo.getEntrySum());
                    }
                }
                incomeText = ArithUtil.toStringReturn(incomeTotal);
                break;
        }

        // Every row sets its visibility both ways, so a second render never leaves a stale row
        // visible.
        if (bookText == null) {
            txtAccountBook.setVisibility(View.GONE);
        } else {
            txtAccountBook.setVisibility(View.VISIBLE);
            txtAccountBook.setText(bookText);
        }

        if (incomeText == null) {
            txtIncome.setVisibility(View.GONE);
        } else {
            txtIncome.setVisibility(View.VISIBLE);
            TextViewWriterUtil.writeValue(txtIncome, getString(R.string.txt_income_with_colon) + incomeText);
        }

        if (costText == null) {
            txtCost.setVisibility(View.GONE);
        } else {
            txtCost.setVisibility(View.VISIBLE);
            TextViewWriterUtil.writeValue(txtCost, getString(R.string.txt_cost_with_colon) + costText);
        }

        if (balanceText == null) {
            txtBalance.setVisibility(View.GONE);
        } else {
            txtBalance.setVisibility(View.VISIBLE);
            TextViewWriterUtil.writeValue(txtBalance, getString(R.string.txt_balance_with_colon) + balanceText);
        }

        // Equal start and stop display strings collapse to one date; otherwise both are shown as
        // "start / stop".
        if (startDateText.equals(stopDateText)) {
            txtDate.setText(startDateText);
        } else {
            txtDate.setText(startDateText + " / " + stopDateText);
        }

        if (subTypeText != null) {
            txtSubType.setVisibility(View.VISIBLE);
            txtSubType.setText(subTypeText);
        } else {
            txtSubType.setVisibility(View.GONE);
        }
    }
}
