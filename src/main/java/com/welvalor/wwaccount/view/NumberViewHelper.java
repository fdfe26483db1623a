/*
 * Drives a calculator-style keypad that edits an amount in an EditText, with keys for digits, a
 * decimal point, delete, one add or subtract, equals, OK and hide. Each click reads the trimmed
 * text, lets clickNumber append a digit or point within canInputNumber's length limit, and then
 * handles operator keys by rewriting the text. Pressing a second operator first evaluates the
 * pending one through a recursive onClick on the equals key. Arithmetic splits the text at the
 * operator and passes two doubles to ArithUtil. After every click the OK label is swapped for the
 * equals icon while an operator is present, and OK with no operator validates the amount and
 * reports it through OnNumberViewEventListener.
 */
package com.welvalor.wwaccount.view;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvalor.wwaccount.utils.ArithUtil;
import com.cn.quanerel.util.SZToast;
import com.welvalor.wwaccount.MyApp;
import com.welvalor.wwaccount.R;

public class NumberViewHelper implements View.OnClickListener {


    private TextView txtNumber0;
    private TextView txtNumber1, txtNumber2, txtNumber3;
    private View txtNumberDel;
    private TextView txtNumber4, txtNumber5, txtNumber6;
    private ImageView txtNumberAdd, txtNumberMinus;
    private TextView txtNumberEquals;
    private TextView txtNumber7, txtNumber8, txtNumber9;
    private TextView txtNumberPoint;
    private TextView txtNumberOK;
    /**
     * The limit applies to the whole text when there is no operator, and otherwise to the operand
     * after the operator.
     */
    private int numberMaxLength = 11;//支持输入数字的最大长度
    private View viewInputNumber;
    private OnNumberViewEventListener onNumberViewEventListener;
    private EditText txtNumberResult;
    /**
     * The symbols are read from string resources through the app instance while the object is
     * being constructed, so that instance must already exist.
     */
    private final String MINUS_SYMBOL = MyApp.getInstance().getString(R.string.txt_minus_symbol);//减号
    private final String ADD_SYMBOL = MyApp.getInstance().getString(R.string.txt_add_symbol);//加号
    private final String POINT_SYMBOL = MyApp.getInstance().getString(R.string.txt_point);//小数点

    private void bindViews() {
        txtNumber1 = viewInputNumber.findViewById(R.id.txtNumber1);
        txtNumber2 = viewInputNumber.findViewById(R.id.txtNumber2);
        txtNumber3 = viewInputNumber.findViewById(R.id.txtNumber3);
        txtNumberDel = viewInputNumber.findViewById(R.id.txtNumberDel);
        txtNumber4 = viewInputNumber.findViewById(R.id.txtNumber4);
        txtNumber5 = viewInputNumber.findViewById(R.id.txtNumber5);
        txtNumber6 = viewInputNumber.findViewById(R.id.txtNumber6);
        txtNumberAdd = viewInputNumber.findViewById(R.id.txtNumberAdd);
        txtNumberMinus = viewInputNumber.findViewById(R.id.txtNumberMinus);
        txtNumber7 = viewInputNumber.findViewById(R.id.txtNumber7);
        txtNumber8 = viewInputNumber.findViewById(R.id.txtNumber8);
        txtNumber9 = viewInputNumber.findViewById(R.id.txtNumber9);
        txtNumberEquals = viewInputNumber.findViewById(R.id.txtNumberEquals);
        txtNumberPoint = viewInputNumber.findViewById(R.id.txtNumberPoint);
        txtNumber0 = viewInputNumber.findViewById(R.id.txtNumber0);
        txtNumberOK = viewInputNumber.findViewById(R.id.txtNumberOK);
        rltOk = viewInputNumber.findViewById(R.id.rltOk);
        imgEquals = viewInputNumber.findViewById(R.id.imgEquals);

        // Every key is routed to onClick; OK is handled through its container rltOk rather than
        // txtNumberOK.
        txtNumber0.setOnClickListener(this);
        txtNumber1.setOnClickListener(this);
        txtNumber2.setOnClickListener(this);
        txtNumber3.setOnClickListener(this);
        txtNumber4.setOnClickListener(this);
        txtNumber5.setOnClickListener(this);
        txtNumber6.setOnClickListener(this);
        txtNumber7.setOnClickListener(this);
        txtNumber8.setOnClickListener(this);
        txtNumber9.setOnClickListener(this);
        txtNumberPoint.setOnClickListener(this);
        txtNumberDel.setOnClickListener(this);
        rltOk.setOnClickListener(this);
        txtNumberAdd.setOnClickListener(this);
        txtNumberMinus.setOnClickListener(this);
        txtNumberEquals.setOnClickListener(this);
        viewInputNumber.findViewById(R.id.rltHide).setOnClickListener(this);

        txtNumberDel.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // A long press resets the amount to "0". Returning false leaves the long press
                // unconsumed, so the release can still deliver a click; delete on "0" just sets
                // "0" again.
                txtNumberResult.setText("0");
                return false;
            }
        });
    }

    public NumberViewHelper(View viewInputNumber, EditText txtNumberResult, OnNumberViewEventListener onNumberViewEventListener) {
        this.viewInputNumber = viewInputNumber;
        this.onNumberViewEventListener = onNumberViewEventListener;
        this.txtNumberResult = txtNumberResult;
        bindViews();
    }

    @Override
    public void onClick(View view) {
        // Captured before clickNumber runs, so the operator cases below work from the text as it
        // was before this click; digit keys match no case in the switch.
        String txtBefore = txtNumberResult.getText().toString().trim();
        clickNumber(view, txtBefore);

        switch (view.getId()) {
            case R.id.txtNumberDel://删除
                // Drops the last character, for example "12.5" becomes "12.", and a single
                // character becomes "0", so the field is never left empty.
                if (txtBefore.length() > 1) {
                    txtNumberResult.setText(txtBefore.substring(0, txtBefore.length() - 1));
                } else {
                    txtNumberResult.setText("0");
                }
                break;
            case R.id.txtNumberAdd://加
                //上一个符号如果已经是加号或者减号，就需要合并的
                if (hasAddSymbol() || txtBefore.lastIndexOf(MINUS_SYMBOL) > 0) {
                    // Replaces a trailing minus, so "8-" becomes "8+".
                    if (isEndWithMinus()) {//是减号，就覆盖一下

                        txtNumberResult.setText(txtBefore.substring(0, txtBefore.length() - 1) + ADD_SYMBOL);
                    } else {//已有运算，先计算结果再开始新的运算
                        // Evaluates the pending operation first, so "8-3" followed by add becomes
                        // "5+".
                        onClick(txtNumberEquals);
                        txtNumberResult.setText(txtNumberResult.getText().toString().trim() + ADD_SYMBOL);
                    }
                } else {//没有符号的，直接显示在结尾就行
                    txtNumberResult.setText(txtBefore + ADD_SYMBOL);
                }
                break;
            case R.id.txtNumberMinus://减
                //上一个符号如果已经是加号或者减号，就需要合并的
                if ((hasMinusSymbol() || hasAddSymbol()) && !isStartWithMinus()) {
                    if (isEndWithAdd()) {//是加号，就覆盖一下
                        // Replaces a trailing plus, so "8+" becomes "8-".
                        if (txtBefore.split(MINUS_SYMBOL).length == 1) {

                            txtNumberResult.setText(txtBefore.substring(0, txtBefore.length() - 1) + MINUS_SYMBOL);
                        }
                    } else {//已有运算，先计算结果再开始新的运算
                        onClick(txtNumberEquals);
                        txtNumberResult.setText(txtNumberResult.getText().toString().trim() + MINUS_SYMBOL);
                    }
                } else {//没有符号的，直接显示在结尾就行
                    //如果对减号只允许存在一次
                    if (txtBefore.split(MINUS_SYMBOL).length == 1)
                        txtNumberResult.setText(txtBefore + MINUS_SYMBOL);
                }
                break;

            case R.id.txtNumberEquals://等号
                // A dangling operator or point is dropped instead of evaluated, so "8+" becomes
                // "8" and "3." becomes "3".
                if (isEndWithAdd() || isEndWithMinus() || txtBefore.endsWith(POINT_SYMBOL)) {//最后一个符号无效
                    txtNumberResult.setText(txtBefore.substring(0, txtBefore.length() - 1));
                } else if (txtBefore.lastIndexOf(MINUS_SYMBOL) > 0) {//减法运算
                    // A leading minus is the sign of a negative first operand, not the operator:
                    // "-5+3" is added below.
                    try {
                        // For example, "20-7.5" splits into "20" and "7.5", and the result text
                        // comes from ArithUtil.
                        String[] arr = txtBefore.split(MINUS_SYMBOL);
                        double num1 = Double.parseDouble(arr[0]);
                        double num2 = Double.parseDouble(arr[1]);
                        txtNumberResult.setText(prepareMinusResult(num1, num2));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                } else if (hasAddSymbol()) {
                    try {
                        // For example, "-5+3" splits into "-5" and "3"; parseDouble keeps the
                        // sign, and ArithUtil gives the result text.
                        String[] arr = splitAdd(txtBefore);
                        double num1 = Double.parseDouble(arr[0]);
                        double num2 = Double.parseDouble(arr[1]);
                        txtNumberResult.setText(prepareAddResult(num1, num2));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.rltOk:
                // OK saves only when no operator is present; otherwise it acts as equals, and a
                // second OK press saves the result.
                if (!hasAddSymbol() && !hasMinusSymbol()) {
                    saveAccount();
                } else {//有运算符就先计算结果
                    onClick(txtNumberEquals);
                }
                break;
            case R.id.rltHide:
                if (onNumberViewEventListener != null) {
                    onNumberViewEventListener.onHideInput();
                }
                break;
        }

        // Uses the text after this click, so a lone leading minus such as "-5" also shows the
        // equals icon.
        if (hasAddSymbol() || hasMinusSymbol()) {
            imgEquals.setVisibility(View.VISIBLE);
            txtNumberOK.setVisibility(View.GONE);
        } else {
            imgEquals.setVisibility(View.GONE);
            txtNumberOK.setVisibility(View.VISIBLE);
        }
    }

    private ImageView imgEquals;
    private View rltOk;

    /**
     * 判断文字当前是否能输入
     */
    private boolean canInputNumber() {

        // Returns false once the operand being typed reaches numberMaxLength characters, for
        // example "12345678901" with 11 characters blocks more digits. A text that ends in a plus
        // always allows input.
        String txtBefore = txtNumberResult.getText().toString().trim();
        try {
            if (hasAddSymbol()) {
                if (isEndWithAdd())
                    return true;
                String[] arr = splitAdd(txtBefore);
                if (arr[1].length() >= numberMaxLength) {
                    return false;
                }
            } else if (hasMinusSymbol()) {
                if (isEndWithAdd())
                    return true;
                // For "8-" the split gives only "8", so arr[1] throws and the catch below lets
                // input through. For "-5" it gives "" and "5", so the limit is checked against
                // "5".
                String[] arr = txtBefore.split(MINUS_SYMBOL);
                if (arr[1].length() >= numberMaxLength) {
                    return false;
                }
            } else if (txtBefore.length() >= numberMaxLength) {
                return false;
            }
        } catch (Exception e) {
            // Any failure while checking falls through to allowing input.
            e.printStackTrace();
        }

        return true;
    }

    private void clickNumber(View view, String txtBefore) {
        // The limit blocks digits and the point only; operator, delete and OK keys are still
        // handled in onClick.
        if (!canInputNumber())
            return;
        switch (view.getId()) {
            case R.id.txtNumber0:
                // A lone "0" stays "0". Directly after an operator, for example "8+", the split
                // yields one part, so no zero is appended and the second operand cannot start with
                // 0.
                if (!txtBefore.equals("0")) {
                    if (hasMinusSymbol()) {
                        String[] arr = txtBefore.split(MINUS_SYMBOL);
                        if (arr.length == 1) {
                            return;
                        }
                    } else if (hasAddSymbol()) {
                        String[] arr = splitAdd(txtBefore);
                        if (arr.length == 1) {
                            return;
                        }
                    }
                    txtNumberResult.setText(txtBefore + "0");
                }
                break;
            case R.id.txtNumber1:
                txtNumberResult
                        .setText(!txtBefore.equals("0") ? txtBefore + "1" : "1");
                break;
            case R.id.txtNumber2:
                txtNumberResult
                        .setText(!txtBefore.equals("0") ? txtBefore + "2" : "2");
                break;
            case R.id.txtNumber3:
                txtNumberResult
                        .setText(!txtBefore.equals("0") ? txtBefore + "3" : "3");
                break;
            case R.id.txtNumber4:
                txtNumberResult
                        .setText(!txtBefore.equals("0") ? txtBefore + "4" : "4");
                break;
            case R.id.txtNumber5:
                txtNumberResult
                        .setText(!txtBefore.equals("0") ? txtBefore + "5" : "5");
                break;
            case R.id.txtNumber6:
                txtNumberResult
                        .setText(!txtBefore.equals("0") ? txtBefore + "6" : "6");
                break;
            case R.id.txtNumber7:
                txtNumberResult
                        .setText(!txtBefore.equals("0") ? txtBefore + "7" : "7");
                break;
            case R.id.txtNumber8:
                txtNumberResult
                        .setText(!txtBefore.equals("0") ? txtBefore + "8" : "8");
                break;
            case R.id.txtNumber9:
                txtNumberResult
                        .setText(!txtBefore.equals("0") ? txtBefore + "9" : "9");
                break;
            case R.id.txtNumberPoint://小数点
                // Each operand can hold only one point. "20-7" becomes "20-7.", while "20-" has no
                // second part, so the catch appends "0" to give "20-0.".
                if (txtBefore.lastIndexOf(MINUS_SYMBOL) > 0) {//减法运算中的小数点
                    String[] arr = txtBefore.split(MINUS_SYMBOL);
                    try {
                        if (!arr[1].contains(POINT_SYMBOL)) {
                            txtNumberResult.setText(txtBefore + POINT_SYMBOL);
                        }
                    } catch (Exception e) {
                        txtNumberResult.setText(txtBefore + "0" + POINT_SYMBOL);
                    }
                } else if (hasAddSymbol()) {
                    String[] arr = splitAdd(txtBefore);
                    try {
                        if (!arr[1].contains(POINT_SYMBOL)) {
                            txtNumberResult.setText(txtBefore + POINT_SYMBOL);
                        }
                    } catch (Exception e) {
                        txtNumberResult.setText(txtBefore + "0" + POINT_SYMBOL);
                    }
                } else {//单数字运算的小数点
                    // A single number takes a point only once, so "12" becomes "12." and "12.5" is
                    // left unchanged.
                    if (!txtBefore.contains(POINT_SYMBOL)) {
                        txtNumberResult.setText(txtBefore + POINT_SYMBOL);
                    }
                }

                break;
        }
    }

    private String prepareAddResult(double num1, double num2) {
        return ArithUtil.addWithStringReturn(num1, num2);
    }

    private String prepareMinusResult(double num1, double num2) {
        return ArithUtil.subWithStringReturn(num1, num2);
    }

    private String[] splitAdd(String txtBefore) {
        // The symbol is escaped with a backslash because split takes a regular expression, so the
        // symbol is matched literally.
        return txtBefore.split("\\" + ADD_SYMBOL);
    }

    private boolean isEndWithAdd() {
        // These checks read the field's current text, not txtBefore, so within onClick they see
        // any change already made by clickNumber.
        return txtNumberResult.getText().toString().trim().endsWith(ADD_SYMBOL);
    }

    /**
     * 获取文字开头是否是减号
     */
    private boolean isStartWithMinus() {
        String text = txtNumberResult.getText().toString().trim();
        return text.startsWith(MINUS_SYMBOL);
    }

    private boolean isEndWithMinus() {
        return txtNumberResult.getText().toString().trim().endsWith(MINUS_SYMBOL);
    }

    private boolean hasMinusSymbol() {
        return txtNumberResult.getText().toString().trim().contains(MINUS_SYMBOL);
    }

    private boolean hasAddSymbol() {
        return txtNumberResult.getText().toString().trim().contains(ADD_SYMBOL);
    }

    public void setMoney(double money) {
        // Formats the value through ArithUtil and replaces the whole text, including any pending
        // operation.
        txtNumberResult.setText(ArithUtil.toStringReturn(money));
    }

    public void saveAccount() {
        // Saving needs a finished number. A pending operator, a zero amount or unparsable text
        // each show a warning toast and skip onSave.
        String txt = txtNumberResult.getText().toString().trim();
        if (hasAddSymbol() || hasMinusSymbol()) {
            SZToast.warning("请在运算结束后再提交数据！");
            return;
        }
        try {
            double amount = Double.parseDouble(txt);
            if (amount == 0) {
                SZToast.warning("金额不能为零！");
                return;
            }

            if (onNumberViewEventListener != null)
                onNumberViewEventListener.onSave();
        } catch (Exception e) {
            SZToast.warning("请输入金额！");
        }
    }

    public TextView getTxtNumberOK() {
        return txtNumberOK;
    }

    public double getMoney() {
        try {
            // Returns 0 when the text is not a plain number, for example while an operation such
            // as "8+3" is pending.
            return Double.parseDouble(txtNumberResult.getText().toString().trim());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public String getMoneyStr() {
        // Goes through double, so "12" gives "12.0".
        return String.valueOf(getMoney());
    }

    /**
     * onSave fires only after saveAccount's checks pass, and onHideInput fires when the rltHide
     * key is pressed.
     */
    public interface OnNumberViewEventListener {
        void onSave();
        /**
         * 隐藏数字输入界面
         */
        void onHideInput();
    }
}
