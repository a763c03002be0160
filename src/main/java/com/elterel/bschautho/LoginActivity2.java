/*
 * Runs the login screen, which has an account-and-password panel and a phone-and-SMS-code panel;
 * the two tabs switch which one is shown. Both login paths check their fields, show a wait dialog
 * and call BschAutho. On a result code of 0 they clear needExitApp, finish the activity and send a
 * local finish broadcast. Any other finish() while needExitApp is still true sends an exit-app
 * broadcast instead. The SMS resend cooldown is kept as a start time in InfoStore, so getSmsCode
 * and the once-a-second waitSmsCode refresh both read the same stored value.
 */
package com.elterel.bschautho;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.elterel.utils.DialogUtils;

public class LoginActivity2 extends BaseActivity {

    private EditText etLoginName;
    private EditText etPassword;
    private EditText etPhoneCode;
    private EditText etSmsCode;
    private ViewGroup accountPanel;
    private ViewGroup phonePanel;
    private Button getSmsCodeButton;
    /**
     * Runs the once-a-second waitSmsCode refresh on the thread that created the activity;
     * onDestroy drops every pending post so the loop stops with the activity.
     */
    private final Handler smsHandler = new Handler();

    /**
     * Stays true unless a login succeeds, and finish() reads it to choose between leaving quietly
     * and sending the exit-app broadcast.
     */
    private boolean needExitApp = true;

    @Override
    protected void doSetContentView() {
        setContentView(R.layout.login_window);
    }

    /**
     * waitSmsCode runs last because it needs getSmsCodeButton; it resumes the countdown from the
     * stored start time, so reopening the screen mid-cooldown still shows the seconds left.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        accountPanel = (ViewGroup) findViewById(R.id.account_panel);
        phonePanel = (ViewGroup) findViewById(R.id.phone_panel);
        getSmsCodeButton = (Button) findViewById(R.id.btn_smscode);

        initButton();
        initEditText();
        waitSmsCode();
    }

    private void initButton() {
        // The tabs only swap which panel is visible, so text typed in the hidden panel is kept.
        findViewById(R.id.tab_account2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                phonePanel.setVisibility(View.GONE);
                accountPanel.setVisibility(View.VISIBLE);
            }
        });

        findViewById(R.id.tab_phone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                accountPanel.setVisibility(View.GONE);
                phonePanel.setVisibility(View.VISIBLE);
            }
        });

        findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doLogin();
            }
        });

        findViewById(R.id.btn_sms_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doSmsLogin();
            }
        });

        findViewById(R.id.btn_smscode).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getSmsCode();
            }
        });
    }

    /**
     * Fills in the last saved login name when InfoStore has one; otherwise the field keeps its
     * layout default.
     */
    private void initEditText() {
        etLoginName = findViewById(R.id.et_loginname);
        String loginName = InfoStore.Inst.getLastLoginName();
        if (loginName != null) {
            etLoginName.setText(loginName);
        }

        etPassword = findViewById(R.id.et_password);

        etPhoneCode = findViewById(R.id.et_phone);
        etSmsCode = findViewById(R.id.et_smscode);
    }

    /**
     * Hides the keyboard using the window tokens of the login-name and password fields only.
     */
    private void clearSoftInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(etLoginName.getWindowToken(), 0); //隐藏键盘
        imm.hideSoftInputFromWindow(etPassword.getWindowToken(), 0); //隐藏键盘
    }

    private void doLogin() {
        clearSoftInput();

        if (TextUtils.isEmpty(etLoginName.getText().toString())) {
            Toast.makeText(this, "未填写登录名", Toast.LENGTH_LONG).show();
            return;
        }

        if (TextUtils.isEmpty(etPassword.getText().toString())) {
            Toast.makeText(this, "未填写密码", Toast.LENGTH_LONG).show();
            return;
        }

        final DialogInterface dlg = DialogUtils.Inst.showWait(this);

        // The login name is saved before the request, so it is filled in next time even if this
        // login fails.
        InfoStore.Inst.saveLastLoginName(etLoginName.getText().toString());

        BschAutho.Inst.login(
                etLoginName.getText().toString(),
                etPassword.getText().toString(),
                new BschAutho.BschAuthoListener() {
                    @Override
                    public void onLoadFinish(int resultCode, String msg) {
                        // The wait dialog is dismissed first on both outcomes, so a failure never
                        // leaves the screen blocked.
                        dlg.dismiss();

                        // needExitApp must be cleared before finish(), because finish() checks it
                        // straight away and would otherwise send the exit-app broadcast as well.
                        if (resultCode == 0) {
                            //成功
                            needExitApp = false;
                            LoginActivity2.this.finish();

                            //发广播
                            broadcastFinishMsg();
                        } else {
                            Toast.makeText(LoginActivity2.this, msg, Toast.LENGTH_LONG).show();
                        }
                    }
                }
        );
    }

    /**
     * Same flow as doLogin but with phone number and SMS code, and nothing is saved to InfoStore.
     */
    private void doSmsLogin() {
        clearSoftInput();

        if (TextUtils.isEmpty(etPhoneCode.getText().toString())) {
            Toast.makeText(this, "未填写手机号码", Toast.LENGTH_LONG).show();
            return;
        }

        if (TextUtils.isEmpty(etSmsCode.getText().toString())) {
            Toast.makeText(this, "未填写验证码", Toast.LENGTH_LONG).show();
            return;
        }

        final DialogInterface dlg = DialogUtils.Inst.showWait(this);

        BschAutho.Inst.loginBySmsCode(
            etPhoneCode.getText().toString(),
            etSmsCode.getText().toString(),
            new BschAutho.BschAuthoListener() {
                @Override
                public void onLoadFinish(int resultCode, String msg) {
                    dlg.dismiss();

                    if (resultCode == 0) {
                        //成功
                        needExitApp = false;
                        LoginActivity2.this.finish();

                        //发广播
                        broadcastFinishMsg();
                    } else {
                        Toast.makeText(LoginActivity2.this, msg, Toast.LENGTH_LONG).show();
                    }
                }
            }
        );
    }

    /**
     * Asks for an SMS code only when the 60-second cooldown has run out and a phone number is
     * filled in.
     */
    private void getSmsCode() {
        clearSoftInput();

        long lastTime = InfoStore.Inst.getSmsCodeStartTime();
        // Seconds left in the cooldown, using whole elapsed seconds: if 25.9 s have passed,
        // (elapsed)/1000 is 25, so time is 35 and the request is skipped.
        long time = 60 - (System.currentTimeMillis() - lastTime) / 1000;
        if (time > 0) {
            // Returns with no toast because the button already shows the seconds left.
            return;
        }

        if (TextUtils.isEmpty(etPhoneCode.getText().toString())) {
            Toast.makeText(this, "未填写手机号码", Toast.LENGTH_LONG).show();
            return;
        }

        final DialogInterface dlg = DialogUtils.Inst.showWait(this);

        BschAutho.Inst.getSmsCode(
            etPhoneCode.getText().toString(),
            "你正在登录慧学",
            new BschAutho.BschAuthoListener() {
                @Override
                public void onLoadFinish(int resultCode, String msg) {
                    dlg.dismiss();

                    if (resultCode == 0) {
                        //成功
                        InfoStore.Inst.saveSmsCodeStartTime(System.currentTimeMillis());
                        waitSmsCode();
                    } else {
                        Toast.makeText(LoginActivity2.this, msg, Toast.LENGTH_LONG).show();
                    }
                }
            }
        );
    }

    /**
     * Shows the seconds left on the button and posts itself again one second later until the count
     * reaches 0 or less; then it restores the button label and stops posting.
     */
    private void waitSmsCode() {
        long lastTime = InfoStore.Inst.getSmsCodeStartTime();
        long time = 60 - (System.currentTimeMillis() - lastTime) / 1000;
        if (time <= 0) {
            getSmsCodeButton.setText("获取");
            return;
        }

        getSmsCodeButton.setText(time + "秒");
        smsHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                waitSmsCode();
            }
        }, 1000);
    }

    /**
     * Removes the pending refresh so no post touches the button after the activity is gone.
     */
    @Override
    protected void onDestroy() {
        smsHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Any finish that is not a successful login, such as the user backing out, sends the exit-app
     * local broadcast after the activity finishes.
     */
    @Override
    public void finish() {
        super.finish();

        if (needExitApp) {
            LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(this);
            Intent intent = new Intent();
            intent.setAction("_bsch_autho_login_exit_app_broadcast_action_");
            localBroadcastManager.sendBroadcast(intent);
        }
    }

    /**
     * Tells local receivers that login finished, then calls BschAutho.getCurRole.
     */
    private void broadcastFinishMsg() {
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(this);
        Intent intent = new Intent();
        intent.setAction("_bsch_autho_login_finish_broadcast_action_");
        localBroadcastManager.sendBroadcast(intent);

        BschAutho.Inst.getCurRole();
    }
}
