/*
 * Lets the user pick a city from a fixed list and makes it the app's current city. initData shows
 * the current value of GlobalFinalCode.CITY_POSITION and binds the names to the list; a tap then
 * updates that in-memory value and the saved "city" preference together and closes the screen with
 * the name as the result.
 */
package com.prirator.dushuhuit.ui.personcenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.prirator.dushuhuit.R;
import com.prirator.dushuhuit.finals.GlobalFinalCode;
import com.prirator.dushuhuit.ui.base.BaseActivity;
import com.prirator.dushuhuit.util.SharedUtils;

/**
 * City list. The picked city becomes GlobalFinalCode.CITY_POSITION and the saved "city" (names
 * without the 市 suffix, as the located city is stored) and is returned as extra "picked_city".
 */
public class CityPickerActivity extends BaseActivity {
    /**
     * The array order is the list order: the click handler indexes this same array by position, so
     * both must stay the same array.
     */
    private static final String[] CITIES = {"北京", "上海", "广州", "深圳", "天津", "重庆", "杭州", "南京",
            "武汉", "成都", "西安", "苏州", "长沙", "郑州", "沈阳", "青岛", "济南", "大连", "厦门", "福州",
            "合肥", "昆明", "哈尔滨", "长春", "石家庄", "太原", "南昌", "南宁", "贵阳", "兰州", "呼和浩特",
            "乌鲁木齐", "银川", "西宁", "拉萨", "海口"};
    private TextView tv_current_city;
    private ListView lv_city;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_city_picker);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setHeader() {
        super.setHeader();
        title.setText("选择城市");
    }

    @Override
    public void initViews() {
        tv_current_city = (TextView) findViewById(R.id.tv_current_city);
        lv_city = (ListView) findViewById(R.id.lv_city);
    }

    @Override
    public void initData() {
        // Shows whatever CITY_POSITION holds when the screen opens; it is not refreshed while the
        // screen is open.
        tv_current_city.setText("当前城市：" + GlobalFinalCode.CITY_POSITION);
        lv_city.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, CITIES));
    }

    @Override
    public void initListeners() {
        lv_city.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String city = CITIES[position];
                // Both the in-memory value and the stored preference are written, so the choice
                // holds for this run and after a restart.
                GlobalFinalCode.CITY_POSITION = city;
                SharedUtils.setParam(getApplicationContext(), "city", city);
                setResult(RESULT_OK, new Intent().putExtra("picked_city", city));
                finish();
            }
        });
    }
}
