/*
 * Lets the user set a new password with an SMS code. The phone field drives two server calls
 * through BschAutho: requesting a code and submitting phone, code and new password. Each call
 * shows a wait dialog that its callback closes. A successful code request stores its time in
 * BschAuthoService, and smsCountDown turns that stored time into a disabled button that counts
 * down. Because the time is process-wide, a code sent recently from any screen that stores it is
 * still honoured when this screen opens.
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
import android.widget.EditText;
import android.widget.Toast;

import com.elterel.utils.DialogUtils;

/**
 * Reset the password with an SMS code sent to the account's phone. Shares the SMS cooldown of
 * BschAuthoService with the registration screen, which uses the same code request.
 */
public class ResetPwdActivity extends BaseActivity implements View.OnClickListener {
    private EditText phoneEdit;
    private EditText smsCodeEdit;
    private EditText pwdEdit;
    private EditText confirmEdit;
    private Button smsButton;

    /**
     * Set only while a cooldown is running; onFinish sets it back to null.
     */
    private CountDownTimer countDownTimer;

    public static void startActivity(Activity activity) {
        Intent intent = new Intent(activity, ResetPwdActivity.class);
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
        smsButton.setOnClickListener(this);
        findViewById(R.id.btn_submit).setOnClickListener(this);

        // Resumes a cooldown left over from an earlier code request, so reopening the screen does
        // not re-enable the button early.
        smsCountDown();
    }

    @Override
    protected void onDestroy() {
        // Stops further ticks so the timer no longer updates the button after the activity is
        // gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void doSetContentView() {
        setContentView(R.layout.activity_reset_pwd);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_smscode) {
            doGetSmsCode();
        } else if (v.getId() == R.id.btn_submit) {
            doSubmit();
        }
    }

    private void doGetSmsCode() {
        // A code can only be requested for a phone number, so an empty field stops here with a
        // toast.
        if (phoneEdit.getText().toString().isEmpty()) {
            Toast.makeText(this, "未填写电话号码", Toast.LENGTH_LONG).show();
            return;
        }

        // Closed inside the callback whatever the result, so it never stays on screen.
        final DialogInterface dlg = DialogUtils.Inst.showWait(this);

        BschAutho.Inst.getSmsCode(phoneEdit.getText().toString(), new BschAutho.BschAuthoListener() {
            @Override
            public void onLoadFinish(int resultCode, String msg) {
                dlg.cancel();
                // The server's message is shown for success and for failure alike.
                Toast.makeText(ResetPwdActivity.this, msg, Toast.LENGTH_LONG).show();

                if (resultCode == 0) {
                    // Stored before smsCountDown runs, because smsCountDown measures the cooldown
                    // from this value.
                    BschAuthoService.Inst.setLastSmsCodeTime(System.currentTimeMillis());
                    smsCountDown();
                }
            }
        });
    }

    private void clearSoftInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Any view in the window works here, because the token belongs to the window and not to
        // the field.
        imm.hideSoftInputFromWindow(phoneEdit.getWindowToken(), 0);
    }

    private void doSubmit() {
        clearSoftInput();

        // The checks run in order and stop at the first failure, so only one toast appears per
        // attempt.
        if (phoneEdit.getText().toString().isEmpty()) {
            Toast.makeText(this, "未填写电话号码", Toast.LENGTH_LONG).show();
            return;
        }

        if (smsCodeEdit.getText().toString().isEmpty()) {
            Toast.makeText(this, "未填写校验码", Toast.LENGTH_LONG).show();
            return;
        }

        if (pwdEdit.getText().toString().isEmpty()) {
            Toast.makeText(this, "未填写新密码", Toast.LENGTH_LONG).show();
            return;
        }

        // An exact string comparison; an empty confirmation never reaches this point with a
        // non-empty password and still passes.
        if (!pwdEdit.getText().toString().equals(confirmEdit.getText().toString())) {
            Toast.makeText(this, "两次输入密码不一致", Toast.LENGTH_LONG).show();
            return;
        }

        final DialogInterface dlg = DialogUtils.Inst.showWait(this);

        BschAutho.Inst.retrievePassword(
            phoneEdit.getText().toString(),
            smsCodeEdit.getText().toString(),
            pwdEdit.getText().toString(),
            new BschAutho.BschAuthoListener() {
                @Override
                public void onLoadFinish(int resultCode, String msg) {
                    dlg.cancel();
                    // A result code of 0 means success; anything else leaves the screen open and
                    // shows the server's message.
                    if (resultCode == 0) {
                        Toast.makeText(ResetPwdActivity.this, "密码已重置", Toast.LENGTH_LONG).show();
                        finish();
                    } else {
                        Toast.makeText(ResetPwdActivity.this, msg, Toast.LENGTH_LONG).show();
                    }
                }
            }
        );
    }

    private void smsCountDown() {
        long lastTime = BschAuthoService.Inst.getLastSmsCodeTime();
        long curTime = System.currentTimeMillis();

        // The cooldown is 60 seconds from the last stored send; once that has passed, the button
        // is left enabled.
        if (curTime - lastTime >= 60 * 1000) {
            return;
        }

        // Runs for the remaining time only: a code sent 25000 ms ago gives a 35000 ms timer that
        // ticks each second.
        countDownTimer = new CountDownTimer(60 * 1000 - (curTime - lastTime), 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                smsButton.setEnabled(false);
                // Integer division truncates, so 34999 ms remaining shows as 34 seconds.
                smsButton.setText(millisUntilFinished / 1000 + "秒");
            }

            @Override
            public void onFinish() {
                smsButton.setEnabled(true);
                smsButton.setText("获取验证码");
                countDownTimer = null;
            }
        }.start();
    }
}
