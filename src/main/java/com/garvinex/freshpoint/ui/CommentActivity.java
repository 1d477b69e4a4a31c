/*
 * Shows comments for a special or a product and sends new ones, with the kind chosen by a byte
 * comment type from the intent. A CommentContentFragment receives the intent id and that type. The
 * send button posts the edit box text through a request from EnginFactory: the special-comment
 * request for type 1 and the product-comment request for type 2. Sending needs a non-empty local
 * token and member id, otherwise LoginActivity opens. Either success callback notifies the
 * application, hides the keyboard and clears the text, and either failure only shows a toast.
 */
package com.garvinex.freshpoint.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.garvinex.freshpoint.R;
import com.garvinex.freshpoint.app.RefreshApplication;
import com.garvinex.freshpoint.engin.addproductcomment.IProductCommentCallBack;
import com.garvinex.freshpoint.engin.addspecialcomment.ISpecialCommentCallBack;
import com.garvinex.freshpoint.engin.factory.EnginFactory;
import com.garvinex.freshpoint.fragment.CommentContentFragment;
import com.garvinex.freshpoint.utils.CommonTools;
import com.garvinex.freshpoint.utils.IntentKey;
import com.loopj.android.http.RequestParams;

public final class CommentActivity extends BaseActivity implements View.OnClickListener{

    private static final String COMMENT_CONTENT = "COMMENT_CONTENT";

    private RefreshApplication application;

    private EditText edtCommentContent;

    /**
     * Replaced in getlValues before first use; getStringExtra returns null when the extra is
     * missing, so "17" is never what gets sent.
     */
    private String Id = "17";
    /**
     * Stays 0 when the intent carries no type, and 0 matches neither send case, so pressing send
     * then posts nothing.
     */
    private byte COMMENT_TYPE = 0;
    private byte DEFAULT_TYPE = 0;

    private FragmentManager fragmentManager;
    private Button btnSend;
    private InputMethodManager manager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //强制隐藏键盘
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_comment);
        application = (RefreshApplication) this.getApplication();
        // Paired with finishActivity(this) in onClick, which the back controls use instead of
        // finish().
        addActivity(this);
        getlValues();
        initViews();
    }

    private void getlValues() {
        Id =  getIntent().getStringExtra(IntentKey.SPECIAL_ID_KEY);
        COMMENT_TYPE = getIntent().getByteExtra(IntentKey.COMMENTT_TYPE,  DEFAULT_TYPE);
    }

    private void initViews() {
        findViewById(R.id.llytCommentBackBg).setOnClickListener(this);
        fragmentManager = getSupportFragmentManager();
        manager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        btnSend = (Button) this.findViewById(R.id.btnSend);
        btnSend.setOnClickListener(this);

        edtCommentContent = (EditText) this.findViewById(R.id.edtCommentContent);
        edtCommentContent.setOnClickListener(this);

        showCommentContent();
    }

    private void showCommentContent() {
        FragmentTransaction ft = fragmentManager.beginTransaction();


        CommentContentFragment commentFragment = CommentContentFragment.newInstance();

        // The fragment is marked visible before being attached, and is given the id under ID and
        // the comment type under PRODUCT_KEY.
        commentFragment.setUserVisibleHint(true);

        Bundle bundle = new Bundle();
        bundle.putString("ID", Id);
        bundle.putByte("PRODUCT_KEY", COMMENT_TYPE);

        commentFragment.setArguments(bundle);

        ft.replace(R.id.frmCommentContent, commentFragment, COMMENT_CONTENT).
                commit();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.llytCommentBackBg:
            case R.id.imBack:
                finishActivity(this);
                break;
            case R.id.edtCommentContent:
                // Tapping the box while logged out opens LoginActivity; taps by a logged-in user
                // fall through with no action here.
                if(application.notLogin())
                {
                    Intent inten = new Intent(this, LoginActivity.class);
                    startActivity(inten);
                }
                break;
            case R.id.btnSend:
                // Both values must be non-empty, so a token with an empty member id still sends
                // the user to login.
                if(!(TextUtils.isEmpty(application.getLocalToken())
                        || TextUtils.isEmpty(application.getMemberId())))
                {
                    String commentContent = edtCommentContent.getText().toString();
                    // Whitespace-only text is not empty for TextUtils.isEmpty and is sent as is.
                    if(TextUtils.isEmpty(commentContent))
                    {
                        CommonTools.showShortToast(this,
                                getResources().getString(R.string.not_comment_content));
                    }else {


                        // There is no default branch, so any type other than 1 or 2 sends nothing
                        // and shows nothing.
                        switch (COMMENT_TYPE)
                        {
                            case 1:

                                RequestParams params = new RequestParams();

                                // Each special comment carries the token, the text and the special
                                // id; the product branch sends ProductId in place of SpecialId.
                                params.add("AccessToken",application.getLocalToken());
                                params.add("DetailContent",commentContent);
                                params.add("SpecialId",Id);


                                // The result arrives in SpecialCommentCallBack, an inner class so
                                // it can reach the application and the edit box.
                                EnginFactory.getSpecialComment().request(this,params, new SpecialCommentCallBack());

                                break;
                            case 2:


                                RequestParams productparams = new RequestParams();

                                productparams.add("AccessToken",application.getLocalToken());
                                productparams.add("DetailContent",commentContent);
                                productparams.add("ProductId",Id);


                                EnginFactory.getProductCommentRequest().request(this,productparams, new ProductCommentCallBack());
                        }
                    }

                }else
                {
                    Intent inten = new Intent(this, LoginActivity.class);
                    startActivity(inten);
                }
                break;
        }
    }

    /**
     * 隐藏键盘
     */
    private void hideKeyboard() {
        // Does nothing when the window's soft input mode equals SOFT_INPUT_STATE_HIDDEN or nothing
        // has focus, and HIDE_NOT_ALWAYS leaves a keyboard that was opened with SHOW_FORCED.
        if (CommentActivity.this.getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (CommentActivity.this.getCurrentFocus() != null)
                manager.hideSoftInputFromWindow(CommentActivity.this.getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        System.gc();
    }

    /**
     * 专题评论发送结果
     */
    private final class SpecialCommentCallBack implements  ISpecialCommentCallBack
    {

        @Override
        public void onSuccess() {
            // Notifies the application before clearing the box; once the box is empty, a second
            // send shows the empty-content toast instead of reposting.
            application.setCommentSuccessNotify();
            hideKeyboard();
            edtCommentContent.setText("");
        }

        @Override
        public void onFailure(int status, String cause) {

            // Shows a fixed "onFailure" text; status and cause are not shown. A failed product
            // comment shows the same text.
            CommonTools.showShortToast(CommentActivity.this, "onFailure");

        }
    }

    /**
     * 商品评论结果
     */
    private final class ProductCommentCallBack implements IProductCommentCallBack
    {

        @Override
        public void onSuccess() {
            // Same steps as the special-comment success, so both kinds leave the screen alike.
            application.setCommentSuccessNotify();
            hideKeyboard();
            edtCommentContent.setText("");

        }

        @Override
        public void onFailure(int status, String cause) {
            CommonTools.showShortToast(CommentActivity.this, "onFailure");
        }
    }
}
