/*
 * Adds or edits a receiving address. initData decides the mode: when the extras carry an addressId
 * it fills the form from them and keeps the id, otherwise the form starts empty. onClick checks
 * the four text fields, builds the POST parameters and sends them to the "add" or "update" path;
 * the save button stays disabled while the request runs. Only a reply whose code is "0" counts as
 * saved, and only then does the screen post its event and close.
 */
package com.prirator.dushuhuit.ui.personcenter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.prirator.dushuhuit.R;
import com.prirator.dushuhuit.bean.login.LoginBean;
import com.prirator.dushuhuit.capabilities.http.ITRequestResult;
import com.prirator.dushuhuit.capabilities.http.OkHttpUtil;
import com.prirator.dushuhuit.capabilities.http.Param;
import com.prirator.dushuhuit.ui.base.BaseActivity;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Receiving address form: without extras it adds an address (receiveAddress/add); with the extras
 * of a list item (addressId, name, phone, address, detail, zipCode, isDefalut) it edits that
 * address (receiveAddress/update). On code "0" it posts an Integer so the address list reloads,
 * and closes with RESULT_OK.
 */
public class NewReceiptAddressActivity extends BaseActivity {
    /**
     * Base path of the address service; "add" or "update" is appended per request.
     */
    private static final String URL = "http://www.bookclub-mall.example/mall/receiveAddress/";
    private EditText et_address_name;
    private EditText et_address_phone;
    private EditText et_address_area;
    private EditText et_address_detail;
    private CheckBox cb_address_default;
    private View bt_address_save;
    /**
     * Null means add mode. It is set only in initData, and onClick uses it to choose both the path
     * and the extra parameters.
     */
    private String addressId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_new_receipt_address);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setHeader() {
        super.setHeader();
        // The title follows whether the addressId extra is present.
        title.setText(getIntent().hasExtra("addressId") ? "编辑收货地址" : "新增收货地址");
    }

    @Override
    public void initViews() {
        et_address_name = (EditText) findViewById(R.id.et_address_name);
        et_address_phone = (EditText) findViewById(R.id.et_address_phone);
        et_address_area = (EditText) findViewById(R.id.et_address_area);
        et_address_detail = (EditText) findViewById(R.id.et_address_detail);
        cb_address_default = (CheckBox) findViewById(R.id.cb_address_default);
        bt_address_save = findViewById(R.id.bt_address_save);
    }

    @Override
    public void initListeners() {
        bt_address_save.setOnClickListener(this);
    }

    @Override
    public void initData() {
        Bundle extras = getIntent().getExtras();
        if (extras == null || extras.get("addressId") == null) {
            return;
        }
        // String.valueOf accepts an id stored either as a number or as text.
        addressId = String.valueOf(extras.get("addressId"));
        et_address_name.setText(text(extras, "name"));
        et_address_phone.setText(text(extras, "phone"));
        et_address_area.setText(text(extras, "address"));
        et_address_detail.setText(text(extras, "detail"));
        // The key spelling "isDefalut" is the one the sender uses; only the value "1" ticks the
        // box.
        cb_address_default.setChecked("1".equals(text(extras, "isDefalut")));
    }

    /**
     * Returns "" for a missing or null value and otherwise the value's text, so an Integer 5
     * becomes "5".
     */
    private static String text(Bundle extras, String key) {
        Object value = extras.get(key);
        return value == null ? "" : String.valueOf(value);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() != R.id.bt_address_save) {
            return;
        }
        String name = et_address_name.getText().toString().trim();
        String phone = et_address_phone.getText().toString().trim();
        String area = et_address_area.getText().toString().trim();
        String detail = et_address_detail.getText().toString().trim();
        // All four text fields are required after trimming; the default box is optional.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(phone) || TextUtils.isEmpty(area) || TextUtils.isEmpty(detail)) {
            showToast("请填写完整的收货信息");
            return;
        }
        List<Param> params = new ArrayList<>();
        params.add(new Param("realName", name));
        params.add(new Param("phone", phone));
        params.add(new Param("address", area));
        params.add(new Param("detail", detail));
        params.add(new Param("isDefault", cb_address_default.isChecked() ? "1" : "0"));
        // Edit requests also send the id and carry over the old zip code, since the form has no
        // zip field; an empty zip code is left out.
        if (addressId != null) {
            params.add(new Param("addressId", addressId));
            String zipCode = text(getIntent().getExtras(), "zipCode");
            if (!zipCode.isEmpty()) {
                params.add(new Param("zipCode", zipCode));
            }
        }
        // Disabling the button prevents a second request while one is running.
        bt_address_save.setEnabled(false);
        OkHttpUtil http = OkHttpUtil.getInstance();
        http.setActivity(this);
        // Ends in ".../receiveAddress/add" without an id and ".../receiveAddress/update" with one.
        http.requestAsyncPost(URL + (addressId == null ? "add" : "update"), new ITRequestResult<LoginBean>() {
            @Override
            public void onSuccessful(LoginBean bean) {
                // A null reply or any code other than "0" keeps the screen open with the input
                // intact.
                if (bean != null && "0".equals(bean.getCode())) {
                    EventBus.getDefault().post(Integer.valueOf(1));
                    setResult(RESULT_OK);
                    finish();
                } else {
                    showToast("保存失败");
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                showToast(getString(R.string.serviceErr));
            }

            @Override
            public void onCompleted() {
                // Re-enables the button so a failed save can be tried again.
                bt_address_save.setEnabled(true);
            }
        }, LoginBean.class, params.toArray(new Param[0]));
    }
}
