/*
 * Login screen that prefills the last login name, shows the selected server, and on the login
 * button checks the agreement box and both fields before calling BschAutho.Inst.login under a wait
 * dialog. Outcomes leave through local broadcasts: a successful login sends the finish action,
 * while any other finish() sends the exit-app action, switched by needExitApp. Server selection
 * and the agreement and privacy pages are delegated to listeners and callbacks from
 * BschAutho.Inst, and each action does nothing when none is set.
 */
package com.elterel.bschautho;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.elterel.autolayout.utils.DimenUtils;
import com.elterel.utils.BschCallback;
import com.elterel.utils.BschFetcher;
import com.elterel.utils.BschLog;
import com.elterel.utils.DialogUtils;
import com.elterel.utils.StatusBarUtils;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

    private EditText etLoginName;
    private EditText etPassword;

    private CheckBox agreeCheckBox;

    /**
     * Starts true so leaving the screen any way other than a successful login, such as the back
     * button ending in finish(), broadcasts the exit-app action.
     */
    private boolean needExitApp = true;

    private TextView tvServer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initButton();
        initEditText();
        // Must run after initEditText, because showServer writes to tvServer, which is looked up
        // there.
        showServer();
    }

    @Override
    protected void doSetContentView() {
        setContentView(R.layout.activity_login);
    }

    private void initButton() {
        findViewById(R.id.btn_login).setOnClickListener(this);
        findViewById(R.id.btn_reset_password).setOnClickListener(this);
        findViewById(R.id.btn_reg).setOnClickListener(this);
        findViewById(R.id.tv_server).setOnClickListener(this);
        findViewById(R.id.iv_select_svr).setOnClickListener(this);

        agreeCheckBox = findViewById(R.id.btn_agree);

        findViewById(R.id.btn_agreement).setOnClickListener(this);
        findViewById(R.id.btn_privacy).setOnClickListener(this);
    }

    private void initEditText() {
        etLoginName = (EditText) findViewById(R.id.et_loginname);
        // Prefilled from the encrypted store; null when no name was saved before.
        String lastLoginName = InfoStore.Inst.getLastLoginName();
        if (lastLoginName != null) {
            etLoginName.setText(lastLoginName);
        }

        etPassword = (EditText) findViewById(R.id.et_password);

        tvServer = findViewById(R.id.tv_server);
    }

    /**
     * 透明状态栏
     */
    private void transStatusBar() {
        // Resizes the title bar only when the status bar was made transparent; otherwise the
        // layout stays as designed.
        if (!StatusBarUtils.transStatusBar(this, true)) {
            return;
        }
        ViewGroup layout = findViewById(R.id.title_bar);
        if (layout != null) {
            ViewGroup.LayoutParams params = layout.getLayoutParams();
            int height = params.height;
            // The layout height is scaled to screen width by DimenUtils, then the status bar
            // height is added so the bar's content sits below the status bar.
            height = (int) (float) Math.round(DimenUtils.getPercentWidthSize(height));
            params.height = height + StatusBarUtils.getStatusBarHeight(this);
            layout.setLayoutParams(params);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BschLog.logi("LoginActivity onDestroy");
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_login) {
            doLogin();
        } else if (id == R.id.btn_reset_password) {
            ResetPwdActivity.startActivity(this);
        } else if (id == R.id.btn_reg) {
            RegisteActivity.startActivity(this);
        } else if (id == R.id.tv_server || id == R.id.iv_select_svr) {
            onSelectServerTouched();
        } else if (id == R.id.btn_agreement) {
            showAgreement();
        } else if (id == R.id.btn_privacy) {
            showPrivacy();
        }
    }

    private void showAgreement() {
        if (BschAutho.Inst.getAuthoAgreementListener() != null) {
            BschAutho.Inst.getAuthoAgreementListener().onReadAgreement(this);
        }
    }

    private void showPrivacy() {
        if (BschAutho.Inst.getPrivacyListener() != null) {
            BschAutho.Inst.getPrivacyListener().onReadPrivacy(this);
        }
    }

    private void clearSoftInput() {
        // Hides the keyboard for both fields, since either may hold focus.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(etLoginName.getWindowToken(), 0);
        imm.hideSoftInputFromWindow(etPassword.getWindowToken(), 0);
    }

    private void doLogin() {
        clearSoftInput();
        // The agreement check comes first; the toast asks the user to accept the Service Agreement
        // and Privacy Policy.
        if (!agreeCheckBox.isChecked()) {
            Toast.makeText(this, "请先同意《服务协议》和《隐私政策》", Toast.LENGTH_LONG).show();
            return;
        }

        if (TextUtils.isEmpty(etLoginName.getText().toString())) {
            Toast.makeText(this, "未填写登录名", Toast.LENGTH_LONG).show();
            return;
        }

        if (TextUtils.isEmpty(etPassword.getText().toString())) {
            Toast.makeText(this, "未填写密码", Toast.LENGTH_LONG).show();
            return;
        }

        // Dismissed in the login callback on both success and failure.
        final DialogInterface dlg = DialogUtils.Inst.showWait(this);

        // Saved before the request, so the name is remembered even when login fails.
        InfoStore.Inst.saveLastLoginName(etLoginName.getText().toString());
        BschAutho.Inst.login(etLoginName.getText().toString(), etPassword.getText().toString(), new BschAutho.BschAuthoListener() {
            @Override
            public void onLoadFinish(int errNo, String errMsg) {
                dlg.dismiss();

                // errNo 0 means success; any other value shows errMsg from the login callback.
                if (errNo == 0) {
                    // Cleared before finish() so the overridden finish does not broadcast the
                    // exit-app action.
                    needExitApp = false;
                    finish();

                    broadcastFinishMsg();
                } else {
                    Toast.makeText(LoginActivity.this, errMsg, Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    private void broadcastFinishMsg() {
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(this);
        Intent intent = new Intent();
        // Receivers must register this exact action string.
        intent.setAction("_bsch_autho_login_finish_broadcast_action_");
        broadcastManager.sendBroadcast(intent);

        // Called only for its effect; the result is ignored.
        BschAutho.Inst.getCurRole();
    }

    @Override
    public void finish() {
        super.finish();

        // Runs after the activity is finishing, so the broadcast goes out only when login did not
        // succeed.
        if (needExitApp) {
            // exit the app
            LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(this);
            Intent intent = new Intent();
            intent.setAction("_bsch_autho_login_exit_app_broadcast_action_");
            broadcastManager.sendBroadcast(intent);
        }
    }

    private void showServer() {
        // This placeholder, asking the user to tap to choose a server, stays when there is no
        // fetcher or no result.
        tvServer.setText("请点击选择服务器");

        BschFetcher fetcher = BschAutho.Inst.getSelectedServerFetcher();
        if (fetcher == null) {
            return;
        }

        Object o = fetcher.fetch();
        if (o == null) {
            return;
        }

        // An exact class comparison, so a subclass of RemoteServer would not be shown.
        if (o.getClass() == RemoteServer.class) {
            RemoteServer server = (RemoteServer) o;
            tvServer.setText(server.getTitle());
        }
    }

    private void onSelectServerTouched() {
        BschCallback callback = BschAutho.Inst.getSelectServerCallback();
        if (callback == null) {
            return;
        }

        // refresh the shown server once a server has been selected
        callback.callback(this, new BschCallback() {
            @Override
            public void callback(Object... os) {
                showServer();
            }
        });
    }
}
