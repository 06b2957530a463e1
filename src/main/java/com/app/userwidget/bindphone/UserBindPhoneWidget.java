/*
 * Shows the phone-binding form and passes every presenter callback through to the host view set by
 * setWidgetView. Clicks on the two buttons go to the presenter, one to request a code and one to
 * submit it. The phone field drops a typed non-digit while the text is short. The request button's
 * label and clickability follow the countdown values that arrive through changeBtn.
 */
package com.app.userwidget.bindphone;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.app.activity.persenter.Presenter;
import com.app.ui.BaseWidget;
import com.app.ui.IView;
import com.lanbetia.user.R;

public class UserBindPhoneWidget extends BaseWidget implements
		IUserBindPhoneView, View.OnClickListener,TextWatcher {
	private IUserBindPhoneWidgetView iview;
	private UserBindPhonePresenter iPresenter;

	private EditText edtTxt_user_bind_phone;
	private EditText edtTxt_user_verification_num;
	private Button btn_user_get_verification_num;
	private Button btn_user_center;

	public UserBindPhoneWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public UserBindPhoneWidget(Context context) {
		super(context);
	}

	public UserBindPhoneWidget(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void addViewAction() {
		btn_user_get_verification_num.setOnClickListener(this);
		btn_user_center.setOnClickListener(this);
	}

	@Override
	public Presenter getPresenter() {
		// onClick reads iPresenter directly, so it relies on this lazy creation having run before
		// the first click.
		if (iPresenter == null) {
			iPresenter = new UserBindPhonePresenter(this);
		}
		return iPresenter;
	}

	@Override
	protected void onAfterCreate() {
		// The confirm button stays disabled until a code request succeeds and the presenter calls
		// setBtnClickable.
		btn_user_center.setEnabled(false);
		edtTxt_user_bind_phone.addTextChangedListener(this);
	}

	@Override
	protected void onCreateContent() {
		loadLayout(R.layout.user_center_update_mobileauth);
		edtTxt_user_bind_phone = (EditText) findViewById(R.id.edittext_user_mobileauth_phone);
		edtTxt_user_verification_num = (EditText) findViewById(R.id.edittext_user_mobileauth_verification);
		btn_user_get_verification_num = (Button) findViewById(R.id.btn_user_mobileauth_get_verification_num);
		btn_user_center = (Button) findViewById(R.id.btn_user_mobileauth_center);
	}

	@Override
	public void setWidgetView(IView iview) {
		this.iview = (IUserBindPhoneWidgetView) iview;
	}

	@Override
	public void netUnable() {
		iview.netUnable();
	}

	@Override
	public void netUnablePrompt() {
		iview.netUnablePrompt();
	}

	@Override
	public void requestDataFail(String error) {
		iview.requestDataFail(error);
	}

	@Override
	public void requestDataFinish() {
		iview.requestDataFinish();
	}

	@Override
	public void startRequestData() {
		iview.startRequestData();
	}

	@Override
	public void onClick(View v) {
		String userPhone = edtTxt_user_bind_phone.getText().toString();

		if (v.getId() == R.id.btn_user_mobileauth_get_verification_num) {
			iPresenter.getCheckNum(userPhone);
		} else if (v.getId() == R.id.btn_user_mobileauth_center) {
			// An empty code sends no request; the view gets the "no verification code" string
			// through requestDataFail.
			if (!edtTxt_user_verification_num.getText().toString().equals("")
					&& edtTxt_user_verification_num.getText().toString() != null) {
				iPresenter.checkVerificationNum(userPhone,
						edtTxt_user_verification_num.getText().toString());
			} else {
				requestDataFail(getString(R.string.no_verification_code_user_bindphone));
			}
		}
	}

	@Override
	public void toastTitle(boolean message) {
		iview.toastTitle(message);
	}

	@Override
	public void changeBtn(int time) {
		// -2 is the end-of-countdown value sent by the presenter. It restores clicks and shows the
		// re-request text. Any other value is the seconds left, so clicks are blocked and the
		// label reads that number followed by the seconds string, for example "57" plus that
		// string.
		if (time == -2) {
			btn_user_get_verification_num.setClickable(true);
			btn_user_get_verification_num.setText(getResources().getString(R.string.string_user_bind_phone_widget_reverification));
		} else {
			btn_user_get_verification_num.setClickable(false);
			btn_user_get_verification_num.setText(time+getString(R.string.seconed));
		}

	}

	@Override
	public void setBtnClickable() {
		btn_user_center.setEnabled(true);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Only the last character is checked, and only while the length is between 1 and 11.
		// Typing "138a" leaves "138". Deleting from the Editable fires this watcher again on the
		// shorter text.
		if (s.length() < 12 && s.length() > 0) {
			if(!checkWhetherNum(s.charAt(s.length()-1))){
				s.delete(s.length()-1, s.length());
			}
		}
	}

	private boolean checkWhetherNum(char a) {
		// True only for ASCII '0' to '9', codes 48 to 57.
		return a > 47 && a < 58;
	}

	@Override
	public void finish() {
		iview.finish();
	}

	@Override
	public void bindSuccess(String msg) {
		iview.bindSuccess(msg);
	}
}
