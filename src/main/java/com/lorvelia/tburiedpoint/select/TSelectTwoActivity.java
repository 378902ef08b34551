/*
 * Collects a description for a page or view chosen in TSelectOneActivity and submits it, with the
 * app name, app version and widget ID, through TNetApi.addSelect. The intent's type extra picks
 * the form: type 1 shows the original page name and hides the belongs-to row, while any other
 * value pre-fills the description with the view text and the belongs-to field with the page name.
 * The outcome is reported only by toasts, and the screen stays open after submitting.
 */
package com.lorvelia.tburiedpoint.select;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvelia.tburiedpoint.R;
import com.lorvelia.tburiedpoint.net.api.TNetApi;
import com.lorvelia.tburiedpoint.net.entity.TSelectResultInfo;
import com.lorvelia.tburiedpoint.net.okhttp.response.TError;
import com.lorvelia.tburiedpoint.net.okhttp.response.TJavaResponse;
import com.lorvelia.tburiedpoint.net.okhttp.response.TJavaResponseListener;
import com.lorvelia.tburiedpoint.util.CommonUtils;
import com.lorvelia.tburiedpoint.util.LogUtils;

public class TSelectTwoActivity extends AppCompatActivity implements View.OnClickListener {

    private TextView title;

    private EditText edtDefineName;

    private TextView txtOriginName;

    private EditText edtBelongTo;

    private LinearLayout llBelongTo;

    private Button submit;

    private int type;

    private String widgetID;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_two_activity);

        initView();
        initData();
    }

    private void initView () {
        title = findViewById(R.id.tv_select_two_activity_title);
        edtDefineName = findViewById(R.id.et_select_two_activity_define_name);
        txtOriginName = findViewById(R.id.tv_select_two_activity_origin_name);
        edtBelongTo = findViewById(R.id.et_select_two_activity_belong_to);
        llBelongTo = findViewById(R.id.ll_select_two_activity_belong_to);
        submit = findViewById(R.id.btn_select_two_activity_submit);
        submit.setOnClickListener(TSelectTwoActivity.this);
    }

    private void initData () {
        // A missing type extra defaults to 1, so the screen falls back to the whole-page form.
        type = getIntent().getIntExtra("type", 1);
        if (type == 1) {
            title.setText("第二步：定义整页");
            llBelongTo.setVisibility(View.GONE);
            String pageName = getIntent().getStringExtra("pageName");
            txtOriginName.setText("原始名称：" + pageName);
            txtOriginName.setVisibility(View.VISIBLE);
        } else {
            title.setText("第二步：定义指标");
            // The description starts as the view's text, so submitting it unchanged sends that
            // text.
            edtDefineName.setText(getIntent().getStringExtra("text"));
            String pageName = getIntent().getStringExtra("pageName");
            edtBelongTo.setText(pageName);
            llBelongTo.setVisibility(View.VISIBLE);
            txtOriginName.setVisibility(View.GONE);
        }
        // This is read for both types: TSelectOneActivity passes the page name for type 1 and the
        // view ID for type 2.
        widgetID = getIntent().getStringExtra("widgetID");
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_select_two_activity_submit) {
            // An empty description stops the request with a toast; whitespace alone passes, since
            // isEmpty checks only for length zero.
            if (TextUtils.isEmpty(edtDefineName.getText().toString())) {
                Toast.makeText(TSelectTwoActivity.this, "请填写元素描述", Toast.LENGTH_SHORT).show();
                return;
            }

            // The description is read from the field at click time, and each click sends a new
            // request.
            new TNetApi().addSelect(TSelectTwoActivity.this, CommonUtils.getAppName(), CommonUtils.getAppVersion(), widgetID, edtDefineName.getText().toString(), null, new TJavaResponseListener<TSelectResultInfo>() {
                @Override
                public void onFinalizeResponse() {
                }

                @Override
                public void onResponse(TJavaResponse<TSelectResultInfo> response) {
                    // The answer can arrive after the screen has started closing, and returning
                    // here shows no toast for a finishing activity.
                    if (isFinishing()) {
                        return;
                    }

                    // A missing response or result shows nothing; only result code 200 counts as
                    // success, and any other code is shown in the failure toast.
                    if (response == null || response.getResult() == null) {

                    } else {
                        if (response.getResult().getCode() == 200) {
                            LogUtils.log("圈选成功");
                            Toast.makeText(TSelectTwoActivity.this, "圈选成功", Toast.LENGTH_SHORT).show();
                        } else {
                            LogUtils.log("圈选失败");
                            Toast.makeText(TSelectTwoActivity.this, "圈选失败：" + response.getResult().getCode(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }

                @Override
                public void onErrorResponse(final TError error) {
                    if (isFinishing()) {
                        return;
                    }
                    // When the error has a message, it is appended after the fixed failure text; a
                    // null or empty message shows the fixed text alone.
                    if (TextUtils.isEmpty(error.getmErrorMsg())) {
                        Toast.makeText(TSelectTwoActivity.this, "圈选失败", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(TSelectTwoActivity.this, "圈选失败:" + error.getmErrorMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }
}
