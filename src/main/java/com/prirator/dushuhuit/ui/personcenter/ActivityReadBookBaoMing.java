/*
 * Collects a name and a phone number for an activity sign-up. Once both are filled in, it opens
 * ActivityReadBookBaoMingSuccess with every extra this screen was started with. Each input has an
 * underline view whose color follows the input's focus, and the submit button is wired to this
 * activity's onClick.
 */
package com.prirator.dushuhuit.ui.personcenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.prirator.dushuhuit.R;
import com.prirator.dushuhuit.ui.base.BaseActivity;
import com.prirator.dushuhuit.util.ToastUtil;

/**
 * 活动名称：人民读书汇  信息填写
 */

public class ActivityReadBookBaoMing extends BaseActivity {
    private Button info_baoMing_btn;//报名按钮
    private TextView info_baoMing_name, info_baoMing_phone;//姓名,电话号码
    /**
     * Underline views beneath the name and phone inputs; each one's background color tracks the
     * focus of its input.
     */
    private View info_baoMing_name_line, info_baoMing_phone_line;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_read_book_info_baoming);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setHeader() {
        super.setHeader();
        title.setText("填写信息");
    }

    @Override
    public void initViews() {
        info_baoMing_btn = (Button) findViewById(R.id.info_baoMing_btn);
        info_baoMing_name = (TextView) findViewById(R.id.info_baoMing_name);//姓名
        info_baoMing_name_line = findViewById(R.id.info_baoMing_name_line);//姓名  下滑线
        info_baoMing_name.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // graySel marks the focused field and plain gray the unfocused one; the phone
                    // listener below repeats the same pattern.
                    info_baoMing_name_line.setBackgroundColor(getResources().getColor(R.color.graySel));
                } else {
                    info_baoMing_name_line.setBackgroundColor(getResources().getColor(R.color.gray));
                }
            }
        });

        info_baoMing_phone = (TextView) findViewById(R.id.info_baoMing_phone);//电话号码
        info_baoMing_phone_line = findViewById(R.id.info_baoMing_phone_line);//电话号码  下滑线
        info_baoMing_phone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    info_baoMing_phone_line.setBackgroundColor(getResources().getColor(R.color.graySel));
                } else {
                    info_baoMing_phone_line.setBackgroundColor(getResources().getColor(R.color.gray));
                }
            }
        });

    }

    @Override
    public void initData() {

    }

    @Override
    public void initListeners() {
        info_baoMing_btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The base class sees every click before the switch below handles the submit button.
        super.onClick(v);
        int id = v.getId();
        switch (id) {
            //报名按钮
            case R.id.info_baoMing_btn:
                // Both values are trimmed, so an entry of only spaces counts as empty and brings
                // up the long toast instead of moving on.
                String name = info_baoMing_name.getText().toString().trim();
                String phone = info_baoMing_phone.getText().toString().trim();
                if (name == null || "".equals(name) || phone == null || "".equals(phone)) {
                    ToastUtil.makeTextLong(ActivityReadBookBaoMing.this, "请完善您的信息后再进行提交!");
                } else {
                    //跳转到二维码展示
                    Intent intentReadInfoBaoMing = new Intent(ActivityReadBookBaoMing.this, ActivityReadBookBaoMingSuccess.class);
                    // All extras of the incoming intent are copied, so qr_code_id, qr_code_user,
                    // readClubId and activity_name must be supplied by whoever started this
                    // screen. The typed name and phone are not added.
                    intentReadInfoBaoMing.putExtras(getIntent());      //活动与用户id随表单带给二维码页
                    // This screen is not finished, so backing out of the success screen returns
                    // here with the form still filled in.
                    startActivity(intentReadInfoBaoMing);
                }
                break;
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onError(String code, String errorMessage) {

    }

}
