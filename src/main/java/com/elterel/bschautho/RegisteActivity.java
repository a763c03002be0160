/*
 * Runs the registration screen, where the user asks for an SMS code and then submits phone, code,
 * name and a password entered twice to BschAutho.userReg. The SMS button is held in a 60-second
 * countdown based on the last send time kept in BschAuthoService. Because of that, the countdown
 * picks up again whenever the screen is recreated. The agreement and privacy links pass the
 * request to listeners registered on BschAutho. On a successful registration the screen closes.
 */
package com.elterel.bschautho;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.elterel.utils.BschLog;
import com.elterel.utils.DialogUtils;

public class RegisteActivity extends BaseActivity implements View.OnClickListener {
    private EditText phoneEdit;
    private EditText smsCodeEdit;
    private EditText pwdEdit;
    private EditText confirmEdit;
    private EditText nameEdit;
    private Button smsButton;
    private CheckBox agreeCheckBox;

    /**
     * Holds the running countdown; onFinish sets it back to null and onDestroy cancels it.
     */
    private CountDownTimer countDownTimer;

    /**
     * Starts this screen from the given activity.
     */
    public static void startActivity(Activity activity) {
        Intent intent = new Intent(activity, RegisteActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        phoneEdit = findViewById(R.id.edit_phone);
        smsCodeEdit = findViewById(R.id.edit_smscode);
        smsButton = findViewById(R.id.btn_smscode);
        pwdEdit = findViewById(R.id.edit_pwd);
        confirmEdit = findViewById(R.id.edit_confirm);
        nameEdit = findViewById(R.id.edit_name);
        findViewById(R.id.btn_smscode).setOnClickListener(this);
        findViewById(R.id.btn_submit).setOnClickListener(this);
        agreeCheckBox = findViewById(R.id.btn_agree);
        findViewById(R.id.btn_agreement).setOnClickListener(this);
        findViewById(R.id.btn_privacy).setOnClickListener(this);

        // Resumes any countdown still running from an earlier send, so the button stays locked
        // across restarts of the screen.
        smsCountDown();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops ticks from writing to the button after the activity is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        BschLog.logi(this + " destroy");
        super.onDestroy();
    }

    @Override
    protected void doSetContentView() {
        setContentView(R.layout.activity_registe);
    }

    /**
     * The SMS-code check is a separate if, so it is tested on its own; the other three ids share
     * one else-if chain.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_smscode) {
            doGetSmsCode();
        }

        if (v.getId() == R.id.btn_submit) {
            doSubmit();
        } else if (v.getId() == R.id.btn_agreement) {
            showAgreement();
        } else if (v.getId() == R.id.btn_privacy) {
            showPrivacy();
        }

    }

    /**
     * Sends a code request after only checking that a phone number is present; the disabled button
     * during the countdown is what stops repeat requests.
     */
    private void doGetSmsCode() {
        if (phoneEdit.getText().toString().isEmpty()) {
            Toast.makeText(this, "未填写电话号码", Toast.LENGTH_LONG).show();
            return;
        }

        final DialogInterface dlg = DialogUtils.Inst.showWait(this);

        BschAutho.Inst.getSmsCode(phoneEdit.getText().toString(), new BschAutho.BschAuthoListener() {
            @Override
            public void onLoadFinish(int resultCode, String msg) {
                dlg.cancel();
                // The server message is shown on success and on failure.
                Toast.makeText(RegisteActivity.this, msg, Toast.LENGTH_LONG).show();

                if (resultCode == 0) {
                    // The send time is stored before smsCountDown, which reads it back to size the
                    // timer.
                    BschAuthoService.Inst.setLastSmsCodeTime(System.currentTimeMillis());
                    smsCountDown();
                }
            }
        });
    }

    /**
     * Hides the keyboard using the window tokens of each of the five input fields.
     */
    private void clearSoftInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(phoneEdit.getWindowToken(), 0);
        imm.hideSoftInputFromWindow(smsCodeEdit.getWindowToken(), 0);
        imm.hideSoftInputFromWindow(nameEdit.getWindowToken(), 0);
        imm.hideSoftInputFromWindow(pwdEdit.getWindowToken(), 0);
        imm.hideSoftInputFromWindow(confirmEdit.getWindowToken(), 0);
    }

    /**
     * The checks run in a fixed order (agreement box, phone, code, name, password, matching
     * confirmation), and the first one that fails shows its toast and stops.
     */
    private void doSubmit() {
        clearSoftInput();

        if (!agreeCheckBox.isChecked()) {
            Toast.makeText(this, "请先同意《服务协议》和《隐私政策》", Toast.LENGTH_LONG).show();
            return;
        }

        if (phoneEdit.getText().toString().isEmpty()) {
            Toast.makeText(this, "未填写电话号码", Toast.LENGTH_LONG).show();
            return;
        }

        if (smsCodeEdit.getText().toString().isEmpty()) {
            Toast.makeText(this, "未填写校验码", Toast.LENGTH_LONG).show();
            return;
        }

        if (nameEdit.getText().toString().isEmpty()) {
            Toast.makeText(this, "未填写姓名", Toast.LENGTH_LONG).show();
            return;
        }

        if (pwdEdit.getText().toString().isEmpty()) {
            Toast.makeText(this, "未填写密码", Toast.LENGTH_LONG).show();
            return;
        }

        // An exact string comparison, so a difference in case or spacing counts as a mismatch.
        if (!pwdEdit.getText().toString().equals(confirmEdit.getText().toString())) {
            Toast.makeText(this, "两次输入密码不一致", Toast.LENGTH_LONG).show();
            return;
        }

        final DialogInterface dlg = DialogUtils.Inst.showWait(this);

        BschAutho.Inst.userReg(
            phoneEdit.getText().toString(),
            smsCodeEdit.getText().toString(),
            nameEdit.getText().toString(),
            pwdEdit.getText().toString(),
            null,
            null,
            0,
            new BschAutho.BschAuthoListener() {
                @Override
                public void onLoadFinish(int resultCode, String msg) {
                    dlg.cancel();
                    // Only a result code of 0 closes the screen; otherwise the server message is
                    // shown and the entries stay for another try.
                    if (resultCode == 0) {
                        Toast.makeText(RegisteActivity.this, "注册成功", Toast.LENGTH_LONG).show();
                        finish();
                    } else {
                        Toast.makeText(RegisteActivity.this, msg, Toast.LENGTH_LONG).show();
                    }
                }
            }
        );
    }

    /**
     * Does nothing once 60 s have passed since the last send. Otherwise it counts down the rest:
     * 20 000 ms elapsed gives a 40 000 ms timer, ticking each second.
     */
    private void smsCountDown() {
        long lastTime = BschAuthoService.Inst.getLastSmsCodeTime();
        long curTime = System.currentTimeMillis();

        if (curTime - lastTime >= 60 * 1000) {
            return;
        }

        countDownTimer = new CountDownTimer(60 * 1000 - (curTime - lastTime), 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                smsButton.setEnabled(false);
                // The label shows whole seconds left, rounded down, from millisUntilFinished.
                smsButton.setText(millisUntilFinished/1000 + "秒");
            }

            @Override
            public void onFinish() {
                smsButton.setEnabled(true);
                smsButton.setText("获取验证码");
                countDownTimer = null;
            }
        }.start();
    }

    /**
     * With no agreement listener registered, tapping the link does nothing.
     */
    private void showAgreement() {
        if (BschAutho.Inst.getAuthoAgreementListener() != null) {
            BschAutho.Inst.getAuthoAgreementListener().onReadAgreement(this);
        }
    }

    /**
     * With no privacy listener registered, tapping the link does nothing.
     */
    private void showPrivacy() {
        if (BschAutho.Inst.getPrivacyListener() != null) {
            BschAutho.Inst.getPrivacyListener().onReadPrivacy(this);
        }
    }
}
