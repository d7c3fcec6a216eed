/*
 * Shows an activity's rule text on its own screen. startSelf puts the text into the intent under
 * RULE, and onCreate sets up the title bar with a back action, then copies that text into the text
 * view.
 */
package com.i90s.app.frogs.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.i90s.app.frogs.I90FrogsActivity;
import com.i90s.app.frogs.I90FrogsTitleBar;
import com.i90s.app.frogs.R;
import com.brarario.android.vl.VLTitleBar;

public class RuleDetailActivity extends I90FrogsActivity {
    public static String RULE = "RULE";

    public static void startSelf(Context context, String rule) {
        Intent intent = new Intent(context, RuleDetailActivity.class);
        intent.putExtra(RULE, rule);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rule_detail);
        VLTitleBar titleBar = findViewById(R.id.titleBar);
        I90FrogsTitleBar.init(titleBar, "活动规则");
        I90FrogsTitleBar.setLeftReturn(titleBar, this);
        // When the activity was started without the RULE extra this is null, and the text view
        // shows nothing.
        String rule = getIntent().getStringExtra(RULE);
        TextView textView = findViewById(R.id.textView);
        textView.setText(rule);
    }
}
