/*
 * Form for checking an ID card: it sends the ID number and name to the presenter and can swap to a
 * top-up layout whose button opens a purchase web page. Every view callback except showPay is
 * passed through to the host view. The name field is filtered as the user types, to at most 8
 * characters and with no space or ASCII punctuation.
 */
package com.app.userwidget.idcard;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.app.activity.persenter.Presenter;
import com.app.ui.BaseWidget;
import com.app.ui.IView;
import com.app.util.AppWebConstant;
import com.lanbetia.user.R;

/**
 * UserCheckIdWidget部分逻辑实现与接口声明文件
 */
public class UserCheckIdWidget extends BaseWidget implements IUserCheckIdView,
		View.OnClickListener,TextWatcher {
	// 校验个人信息页布局，以及充值布局
	private LinearLayout layout_user_center_idcard_pay;
	/**
	 * Holds the form, which showPay hides; the pay layout above is the one it shows.
	 */
	private LinearLayout layout_user_center_check_id;

	private IUserCheckIdWidgetView iview;
	private UserCheckIdPresenter presenter;
	// 身份证号码，用户姓名编辑框，提交信息，充值按键
	private EditText edittext_user_center_idcard_number;
	private EditText edittext_user_center_idcard_name;
	private Button btn_user_center_idcard_submit;
	private Button btn_user_center_idcard_pay;

	/**
	 * 重写构造函数
	 * 
	 * @param context
	 */
	public UserCheckIdWidget(Context context) {
		super(context);
	}

	/**
	 * 重写构造函数
	 * 
	 * @param context
	 * @param attrs
	 * @param defStyle
	 */
	public UserCheckIdWidget(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * 重写构造函数
	 * 
	 * @param context
	 * @param attrs
	 */
	public UserCheckIdWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 监听事件
	 */
	@Override
	protected void addViewAction() {
		btn_user_center_idcard_submit.setOnClickListener(this);
		btn_user_center_idcard_pay.setOnClickListener(this);
		// Only the name field is filtered; the ID number field gets no watcher here.
		edittext_user_center_idcard_name.addTextChangedListener(this);
	}

	/**
	 * 获取UserCheckIdPresenter的逻辑实现对象。这里默认注册的是UserCheckIdPresenter
	 * 
	 * @return UserCheckIdPresenter
	 */
	@Override
	public Presenter getPresenter() {
		if (presenter == null) {
			presenter = new UserCheckIdPresenter(this);
		}
		return presenter;
	}

	/**
	 * 在页面加载完后所执行的函数
	 */
	@Override
	protected void onAfterCreate() {

	}

	/**
	 * 获取布局并且匹配元素
	 */
	@Override
	protected void onCreateContent() {
		loadLayout(R.layout.user_center_idcard_auth);
		layout_user_center_idcard_pay = (LinearLayout) findViewById(R.id.layout_user_center_idcard_pay);
		layout_user_center_check_id = (LinearLayout) findViewById(R.id.user_center_idcard_post_layout);
		edittext_user_center_idcard_number = (EditText) findViewById(R.id.edittext_user_center_idcard_number);
		edittext_user_center_idcard_name = (EditText) findViewById(R.id.edittxt_user_center_idcard_name);
		btn_user_center_idcard_submit = (Button) findViewById(R.id.btn_user_center_idcard_submit);
		btn_user_center_idcard_pay = (Button) findViewById(R.id.btn_user_center_idcard_pay);
	}

	/**
	 * 给UserCheckIdWidget设置响应Widget。这里默认注册的是IUserCheckIdWidgetView
	 */
	@Override
	public void setWidgetView(IView iview) {
		this.iview = (IUserCheckIdWidgetView) iview;
	}

	/**
	 * 无网络所执行的动作
	 */
	@Override
	public void netUnable() {
		iview.netUnable();
	}

	/**
	 * 无网络提示
	 */
	@Override
	public void netUnablePrompt() {
		iview.netUnablePrompt();
	}

	/**
	 * 数据加载失败执行的动作
	 * 
	 * @param error
	 */
	@Override
	public void requestDataFail(String error) {
		iview.requestDataFail(error);
	}

	/**
	 * 请求数据完成的动作
	 */
	@Override
	public void requestDataFinish() {
		iview.requestDataFinish();
	}

	/**
	 * 启动数据加载的动作
	 */
	@Override
	public void startRequestData() {
		iview.startRequestData();
	}

	/**
	 * 给按钮设置监听事件
	 * 
	 * @param v
	 *            当前点选的按钮（例如：提交按钮，充值按钮）
	 */
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_user_center_idcard_submit) {
			// The order is number then name, matching registerID(id, name).
			presenter.registerID(edittext_user_center_idcard_number.getText()
					.toString(), edittext_user_center_idcard_name.getText()
					.toString());
		} else if (v.getId() == R.id.btn_user_center_idcard_pay) {
			// The sid comes from the user cached in the presenter.
			buyBeans(presenter.getSid());
		}
	}

	/**
	 * 校验信息成功
	 */
	@Override
	public void checkSuccess() {
		iview.checkSuccess();
	}

	/**
	 * 显示充值页面
	 */
	@Override
	public void showPay() {
		// Nothing in this widget switches back to the form once the pay layout is shown.
		layout_user_center_idcard_pay.setVisibility(View.VISIBLE);
		layout_user_center_check_id.setVisibility(View.GONE);
	}

	/**
	 * 显示失败原因。用户名称输入错误
	 */
	@Override
	public void showNameWrong() {
		iview.showNameWrong();
	}

	/**
	 * 显示失败原因，身份证输入错误
	 */
	@Override
	public void showIDWrong() {
		iview.showIDWrong();
	}

	@Override
	public void buyBeans(String sid) {
		// The URL is the purchase constant with the sid appended directly.
		presenter.getAppController().getFunctionRouter().openWebView(AppWebConstant.URL_BUY_RED_BEAN+sid);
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
		
		// When the text grows past 8 characters the last one is removed and the watcher returns,
		// so the name stays at 8. Each deletion fires this method again, and then the new last
		// character is checked. Only the final character is ever checked.
		if(s.length()>0){
			if(s.length()>8){
				s.delete(s.length()-1, s.length());
				return;
			}
			if(!checkInput(s.charAt(s.length()-1))){
				s.delete(s.length()-1, s.length());
			}
		}

	}
	
	// 过滤空格及ASCII标点符号
	private boolean checkInput(char a){
		// Rejects the ASCII ranges 32-47, 58-64, 91-96 and 123-126, which are space and
		// punctuation. Letters, digits, codes below 32 and all non-ASCII characters pass. For
		// example, typing "!" (33) after a name removes it, while a CJK character is kept.
		return (a < 32 || a > 47)&&(a<58||a>64)&&(a<91||a>96)&&(a<123||a>126);
	}
}
