/*
 * Shows the page name, view type and view text passed in its launch intent, and offers two cards
 * that each start TSelectTwoActivity. The first card asks for a whole-page definition (type 1) and
 * passes the page name as the widget ID. The second asks for a view definition (type 2) and passes
 * the view's text and its own ID.
 */
package com.lorvelia.tburiedpoint.select;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.TextView;

import com.lorvelia.tburiedpoint.R;

public class TSelectOneActivity extends AppCompatActivity implements View.OnClickListener {

    private TextView txtActivityName;

    private TextView txtViewType;

    private TextView txtViewText;

    private CardView cvDefineActivity;

    private CardView cvDefineView;

    private String pageName;

    private String viewType;

    private String viewText;

    private String viewID;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_one_activity);

        // initView must run before initData, because initData writes into the text views that
        // initView looks up; in the other order setText would be called on null fields.
        initView();
        initData();
    }

    private void initView () {
        txtActivityName = findViewById(R.id.tv_select_one_activity_name);
        txtViewType = findViewById(R.id.tv_select_one_activity_view_type);
        txtViewText = findViewById(R.id.tv_select_one_activity_view_text);

        cvDefineActivity = findViewById(R.id.cv_select_one_activity_define_activity);
        cvDefineView = findViewById(R.id.cv_select_one_activity_define_view);
        cvDefineActivity.setOnClickListener(TSelectOneActivity.this);
        cvDefineView.setOnClickListener(TSelectOneActivity.this);
    }

    private void initData () {
        // An extra missing from the intent comes back as null, and the label below then shows the
        // word null after its prefix.
        pageName = getIntent().getStringExtra("pageName");
        viewType = getIntent().getStringExtra("type");
        viewText = getIntent().getStringExtra("text");
        viewID = getIntent().getStringExtra("viewID");

        txtActivityName.setText("页面：" + pageName);
        txtViewType.setText("类型：" + viewType);
        txtViewText.setText("文本：" + viewText);
    }

    @Override
    public void onClick(View view) {
        // Only the two cards are registered with this listener, so any other view id falls through
        // both branches and does nothing.
        if (view.getId() == R.id.cv_select_one_activity_define_activity) {
            Intent intent = new Intent(TSelectOneActivity.this, TSelectTwoActivity.class);
            intent.putExtra("type", 1);
            intent.putExtra("pageName", pageName);
            // For a whole page the widget ID is the page name itself, so TSelectTwoActivity
            // submits the page name as its identifier.
            intent.putExtra("widgetID", pageName);
            startActivity(intent);
        } else if (view.getId() == R.id.cv_select_one_activity_define_view) {
            Intent intent = new Intent(TSelectOneActivity.this, TSelectTwoActivity.class);
            intent.putExtra("type", 2);
            intent.putExtra("pageName", pageName);
            intent.putExtra("text", viewText);
            intent.putExtra("widgetID", viewID);
            startActivity(intent);
        }
    }
}
