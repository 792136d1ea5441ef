/*
 * Checks a branch application form when submit is tapped, without sending it anywhere. onClick
 * stops at the first empty field, then checks the phone pattern, and only if both pass shows a
 * message that the application has to go through customer service.
 */
package com.prirator.dushuhuit.ui.personcenter;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.prirator.dushuhuit.R;
import com.prirator.dushuhuit.ui.base.BaseActivity;

/**
 * Application form for opening a reading-club branch. The backend has no path that takes the
 * application, so submitting checks the form and then tells the user to apply through customer service.
 */
public class FenHuiShenQingNewActivity extends BaseActivity {
    private EditText et_fenhui_name;
    private EditText et_fenhui_city;
    private EditText et_fenhui_person;
    private EditText et_fenhui_phone;
    private View bt_fenhui_submit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_fen_hui_shen_qing_new);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setHeader() {
        super.setHeader();
        title.setText("申请分会");
    }

    @Override
    public void initViews() {
        et_fenhui_name = (EditText) findViewById(R.id.et_fenhui_name);
        et_fenhui_city = (EditText) findViewById(R.id.et_fenhui_city);
        et_fenhui_person = (EditText) findViewById(R.id.et_fenhui_person);
        et_fenhui_phone = (EditText) findViewById(R.id.et_fenhui_phone);
        bt_fenhui_submit = findViewById(R.id.bt_fenhui_submit);
    }

    @Override
    public void initListeners() {
        bt_fenhui_submit.setOnClickListener(this);
    }

    @Override
    public void initData() {
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Other views are handled only by the base class.
        if (v.getId() != R.id.bt_fenhui_submit) {
            return;
        }
        // Input that is only spaces counts as empty, and the first empty field stops the check
        // with one general message.
        for (EditText et : new EditText[]{et_fenhui_name, et_fenhui_city, et_fenhui_person, et_fenhui_phone}) {
            if (et.getText().toString().trim().isEmpty()) {
                showToast("请填写完整的申请信息");
                return;
            }
        }
        // The phone must be exactly 11 digits starting with 1: "13812345678" passes, while
        // "+8613812345678" or a 10-digit number fails.
        if (!et_fenhui_phone.getText().toString().trim().matches("1\\d{10}")) {
            showToast("请输入正确的手机号");
            return;
        }
        // Even a valid form is not sent and the screen stays open with the input kept.
        showToast("暂不支持在线提交分会申请，请联系客服办理");
    }
}
