/*
 * Lets the user pick a whole count between zero and a given maximum, either by typing or with
 * minus and plus buttons, and passes a confirmed count of at least one to a callback. The
 * constructor stores the start and maximum values and then shows itself, so onCreate and initView
 * run with those values already set. A text watcher and both buttons share the carNumber field.
 * Every setText made by a button passes back through the watcher, which clamps any value above the
 * maximum. The confirm and cancel buttons call the callback without a null check, so
 * setDialogClick has to be called before either button is pressed.
 */
package com.lannevan.soft.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lannevan.soft.R;

/**
 * function：数量dialog
 */
public class CarCountDialog extends Dialog {

    /**
     * Current count, kept in step with the edit box by the text watcher; if the box is emptied,
     * the last value stays in place.
     */
    private int carNumber = 0;
    /**
     * Upper bound for the count, checked on typing, on plus and on confirm.
     */
    private int maxNumber = 0;
    private EditText numberEt;
    private Context mContext;
    private DialogClickInterface clickInterface;

    public CarCountDialog(Context ctx,int number,int max){
        super(ctx, R.style.mDialog);
        mContext = ctx;
        carNumber = number;
        maxNumber = max;
        // show() triggers onCreate on first display, so the fields above must be assigned before
        // this call.
        show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_car_count_dialog, null);
        setContentView(view);
        TextView num_del = (TextView) view.findViewById(R.id.tv_num_del);
        TextView num_add = (TextView) view.findViewById(R.id.tv_num_add);
        numberEt = (EditText) view.findViewById(R.id.et_number);
        Button enterBtn = (Button) view.findViewById(R.id.dialogEnterBtn);
        Button cancelBtn = (Button) view.findViewById(R.id.dialogCancelBtn);
        numberEt.setText(""+carNumber);
        // Puts the cursor after the digits so that further typing appends to them.
        numberEt.setSelection(numberEt.getText().toString().trim().length());
        enterBtn.setOnClickListener(new dialogClick());
        cancelBtn.setOnClickListener(new dialogClick());
        numberEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String num = s.toString().trim();
                // Emptying the box changes nothing here, so carNumber keeps its previous value.
                if(!TextUtils.isEmpty(num)){
                    // A number too long for an int counts as over the maximum, so the box shows the maximum.
                    try {
                        carNumber = Integer.valueOf(num);
                    } catch (NumberFormatException e) {
                        carNumber = Integer.MAX_VALUE;
                    }
                    // Example with a maximum of 10: typing 15 shows the toast and rewrites the box
                    // to 10. That rewrite fires this watcher again, which sets carNumber to 10;
                    // since that is no longer above the maximum, it stops.
                    if(carNumber>maxNumber){
                        Toast.makeText(mContext,"最多只能买"+maxNumber+"件哟！",Toast.LENGTH_SHORT).show();
                        numberEt.setText(""+maxNumber);
                        numberEt.setSelection(numberEt.getText().toString().trim().length());
                    }
                }
            }
        });

        num_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Zero is the floor, so at zero the minus button does nothing.
                if(carNumber>0){
                    carNumber--;
                    numberEt.setText(""+carNumber);
                    numberEt.setSelection(numberEt.getText().toString().trim().length());
                }
            }
        });

        num_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // At the maximum the plus button only shows the warning. The setText in the other
                // branch also runs through the watcher, which keeps carNumber in sync.
                if(carNumber==maxNumber){
                    Toast.makeText(mContext,"最多只能买"+maxNumber+"件哟！",Toast.LENGTH_SHORT).show();
                }else{
                    carNumber++;
                    numberEt.setText(""+carNumber);
                    numberEt.setSelection(numberEt.getText().toString().trim().length());
                }
            }
        });
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        // Example: on a screen 1080 pixels wide the dialog becomes 864 pixels wide; setAttributes
        // is needed for the changed width to take effect.
        DisplayMetrics d = mContext.getResources().getDisplayMetrics();
        lp.width = (int) (d.widthPixels * 0.80);// 宽度设置为屏幕的0.8
        dialogWindow.setAttributes(lp);
    }

    /**
     * Shared handler for the confirm and cancel buttons, told apart by view id.
     */
    private class dialogClick implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.dialogEnterBtn:
                    // Closes the soft keyboard through the focused view's window token before any
                    // toast or dismissal.
                    InputMethodManager imm = (InputMethodManager) numberEt.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
                    // A count of zero, reached with the minus button or by typing 0, is rejected
                    // here with a toast and the dialog stays open.
                    if(carNumber==0){
                        Toast.makeText(mContext,"最少要买1件哟！",Toast.LENGTH_SHORT).show();
                    }else if(carNumber>maxNumber){
                        Toast.makeText(mContext,"最多只能买"+maxNumber+"件哟！",Toast.LENGTH_SHORT).show();
                    }else{
                        // The dialog is dismissed before the callback receives the count.
                        dismiss();
                        clickInterface.doEnter(carNumber);
                    }
                    break;

                case R.id.dialogCancelBtn:
                    // cancel() also runs any cancel listener before dismissing; after that, the
                    // callback is told.
                    cancel();
                    clickInterface.doCancel();
                    break;
            }
        }
    }

    public void setDialogClick(DialogClickInterface click){
        clickInterface = click;
    }

    public interface DialogClickInterface{
        void doEnter(int number);
        void doCancel();
    }

    /**
     * With force on, the back key and outside touches no longer close the dialog, but the confirm
     * and cancel buttons still do.
     */
    public void setForce(boolean isForce){
        setCancelable(!isForce);
    }
}
