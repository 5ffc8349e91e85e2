/*
 * Lets the signed-in user change their name, sex, birthday and signature, one field per request.
 * initView fills the name, signature and avatar from the Me.DataBean passed under the
 * "EditPersonalActivity" extra, then wires the four rows to onClick. The name and signature rows
 * open a text dialog that hands its trimmed value to saveName or saveSignature. The sex and
 * birthday rows use a list and a date picker. Every save goes through update, which sends the
 * changed field with empty strings in all other slots, along with a callback class for that field.
 */
package com.cy.hengyou.ui.mine;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.cy.hengyou.R;
import com.cy.hengyou.base.BaseActivity;
import com.cy.hengyou.bean.BaseData;
import com.cy.hengyou.bean.EditMe;
import com.cy.hengyou.bean.Me;

import java.util.Calendar;

import app.api.ApiRequests;
import app.api.BaseDataObserver;
import app.event.ImageLoader2;
import app.event.AppToast;
import app.mine.callback.BirthdayPickerListener;
import app.mine.callback.EditNameCallback;
import app.mine.callback.EditSexCallback;
import app.mine.callback.EditSignatureCallback;

/**
 * Edits the signed-in user's name, sex, birthday and signature (user/update/info). Each saved
 * field sets RESULT_OK so the mine page reloads the profile.
 */
public class EditPersonalActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Public, with static getters below, so code outside this class can write new values into
     * these views.
     */
    public TextView nameView, sexView, birthdayView, signatureView;

    public static TextView getNameView(EditPersonalActivity activity) {
        return activity.nameView;
    }

    public static TextView getSexView(EditPersonalActivity activity) {
        return activity.sexView;
    }

    public static TextView getBirthdayView(EditPersonalActivity activity) {
        return activity.birthdayView;
    }

    public static TextView getSignatureView(EditPersonalActivity activity) {
        return activity.signatureView;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_edit_personal;
    }

    @Override
    public void initView() {
        setupToolbar((Toolbar) findViewById(R.id.toolbar), true, "");
        ((TextView) findViewById(R.id.tv_title)).setText("编辑资料");
        nameView = findViewById(R.id.tvName);
        sexView = findViewById(R.id.tvSex);
        birthdayView = findViewById(R.id.tvBirthday);
        signatureView = findViewById(R.id.tvSign);
        // A missing extra leaves the views as the layout has them. The sex and birthday views are
        // never filled from this extra.
        Me.DataBean user = (Me.DataBean) getIntent().getSerializableExtra("EditPersonalActivity");
        if (user != null) {
            nameView.setText(user.getName());
            signatureView.setText(user.getSignature());
            ImageLoader2.loadAvatar(this, user.getAvatar(), (ImageView) findViewById(R.id.imgAvatar));
        }
        for (int id : new int[]{R.id.llName, R.id.llSex, R.id.llBirthday, R.id.llSign}) findViewById(id).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.llName) {
            askText("昵称", nameView.getText(), this::saveName);
        } else if (id == R.id.llSign) {
            askText("个性签名", signatureView.getText(), this::saveSignature);
        } else if (id == R.id.llSex) {
            // The list index is shifted by one: "男" sends 1 and "女" sends 2.
            new AlertDialog.Builder(this).setItems(new String[]{"男", "女"}, (d, which) -> saveSex(which + 1)).show();
        } else if (id == R.id.llBirthday) {
            Calendar c = Calendar.getInstance();
            // The picker opens on today's date, and BirthdayPickerListener receives the date that
            // is chosen.
            new DatePickerDialog(this, new BirthdayPickerListener(this), c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
        }
    }

    /**
     * The dialog starts with the current text. Cancel does nothing; confirm passes the trimmed
     * text to sink.
     */
    private void askText(String title, CharSequence current, ValueSink sink) {
        EditText input = new EditText(this);
        input.setText(current);
        new AlertDialog.Builder(this).setTitle(title).setView(input)
                .setPositiveButton("确定", (d, w) -> sink.accept(input.getText().toString().trim()))
                .setNegativeButton("取消", null).show();
    }

    /**
     * A one-method type, so saveName and saveSignature can be passed as method references.
     */
    interface ValueSink {
        void accept(String value);
    }

    /** An empty name is refused here and never sent. */
    public void saveName(String name) {
        if (TextUtils.isEmpty(name)) {
            AppToast.show(this, "昵称不能为空");
            return;
        }
        update(name, "", "", new EditNameCallback(this));
    }

    public void saveSex(int sex) {
        update("", String.valueOf(sex), "", new EditSexCallback(this));
    }

    public void saveSignature(String signature) {
        // Unlike the name, an empty signature is not refused here.
        update("", "", signature, new EditSignatureCallback(this));
    }

    private void update(String name, String sex, String signature, BaseDataObserver<BaseData<EditMe>> callback) {
        // Example: saveSex(2) sends name "", sex "2", signature "" and six more empty strings.
        ApiRequests.getInstance().updateUserInfo(name, sex, signature, "", "", "", "", "", "", callback);
    }
}
