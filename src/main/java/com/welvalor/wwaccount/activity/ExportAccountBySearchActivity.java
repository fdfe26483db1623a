/*
 * Same export screen as ExportAccountActivity, but for a keyword or amount search rather than a
 * type filter. onChildViewCreated reads the SearchCondition and calls onReloadData, which fetches
 * one StatisticDataInfo for the book, keyword, amount and time range. On success it fills the
 * email history labels and shows the income, cost and balance the server returned. A click on
 * btnSubmit checks the email and asks for confirmation, then export() sends the same five fields
 * with the address. Success saves the address to history and shows a dialog that finishes the
 * activity.
 */
package com.welvalor.wwaccount.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cn.quanerel.retrofit.SZCommonResponseListener;
import com.cn.quanerel.util.SZToast;
import com.cn.quanerel.util.SZValidatorUtil;
import com.cn.quanerel.view.sweet_alert.SweetAlertDialog;
import com.donkingliang.labels.LabelsView;
import com.google.gson.Gson;
import com.welvalor.wwaccount.BaseActivity;
import com.welvalor.wwaccount.R;
import com.welvalor.wwaccount.bean.AccountBookInfo;
import com.welvalor.wwaccount.bean.StatisticDataInfo;
import com.welvalor.wwaccount.common.SearchCondition;
import com.welvalor.wwaccount.common.request.ResponseListener;
import com.welvalor.wwaccount.utils.TextViewWriterUtil;
import com.welvalor.wwaccount.utils.Util;

import java.util.List;

import org.json.JSONObject;

public class ExportAccountBySearchActivity extends BaseActivity implements View.OnClickListener {
    private TextView txtAccountBook;
    private TextView txtIncome;
    private TextView txtCost;
    private TextView txtBalance;
    private TextView txtDate;
    private TextView txtSubType;
    private EditText edtTxtEmail;
    private LabelsView labelsViewHistory;
    private SearchCondition searchCondition;
    /**
     * Totals from the search statistics response; set in onResponseSuccess just before setView
     * reads it.
     */
    private StatisticDataInfo statisticDataInfo;

    @Override
    public int onGetChildView() {
        // Uses the same layout resource as ExportAccountActivity, so the view ids bound below
        // match that screen.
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

        // A missing condition finishes the activity before any request is built from it.
        searchCondition = (SearchCondition) getSerializableExtra();
        if (searchCondition == null) {
            finish();
            return;
        }


        isShowContent(false);
        onReloadData(false);
    }

    @Override
    public void onReloadData(boolean isRefresh) {
        showBar();
        // Sends book id, keyword, amount and time range, the same filter export() later sends with
        // the email.
        request(getCommonRequest().getSearchAccountStatistic(
                searchCondition.getBookId(),
                searchCondition.getKeyword(),
                searchCondition.getAmount(),
                searchCondition.getStartTime(),
                searchCondition.getStopTime()
        ), new SZCommonResponseListener() {
            @Override
            public void onResponseError(int code, String msg) {
                showErrorWithMsg(code, msg);
            }

            @Override
            public void onResponseSuccess(String json) {
                // Parsed as a single object; setView reads its income, expend and balance directly
                // instead of summing entries.
                statisticDataInfo = new Gson().fromJson(json, StatisticDataInfo.class);
                isShowContent(true);

                // initTags and setView run only after statisticDataInfo is assigned, because
                // setView dereferences it.
                initTags();
                setView();
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnSubmit) {
            final String email = edtTxtEmail.getText().toString();
            if (SZValidatorUtil.isEmail(email)) {
                // Any address containing "@gmail" in any case is rejected with a warning toast
                // before the confirm dialog.
                if (email.toLowerCase().contains("@gmail")) {
                    SZToast.warningLong("不支持gmail等国外邮箱，请输入中国大陆的邮箱地址！");
                    return;
                }
                showWarningAlert("账单导出", "请确认邮箱地址及账单导出的条件，如未确认可返回到筛选页进行条件修改！", "导出", "取消", new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismissWithAnimation();
                        // The request is sent only from the confirm button, after the dialog is
                        // dismissed.
                        export();
                    }
                });
            } else {
                SZToast.error("邮箱地址输入有误，请检查！");
            }
        }
    }

    private void export() {
        // The field is read again and trimmed here, so the sent and saved address may differ from
        // the one validated in onClick.
        final String email = edtTxtEmail.getText().toString().trim();
        showBar();
        request(getCommonRequest().exportAccountBySearch(
                email,
                searchCondition.getBookId(),
                searchCondition.getKeyword(),
                searchCondition.getAmount(),
                searchCondition.getStartTime(),
                searchCondition.getStopTime()
        ), new ResponseListener() {
            @Override
            public void onResponseError(int code, String msg) {
                closeBar();
                showErrorAlert("导出失败", msg, "知道了");
            }

            @Override
            public void onResponseSuccess(String json) {
                closeBar();

                // The address is recorded under the current user's id only after the export
                // succeeds.
                Util.putEmailHistory(getUserInfo().getId(), email);
                String quota = null;
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    // A parse failure or a missing "quota" key is caught and leaves quota null
                    // when the message is built.
                    quota = jsonObject.getString("quota");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // setCancelable(false) makes the button the only way out, and it finishes the
                // activity.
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
        List<String> emailHistoryList = Util.getEmailHistoryList(getUserInfo().getId());
        // Only a null history list hides the history row.
        if (emailHistoryList != null) {
            findViewById(R.id.lltHistory).setVisibility(View.VISIBLE);
            labelsViewHistory.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
                @Override
                public void onLabelClick(TextView label, Object data, final int position) {
                    // Non-blank existing text triggers a replace confirmation; an empty field is
                    // filled at once.
                    if (SZValidatorUtil.isValidString(edtTxtEmail.getText().toString().trim())) {
                        showWarningAlert(null, "邮箱地址已有内容，确认进行替换？", new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.dismissWithAnimation();
                                // position indexes the same list given to setLabels, so the chosen
                                // label maps to its address.
                                edtTxtEmail.setText(emailHistoryList.get(position));
                            }
                        });
                    } else {
                        edtTxtEmail.setText(emailHistoryList.get(position));
                    }
                }
            });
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

        if (accountBookInfo != null) {
            bookText = searchCondition.getAccountBookInfo().getBookName();
        }

        // All three amounts come from the server, formatted by Util.toMoneyString; a null result
        // hides the matching row.
        incomeText = Util.toMoneyString(statisticDataInfo.getIncome());
        costText = Util.toMoneyString(statisticDataInfo.getExpend());
        balanceText = Util.toMoneyString(statisticDataInfo.getBalance());
        startDateText = searchCondition.getStartTimeShow();
        String stopDateText = searchCondition.getStopTimeShow();

        // The keyword takes priority over the amount; if both are null the row is hidden.
        if (searchCondition.getKeyword() != null) {
            subTypeText = searchCondition.getKeyword();
        } else if (searchCondition.getAmount() != null) {
            subTypeText = searchCondition.getAmount();
        }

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

        // Equal display dates show once; otherwise they are joined as "start / stop".
        if (startDateText.equals(stopDateText)) {
            txtDate.setText(startDateText);
        } else {
            txtDate.setText(startDateText + " / " + stopDateText);
        }

        if (subTypeText != null) {
            txtSubType.setVisibility(View.VISIBLE);
            // The search term is shown after a fixed label prefix, unlike the type-name list shown
            // by ExportAccountActivity.
            txtSubType.setText("导出内容：" + subTypeText);
        } else {
            txtSubType.setVisibility(View.GONE);
        }
    }
}
