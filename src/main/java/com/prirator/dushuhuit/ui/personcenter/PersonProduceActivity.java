/*
 * Shows a title and a body of text, both taken from the starting Intent's extras.
 */
package com.prirator.dushuhuit.ui.personcenter;

import android.os.Bundle;
import android.widget.TextView;

import com.prirator.dushuhuit.R;
import com.prirator.dushuhuit.ui.base.BaseActivity;

/** Shows a person's introduction: extra "title_data" as title, extra "pruduce_data" as text. */
public class PersonProduceActivity extends BaseActivity {
    private TextView tv_produce_content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_person_produce);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setHeader() {
        super.setHeader();
        // A missing extra leaves the title empty.
        title.setText(getIntent().getStringExtra("title_data"));
    }

    @Override
    public void initViews() {
        tv_produce_content = (TextView) findViewById(R.id.tv_produce_content);
    }

    @Override
    public void initData() {
        // A missing "pruduce_data" extra leaves the text empty.
        tv_produce_content.setText(getIntent().getStringExtra("pruduce_data"));
    }
}
