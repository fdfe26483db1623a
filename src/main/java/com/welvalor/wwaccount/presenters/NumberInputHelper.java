/*
 * Drives an on-screen keypad for entering an amount with at most one pending addition or
 * subtraction. Every key goes through onClick. It first lets clickNumber append digits or a point,
 * limited per operand by canInputNumber, and then handles delete, the operators, equals and OK.
 * The only state is the text of the result view: every check re-reads and splits that text. The
 * operator keys settle a pending operation by re-entering onClick with the equals key before
 * appending. save confirms through AddAccountPView only when the display holds a single non-zero
 * number with no operator symbol, and getMoney reads the display back as a double.
 */
package com.welvalor.wwaccount.presenters;

import android.view.View;
import android.widget.TextView;

import com.cn.quanerel.SZBaseActivity;
import com.welvalor.wwaccount.MyApp;
import com.welvalor.wwaccount.R;
import com.welvalor.wwaccount.presenters.interfaceview.AddAccountPView;
import com.welvalor.wwaccount.utils.ArithUtil;
import com.welvalor.wwaccount.utils.ToastUtil;

/**
 * 展示计数的帮助类
 */

public class NumberInputHelper implements View.OnClickListener {
    /**
     * Activity whose layout supplies every keypad view; bindViews looks each one up through it by
     * id.
     */
    private SZBaseActivity context;

    /**
     * Cap on characters per operand, with digits and the point counted alike, enforced by
     * canInputNumber; "12345678" already has 8, so a ninth key press is ignored.
     */
    private int numberMaxLength = 8;//输入长度限制

    private AddAccountPView addAccountPView;
    /**
     * The display is the calculator's whole state: operands and operator are always re-read from
     * its text rather than kept in fields.
     */
    private TextView txtNumberResult;//显示结果
    private TextView txtNumber0;
    private TextView txtNumber1;
    private TextView txtNumber2;
    private TextView txtNumber3;
    private TextView txtNumber4;
    private TextView txtNumber5;
    private TextView txtNumber6;
    private TextView txtNumber7;
    private TextView txtNumber8;
    private TextView txtNumber9;
    private View txtNumberDel;
    private TextView txtNumberAdd;
    private TextView txtNumberMinus;
    private TextView txtNumberEquals;
    private TextView txtNumberPoint;
    private TextView txtNumberOK;

    /**
     * These symbols are read from string resources when the helper is built; the split calls below
     * escape the add symbol with a backslash for the regex but pass the minus symbol as it is.
     */
    private final String MINUS_SYMBOL = MyApp.getInstance().getString(R.string.txt_minus_symbol);
    private final String ADD_SYMBOL = MyApp.getInstance().getString(R.string.txt_add_symbol);
    private final String POINT_SYMBOL = MyApp.getInstance().getString(R.string.txt_point);

    public NumberInputHelper(SZBaseActivity context, TextView txtNumberResult, AddAccountPView addAccountPView) {
        this.context = context;
        this.txtNumberResult = txtNumberResult;
        this.addAccountPView = addAccountPView;
        // bindViews looks the result view up again by id from the activity, so the view passed in
        // is replaced by the one with id txtNumberResult.
        bindViews();
    }

    private void bindViews() {
        txtNumberResult = context.findViewById(R.id.txtNumberResult);
        txtNumber1 = context.findViewById(R.id.txtNumber1);
        txtNumber2 = context.findViewById(R.id.txtNumber2);
        txtNumber3 = context.findViewById(R.id.txtNumber3);
        txtNumberDel = context.findViewById(R.id.txtNumberDel);
        txtNumber4 = context.findViewById(R.id.txtNumber4);
        txtNumber5 = context.findViewById(R.id.txtNumber5);
        txtNumber6 = context.findViewById(R.id.txtNumber6);
        txtNumberAdd = context.findViewById(R.id.txtNumberAdd);
        txtNumberMinus = context.findViewById(R.id.txtNumberMinus);
        txtNumber7 = context.findViewById(R.id.txtNumber7);
        txtNumber8 = context.findViewById(R.id.txtNumber8);
        txtNumber9 = context.findViewById(R.id.txtNumber9);
        txtNumberEquals = context.findViewById(R.id.txtNumberEquals);
        txtNumberPoint = context.findViewById(R.id.txtNumberPoint);
        txtNumber0 = context.findViewById(R.id.txtNumber0);
        txtNumberOK = context.findViewById(R.id.txtNumberOK);

        // One listener serves every key; onClick tells the keys apart by view id.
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
        txtNumberOK.setOnClickListener(this);
        txtNumberAdd.setOnClickListener(this);
        txtNumberMinus.setOnClickListener(this);
        txtNumberEquals.setOnClickListener(this);
        // Long-pressing delete resets the display to "0"; returning false leaves the long-click
        // event unconsumed.
        txtNumberDel.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                txtNumberResult.setText("0");
                return false;
            }
        });
    }

    /**
     * 判断是否可以输入数字
     */
    private boolean canInputNumber() {
        // Measures only the operand currently being typed: the part after the operator if one is
        // present, otherwise the whole display.
        String numberStr = txtNumberResult.getText().toString().trim();
        try {
            if (hasAddSymbol()) {//含有+
                if (isEndWithAdd()) {//结尾是+，可以输入
                    return true;
                }
                // Index 1 is the second operand, so "123+4567" gives length 4 and input stays
                // allowed until that part reaches 8 characters.
                String number = numberStr.split("\\" + ADD_SYMBOL)[1];
                return !(number.length() >= numberMaxLength);
            } else if (hasMinusSymbol()) {//含有 -
                if (isEndWithAdd()) {//结尾是+，可以输入
                    return true;
                }
                // With the operator at the end, as in "5-", split drops the trailing empty piece
                // and index 1 throws; the catch then falls through to return true.
                String number = numberStr.split(MINUS_SYMBOL)[1];
                return !(number.length() >= numberMaxLength);
            } else if (!hasAddSymbol() || !hasMinusSymbol()) {
                // Reached only when neither symbol is present, so the whole display is measured.
                return !(numberStr.length() >= numberMaxLength);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any exception while splitting counts as room for more input.
        return true;
    }

    /**
     * 点击了数字键或者.
     */
    private void clickNumber(View v, String numberStr) {
        // Runs for every key before onClick's own switch; ids other than the digits and the point
        // match no case and change nothing. numberStr is the display as read just before this
        // click.
        if (canInputNumber()) {
            switch (v.getId()) {
                case R.id.txtNumber1:
                    // A lone "0" is replaced rather than extended, so pressing 1 on "0" shows "1",
                    // not "01".
                    txtNumberResult.setText(numberStr.equals("0") ? "1" : numberStr + "1");
                    break;
                case R.id.txtNumber2:
                    txtNumberResult.setText(numberStr.equals("0") ? "2" : numberStr + "2");
                    break;
                case R.id.txtNumber3:
                    txtNumberResult.setText(numberStr.equals("0") ? "3" : numberStr + "3");
                    break;
                case R.id.txtNumber4:
                    txtNumberResult.setText(numberStr.equals("0") ? "4" : numberStr + "4");
                    break;
                case R.id.txtNumber5:
                    txtNumberResult.setText(numberStr.equals("0") ? "5" : numberStr + "5");
                    break;
                case R.id.txtNumber6:
                    txtNumberResult.setText(numberStr.equals("0") ? "6" : numberStr + "6");
                    break;
                case R.id.txtNumber7:
                    txtNumberResult.setText(numberStr.equals("0") ? "7" : numberStr + "7");
                    break;
                case R.id.txtNumber8:
                    txtNumberResult.setText(numberStr.equals("0") ? "8" : numberStr + "8");
                    break;
                case R.id.txtNumber9:
                    txtNumberResult.setText(numberStr.equals("0") ? "9" : numberStr + "9");
                    break;
                case R.id.txtNumber0:
                    // Zero is never appended to a lone "0", nor straight after an operator: "5+"
                    // splits to ["5"], length 1, so the method returns and the display stays "5+".
                    if (!numberStr.equals("0")) {
                        if (hasMinusSymbol()) {
                            String[] strArr = numberStr.split(MINUS_SYMBOL);
                            if (strArr.length == 1) {
                                return;
                            }
                        } else if (hasAddSymbol()) {
                            String[] strArr = numberStr.split("\\" + ADD_SYMBOL);
                            if (strArr.length == 1) {
                                return;
                            }
                        }
                        txtNumberResult.setText(numberStr + "0");
                    }
                    break;
                case R.id.txtNumberPoint:
                    // A position above 0 marks a subtraction operator; a minus at index 0 is the
                    // sign of the first operand and falls to the later branches.
                    if (numberStr.lastIndexOf(MINUS_SYMBOL) > 0) {
                        String[] strArr = numberStr.split(MINUS_SYMBOL);
                        try {
                            String num = strArr[1];
                            // Only one point per second operand: "5-1.2" already has one, so the
                            // press is ignored.
                            if (!num.contains(POINT_SYMBOL)) {
                                txtNumberResult.setText(numberStr + POINT_SYMBOL);
                            }
                        } catch (Exception e) {
                            // Reached when nothing follows the operator: "5-" splits to ["5"], so
                            // index 1 throws and "5-0." is shown instead of "5-.".
                            txtNumberResult.setText(numberStr + "0" + POINT_SYMBOL);
                        }
                    } else if (hasAddSymbol()) {
                        String[] strArr = numberStr.split("\\" + ADD_SYMBOL);
                        try {
                            String num = strArr[1];
                            if (!num.contains(POINT_SYMBOL)) {
                                txtNumberResult.setText(numberStr + POINT_SYMBOL);
                            }
                        } catch (Exception e) {
                            // Same as the minus branch: "5+" gives "5+0." rather than a bare
                            // point.
                            txtNumberResult.setText(numberStr + "0" + POINT_SYMBOL);
                        }
                    } else {
                        // With no operator, a point is added only if the number lacks one, so "3"
                        // becomes "3." but "3.5" stays as it is.
                        if (numberStr.contains(POINT_SYMBOL)) {
                            return;
                        }
                        txtNumberResult.setText(numberStr + POINT_SYMBOL);
                    }
                    break;
            }
        }
    }

    /**
     * 判断结果中是否含有 +
     */
    private boolean hasAddSymbol() {
        // These predicates each re-read the live display, so after a nested onClick they see the
        // updated text, not the caller's numberStr.
        String numberStr = txtNumberResult.getText().toString().trim();
        return numberStr.contains(ADD_SYMBOL);
    }

    /**
     * 判断结果中是否含有 -
     */
    private boolean hasMinusSymbol() {
        String numberStr = txtNumberResult.getText().toString().trim();
        return numberStr.contains(MINUS_SYMBOL);
    }

    /**
     * 是否结束于+号
     */
    private boolean isEndWithAdd() {
        String numberStr = txtNumberResult.getText().toString().trim();
        return numberStr.endsWith(ADD_SYMBOL);
    }

    /**
     * 是否结束于-号
     */
    private boolean isEndWithMinus() {
        String numberStr = txtNumberResult.getText().toString().trim();
        return numberStr.endsWith(MINUS_SYMBOL);
    }

    /**
     * 是否以 - 号开头
     */
    private boolean isStartWithMinus() {
        String numberStr = txtNumberResult.getText().toString().trim();
        return numberStr.startsWith(MINUS_SYMBOL);
    }

    /**
     * 预备加法的结果
     */
    private String prepareAddResult(double num1, double num2) {
        // The arithmetic and the formatting of the result as a string are delegated to ArithUtil.
        return ArithUtil.addWithStringReturn(num1, num2);
    }

    /**
     * 预备减法的结果
     */
    private String prepareMinusResult(double num1, double num2) {
        return ArithUtil.subWithStringReturn(num1, num2);
    }

    /**
     * 获取输入的金额
     */
    public double getMoney() {
        // Returns 0 when the display does not parse, for example while it still shows "5+3"; a
        // trailing point as in "12." parses as 12.0.
        double money = 0;
        try {
            money = Double.parseDouble(txtNumberResult.getText().toString().trim());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return money;
    }

    /**
     * 获取输入的金额
     */
    public String getMoneyStr() {
        // Goes through String.valueOf, so an amount of 12 comes back as "12.0".
        return String.valueOf(getMoney());
    }

    public TextView getTxtNumberOK() {
        return txtNumberOK;
    }

    @Override
    public void onClick(View v) {
        // Snapshot taken before clickNumber may change the display; the cases below handle only
        // non-digit keys, for which clickNumber changes nothing, so the snapshot still matches.
        String numberStr = txtNumberResult.getText().toString().trim();
        clickNumber(v, numberStr);
        switch (v.getId()) {
            //退格
            case R.id.txtNumberDel:
                // "12+" becomes "12"; a single character such as "7" resets to "0", so the display
                // never goes empty.
                if (numberStr.length() > 1) {
                    txtNumberResult.setText(numberStr.substring(0, numberStr.length() - 1));
                } else {
                    txtNumberResult.setText("0");
                }
                break;
            //+
            case R.id.txtNumberAdd:
                // lastIndexOf <= 0 lets a leading sign through, so "-5" becomes "-5+".
                if (!hasAddSymbol() && numberStr.lastIndexOf(MINUS_SYMBOL) <= 0) {//不包含加减
                    txtNumberResult.setText(numberStr + ADD_SYMBOL);
                } else {//已经加减过
                    // Replacing keeps a single operator: "5-" becomes "5+".
                    if (isEndWithMinus()) {//如果结尾是 - 号，则替换
                        txtNumberResult.setText(numberStr.substring(0, numberStr.length() - 1) + ADD_SYMBOL);
                    } else {//如果不是以 - 号结尾，则应该完成同级计算后 输出结果
                        // The nested equals press folds the pending operation before the symbol is
                        // appended: "5+3" becomes the sum followed by the add symbol, and "5+" is
                        // trimmed to "5" and then shown again as "5+".
                        onClick(txtNumberEquals);//首先要执行等号运算
                        txtNumberResult.setText(txtNumberResult.getText().toString().trim() + ADD_SYMBOL);
                    }
                }
                break;
            //-
            case R.id.txtNumberMinus:
                // && binds tighter than ||, so this branch runs when there is no operator at all
                // or when the display starts with minus.
                if (!hasMinusSymbol() && !hasAddSymbol() || isStartWithMinus()) {//不包含加减
                    String[] strArr = numberStr.split(MINUS_SYMBOL);
                    // With a leading sign the split gives at least two pieces, as in "-5" giving
                    // ["", "5"], so nothing is appended; "5" gives ["5"] and becomes "5-".
                    if (strArr.length == 1) {//中间不含 - 号
                        txtNumberResult.setText(numberStr + MINUS_SYMBOL);
                    }
                } else {//已经加减过
                    // "5+" becomes "5-" as long as no minus appears elsewhere in the text.
                    if (isEndWithAdd()) {//如果结尾是 + 号，则替换
                        String[] strArr = numberStr.split(MINUS_SYMBOL);
                        if (strArr.length == 1) {//中间不含 - 号
                            txtNumberResult.setText(numberStr.substring(0, numberStr.length() - 1) + MINUS_SYMBOL);
                        }
                    } else {
                        // As with the add key, the pending operation is evaluated first and the
                        // minus symbol is appended to its result.
                        onClick(txtNumberEquals);//首先要执行等号运算
                        txtNumberResult.setText(txtNumberResult.getText().toString().trim() + MINUS_SYMBOL);
                    }
                }
                break;
            //=
            case R.id.txtNumberEquals:
                // A dangling operator or point is simply trimmed: "5+" becomes "5" and "5."
                // becomes "5".
                if (isEndWithAdd() || isEndWithMinus() || numberStr.endsWith(POINT_SYMBOL)) {//若结尾是 +  结尾是 - 结尾是.
                    txtNumberResult.setText(numberStr.substring(0, numberStr.length() - 1));
                } else if (numberStr.lastIndexOf(MINUS_SYMBOL) > 0) {//含有 -
                    // A leading minus is the sign of a negative first operand, not the operator.
                    try {
                        // "8-3" splits to ["8","3"] before subtracting; a parse failure leaves the
                        // display unchanged.
                        String[] strArr = numberStr.split(MINUS_SYMBOL);
                        double num1 = Double.parseDouble(strArr[0]);
                        double num2 = Double.parseDouble(strArr[1]);
                        txtNumberResult.setText(prepareMinusResult(num1, num2));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                } else if (hasAddSymbol()) {//含有 +
                    try {
                        // A leading sign stays in the first piece: "-5+3" splits to ["-5","3"],
                        // and the two are summed through ArithUtil.
                        String[] strArr = numberStr.split("\\" + ADD_SYMBOL);
                        double num1 = Double.parseDouble(strArr[0]);
                        double num2 = Double.parseDouble(strArr[1]);
                        txtNumberResult.setText(prepareAddResult(num1, num2));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
                break;
            //完成
            case R.id.txtNumberOK:
                // Validation and confirmation happen in save.
                save();
                break;
        }
    }

    public void save() {
        String numberStr = txtNumberResult.getText().toString().trim();
        // Any operator symbol in the display blocks confirming, and a toast asks the user to
        // finish the calculation first.
        if (hasAddSymbol() || hasMinusSymbol()) {
            ToastUtil.show("请在运算结束后再提交数据！");
        } else {
            double number = Double.parseDouble(numberStr);
            // A zero amount is rejected with a toast; otherwise the view, if one was given, is
            // told to confirm.
            if (number == 0) {
                ToastUtil.show("金额不能为零！");
                return;
            }
            if (addAccountPView != null)
                addAccountPView.onConfirm();
        }
    }

    /**
     * 设置计算结果值
     */
    public void setTxtNumberResult(double result) {
        // Adding 0 routes the value through ArithUtil's string formatting, the same path the
        // calculated results take.
        txtNumberResult.setText(ArithUtil.addWithStringReturn(result, 0));
    }

}
